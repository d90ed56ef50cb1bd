package istad.swing.jtable;

/** Stand-in for the host's istad.swing.jtable.ComboEditor. */
public class ComboEditor {

}
