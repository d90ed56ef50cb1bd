package norian.swing;

import java.awt.Component;
import javax.swing.JDialog;

/** Stand-in for the host's norian.swing.Position. */
public class Position {
    public static void centerWindowOnWindow(JDialog p0, Component p1) {}
}
