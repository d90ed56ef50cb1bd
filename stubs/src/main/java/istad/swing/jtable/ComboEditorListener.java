package istad.swing.jtable;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

/**
 * Stand-in for the host's istad.swing.jtable.ComboEditorListener: istad.sql.IntegratedTable asks it
 * for the choices of a ComboEditor cell and tells it the pick.
 */
public interface ComboEditorListener {
    int getPopupDelay(int p0);
    ComboBoxModel getModel(int p0, int p1, String p2);
    String selected(int p0, int p1, Object p2);
    JMenuItem createMenuItem(int p0, int p1, Object p2, String p3);
}
