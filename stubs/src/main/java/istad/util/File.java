package istad.util;

/** Stand-in for the host's istad.util.File. */
public class File {
    public static byte[] getBytes(java.io.File p0) { return null; }
    public static java.io.File createTempFile(String p0, String p1) { return null; }
}
