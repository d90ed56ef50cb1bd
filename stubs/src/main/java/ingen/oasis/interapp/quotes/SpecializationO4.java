package ingen.oasis.interapp.quotes;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.io.File;
import java.util.List;

/** Stand-in for the host's ingen.oasis.interapp.quotes.SpecializationO4. */
public class SpecializationO4 {
    public SpecializationO4() {}
    public boolean canESendRFQ(UserContext p0, CHSC_MANUFACTURERS p1, IQuoteTransactionSet p2) { return false; }
    public boolean canESendSpecificationRegistration(UserContext p0, CHSC_MANUFACTURERS p1, IQuoteTransactionSet p2) { return false; }
    public void updateRFQResponse1MFG(UserContext p0, IQuoteTransactionSet p1, String p2) {}
    public boolean sendRFQ(UserContext p0, IQuoteTransactionSet p1, CHSC_MANUFACTURERS p2, List<IQuoteTransactionSetRow> p3, File[] p4) throws Exception { return false; }
    public boolean sendSpecificationRegistration(UserContext p0, IQuoteTransactionSet p1, CHSC_MANUFACTURERS p2, List<IQuoteTransactionSetRow> p3, File[] p4) throws Exception { return false; }
    public boolean acceptsAttachments(UserContext p0, CHSC_MANUFACTURERS p1, IQuoteTransactionSet p2) { return false; }
    public boolean hasForecast(UserContext p0, CHSC_MANUFACTURERS p1, IQuoteTransactionSet p2) { return false; }
    public void updateForecast(UserContext p0, CHSC_MANUFACTURERS p1, IQuoteTransactionSet p2) throws Exception {}
}
