package ingen.oasis.o2o;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.payments.CHSC_INVOICE;
import java.awt.Component;

/** Stand-in for the host's ingen.oasis.o2o.IOrderRoutines. */
public interface IOrderRoutines {
    CHSC_INVOICE createInvoice(Component p0, UserContext p1, Messages p2, IInvoice p3);
    CHSC_PO autoApply(Object p0, UserContext p1, Messages p2, IOrderStatus p3, Object p4, String p5, boolean p6);
}
