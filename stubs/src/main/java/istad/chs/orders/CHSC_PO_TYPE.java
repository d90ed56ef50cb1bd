package istad.chs.orders;

import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.orders.CHSC_PO_TYPE. */
public class CHSC_PO_TYPE extends DBObject {
    public int getOrderType() { return num("OrderType"); }
    public static CHSC_PO_TYPE[] getAll(Connection conn) { return find(CHSC_PO_TYPE.class, t -> true).toArray(new CHSC_PO_TYPE[0]); }
    public String getDescription() { return str("Description"); }
}
