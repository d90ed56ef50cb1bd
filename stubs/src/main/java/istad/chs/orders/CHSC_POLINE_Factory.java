package istad.chs.orders;

import java.sql.Connection;
import java.util.ArrayList;

/** Stand-in for the host's istad.chs.orders.CHSC_POLINE_Factory. */
public class CHSC_POLINE_Factory {
    public static CHSC_POLINE_Factory getInstance() { return null; }
    public ArrayList<CHSC_POLINE> getPOLines(Connection p0, CHSC_PO p1) { return null; }
}
