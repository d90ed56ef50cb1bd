package ingen.oasis.interapp.inventory;

import istad.chs.UserContext;
import java.util.List;

/** Stand-in for the host's ingen.oasis.interapp.inventory.MFGStockStatusContext. */
public class MFGStockStatusContext {
    public UserContext getContext() { return null; }
    public List<MFGStockStatusContext_Request> getRequests() { return null; }
    public String getTransactionTrerritoryID() { return null; }
}
