package istad.util;

/** Stand-in for the host's istad.util.Internet. */
public class Internet {
    public static void surfURL(String p0) {}
    public static String url_encode(String p0) { return null; }
}
