package istad.chs.swing;

import istad.chs.UserContext;
import java.awt.Component;
import java.util.Vector;

/** Stand-in for the host's istad.chs.swing.PrinterJob. */
public class PrinterJob {
    public PrinterJob(UserContext p0, Component p1, String p2) {}
    public void setFrontAndBack(boolean p0) {}
    public void setLaunch(boolean p0) {}
    public void closePrinter() {}
    public void print(Vector p0) {}
    public static void print(Object p0, UserContext p1, String p2, Vector p3, boolean p4) {}
}
