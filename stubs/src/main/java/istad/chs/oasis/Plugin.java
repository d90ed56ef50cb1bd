package istad.chs.oasis;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JMenu;

/** Stand-in for the host's istad.chs.oasis.Plugin: a plug-in that adds menus to host screens. */
public class Plugin {
    private static final List<Plugin> registered= new CopyOnWriteArrayList<>();

    public static void register(Plugin plugin) { registered.add(plugin); }

    public static List<Plugin> getRegistered() { return registered; }

    public Plugin() {}
    public String getName() { return null; }
    public String getVersion() { return null; }
    public JMenu getCustomMenu(Component cmp) { return null; }
}
