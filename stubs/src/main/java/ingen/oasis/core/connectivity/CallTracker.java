package ingen.oasis.core.connectivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the host's ingen.oasis.core.connectivity.CallTracker: records and logs the outcomes of one call (a call may report several). */
public class CallTracker {
    private final String strCall;
    private final List<String> outcomes= Collections.synchronizedList(new ArrayList<>());

    public CallTracker(String strCall) { this.strCall= strCall; }

    public void success() { record("success"); }
    public void noData() { record("no data"); }
    public void exception(String p0) { record("exception: " + p0); }
    public void exception(Exception p0) { record("exception: " + p0); }
    public void networkError(String p0) { record("network error: " + p0); }
    public void serverError(String p0) { record("server error: " + p0); }

    /** The outcomes so far, e.g. "success", "no data", "exception: ...". */
    public List<String> getOutcomes() { return outcomes; }

    private void record(String strOutcome) {
        outcomes.add(strOutcome);
        System.err.println("[call] " + strCall + ": " + strOutcome);
    }
}
