package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.supervisor.CHSC_USERS: a user of the host. */
public class CHSC_USERS extends DBObject {
    public String getUserID() { return str("UserID"); }
    public String getDBID() { return str("DBID"); }
    public String getTerritoryID() { return str("TerritoryID"); }
    public boolean isAdministrator() { return flag("Administrator"); }
    public String getEMail() { return str("EMail"); }
    public String getFullName() { return str("FullName"); }
    public String getPhoneNumber() { return str("PhoneNumber"); }

    public static CHSC_USERS getUser(UserContext context, String strUserID) {
        return findOne(CHSC_USERS.class, u -> u.is("UserID", strUserID));
    }
}
