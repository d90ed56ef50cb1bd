package ingen.oasis.orders.commissioned;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.editor.OrderEditorBOM;
import ingen.oasis.orders.editor.OrderEditorControls;
import ingen.oasis.orders.printrenderer.Data;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Stand-in for the host's commissioned order editor: one PO and its lines, edited as a
 * TransactionSet (part number, quantity and net price in the table). Host buttons go in the panel
 * below the table (their parent's parent is this editor).
 */
public class OrderEditor extends ingen.oasis.orders.editor.OrderEditor implements WasSelected {
    final CHSC_PO po;
    final RecordModel<CHSC_POLINE> model= new RecordModel<>(CHSC_POLINE.class, "LineNumber", "PartNumber", "Quantity", "NetPrice", "Commission", "BuildAttributes") {
        /** A line's part number, quantity and net price are typed in; an edit goes to the line record. */
        public boolean isCellEditable(int row, int col) { return col >= 1 && col <= 3; }
        public Class<?> getColumnClass(int col) { return col == 2 ? Integer.class : col == 3 ? BigDecimal.class : Object.class; }
        public void setValueAt(Object value, int row, int col) { getRecord(row).setValue(getColumnName(col), value); }
    };
    final JTable table;

    public OrderEditor(CHSC_PO po) {
        this.po= po;
        tset= new TransactionSet(po);
        model.setFilter(l -> l.is("DBID", po.getDBID()) && l.is("POID", po.getPOID()));
        table= Screens.layout(this, model, button("Send Order", this::send), button("Refresh PO", this::refresh),
            button("Stock Status", this::stockStatus));
        controls= new OrderEditorControls(new OrderEditorBOM(this, table, model), table, model);
        ingen.oasis.configurator.interapp.ConfigureButton.add(this, () -> {
            controls.commit(); // the line being edited, with what was typed
            ITransactionSetRow row= controls.getBOM().getTransactionSetRowWithFocus();
            return row == null ? null : row.getCustomerPOLine();
        });
    }

    static JButton button(String text, java.util.function.Consumer<JButton> action) {
        JButton button= new JButton(text);
        button.addActionListener((ActionEvent e) -> action.accept(button));
        return button;
    }

    /** The host's stock status for the selected lines (all lines when none is selected). */
    void stockStatus(JButton cmp) {
        MFGStockStatusContext sc= new MFGStockStatusContext(UserLogin.getContext(), po.getCreateTerritoryID());
        List<CHSC_POLINE> lines= Screens.selected(table, model);
        for (CHSC_POLINE line : lines.isEmpty() ? model.getRecords() : lines) sc.addRequest(line.getPartNumber(), line.getManufacturerID());
        CHSC_MANUFACTURERS mfg= CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(UserLogin.getContext(), po.getManufacturerID());
        Screens.stockStatus(cmp, sc, mfg == null ? null : mfg.getSpecializationModule());
    }

    /** The registered order feature of the PO manufacturer's specialization, or null (with a message). */
    istad.chs.orders.Specialization feature(JButton cmp, CHSC_MANUFACTURERS mfg) {
        for (istad.chs.orders.Specialization feature : istad.chs.orders.Specialization.getRegistered()) {
            if (mfg != null && feature.getOwner().getName().equals(mfg.getSpecializationModule())) return feature;
        }
        Message.msg(cmp, cmp.getText(), "No order feature serves manufacturer " + po.getManufacturerID() + ".");
        return null;
    }

    /**
     * The host's e-send: canESend, then send(button, po, data, files) on the event thread (the
     * button's parent's parent is this editor); a sent PO is saved with its lines.
     */
    void send(JButton cmp) {
        save();
        CHSC_MANUFACTURERS mfg= CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(UserLogin.getContext(), po.getManufacturerID());
        istad.chs.orders.Specialization feature= feature(cmp, mfg);
        try {
            if (feature == null) return;
            if (!feature.canESend(mfg, po)) Message.msg(cmp, "Send Order", "PO " + po.getPONumber() + " cannot be sent electronically.");
            else if (feature.send(cmp, po, new Data(), new File[0]) == 1) save();
        } catch (Exception ex) {
            Message.msg(cmp, "Send Order", ex);
        }
        model.refresh();
    }

    /** The host's single-order status refresh: update1Order of the PO manufacturer's order feature. */
    void refresh(JButton cmp) {
        save();
        CHSC_MANUFACTURERS mfg= CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(UserLogin.getContext(), po.getManufacturerID());
        istad.chs.orders.Specialization feature= feature(cmp, mfg);
        try {
            if (feature != null) feature.update1Order(UserLogin.getContext(), mfg, -1L, po);
        } catch (Exception ex) {
            Message.msg(cmp, "Refresh PO", ex);
        }
        model.refresh();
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
