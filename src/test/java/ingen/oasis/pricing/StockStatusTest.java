/*
 * Exercises the inventory feature's stock-status job on the fixture host. Each test starts and
 * connects the host, takes the first registered Specialization and builds an MFGStockStatusContext
 * for "CHI" with one request per part. It calls hasStockStatus before processRequest. Results come
 * back on the request objects, so each returned request is kept to read its warehouse counts
 * afterwards. The messages Script recorded are checked as well.
 */
package ingen.oasis.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import ingen.oasis.interapp.inventory.Specialization;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Script;

import java.util.Map;
import org.junit.jupiter.api.Test;

/** Job "stock status": the host's hasStockStatus, then processRequest, on the registered inventory feature. */
class StockStatusTest {
    @Test
    void eachRequestedPartGetsItsWarehouseCounts() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        UserContext context= UserLogin.getContext();
        Specialization inventory= Specialization.getRegistered().get(0);
        MFGStockStatusContext sc= new MFGStockStatusContext(context, "CHI");
        MFGStockStatusContext_Request led= sc.addRequest("LED-2X4-40W", "SIG");
        MFGStockStatusContext_Request downlight= sc.addRequest("DL6-1500-35K", "SIG");
        assertTrue(inventory.hasStockStatus(context, "SIG"));
        // processRequest fills every request in place, and the maps below include warehouses with
        // a zero count, so zero stock is reported rather than dropped.
        assertTrue(inventory.processRequest(sc));
        assertEquals(Map.of("Chicago DC", 120, "Dallas DC", 45, "Reno DC", 0), led.getWarehouseCounts());
        assertEquals(Map.of("Chicago DC", 12, "Dallas DC", 0), downlight.getWarehouseCounts());
        // An empty Script.shown means a fully successful request raises no message.
        assertTrue(Script.shown.isEmpty());
    }

    @Test
    void unknownAndDelistedPartsFailTheRequest() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        UserContext context= UserLogin.getContext();
        Specialization inventory= Specialization.getRegistered().get(0);
        MFGStockStatusContext sc= new MFGStockStatusContext(context, "CHI");
        MFGStockStatusContext_Request known= sc.addRequest("DL6-1000-30K", "SIG");
        sc.addRequest("NOPE-9", "SIG");
        sc.addRequest("LED-2X2-30W", "SIG");
        assertTrue(inventory.hasStockStatus(context, "SIG"));
        // One bad part makes the whole call answer false, yet the valid part is still filled in
        // below.
        assertFalse(inventory.processRequest(sc));
        assertEquals(Map.of("Chicago DC", 30), known.getWarehouseCounts());
        // Both failures are gathered into one message, each on its own line in the order the parts
        // were added: an unknown part, and a part without a valid 12NC.
        assertTrue(Script.showed("Stock Status Failure: The Stock Status Request failed for the following Part(s); \n The following part is not valid - NOPE-9"
            + "\nFailed to find a valid 12NC for LED-2X2-30W"));
    }
}
