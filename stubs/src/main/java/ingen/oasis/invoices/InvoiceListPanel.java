package ingen.oasis.invoices;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.datatransfer.EnvelopeViewer;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.payments.CHSC_INVOICE;
import istad.swing.Message;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's invoice list screen. Its "Receive Invoices" button is the host's invoice
 * download: receive() of each registered invoices feature that can receive, then the envelope of
 * the invoices that could not be stored.
 */
public class InvoiceListPanel extends JPanel {
    final RecordModel<CHSC_INVOICE> model= new RecordModel<>(CHSC_INVOICE.class, "InvoiceNumber", "InvoiceType", "PONumber", "SONumber", "InvoiceDate", "TotalSellPrice", "SoldTo");

    public InvoiceListPanel() {
        Screens.layout(this, model, Screens.button("Receive Invoices", this::receive), Screens.button("Refresh", model::refresh));
    }

    /** The host's invoice download, on a worker thread. */
    void receive() {
        UserContext context= UserLogin.getContext();
        new Thread(() -> {
            MasterEnvelope env= new MasterEnvelope(context, "Invoice");
            try {
                for (Specialization feature : Specialization.getRegistered()) {
                    if (feature.canReceive()) feature.receive(this, context, null, env);
                }
                if (env.getCount() > 0) EnvelopeViewer.activate(this, context, false, env, "Invoices");
            } catch (Exception ex) {
                Message.msg(this, "Receive Invoices", ex);
            }
            SwingUtilities.invokeLater(model::refresh);
        }, "Host invoice download").start();
    }
}
