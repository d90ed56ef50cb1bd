package istad.chs.shipments;

import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.shipments.CHSC_SHIPMENTLINE. */
public class CHSC_SHIPMENTLINE extends DBObject {
    public void setMFGOrder(String p0) { setValue("MFGOrder", p0); }
}
