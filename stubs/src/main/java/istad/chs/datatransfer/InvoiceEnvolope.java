package istad.chs.datatransfer;

import ingen.oasis.o2o.IInvoice;
import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.datatransfer.InvoiceEnvolope. */
public class InvoiceEnvolope extends Envelope {
    public InvoiceEnvolope(UserContext p0, IInvoice p1, String p2) {}
}
