package ingen.oasis.orders.editor;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.launcher.RecordModel;
import istad.chs.orders.CHSC_POLINE;
import javax.swing.JTable;

/** Stand-in for the host's ingen.oasis.orders.editor.OrderEditorBOM: the order editor's lines, one table row a line. */
public class OrderEditorBOM {
    private final OrderEditor editor;
    private final JTable table;
    private final RecordModel<CHSC_POLINE> model;

    public OrderEditorBOM(OrderEditor editor, JTable table, RecordModel<CHSC_POLINE> model) {
        this.editor= editor;
        this.table= table;
        this.model= model;
    }

    /** The row of the selected table row's line, or the first row when none is selected. */
    public ITransactionSetRow getTransactionSetRowWithFocus() {
        int selected= table.getSelectedRow();
        CHSC_POLINE line= selected < 0 ? null : model.getRecord(table.convertRowIndexToModel(selected));
        for (ITransactionSetRow row : editor.getTransactionSet().getRows()) {
            if (line == null || row.getCustomerPOLine() == line) return row;
        }
        return null;
    }
}
