package istad.chs.datatransfer;

import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.OrderStatus;
import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.datatransfer.OrderStatusEnvelope: an order status that was not applied, with the reason. */
public class OrderStatusEnvelope extends Envelope {
    private final IOrderStatus status;

    public OrderStatusEnvelope(UserContext context, IOrderStatus status, String strMessage) {
        super(strMessage);
        this.status= status;
    }

    public IOrderStatus getOrderStatus() { return status; }

    public String getDocumentNumber() {
        OrderStatus os= (OrderStatus) status;
        return "PO " + os.getPONumber() + " / SO " + os.getSONumber();
    }
}
