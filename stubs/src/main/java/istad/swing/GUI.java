package istad.swing;

import java.awt.Component;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/** Stand-in for the host's istad.swing.GUI. */
public class GUI {
    public static JFrame locateJFrame(Component p0) { return null; }
    public static JDialog locateJDialog(Component p0) { return null; }
    public static void centerWindowOnWindow(Window p0, Component p1) {}
    public static void addESCListener(JDialog p0, JButton p1) {}
}
