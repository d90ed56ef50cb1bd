package istad.swing.jtable;

/**
 * Stand-in for the host's istad.swing.jtable.TextEditor: a column-class marker; istad.sql.IntegratedTable
 * edits such columns with a text field.
 */
public class TextEditor {

}
