package ingen.oasis.quotes2.bom;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import javax.swing.JTable;

/** Stand-in for the host's ingen.oasis.quotes2.bom.BOM. */
public class BOM extends JTable {
    public boolean isEditable() { return false; }
    public void commit() {}
    public IQuoteTransactionSetRow getSelectedTSRow() { return null; }
    public BOMData getData() { return null; }
    public int getColumnLevel(int p0) { return 0; }
}
