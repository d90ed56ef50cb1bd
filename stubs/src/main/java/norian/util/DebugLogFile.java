package norian.util;

/** Stand-in for the host's norian.util.DebugLogFile: logs to System.err instead of a file. */
public class DebugLogFile {
    private static final DebugLogFile instance = new DebugLogFile();

    public static DebugLogFile getInstance() { return instance; }

    public void log(String p0) { System.err.println("[debug-file] " + p0); }
}
