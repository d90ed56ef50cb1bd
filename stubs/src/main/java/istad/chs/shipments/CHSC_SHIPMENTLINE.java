package istad.chs.shipments;

/** Stand-in for the host's istad.chs.shipments.CHSC_SHIPMENTLINE. */
public class CHSC_SHIPMENTLINE {
    public void setMFGOrder(String p0) {}
}
