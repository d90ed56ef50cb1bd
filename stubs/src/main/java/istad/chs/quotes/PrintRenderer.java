package istad.chs.quotes;

import istad.chs.UserContext;
import java.awt.Component;
import java.util.Vector;

/** Stand-in for the host's istad.chs.quotes.PrintRenderer. */
public class PrintRenderer {
    public void setLaunch(boolean p0) {}
    public void print() {}
    public PrintRenderer(Component p0, UserContext p1, CHSC_QUOTE p2, String p3, Vector p4, String p5) {}
}
