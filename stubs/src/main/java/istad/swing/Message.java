package istad.swing;

import java.awt.Component;

/** Stand-in for the host's istad.swing.Message. */
public class Message {
    public static void msg(Component p0, String p1, String p2) {}
    public static void msg(Component p0, String p1, Exception p2) {}
}
