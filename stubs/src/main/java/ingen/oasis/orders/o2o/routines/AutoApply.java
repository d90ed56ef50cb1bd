package ingen.oasis.orders.o2o.routines;

import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.Messages;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;

/** Stand-in for the host's ingen.oasis.orders.o2o.routines.AutoApply. */
public class AutoApply {
    public void setSingleApply(boolean p0) {}
    public CHSC_PO autoApply(Object p0, UserContext p1, Messages p2, IOrderStatus p3, CHSC_PO p4, String p5, boolean p6) { return null; }
    public AutoApply() {}
}
