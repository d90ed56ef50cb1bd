package ingen.oasis.interapp.plu;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;

/** Stand-in for the host's ingen.oasis.interapp.plu.PriceListContext. */
public class PriceListContext {
    public UserContext getContext() { return null; }
    public CHSC_MANUFACTURERS getManufacturer() { return null; }
    public boolean isForQuotes() { return false; }
    public DBObject getDBO() { return null; }
    public void addMessage(String p0) {}
    public String getManufacturerID() { return null; }
    public String getTerritoryID() { return null; }
    public CHSC_DISTRIBUTORS getDistributor() { return null; }
    public CHSC_MANUFACTURER_PARTS_LIST getPriceList() { return null; }
    public PriceListContext(UserContext p0) {}
    public void setDBO(DBObject p0) {}
    public void setManufacturerID(String p0) {}
    public void setBlockingOk() {}
    public void setNoWaitDirtyOk() {}
    public void setForQuotes(boolean p0) {}
    public void setTerritoryID(String p0) {}
}
