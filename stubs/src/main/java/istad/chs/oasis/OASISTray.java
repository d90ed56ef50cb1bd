package istad.chs.oasis;

import istad.swing.Script;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the host's istad.chs.oasis.OASISTray: notices of background jobs. Logs them to
 * System.err and shows them as a system-tray balloon where the desktop has a tray. While
 * Script.active it shows nothing and records "tray <title>: <text>" in Script.shown.
 */
public class OASISTray {
    private static TrayIcon icon;

    public static void showInformation(String strTitle, String strText) { show(strTitle, strText, TrayIcon.MessageType.INFO); }
    public static void showError(String strTitle, String strText) { show(strTitle, strText, TrayIcon.MessageType.ERROR); }

    private static synchronized void show(String strTitle, String strText, TrayIcon.MessageType type) {
        System.err.println("[tray] " + strTitle + ": " + strText);
        if (Script.active) {
            Script.shown.add("tray " + strTitle + ": " + strText);
            return;
        }
        try {
            if (icon == null) {
                if (GraphicsEnvironment.isHeadless() || !SystemTray.isSupported()) return;
                BufferedImage img= new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g= img.createGraphics();
                g.setColor(new Color(0, 102, 153));
                g.fillOval(1, 1, 14, 14);
                g.dispose();
                icon= new TrayIcon(img, "Host");
                icon.setImageAutoSize(true);
                SystemTray.getSystemTray().add(icon);
            }
            icon.displayMessage(strTitle, strText, type);
        } catch (Exception ex) {
            System.err.println("[tray] not shown: " + ex);
        }
    }
}
