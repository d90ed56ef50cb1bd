package istad.swing.jtable;

/** Stand-in for the host's istad.swing.jtable.DateEditor. */
public class DateEditor {

}
