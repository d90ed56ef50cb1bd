package istad.chs.supervisor;

import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_DISTRIBUTORS. */
public class CHSC_DISTRIBUTORS extends DBObject {
    public String getDistributorID() { return str("DistributorID"); }
    public String getDistributorName() { return str("DistributorName"); }
    public String getSoldName() { return str("SoldName"); }
    public String getSoldLine1() { return str("SoldLine1"); }
    public String getSoldCity() { return str("SoldCity"); }
    public String getSoldState() { return str("SoldState"); }
    public String getSoldZip() { return str("SoldZip"); }
    public String getCompanyName() { return str("CompanyName"); }
    public void setDistributorName(String p0) { setValue("DistributorName", p0); }
    public void setSoldCity(String p0) { setValue("SoldCity", p0); }
    public void setActive(String p0) { setValue("Active", p0); }
}
