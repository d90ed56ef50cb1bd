package istad.chs.datatransfer;

import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.datatransfer.MasterEnvelope. */
public class MasterEnvelope extends Envelope {
    public MasterEnvelope(UserContext p0, String p1) {}
    public void addTransactionNoDuplicate(InvoiceEnvolope p0, String p1) {}
    public void addTransactionNoDuplicate(OrderStatusEnvelope p0, String p1) {}
    public void addTransactionNoDuplicate(OrderStatusEnvelope p0) {}
}
