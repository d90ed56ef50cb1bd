package istad.chs.orders;

import java.sql.Connection;

/** Stand-in for the host's istad.chs.orders.CHSC_PO_TYPE. */
public class CHSC_PO_TYPE {
    public int getOrderType() { return 0; }
    public static CHSC_PO_TYPE[] getAll(Connection p0) { return null; }
    public String getDescription() { return null; }
}
