package ingen.oasis.orders;

/** Stand-in for the host's ingen.oasis.orders.PrintControl. */
public class PrintControl {
    public void setAudienceManufacturer(boolean p0) {}
}
