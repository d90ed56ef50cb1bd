package istad.chs.orders;

import istad.chs.UserContext;

/** Stand-in for the host's istad.chs.orders.CHSC_PO_Factory. */
public class CHSC_PO_Factory {
    public static CHSC_PO_Factory getInstance() { return null; }
    public CHSC_PO getPO(UserContext p0, String p1, String p2) { return null; }
    public CHSC_PO[] getMatchingPOs(UserContext p0, String p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, int p8, Object p9, Object p10) { return null; }
}
