package ingen.oasis.orders.o2o.routines;

import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.Routines;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;

/** Stand-in for the host's ingen.oasis.orders.o2o.routines.AutoApply: applies one order status to a PO (the same code as Routines.getOrderRoutines().autoApply). */
public class AutoApply {
    private boolean bSingleApply;

    public AutoApply() {}

    /** With single apply the status goes to the given PO only (no search). */
    public void setSingleApply(boolean p0) { bSingleApply= p0; }

    public CHSC_PO autoApply(Object p0, UserContext context, Messages messages, IOrderStatus status, CHSC_PO po, String strMfgID, boolean bSave) {
        if (po == null && bSingleApply) {
            messages.addErrorMessage("No purchase order given for the order status");
            return null;
        }
        return Routines.getOrderRoutines().autoApply(p0, context, messages, status, po, strMfgID, bSave);
    }
}
