package ingen.oasis.o2o;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host's ingen.oasis.o2o.Messages: the errors and notes of one o2o apply; toString() is their text, a line each. */
public class Messages {
    private final List<String> lines= new ArrayList<>();
    private boolean bErrors;

    public Messages() {}

    public synchronized void addErrorMessage(String p0) {
        lines.add(p0);
        bErrors= true;
    }

    /** A message that is not an error (the stand-in's own routines use it, e.g. "Nothing to update"). */
    public synchronized void addMessage(String p0) { lines.add(p0); }

    public synchronized boolean hasErrors() { return bErrors; }
    public synchronized boolean hasMessages() { return !lines.isEmpty(); }
    public synchronized String toString() { return String.join("\n", lines); }
}
