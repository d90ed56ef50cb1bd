package ingen.oasis.orders;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.datatransfer.EnvelopeViewer;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.orders.CHSC_PO;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.swing.Message;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's purchase order list screen: the POs with their status, and below the
 * shipments of the selected PO. Its "Receive" button is the host's status download: receive() of
 * each registered order feature that can receive, then the envelope of what could not be applied.
 */
public class POListPanel extends JPanel {
    final RecordModel<CHSC_PO> model= new RecordModel<>(CHSC_PO.class, "PONumber", "ManufacturerID", "AccountNumber", "Transmitted", "Status", "SONumber");
    final RecordModel<CHSC_SHIPMENTLINE> shipments= new RecordModel<>(CHSC_SHIPMENTLINE.class, "POID", "LineUID", "MFGOrder", "Quantity", "DateType", "Date", "SCAC", "PRONumber", "MFGWarehouseID");

    public POListPanel() {
        JTable table= Screens.layout(this, model, Screens.button("Receive", this::receive), Screens.button("Refresh", this::refresh));
        JSplitPane split= new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(new JTable(shipments)));
        split.setResizeWeight(0.6);
        remove(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER));
        add(split, BorderLayout.CENTER);
        table.getSelectionModel().addListSelectionListener(e -> {
            CHSC_PO po= model.getRecord(table.getSelectedRow() < 0 ? -1 : table.convertRowIndexToModel(table.getSelectedRow()));
            shipments.setFilter(s -> po != null && s.is("DBID", po.getDBID()) && s.is("POID", po.getPOID()));
        });
        shipments.setFilter(s -> false);
    }

    /** Reads the POs and shipments again. */
    void refresh() {
        model.refresh();
        shipments.refresh();
    }

    /** The host's status download, on a worker thread. */
    void receive() {
        UserContext context= UserLogin.getContext();
        new Thread(() -> {
            MasterEnvelope env= new MasterEnvelope(context, "OrderStatus");
            try {
                for (istad.chs.orders.Specialization feature : istad.chs.orders.Specialization.getRegistered()) {
                    if (feature.canReceive()) feature.receive(context, null, env, -1L);
                }
                if (env.getCount() > 0) EnvelopeViewer.activate(this, context, false, env, "Order Status");
            } catch (Exception ex) {
                Message.msg(this, "Receive", ex);
            }
            SwingUtilities.invokeLater(this::refresh);
        }, "Host order status download").start();
    }
}
