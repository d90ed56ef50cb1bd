package ingen.oasis.orders;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import java.util.ArrayList;

/** Stand-in for the host's ingen.oasis.orders.TransactionSet. */
public class TransactionSet {
    public ArrayList<ITransactionSetRow> getRowsForTransaction(CHSC_PO p0) { return null; }
    public ArrayList<CHSC_POLINE> getCustomerLines() { return null; }
    public CHSC_PO getReferencedPO() { return null; }
    public CHSC_PO getCustomerPO() { return null; }
    public void save() {}
    public ArrayList<ITransactionSetRow> getRows() { return null; }
}
