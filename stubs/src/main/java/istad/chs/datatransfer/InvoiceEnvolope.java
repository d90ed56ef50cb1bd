package istad.chs.datatransfer;

import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.Invoice;
import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.datatransfer.InvoiceEnvolope (spelled as the host does): an invoice that was not stored, with the reason. */
public class InvoiceEnvolope extends Envelope {
    private final IInvoice invoice;

    public InvoiceEnvolope(UserContext context, IInvoice invoice, String strMessage) {
        super(strMessage);
        this.invoice= invoice;
    }

    public IInvoice getInvoice() { return invoice; }

    public String getDocumentNumber() {
        return "Invoice " + invoice.getInvoiceNumber() + " / PO " + ((Invoice) invoice).getPONumber();
    }
}
