package ingen.oasis.orders;

/** Stand-in for the host's ingen.oasis.orders.PrintControl: print options of a PO printout. */
public class PrintControl {
    private boolean bAudienceManufacturer;

    /** True prints the manufacturer's copy. */
    public void setAudienceManufacturer(boolean p0) { bAudienceManufacturer= p0; }
    public boolean isAudienceManufacturer() { return bAudienceManufacturer; }
}
