package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS. */
public class CHSC_DISTRIBUTORACCOUNTS extends DBObject {
    public String getAccountNumber() { return null; }
    public String getDistributorID() { return null; }
    public CHSC_DISTRIBUTORACCOUNTS(UserContext p0, CHSC_MANUFACTURERS p1, CHSC_DISTRIBUTORS p2) {}
    public void setAccountNumber(String p0) {}
    public void setManufacturerID(String p0) {}
    public void save(Connection p0) {}
    public static CHSC_DISTRIBUTORACCOUNTS getAccount(UserContext p0, String p1, String p2) { return null; }
    public static CHSC_DISTRIBUTORACCOUNTS getAccountByMFGIDAndNumber(UserContext p0, String p1, String p2) { return null; }
    public static CHSC_DISTRIBUTORACCOUNTS[] getManufacturerAccounts(UserContext p0, String p1) { return null; }
}
