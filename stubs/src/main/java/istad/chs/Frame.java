package istad.chs;

import java.awt.Component;

/** Stand-in for the host's istad.chs.Frame. */
public class Frame {
    public static Component getAFrame() { return null; }
}
