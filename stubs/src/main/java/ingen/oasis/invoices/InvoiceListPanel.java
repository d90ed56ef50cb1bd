package ingen.oasis.invoices;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.payments.CHSC_INVOICE;

import javax.swing.JPanel;

/** Stand-in for the host's invoice list screen. */
public class InvoiceListPanel extends JPanel {
    final RecordModel<CHSC_INVOICE> model= new RecordModel<>(CHSC_INVOICE.class, "InvoiceNumber", "PONumber", "InvoiceDate", "TotalSellPrice");

    public InvoiceListPanel() {
        Screens.layout(this, model);
    }
}
