package istad.swing.jtable;

/**
 * Stand-in for the host's istad.swing.jtable.DateEditor: a column-class marker; istad.sql.IntegratedTable
 * edits such columns as yyyy-MM-dd text giving a java.util.Date.
 */
public class DateEditor {

}
