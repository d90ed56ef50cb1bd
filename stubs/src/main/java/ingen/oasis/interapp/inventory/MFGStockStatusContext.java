package ingen.oasis.interapp.inventory;

import istad.chs.UserContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's ingen.oasis.interapp.inventory.MFGStockStatusContext: one stock-status
 * request of the host (the parts asked for, each with its manufacturer, and the territory of the
 * transaction it is made for); the feature fills in each request's warehouse counts.
 */
public class MFGStockStatusContext {
    private final UserContext context;
    private final String strTerritoryID;
    private final List<MFGStockStatusContext_Request> requests= new ArrayList<>();

    public MFGStockStatusContext(UserContext context, String strTerritoryID) {
        this.context= context;
        this.strTerritoryID= strTerritoryID;
    }

    /** Asks for the stock of one part (the host builds a request per selected line). */
    public MFGStockStatusContext_Request addRequest(String strPartNumber, String strManufacturerID) {
        MFGStockStatusContext_Request req= new MFGStockStatusContext_Request(strPartNumber, strManufacturerID);
        requests.add(req);
        return req;
    }

    public UserContext getContext() { return context; }
    public List<MFGStockStatusContext_Request> getRequests() { return requests; }
    public String getTransactionTrerritoryID() { return strTerritoryID; }
}
