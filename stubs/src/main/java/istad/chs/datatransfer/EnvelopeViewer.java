package istad.chs.datatransfer;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.swing.Script;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Stand-in for the host's istad.chs.datatransfer.EnvelopeViewer: shows the entries of an envelope
 * (document, message) in a non-modal window. May be called from any thread. While Script.active
 * it shows nothing and records "envelope <title>: <count>" in Script.shown.
 */
public class EnvelopeViewer {
    public static void activate(Component cmp, UserContext context, boolean p2, Envelope env, String strTitle) {
        System.err.println("[envelope] " + strTitle + ": " + env.getCount() + " entries");
        if (Script.active) {
            Script.shown.add("envelope " + strTitle + ": " + env.getCount());
            return;
        }
        if (GraphicsEnvironment.isHeadless()) return;
        SwingUtilities.invokeLater(() -> show(cmp, env, strTitle));
    }

    private static void show(Component cmp, Envelope env, String strTitle) {
        DefaultTableModel model= new DefaultTableModel(new Object[] { "Document", "Message" }, 0) {
            public boolean isCellEditable(int row, int col) { return false; }
        };
        for (Envelope e : env.getTransactions()) model.addRow(new Object[] { e.getDocumentNumber(), e.getMessage().replace('\n', ' ') });
        Component owner= cmp != null ? cmp : Frame.getAFrame();
        Window window= owner instanceof Window ? (Window) owner : owner == null ? null : SwingUtilities.getWindowAncestor(owner);
        JDialog dlg= new JDialog(window, strTitle, Dialog.ModalityType.MODELESS);
        JButton cmdClose= new JButton("Close");
        cmdClose.addActionListener(e -> dlg.dispose());
        JPanel buttons= new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cmdClose);
        dlg.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        dlg.add(buttons, BorderLayout.SOUTH);
        dlg.setSize(800, 300);
        dlg.setLocationRelativeTo(window);
        dlg.setVisible(true);
    }
}
