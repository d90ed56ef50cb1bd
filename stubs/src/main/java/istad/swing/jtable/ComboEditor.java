package istad.swing.jtable;

/**
 * Stand-in for the host's istad.swing.jtable.ComboEditor: a column-class marker; istad.sql.IntegratedTable
 * edits such columns with a combo box filled by its ComboEditorListener.
 */
public class ComboEditor {

}
