package ingen.oasis.interapp.inventory;

/** Stand-in for the host's ingen.oasis.interapp.inventory.MFGStockStatusContext_Request. */
public class MFGStockStatusContext_Request {
    public String getPartNumber() { return null; }
    public String getManufacturerID() { return null; }
    public void addWarehouseCount(String p0, boolean p1, int p2) {}
}
