package ingen.oasis.orders.commissioned;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.editor.OrderEditorBOM;
import ingen.oasis.orders.editor.OrderEditorControls;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;

import java.util.List;
import javax.swing.JTable;

/**
 * Stand-in for the host's commissioned order editor: one PO and its lines, edited as a
 * TransactionSet. Host buttons go in the panel below the table (their parent's parent is this editor).
 */
public class OrderEditor extends ingen.oasis.orders.editor.OrderEditor implements WasSelected {
    final CHSC_PO po;
    final RecordModel<CHSC_POLINE> model= new RecordModel<>(CHSC_POLINE.class, "LineNumber", "PartNumber", "Quantity", "NetPrice", "Commission", "BuildAttributes");
    final JTable table;

    public OrderEditor(CHSC_PO po) {
        this.po= po;
        tset= new TransactionSet(po);
        model.setFilter(l -> l.is("DBID", po.getDBID()) && l.is("POID", po.getPOID()));
        table= Screens.layout(this, model);
        controls= new OrderEditorControls(new OrderEditorBOM(this, table, model), table, model);
    }

    /** Shows that transaction set (the editor's own when null). */
    public void setValues(UserContext context, TransactionSet tset) {
        if (tset != null) this.tset= tset;
        model.refresh();
    }

    /** The selected lines, or the PO header when no line is selected. */
    public DBObject[] getSelected() {
        List<CHSC_POLINE> lines= Screens.selected(table, model);
        return lines.isEmpty() ? new DBObject[] { po } : lines.toArray(new DBObject[0]);
    }
}
