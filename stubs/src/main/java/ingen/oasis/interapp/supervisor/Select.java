package ingen.oasis.interapp.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Stand-in for the host's ingen.oasis.interapp.supervisor.Select: the picker of a local
 * distributor. selectDistributor shows a modal list of the store's distributors (CHSC_DISTRIBUTORS)
 * and returns the picked one, or null on Cancel. While Script.active it shows nothing, records
 * "Select <what>" and returns the next queued answer (a CHSC_DISTRIBUTORS or null).
 */
public class Select {
    private static final Select one= new Select();

    public static Select getInstance() { return one; }

    /** p2, p3 (always null), p5 and p6 are the host's search options; the stand-in lists every distributor. */
    public CHSC_DISTRIBUTORS selectDistributor(UserContext p0, JDialog p1, Object p2, Object p3, String p4, boolean p5, int p6) {
        if (Script.active) return (CHSC_DISTRIBUTORS) Script.next("Select " + p4);
        if (GraphicsEnvironment.isHeadless()) return null;
        CHSC_DISTRIBUTORS[] picked= new CHSC_DISTRIBUTORS[1];
        Runnable show= () -> picked[0]= show(p1, p4);
        if (SwingUtilities.isEventDispatchThread()) show.run();
        else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        return picked[0];
    }

    private CHSC_DISTRIBUTORS show(JDialog owner, String strWhat) {
        List<CHSC_DISTRIBUTORS> list= DBObject.find(CHSC_DISTRIBUTORS.class, d -> true);
        String[] columns= { "ID", "Name", "City", "State", "Active" };
        JTable table= new JTable(new AbstractTableModel() {
            public int getRowCount() { return list.size(); }
            public int getColumnCount() { return columns.length; }
            public String getColumnName(int col) { return columns[col]; }
            public Object getValueAt(int row, int col) {
                CHSC_DISTRIBUTORS d= list.get(row);
                switch (col) {
                    case 0: return d.getDistributorID();
                    case 1: return d.getDistributorName();
                    case 2: return d.getSoldCity();
                    case 3: return d.getSoldState();
                    default: return d.getValue("Active");
                }
            }
        });
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JDialog dlg= new JDialog(owner, "Select " + strWhat, true);
        CHSC_DISTRIBUTORS[] picked= new CHSC_DISTRIBUTORS[1];
        JButton cmdSelect= new JButton("Select");
        JButton cmdCancel= new JButton("Cancel");
        Runnable pick= () -> {
            int row= table.getSelectedRow();
            if (row < 0) return;
            picked[0]= list.get(table.convertRowIndexToModel(row));
            dlg.dispose();
        };
        cmdSelect.addActionListener(e -> pick.run());
        cmdCancel.addActionListener(e -> dlg.dispose());
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) pick.run();
            }
        });
        JPanel buttons= new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cmdSelect);
        buttons.add(cmdCancel);
        dlg.add(new JScrollPane(table), BorderLayout.CENTER);
        dlg.add(buttons, BorderLayout.SOUTH);
        dlg.getRootPane().setDefaultButton(cmdSelect);
        dlg.setSize(520, 300);
        dlg.setLocationRelativeTo(owner);
        dlg.setVisible(true);
        return picked[0];
    }
}
