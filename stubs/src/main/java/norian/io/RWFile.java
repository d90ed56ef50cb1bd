package norian.io;

import java.io.File;

/** Stand-in for the host's norian.io.RWFile. */
public class RWFile {
    public static byte[] readBytes(File p0) { return null; }
    public static void writeString(File p0, String p1) {}
}
