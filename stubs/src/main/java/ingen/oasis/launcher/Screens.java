package ingen.oasis.launcher;

import istad.chs.oasis.Plugin;
import istad.sql.DBObject;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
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

}
