package ingen.oasis.orders;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import java.util.Vector;

/** Stand-in for the host's ingen.oasis.orders.PrintRenderer. */
public class PrintRenderer {
    public PrintRenderer(UserContext p0, CHSC_PO p1, Object p2) {}
    public PrintControl getControl() { return null; }
    public Vector getDocuments() { return null; }
}
