/*
 * Exercises the registered price-list feature's updatePricing against the connected fixture. It
 * covers exact catalog numbers, prefixes ending in %, account prices and lookups that store
 * nothing. list() seeds the active list with levels named Target, Mid, Min and TVA, and the
 * refresh tests reuse it. plc() builds the context for SIG in territory CHI, lookup() calls the
 * first registered specialization, and part() reads the stored row back. Each test then checks the
 * values on that row and the messages gathered on the context.
 */
package ingen.oasis.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import org.junit.jupiter.api.Test;

/** Job "price lookup": the host's updatePricing(plc, catalog) on the registered price-list feature. */
class PriceLookupTest {
    /**
     * One day in milliseconds, 86,400,000, held as a long.
     */
    static final long DAY= 24L * 3600 * 1000;

    /** The manufacturer's active list with the levels the Min/Mid/Target refresh names. */
    static CHSC_MANUFACTURER_PARTS_LIST list(String mfgID) {
        // Finds the manufacturer row by id and creates a list for it. The list gets the four named
        // levels, is activated, and is then saved.
        CHSC_MANUFACTURERS mfg= DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", mfgID));
        CHSC_MANUFACTURER_PARTS_LIST list= new CHSC_MANUFACTURER_PARTS_LIST(UserLogin.getContext(), mfg, "Signify/Philip Price list", "test");
        list.setLevel1Label("Target");
        list.setLevel2Label("Mid");
        list.setLevel3Label("Min");
        list.setLevel4Label("TVA");
        list.activate(UserLogin.getContext());
        list.save(null);
        return list;
    }

    /**
     * Context for SIG in territory CHI. The order, when given, is attached with setDBO; the
     * account-price test passes one.
     */
    static PriceListContext plc(CHSC_PO po) {
        PriceListContext plc= new PriceListContext(UserLogin.getContext());
        plc.setManufacturerID("SIG");
        plc.setTerritoryID("CHI");
        plc.setDBO(po);
        return plc;
    }

    static boolean lookup(PriceListContext plc, String catalog) {
        return ingen.oasis.interapp.plu.Specialization.getRegistered().get(0).updatePricing(plc, catalog);
    }

    static CHSC_MANUFACTURERPARTSLISTDATA part(CHSC_MANUFACTURER_PARTS_LIST list, String partNo) {
        return CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(null, list, partNo);
    }

    /**
     * Casts the stored value, so a key holding another type fails with ClassCastException, and a
     * missing key gives null.
     */
    static BigDecimal value(DBObject record, String key) { return (BigDecimal) record.getValue(key); }

    @Test
    void exactCatalogNumberStoresThePartWithItsPriceLevels() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_MANUFACTURER_PARTS_LIST list= list("SIG");
        PriceListContext plc= plc(null);
        // The catalog number is given in lower case, yet the row is read back under the upper-case
        // part number.
        assertTrue(lookup(plc, "led-2x4-40w"));
        CHSC_MANUFACTURERPARTSLISTDATA part= part(list, "LED-2X4-40W");
        assertEquals("912401483101", part.getMFGPartNumber());
        assertEquals("Stock", part.getStock());
        // compareTo ignores scale, so 68 and 68.00 both pass. The string checks below do not
        // ignore scale and need values such as 40.00.
        assertEquals(0, new BigDecimal("68.00").compareTo(value(part, "Book")));
        assertEquals(0, new BigDecimal("8").compareTo(value(part, "BookCommission")));
        assertEquals("40.00 10 35.00 8 30.00 6", value(part, "Price:Target") + " " + value(part, "Commission:Target") + " " + value(part, "Price:Mid") + " "
            + value(part, "Commission:Mid") + " " + value(part, "Price:Min") + " " + value(part, "Commission:Min"));
        // the territory price lies below Min: level 4 is that price with the Min commission
        assertEquals("29.00 6", value(part, "Price:TVA") + " " + value(part, "Commission:TVA"));
        assertEquals("50", value(part, "OverageSplit").toString());
        assertEquals("5 days", part.getValue("LeadTime"));
        // The end is measured after the lookup, so it is at most a day away. The lower bound
        // allows up to a minute between setting it and this check.
        long end= part.getEffectiveEnd().getTime() - System.currentTimeMillis();
        assertTrue(end > DAY - 60_000 && end <= DAY, "ends a day after the lookup");
        assertTrue(plc.getMessages().contains("Signify item added/updated - main price list"));
    }

    @Test
    void prefixStoresEveryMatchingPartUnpricedAndAlreadyExpired() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_MANUFACTURER_PARTS_LIST list= list("SIG");
        PriceListContext plc= plc(null);
        // A trailing % asks for every part starting with the prefix; three rows land on this list.
        assertTrue(lookup(plc, "led-2x%"));
        assertEquals(3, DBObject.find(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> p.is("PartsListDBID", list.getDBID())).size());
        CHSC_MANUFACTURERPARTSLISTDATA part= part(list, "LED-2X4-50W");
        assertEquals("912401483102", part.getMFGPartNumber());
        // Rows from a prefix search carry no prices and an end already past. A delisted one is
        // still stored, with its note.
        assertNull(part.getValue("Price:Target"));
        assertTrue(part.getEffectiveEnd().before(new Date()));
        assertEquals("DELISTED", part(list, "LED-2X2-30W").getValue("SubstitutionNotes"));
        assertTrue(plc.getMessages().contains("LED-2X - calling Signify to get part numbers"));

        // A second prefix on the same context stores the configurable product with its SKU, its
        // stock value and a note.
        assertTrue(lookup(plc, "CFG-LIN%"));
        CHSC_MANUFACTURERPARTSLISTDATA configurable= part(list, "CFG-LINEAR-4FT");
        assertEquals("KMAT-LIN4", configurable.getSKU());
        assertEquals("Configurable", configurable.getStock());
        assertEquals("must configure", configurable.getValue("SubstitutionNotes"));
    }

    @Test
    void distributorWithAnAccountGetsItsCustomerPrice() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_MANUFACTURER_PARTS_LIST list= list("SIG");
        // The order's account decides the customer price. It is stored under keys suffixed with
        // the account name, and toString keeps its scale: 38.50 and 8.5.
        CHSC_PO po= DBObject.findOne(CHSC_PO.class, p -> p.is("PONumber", "CHI-5001"));
        PriceListContext plc= plc(po);
        assertTrue(lookup(plc, "DL6-1500-35K"));
        CHSC_MANUFACTURERPARTSLISTDATA part= part(list, "DL6-1500-35K");
        assertEquals("38.50", value(part, "CustomerPrice:GRAYBAR").toString());
        assertEquals("8.5", value(part, "CustomerCommission:GRAYBAR").toString());
        assertTrue(((Date) part.getValue("CustomerEnd:GRAYBAR")).after(new Date()));
        assertTrue(plc.getMessages().contains("Signify Customer Specific Pricing for Account: 1000123"));
        // a product without a price agreement for that account stores no customer price
        assertTrue(lookup(plc, "DL6-1000-30K"));
        assertNull(part(list, "DL6-1000-30K").getValue("CustomerPrice:GRAYBAR"));
    }

    @Test
    void lookupsThatFindNothingOrHaveNoList() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        PriceListContext plc= plc(null);
        // Before any list exists, the lookup returns false.
        assertFalse(lookup(plc, "LED-2X4-40W"), "no price list for the manufacturer");
        CHSC_MANUFACTURER_PARTS_LIST list= list("SIG");
        // A too-short prefix returns true, a prefix with no match returns false, and an unknown
        // exact number returns true. The final check shows that none of them stored a row.
        assertTrue(lookup(plc, "A%"), "too short: nothing to do");
        assertFalse(lookup(plc, "XYZ%"), "a prefix nothing matches");
        assertTrue(lookup(plc, "NOPE-1"));
        assertTrue(DBObject.find(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> p.is("PartsListDBID", list.getDBID())).isEmpty());
    }

    /** Blank level labels were written back blank, so the prices had no level to go to. */
    @Test
    void aListWithoutLevelLabelsGetsTheNamedLevels() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_MANUFACTURER_PARTS_LIST list= list("SIG");
        // Clears the four labels on the in-memory list only. The assertion then reads them back
        // from that same object.
        for (int n= 1; n <= 4; n++) list.setValue("Level" + n + "Label", null);
        assertTrue(lookup(plc(null), "LED-2X4-40W"));
        assertEquals("Target Mid Min TVA", list.getLevel1Label() + " " + list.getLevel2Label() + " " + list.getLevel3Label() + " " + list.getLevel4Label());
        CHSC_MANUFACTURERPARTSLISTDATA part= part(list, "LED-2X4-40W");
        assertEquals("40.00 35.00 30.00", value(part, "Price:Target") + " " + value(part, "Price:Mid") + " " + value(part, "Price:Min"));
    }

    /** The end dates were kept from the first lookup of the run, so after a day every price was stored already expired. */
    @Test
    void aLookupAfterAnEarlierDayStillStoresAnUnexpiredPrice() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_MANUFACTURER_PARTS_LIST list= list("SIG");
        // Sets both static fields of Specialization_PLU to two days ago through reflection;
        // set(null, ...) works only because they are static. The lookup must still store an end
        // later than now.
        for (String name : new String[] { "EffectiveEndDate", "Yesterday" }) {
            Field field= Specialization_PLU.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, new Date(System.currentTimeMillis() - 2 * DAY));
        }
        assertTrue(lookup(plc(null), "DL6-1500-35K"));
        assertTrue(part(list, "DL6-1500-35K").getEffectiveEnd().after(new Date()));
    }
}
