package istad.util;

import java.awt.Component;

/** Stand-in for the host's istad.util.OpenFile. */
public class OpenFile {
    public static OpenFile getInstance() { return null; }
    public void open(Component p0, String p1) {}
}
