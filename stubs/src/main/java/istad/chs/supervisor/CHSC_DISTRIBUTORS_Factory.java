package istad.chs.supervisor;

import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory. */
public class CHSC_DISTRIBUTORS_Factory {
    public static CHSC_DISTRIBUTORS_Factory getInstance() { return null; }
    public CHSC_DISTRIBUTORS getDistributor(UserContext p0, String p1) { return null; }
}
