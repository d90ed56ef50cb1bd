/*
 * Example (not part of the host stand-in): opens every form under ingen.dco and ingen.gt so a user
 * can see it. Dialogs open non-modal with no owner frame; each panel opens in a JFrame titled with
 * its class name. Closing every window ends the program. Start with:
 *   mvn -q -B compile exec:java -Dexec.mainClass=ingen.examples.FormsExample
 */
package ingen.examples;

import ingen.dco.invoices.SelectCommFile;
import ingen.dco.invoices.SelectCommFile_file;
import ingen.dco.reports.holdorders.MonthSelectPanel;
import ingen.dco.reports.holdorders.Report;
import ingen.dco.reports.holdorders.ReviewFile;
import ingen.gt.edisend.AugmentationData_dialog;
import ingen.gt.util.AddBrand_dialog;
import ingen.gt.util.Brand;

import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class FormsExample {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            List<Window> windows = new ArrayList<>();
            for (JDialog d : List.of(new SelectCommFile(null, false), new Report(null, false), new ReviewFile(null, false),
                    new AugmentationData_dialog(null, false), new AddBrand_dialog(null, false))) {
                d.setModal(false); // SelectCommFile and AddBrand_dialog make themselves modal in initComponents
                if (d.getTitle().isEmpty()) d.setTitle(d.getClass().getSimpleName());
                windows.add(d);
            }
            for (JPanel p : List.of(new SelectCommFile_file(), new MonthSelectPanel(), new Brand())) {
                JFrame f = new JFrame(p.getClass().getSimpleName());
                f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                f.add(p);
                windows.add(f);
            }
            // Tile the windows left to right, row by row, so none hides another.
            int width = Toolkit.getDefaultToolkit().getScreenSize().width, x = 10, y = 10, rowHeight = 0;
            for (Window w : windows) {
                w.pack();
                if (x > 10 && x + w.getWidth() > width) { x = 10; y += rowHeight + 10; rowHeight = 0; }
                w.setLocation(x, y);
                w.setVisible(true);
                x += w.getWidth() + 10;
                rowHeight = Math.max(rowHeight, w.getHeight());
            }
        });
    }
}
