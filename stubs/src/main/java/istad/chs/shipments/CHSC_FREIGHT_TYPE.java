package istad.chs.shipments;

import java.sql.Connection;

/** Stand-in for the host's istad.chs.shipments.CHSC_FREIGHT_TYPE. */
public class CHSC_FREIGHT_TYPE {
    public String getFreightType() { return null; }
    public static CHSC_FREIGHT_TYPE[] getAll(Connection p0) { return null; }
}
