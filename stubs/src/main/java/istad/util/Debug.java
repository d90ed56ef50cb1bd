package istad.util;

/** Stand-in for the host's istad.util.Debug. */
public class Debug {
    public static void log(Exception p0) {}
}
