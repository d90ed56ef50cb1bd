package istad.chs.projects;

import istad.sql.DBObject;

import java.sql.Connection;

/** Stand-in for the host's istad.chs.projects.CHSC_PROJECTBIDPACKAGE: the bid package of a saved project. */
public class CHSC_PROJECTBIDPACKAGE extends DBObject {
    public String getDBID() { return str("DBID"); }
    public String getParentID() { return str("ParentID"); }
    public String getParentSubID() { return str("ParentSubID"); }

    public static CHSC_PROJECTBIDPACKAGE getProjectBid(Connection conn, String strDBID, String strParentID, String strParentSubID) {
        return findOne(CHSC_PROJECTBIDPACKAGE.class, b -> b.is("DBID", strDBID) && b.is("ParentID", strParentID) && b.is("ParentSubID", strParentSubID));
    }
}
