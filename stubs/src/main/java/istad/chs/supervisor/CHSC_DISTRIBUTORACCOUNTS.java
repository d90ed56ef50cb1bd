package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS: a distributor's account number with a manufacturer. */
public class CHSC_DISTRIBUTORACCOUNTS extends DBObject {
    public String getAccountNumber() { return str("AccountNumber"); }
    public String getDistributorID() { return str("DistributorID"); }
    CHSC_DISTRIBUTORACCOUNTS() {}

    public CHSC_DISTRIBUTORACCOUNTS(UserContext context, CHSC_MANUFACTURERS mfg, CHSC_DISTRIBUTORS dist) {
        setValue("ManufacturerID", mfg.getManufacturerID());
        setValue("DistributorID", dist.getDistributorID());
    }
    public void setAccountNumber(String p0) { setValue("AccountNumber", p0); }
    public void setManufacturerID(String p0) { setValue("ManufacturerID", p0); }
    public static CHSC_DISTRIBUTORACCOUNTS getAccount(UserContext context, String strDistributorID, String strManufacturerID) {
        return findOne(CHSC_DISTRIBUTORACCOUNTS.class, a -> a.is("DistributorID", strDistributorID) && a.is("ManufacturerID", strManufacturerID));
    }
    public static CHSC_DISTRIBUTORACCOUNTS getAccountByMFGIDAndNumber(UserContext context, String strManufacturerID, String strAccountNumber) {
        return findOne(CHSC_DISTRIBUTORACCOUNTS.class, a -> a.is("ManufacturerID", strManufacturerID) && a.is("AccountNumber", strAccountNumber));
    }
    public static CHSC_DISTRIBUTORACCOUNTS[] getManufacturerAccounts(UserContext context, String strManufacturerID) {
        return find(CHSC_DISTRIBUTORACCOUNTS.class, a -> a.is("ManufacturerID", strManufacturerID)).toArray(new CHSC_DISTRIBUTORACCOUNTS[0]);
    }
}
