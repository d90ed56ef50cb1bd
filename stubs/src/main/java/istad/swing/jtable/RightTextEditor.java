package istad.swing.jtable;

/** Stand-in for the host's istad.swing.jtable.RightTextEditor. */
public class RightTextEditor {

}
