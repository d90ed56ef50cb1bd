package istad.chs.orders;

import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.orders.CHSC_PO_Factory: finds purchase orders in the store. */
public class CHSC_PO_Factory {
    private static final CHSC_PO_Factory one= new CHSC_PO_Factory();

    public static CHSC_PO_Factory getInstance() { return one; }

    public CHSC_PO getPO(UserContext context, String strDBID, String strPOID) {
        return DBObject.findOne(CHSC_PO.class, po -> po.is("DBID", strDBID) && po.is("POID", strPOID));
    }

    /** POs whose number starts with strPONumber (the other criteria of the host's search are not used). */
    public CHSC_PO[] getMatchingPOs(UserContext context, String strPONumber, Object o2, Object o3, Object o4, Object o5, Object o6, Object o7, int n8, Object o9, Object o10) {
        return DBObject.find(CHSC_PO.class, po -> po.getPONumber() != null && po.getPONumber().startsWith(strPONumber)).toArray(new CHSC_PO[0]);
    }
}
