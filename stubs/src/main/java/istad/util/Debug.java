package istad.util;

/** Stand-in for the host's istad.util.Debug: logs to System.err. */
public class Debug {
    public static void log(Exception p0) {
        System.err.print("[debug] ");
        if (p0 == null)
            System.err.println("null exception");
        else
            p0.printStackTrace();
    }
}
