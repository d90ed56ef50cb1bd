package ingen.oasis.quotes2.bom;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSetRow;
import java.math.BigDecimal;
import javax.swing.table.AbstractTableModel;

/**
 * Stand-in for the host's ingen.oasis.quotes2.bom.BOMData: the rows a BOM shows, from its quote
 * transaction set. Part and sell can be edited; Level1..Level3 show the lines' price levels.
 */
public class BOMData extends AbstractTableModel {
    static final String[] columns= { "Part", "Quantity", "Sell", "Level1", "Level2", "Level3" };
    private final QuoteTransactionSet set;

    public BOMData(QuoteTransactionSet set) { this.set= set; }

    public IQuoteTransactionSet getTransactionSet() { return set; }

    QuoteTransactionSetRow getRow(int row) { return (QuoteTransactionSetRow) set.getRows().get(row); }

    public int getRowCount() { return set.getRows().size(); }
    public int getColumnCount() { return columns.length; }
    public String getColumnName(int col) { return columns[col]; }
    public Class<?> getColumnClass(int col) { return col == 2 ? BigDecimal.class : Object.class; }
    public boolean isCellEditable(int row, int col) { return col == 0 || col == 2; }

    public Object getValueAt(int row, int col) {
        QuoteTransactionSetRow tsr= getRow(row);
        switch (col) {
            case 0: return tsr.getPartNumber();
            case 1: return tsr.getQuantity();
            case 2: return tsr.getSell();
            default: return tsr.getQuoteLine().getValue(columns[col]);
        }
    }

    public void setValueAt(Object value, int row, int col) {
        if (col == 0) getRow(row).setPartNumber(value == null ? null : value.toString());
        if (col == 2) getRow(row).setSell((BigDecimal) value);
        fireTableCellUpdated(row, col);
    }
}
