package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST: a manufacturer's price list; its parts are CHSC_MANUFACTURERPARTSLISTDATA. */
public class CHSC_MANUFACTURER_PARTS_LIST extends DBObject {
    public String getDBID() { return str("DBID"); }
    public int getPartsListIDN() { return num("PartsListIDN"); }
    public String getLevel1Label() { return label("Level1Label"); }
    public String getLevel2Label() { return label("Level2Label"); }
    public String getLevel3Label() { return label("Level3Label"); }
    public String getLevel4Label() { return label("Level4Label"); }
    public String getName() { return str("Name"); }
    /** A level's label, "" when the level is unused (the host never answers null). */
    private String label(String key) { return str(key) == null ? "" : str(key); }
    public static CHSC_MANUFACTURER_PARTS_LIST getQuotesPartsList(UserContext context, CHSC_MANUFACTURERS mfg, String strTerritoryID) { return getOrdersPartsList(context, mfg, strTerritoryID); }
    public void setLevel1Label(String p0) { setValue("Level1Label", p0); }
    public void setLevel2Label(String p0) { setValue("Level2Label", p0); }
    public void setLevel1Code(int p0) { setValue("Level1Code", p0); }
    public void setLevel2Code(int p0) { setValue("Level2Code", p0); }
    public void setLevel3Label(String p0) { setValue("Level3Label", p0); }
    public void setLevel3Code(int p0) { setValue("Level3Code", p0); }
    public void setLevel4Label(String p0) { setValue("Level4Label", p0); }
    public CHSC_MANUFACTURER_PARTS_LIST(UserContext context, CHSC_MANUFACTURERS mfg, String strName, String strDescription) {
        setValue("DBID", nextID());
        setValue("PartsListIDN", nextID());
        setValue("ManufacturerID", mfg.getManufacturerID());
        setValue("Name", strName);
        setValue("Description", strDescription);
    }
    public void setLevel1OPath(int p0) { setValue("Level1OPath", p0); }
    public void setLevel2OPath(int p0) { setValue("Level2OPath", p0); }
    public void setLevel1QPath(int p0) { setValue("Level1QPath", p0); }
    public void setLevel2QPath(int p0) { setValue("Level2QPath", p0); }
    public static CHSC_MANUFACTURER_PARTS_LIST[] getManufacturerLists(UserContext context, String strManufacturerID) {
        return find(CHSC_MANUFACTURER_PARTS_LIST.class, l -> l.is("ManufacturerID", strManufacturerID)).toArray(new CHSC_MANUFACTURER_PARTS_LIST[0]);
    }

    /** Deletes the list with its parts. */
    public void delete(Connection conn) {
        for (CHSC_MANUFACTURERPARTSLISTDATA part : find(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> p.is("PartsListDBID", getDBID()))) part.delete(conn);
        super.delete(conn);
    }

    public boolean isActive() { return flag("Active"); }
    public String getManufacturerID() { return str("ManufacturerID"); }
    /** Makes this the manufacturer's active list; its other lists become inactive. */
    public void activate(UserContext context) {
        for (CHSC_MANUFACTURER_PARTS_LIST other : getManufacturerLists(context, getManufacturerID())) other.setValue("Active", false);
        setValue("Active", true);
    }
    public void setLevel3OPath(int p0) { setValue("Level3OPath", p0); }
    public void setLevel3QPath(int p0) { setValue("Level3QPath", p0); }
    public void setLevel4Code(int p0) { setValue("Level4Code", p0); }
    public void setLevel4OPath(int p0) { setValue("Level4OPath", p0); }
    public void setLevel4QPath(int p0) { setValue("Level4QPath", p0); }
    /** The manufacturer's active list (the stand-in keeps one list for every territory). */
    public static CHSC_MANUFACTURER_PARTS_LIST getOrdersPartsList(UserContext context, CHSC_MANUFACTURERS mfg, String strTerritoryID) {
        return findOne(CHSC_MANUFACTURER_PARTS_LIST.class, l -> l.is("ManufacturerID", mfg.getManufacturerID()) && l.isActive());
    }
}
