package istad.util;

import istad.swing.Script;
import java.awt.Component;
import java.awt.Desktop;

/**
 * Stand-in for the host's istad.util.OpenFile: shows a file with the desktop's application for it.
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
        if (p1 == null || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
            return;
        try {
            Desktop.getDesktop().open(new java.io.File(p1));
        } catch (Exception ex) {
            Debug.log(ex);
        }
    }
}
