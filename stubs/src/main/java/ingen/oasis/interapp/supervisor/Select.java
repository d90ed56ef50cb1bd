package ingen.oasis.interapp.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import javax.swing.JDialog;

/** Stand-in for the host's ingen.oasis.interapp.supervisor.Select. */
public class Select {
    public static Select getInstance() { return null; }
    public CHSC_DISTRIBUTORS selectDistributor(UserContext p0, JDialog p1, Object p2, Object p3, String p4, boolean p5, int p6) { return null; }
}
