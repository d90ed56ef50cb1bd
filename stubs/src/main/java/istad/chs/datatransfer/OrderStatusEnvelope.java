package istad.chs.datatransfer;

import ingen.oasis.o2o.IOrderStatus;
import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.datatransfer.OrderStatusEnvelope. */
public class OrderStatusEnvelope extends Envelope {
    public OrderStatusEnvelope(UserContext p0, IOrderStatus p1, String p2) {}
}
