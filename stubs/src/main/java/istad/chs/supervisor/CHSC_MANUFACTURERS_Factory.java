package istad.chs.supervisor;

import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURERS_Factory. */
public class CHSC_MANUFACTURERS_Factory {
    public static CHSC_MANUFACTURERS_Factory getInstance() { return null; }
    public CHSC_MANUFACTURERS[] getManufacturersForSpecialization(UserContext p0, String p1) { return null; }
    public CHSC_MANUFACTURERS getManufacturer(UserContext p0, String p1) { return null; }
}
