package istad.chs.shipments;

import istad.sql.DBObject;

/**
 * Stand-in for the host's istad.chs.shipments.CHSC_SHIPMENTLINE: a shipment of a PO line (values
 * DBID, POID, LineUID, Quantity, MFGOrder), made by the order row's newShipment().
 */
public class CHSC_SHIPMENTLINE extends DBObject {
    public void setMFGOrder(String p0) { setValue("MFGOrder", p0); }
}
