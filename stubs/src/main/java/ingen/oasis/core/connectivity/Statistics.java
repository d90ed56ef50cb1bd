package ingen.oasis.core.connectivity;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.core.connectivity.Statistics: starts a CallTracker for each call to a manufacturer's service. */
public class Statistics {
    private static final Statistics one= new Statistics();

    public static Statistics getInstance() { return one; }

    public CallTracker startNewCall(UserContext context, String strClassName, String strCallName, String strMfgID) {
        return new CallTracker(strCallName + " (" + strClassName + ", " + strMfgID + ")");
    }
}
