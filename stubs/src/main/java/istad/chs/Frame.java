package istad.chs;

import java.awt.Component;

/** Stand-in for the host's istad.chs.Frame: knows the host's main window. */
public class Frame {
    private static Component frame;

    public static void setAFrame(Component cmp) { frame= cmp; }
    public static Component getAFrame() { return frame; }
}
