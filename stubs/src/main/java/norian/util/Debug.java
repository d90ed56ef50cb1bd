package norian.util;

/** Stand-in for the host's norian.util.Debug. */
public class Debug {
    public static Debug getInstance() { return null; }
    public void log(String p0) {}
    public void log(Exception p0) {}
    public void getStackTrace(Exception p0) {}
}
