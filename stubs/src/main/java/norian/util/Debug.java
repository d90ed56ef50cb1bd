package norian.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stand-in for the host's norian.util.Debug: logs to System.err. */
public class Debug {
    private static final Debug instance = new Debug();

    public static Debug getInstance() { return instance; }

    public void log(String p0) { System.err.println("[debug] " + p0); }

    public void log(Exception p0) { log(trace(p0)); }

    /** Logs the stack trace. */
    public void getStackTrace(Exception p0) { log(trace(p0)); }

    static String trace(Exception ex) {
        if (ex == null)
            return "null exception";
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
