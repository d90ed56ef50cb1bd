package norian.io;

import java.io.File;

/** Stand-in for the host's norian.io.TempFile. */
public class TempFile {
    public static File createTempFile(String p0) { return null; }
    public static File createTempFile(String p0, String p1) { return null; }
}
