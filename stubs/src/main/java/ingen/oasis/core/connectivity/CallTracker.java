package ingen.oasis.core.connectivity;

/** Stand-in for the host's ingen.oasis.core.connectivity.CallTracker. */
public class CallTracker {
    public void success() {}
    public void noData() {}
    public void exception(String p0) {}
    public void networkError(String p0) {}
    public void exception(Exception p0) {}
    public void serverError(String p0) {}
}
