package istad.util;

import istad.swing.Script;
import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host's istad.util.Internet: opens URLs in the browser and form-encodes text.
 * While istad.swing.Script is active, surfURL only records "surfURL: <url>" in Script.shown (it
 * takes no queued answer).
 */
public class Internet {
    /**
     * Logs the URL; records it under Script, else opens it with the desktop browser when there is
     * one (through xdg-open where Java knows no browser, as on many Linux desktops).
     */
    public static void surfURL(String p0) {
        System.err.println("[surfURL] " + p0);
        if (Script.active) {
            Script.shown.add("surfURL: " + p0);
            return;
        }
        if (p0 == null || p0.isBlank())
            return;
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(p0));
            else
                new ProcessBuilder("xdg-open", p0).inheritIO().start();
        } catch (Exception ex) {
            System.err.println("[surfURL] no browser opened: " + ex.getMessage());
        }
    }

    /** UTF-8 form encoding; "" for null. */
    public static String url_encode(String p0) {
        return p0 == null ? "" : URLEncoder.encode(p0, StandardCharsets.UTF_8);
    }
}
