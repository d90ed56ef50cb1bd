package ingen.oasis.orders.commissioned;

import ingen.oasis.orders.TransactionSet;
import istad.chs.UserContext;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;

/** Stand-in for the host's ingen.oasis.orders.commissioned.OrderEditor. */
public class OrderEditor extends ingen.oasis.orders.editor.OrderEditor implements WasSelected {
    public TransactionSet getTransactionSet() { return null; }
    public void setValues(UserContext p0, TransactionSet p1) {}
    public DBObject[] getSelected() { return null; }
}
