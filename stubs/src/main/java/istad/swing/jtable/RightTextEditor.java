package istad.swing.jtable;

/**
 * Stand-in for the host's istad.swing.jtable.RightTextEditor: a column-class marker; istad.sql.IntegratedTable
 * edits such columns with a right-aligned text field.
 */
public class RightTextEditor {

}
