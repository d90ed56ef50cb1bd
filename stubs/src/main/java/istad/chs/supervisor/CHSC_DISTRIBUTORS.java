package istad.chs.supervisor;

import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_DISTRIBUTORS. */
public class CHSC_DISTRIBUTORS extends DBObject {
    public String getDistributorID() { return null; }
    public String getDistributorName() { return null; }
    public String getSoldName() { return null; }
    public String getSoldLine1() { return null; }
    public String getSoldCity() { return null; }
    public String getSoldState() { return null; }
    public String getSoldZip() { return null; }
    public String getCompanyName() { return null; }
    public void setDistributorName(String p0) {}
    public void setSoldCity(String p0) {}
    public void setActive(String p0) {}
    public void save(Connection p0) {}
}
