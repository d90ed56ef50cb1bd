package ingen.oasis.orders.editor;

import ingen.oasis.launcher.RecordModel;
import javax.swing.JTable;

/** Stand-in for the host's ingen.oasis.orders.editor.OrderEditorControls: the order editor's line table. */
public class OrderEditorControls {
    private final OrderEditorBOM bom;
    private final JTable table;
    private final RecordModel<?> model;

    public OrderEditorControls(OrderEditorBOM bom, JTable table, RecordModel<?> model) {
        this.bom= bom;
        this.table= table;
        this.model= model;
    }

    public OrderEditorBOM getBOM() { return bom; }

    /** Shows the lines' values again. */
    public void setValues() { model.refresh(); }

    /** Ends a pending cell edit. */
    public void commit() {
        if (table.isEditing()) table.getCellEditor().stopCellEditing();
    }
}
