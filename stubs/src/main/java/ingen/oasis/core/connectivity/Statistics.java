package ingen.oasis.core.connectivity;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.core.connectivity.Statistics. */
public class Statistics {
    public static Statistics getInstance() { return null; }
    public CallTracker startNewCall(UserContext p0, String p1, String p2, String p3) { return null; }
}
