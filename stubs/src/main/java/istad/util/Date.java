package istad.util;

/** Stand-in for the host's istad.util.Date. */
public class Date {
    public static String getStandard(java.util.Date p0) { return null; }
    public static java.util.Date parseStandard(String p0) { return null; }
    public static int diffDays(java.util.Date p0, java.util.Date p1) { return 0; }
}
