package norian.swing;

import java.awt.Component;
import java.awt.Window;

/** Stand-in for the host's norian.swing.Locate. */
public class Locate {
    public static Window locateWindow(Component p0) { return null; }
}
