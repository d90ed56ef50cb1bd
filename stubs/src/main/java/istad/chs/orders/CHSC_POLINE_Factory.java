package istad.chs.orders;

import istad.sql.DBObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Comparator;

/** Stand-in for the host's istad.chs.orders.CHSC_POLINE_Factory: finds the lines of a purchase order. */
public class CHSC_POLINE_Factory {
    private static final CHSC_POLINE_Factory one= new CHSC_POLINE_Factory();

    public static CHSC_POLINE_Factory getInstance() { return one; }

    public ArrayList<CHSC_POLINE> getPOLines(Connection conn, CHSC_PO po) {
        ArrayList<CHSC_POLINE> lines= new ArrayList<>(DBObject.find(CHSC_POLINE.class, l -> l.is("DBID", po.getDBID()) && l.is("POID", po.getPOID())));
        lines.sort(Comparator.comparingInt(CHSC_POLINE::getLineNumber));
        return lines;
    }
}
