package norian.swing;

import javax.swing.JButton;
import javax.swing.JDialog;

/** Stand-in for the host's norian.swing.Dialog. */
public class Dialog {
    public static void setDefaultAndESCButtons(JDialog p0, JButton p1, JButton p2) {}
}
