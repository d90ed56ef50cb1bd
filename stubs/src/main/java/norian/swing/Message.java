package norian.swing;

import java.awt.Component;

/** Stand-in for the host's norian.swing.Message. */
public class Message {
    public static void msg(Component p0, String p1, String p2) {}
}
