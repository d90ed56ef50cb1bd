package istad.chs;

import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.UserContext. */
public class UserContext implements AutoCloseable {
    public UserContext startTransaction() { return null; }
    public String getAssignedTerritoryID() { return null; }
    public Connection getAnyConnection() { return null; }
    public void commit() {}
    public Date getDBTime() { return null; }
    public String getUserTerritoryID() { return null; }
    public GlobalPreferences getGlobalPreferences(String p0) { return null; }
    public String getUserName() { return null; }
    public String getUserID() { return null; }
    public String getDBID() { return null; }
    public boolean hasAccess(int p0, int p1) { return false; }
    public String getManufacturerID() { return null; }
    public UserContext cloneNewConnection() { return null; }
    public void close() {}
}
