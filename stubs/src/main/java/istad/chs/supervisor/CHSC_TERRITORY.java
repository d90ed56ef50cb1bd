package istad.chs.supervisor;

import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_TERRITORY. */
public class CHSC_TERRITORY {
    public String getTerritoryID() { return null; }
    public static CHSC_TERRITORY[] getAllReadOnly(Connection p0) { return null; }
}
