package istad.util;

import istad.swing.Script;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's istad.util.OpenFile: shows a file with the desktop's application for it;
 * where the desktop has none (e.g. a bare X server), a text file is shown in a plain text window.
 * While istad.swing.Script is active, it only records "open: <path>" in Script.shown (it takes no queued answer).
 */
public class OpenFile {
    private static final OpenFile instance = new OpenFile();

    public static OpenFile getInstance() { return instance; }

    public void open(Component p0, String p1) {
        System.err.println("[open] " + p1);
        if (Script.active) {
            Script.shown.add("open: " + p1);
            return;
        }
        if (p1 == null || GraphicsEnvironment.isHeadless())
            return;
        try {
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
                throw new UnsupportedOperationException("no desktop application");
            Desktop.getDesktop().open(new java.io.File(p1));
        } catch (Exception ex) {
            System.err.println("[open] no desktop application (" + ex + "), shown as text");
            if (p1.matches("(?i).*\\.(txt|json|xml|o2o|csv)$"))
                SwingUtilities.invokeLater(() -> showText(p0, p1));
        }
    }

    /** A plain window with the file's text. */
    private static void showText(Component cmp, String path) {
        try {
            JTextArea text = new JTextArea(Files.readString(Path.of(path)));
            text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            text.setEditable(false);
            JDialog dlg = new JDialog(cmp == null ? null : SwingUtilities.getWindowAncestor(cmp), path);
            dlg.add(new JScrollPane(text));
            dlg.setSize(640, 320);
            dlg.setLocationRelativeTo(cmp);
            dlg.setVisible(true);
        } catch (Exception ex) {
            Debug.log(ex);
        }
    }
}
