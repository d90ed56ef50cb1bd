package istad.chs.oasis;

import java.awt.Component;
import javax.swing.JMenu;

/** Stand-in for the host's istad.chs.oasis.Plugin. */
public class Plugin {
    public static void register(Plugin p0) {}
    public Plugin() {}
    public String getName() { return null; }
    public String getVersion() { return null; }
    public JMenu getCustomMenu(Component p0) { return null; }
}
