package istad.chs.shipments;

import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.shipments.CHSC_FREIGHT_TYPE. */
public class CHSC_FREIGHT_TYPE extends DBObject {
    public String getFreightType() { return str("FreightType"); }
    public static CHSC_FREIGHT_TYPE[] getAll(Connection conn) { return find(CHSC_FREIGHT_TYPE.class, t -> true).toArray(new CHSC_FREIGHT_TYPE[0]); }
}
