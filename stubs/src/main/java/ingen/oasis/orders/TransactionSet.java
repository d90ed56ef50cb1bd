package ingen.oasis.orders;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_POLINE_Factory;
import java.util.ArrayList;

/**
 * Stand-in for the host's ingen.oasis.orders.TransactionSet: the document an order editor edits,
 * one PO (for a commissioned order the customer PO is also the referenced PO) with one row per line.
 */
public class TransactionSet {
    private final CHSC_PO po;
    private final ArrayList<ITransactionSetRow> rows= new ArrayList<>();

    public TransactionSet(CHSC_PO po) {
        this.po= po;
        for (CHSC_POLINE line : CHSC_POLINE_Factory.getInstance().getPOLines(po.getConnection(), po)) rows.add(new TransactionSetRow(this, line));
    }

    /** The rows whose lines belong to that PO. */
    public ArrayList<ITransactionSetRow> getRowsForTransaction(CHSC_PO p0) {
        ArrayList<ITransactionSetRow> found= new ArrayList<>();
        for (ITransactionSetRow row : rows) {
            CHSC_POLINE line= row.getCustomerPOLine();
            if (p0 != null && line.is("DBID", p0.getDBID()) && line.is("POID", p0.getPOID())) found.add(row);
        }
        return found;
    }

    public ArrayList<CHSC_POLINE> getCustomerLines() {
        ArrayList<CHSC_POLINE> lines= new ArrayList<>();
        for (ITransactionSetRow row : rows) lines.add(row.getCustomerPOLine());
        return lines;
    }

    public CHSC_PO getReferencedPO() { return po; }
    public CHSC_PO getCustomerPO() { return po; }
    public ArrayList<ITransactionSetRow> getRows() { return new ArrayList<>(rows); }

    UserContext getContext() { return po.getContext(); }

    /** Keeps the lines and the PO in the store. */
    public void save() {
        for (ITransactionSetRow row : rows) row.getCustomerPOLine().save(po.getConnection());
        po.save(po.getConnection());
    }
}
