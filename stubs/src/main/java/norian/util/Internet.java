package norian.util;

/** Stand-in for the host's norian.util.Internet. */
public class Internet {
    public static String url_encode(String p0) { return null; }
}
