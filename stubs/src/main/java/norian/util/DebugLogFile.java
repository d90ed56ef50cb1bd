package norian.util;

/** Stand-in for the host's norian.util.DebugLogFile. */
public class DebugLogFile {
    public static DebugLogFile getInstance() { return null; }
    public void log(String p0) {}
}
