package istad.chs.supervisor;

import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_TERRITORY. */
public class CHSC_TERRITORY extends DBObject {
    public String getTerritoryID() { return str("TerritoryID"); }
    public static CHSC_TERRITORY[] getAllReadOnly(Connection conn) { return find(CHSC_TERRITORY.class, t -> true).toArray(new CHSC_TERRITORY[0]); }
}
