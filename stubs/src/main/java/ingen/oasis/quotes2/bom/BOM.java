package ingen.oasis.quotes2.bom;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet;
import javax.swing.JTable;

/** Stand-in for the host's ingen.oasis.quotes2.bom.BOM: the table of a quote's rows in the project editor. */
public class BOM extends JTable {
    public BOM(QuoteTransactionSet set) { super(new BOMData(set)); }

    public boolean isEditable() { return true; }

    /** Ends a pending cell edit, so the row holds what was typed. */
    public void commit() {
        if (isEditing()) getCellEditor().stopCellEditing();
    }

    /** The row of the selected table row, or the first row when none is selected. */
    public IQuoteTransactionSetRow getSelectedTSRow() {
        int selected= getSelectedRow();
        int row= selected < 0 ? 0 : convertRowIndexToModel(selected);
        return row < getData().getRowCount() ? getData().getRow(row) : null;
    }

    public BOMData getData() { return (BOMData) getModel(); }

    /** 1..3 for the columns Level1..Level3, 0 for any other. */
    public int getColumnLevel(int p0) {
        int col= p0 < 0 || p0 >= getColumnCount() ? -1 : convertColumnIndexToModel(p0);
        return col >= 3 ? col - 2 : 0;
    }
}
