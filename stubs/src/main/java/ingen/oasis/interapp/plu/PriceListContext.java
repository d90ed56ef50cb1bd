package ingen.oasis.interapp.plu;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's ingen.oasis.interapp.plu.PriceListContext: what a price lookup is for
 * (manufacturer, territory, the document and so its distributor, orders or quotes). The price
 * list is the manufacturer's active list; messages are kept for the screen to show.
 */
public class PriceListContext {
    private final UserContext context;
    private final List<String> messages= new ArrayList<>();
    private DBObject dbo;
    private String strManufacturerID;
    private String strTerritoryID;
    private boolean bForQuotes;

    public PriceListContext(UserContext p0) { context= p0; }

    public UserContext getContext() { return context; }
    public CHSC_MANUFACTURERS getManufacturer() { return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID); }
    public boolean isForQuotes() { return bForQuotes; }
    public DBObject getDBO() { return dbo; }
    public void addMessage(String p0) { messages.add(p0); }
    public String getManufacturerID() { return strManufacturerID; }
    public String getTerritoryID() { return strTerritoryID; }

    /** The distributor of the document (a PO's distributor), or null. */
    public CHSC_DISTRIBUTORS getDistributor() {
        return dbo instanceof CHSC_PO ? CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, ((CHSC_PO) dbo).getDistributorID()) : null;
    }

    public CHSC_MANUFACTURER_PARTS_LIST getPriceList() {
        CHSC_MANUFACTURERS mfg= getManufacturer();
        if (mfg == null) return null;
        return bForQuotes ? CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, mfg, strTerritoryID) : CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, mfg, strTerritoryID);
    }

    public void setDBO(DBObject p0) { dbo= p0; }
    public void setManufacturerID(String p0) { strManufacturerID= p0; }
    public void setBlockingOk() {}
    public void setNoWaitDirtyOk() {}
    public void setForQuotes(boolean p0) { bForQuotes= p0; }
    public void setTerritoryID(String p0) { strTerritoryID= p0; }

    /** The messages given to the user so far (what the host's lookup shows in its status line). */
    public List<String> getMessages() { return messages; }
}
