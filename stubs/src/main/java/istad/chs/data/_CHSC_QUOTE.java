package istad.chs.data;

import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.data._CHSC_QUOTE. */
public class _CHSC_QUOTE extends DBObject {
    public String getLocation() { return str("Location"); }
    public String getLocationState() { return str("LocationState"); }
    public String getCreateTerritoryID() { return str("CreateTerritoryID"); }
}
