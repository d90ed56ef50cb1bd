package ingen.oasis.interapp.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the host's ingen.oasis.interapp.inventory.MFGStockStatusContext_Request: one part asked for, with the warehouse counts the feature adds. */
public class MFGStockStatusContext_Request {
    private final String strPartNumber;
    private final String strManufacturerID;
    private final Map<String, Integer> counts= new LinkedHashMap<>();

    public MFGStockStatusContext_Request(String strPartNumber, String strManufacturerID) {
        this.strPartNumber= strPartNumber;
        this.strManufacturerID= strManufacturerID;
    }

    public String getPartNumber() { return strPartNumber; }
    public String getManufacturerID() { return strManufacturerID; }

    /** Records the on-hand count of a warehouse (the flag is host-defined and not kept). */
    public void addWarehouseCount(String p0, boolean p1, int p2) { counts.put(p0, p2); }

    /** The counts added so far, by warehouse, in the order added (what the host shows). */
    public Map<String, Integer> getWarehouseCounts() { return counts; }
}
