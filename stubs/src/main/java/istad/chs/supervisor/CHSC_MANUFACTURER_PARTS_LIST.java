package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST. */
public class CHSC_MANUFACTURER_PARTS_LIST extends DBObject {
    public String getDBID() { return null; }
    public int getPartsListIDN() { return 0; }
    public String getLevel1Label() { return null; }
    public String getLevel2Label() { return null; }
    public String getLevel3Label() { return null; }
    public String getLevel4Label() { return null; }
    public String getName() { return null; }
    public static CHSC_MANUFACTURER_PARTS_LIST getQuotesPartsList(UserContext p0, CHSC_MANUFACTURERS p1, String p2) { return null; }
    public void setLevel1Label(String p0) {}
    public void setLevel2Label(String p0) {}
    public void setLevel1Code(int p0) {}
    public void setLevel2Code(int p0) {}
    public void save(Connection p0) {}
    public void setLevel3Label(String p0) {}
    public void setLevel3Code(int p0) {}
    public void setLevel4Label(String p0) {}
    public CHSC_MANUFACTURER_PARTS_LIST(UserContext p0, CHSC_MANUFACTURERS p1, String p2, String p3) {}
    public void setLevel1OPath(int p0) {}
    public void setLevel2OPath(int p0) {}
    public void setLevel1QPath(int p0) {}
    public void setLevel2QPath(int p0) {}
    public static CHSC_MANUFACTURER_PARTS_LIST[] getManufacturerLists(UserContext p0, String p1) { return null; }
    public void delete(Connection p0) {}
    public void activate(UserContext p0) {}
    public void setLevel3OPath(int p0) {}
    public void setLevel3QPath(int p0) {}
    public void setLevel4Code(int p0) {}
    public void setLevel4OPath(int p0) {}
    public void setLevel4QPath(int p0) {}
    public static CHSC_MANUFACTURER_PARTS_LIST getOrdersPartsList(UserContext p0, CHSC_MANUFACTURERS p1, String p2) { return null; }
}
