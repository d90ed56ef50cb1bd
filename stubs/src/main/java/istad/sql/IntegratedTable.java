package istad.sql;

import istad.swing.jtable.ComboEditorListener;
import javax.swing.JTable;

/** Stand-in for the host's istad.sql.IntegratedTable. */
public class IntegratedTable extends JTable {
    public void rightSize() {}
    public void setComboListener(ComboEditorListener p0) {}
    public void setTypeAndFind(boolean p0) {}
    public IntegratedTable() {}
}
