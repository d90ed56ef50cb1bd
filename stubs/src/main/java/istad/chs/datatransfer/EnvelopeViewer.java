package istad.chs.datatransfer;

import istad.chs.UserContext;
import java.awt.Component;

/** Stand-in for the host's istad.chs.datatransfer.EnvelopeViewer. */
public class EnvelopeViewer {
    public static void activate(Component p0, UserContext p1, boolean p2, Envelope p3, String p4) {}
}
