package ingen.oasis.launcher;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import istad.chs.oasis.Plugin;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Part of the host stand-in: lays out a host screen the way the host does. The menu bar carries
 * the menu each registered plug-in returns for the screen, the table lists its records, and the
 * buttons make the host's calls into the registered features.
 */
public class Screens {
    public static JTable layout(JPanel screen, RecordModel<?> model, JButton... buttons) {
        JMenuBar bar= new JMenuBar();
        for (Plugin plugin : Plugin.getRegistered()) {
            JMenu menu= plugin.getCustomMenu(screen);
            if (menu != null) bar.add(menu);
        }
        JPanel south= new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton button : buttons) south.add(button);
        JTable table= new JTable(model);
        screen.setLayout(new BorderLayout());
        screen.add(bar, BorderLayout.NORTH);
        screen.add(new JScrollPane(table), BorderLayout.CENTER);
        screen.add(south, BorderLayout.SOUTH);
        return table;
    }

    public static JButton button(String text, Runnable action) {
        JButton button= new JButton(text);
        button.addActionListener(e -> action.run());
        return button;
    }

    /** The records of the table's selected rows. */
    public static <T extends DBObject> List<T> selected(JTable table, RecordModel<T> model) {
        List<T> records= new ArrayList<>();
        for (int row : table.getSelectedRows()) records.add(model.getRecord(table.convertRowIndexToModel(row)));
        return records;
    }

    /** The host's stock status: hasStockStatus, then processRequest, of the specialization's inventory feature; shows the counts. */
    public static void stockStatus(Component cmp, MFGStockStatusContext sc, String strSpecialization) {
        if (sc.getRequests().isEmpty()) return;
        new Thread(() -> {
            try {
                for (ingen.oasis.interapp.inventory.Specialization feature : ingen.oasis.interapp.inventory.Specialization.getRegistered()) {
                    if (!feature.getOwner().getName().equals(strSpecialization)) continue;
                    String strMfgID= sc.getRequests().get(0).getManufacturerID();
                    if (!feature.hasStockStatus(sc.getContext(), strMfgID)) {
                        Message.msg(cmp, "Stock Status", "Stock status is not active for " + strMfgID);
                    } else if (feature.processRequest(sc)) {
                        StringBuilder text= new StringBuilder();
                        for (MFGStockStatusContext_Request req : sc.getRequests()) {
                            text.append(req.getPartNumber()).append(':');
                            for (Map.Entry<String, Integer> count : req.getWarehouseCounts().entrySet()) text.append("\n  ").append(count.getKey()).append(": ").append(count.getValue());
                            text.append(req.getWarehouseCounts().isEmpty() ? " no stock data\n" : "\n");
                        }
                        Message.msg(cmp, "Stock Status", text.toString().trim());
                    }
                }
            } catch (Exception ex) {
                Message.msg(cmp, "Stock Status", ex);
            }
        }, "Stock Status").start();
    }
}
