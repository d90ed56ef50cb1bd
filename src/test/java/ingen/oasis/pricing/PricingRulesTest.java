/*
 * Calls the specialization's parsing and rule methods directly, with hand-written JSON and built
 * SignifyPart and SignifyPrice objects instead of full lookups. plu() reaches the specialization
 * through HostFixture.spec, and part() builds a part from a catalog number, code and status. Only
 * the sliding-scale test connects, because it calls the pricing endpoint that Locator gives for
 * "Pricing".
 */
package ingen.oasis.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.locator.Locator;
import istad.chs.UserContext;
import istad.chs.UserLogin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The rules the pricing jobs rest on: search results, 12NC choice, price parsing, base commission, sliding scale. */
class PricingRulesTest {
    /**
     * Read from the fixture on each call, so HostFixture.start must come first.
     */
    static Specialization_PLU plu() { return HostFixture.spec.getPLUSpecialization(); }

    static SignifyPart part(String catalog, String code, String status) {
        SignifyPart part= new SignifyPart();
        part.setCatalogNumber(catalog);
        part.setMFGPartNumber(code);
        part.setProductStatus(status);
        return part;
    }

    @Test
    void searchResultGivesTheCatalogNumberFromTheFieldThatMatched() throws Exception {
        HostFixture.start();
        // The first product matched on name, so its catalog number is the matched value and its
        // description is commercialCode. The second matched another field, so its catalog number
        // is commercialCode and its description is name. In both, code becomes the manufacturer
        // part number. The third has a blank matched value and 7 is not an object, so both are
        // dropped.
        List<SignifyPart> parts= plu().getPartList("{\"products\":[{\"code\":\"1\",\"mostRelevantFieldName\":\"name\",\"mostRelevantFieldValue\":\"AB-1\",\"commercialCode\":\"Fixture AB\",\"name\":\"n\"},"
            + "{\"code\":\"2\",\"mostRelevantFieldName\":\"sapEAN\",\"mostRelevantFieldValue\":\"8710\",\"commercialCode\":\"CD-2\",\"name\":\"Fixture CD\"},"
            + "{\"code\":\"3\",\"mostRelevantFieldName\":\"name\",\"mostRelevantFieldValue\":\"\"}, 7]}");
        assertEquals(2, parts.size(), "blank most relevant value and non-objects skipped");
        assertEquals("AB-1 Fixture AB 1", parts.get(0).getCatalogNumber() + " " + parts.get(0).getDescription() + " " + parts.get(0).getMFGPartNumber());
        assertEquals("CD-2 Fixture CD 2", parts.get(1).getCatalogNumber() + " " + parts.get(1).getDescription() + " " + parts.get(1).getMFGPartNumber());
        // Text missing its opening brace is still parsed. Its only entry is not an object, so the
        // result is empty, as it is when there is no products key.
        assertTrue(plu().getPartList("\"products\":[7]}").isEmpty(), "the missing { is added");
        assertTrue(plu().getPartList("{\"items\":[]}").isEmpty());
    }

    @Test
    void twelveNCIsTheFirstMatchThatIsNotDelisted() throws Exception {
        HostFixture.start();
        // For "Ab-1", the first AB-1 is dropped because its status "delisted" counts in lower case
        // too. XY-9 does not match. ab-1 matches regardless of case and comes before the later
        // AB-1, so the result is 300.
        ArrayList<SignifyPart> parts= new ArrayList<>(List.of(part("AB-1", "100", "delisted"), part("XY-9", "200", "ACTIVE"), part("ab-1", "300", "ACTIVE"), part("AB-1", "400", "ACTIVE")));
        assertEquals("300", plu().get12NCFromArray(parts, "Ab-1").getMFGPartNumber());
        // Null when every match is delisted or the list is empty.
        assertNull(plu().get12NCFromArray(new ArrayList<>(List.of(part("AB-1", "100", "DELISTED"))), "AB-1"));
        assertNull(plu().get12NCFromArray(new ArrayList<>(), "AB-1"));
    }

    @Test
    void priceTypesAreParsedIntoTheirFields() throws Exception {
        HostFixture.start();
        UserContext context= UserLogin.getContext();
        SignifyPrice price= plu().getPrices(context, "{\"prices\":[{\"priceTypeIdentifier\":\"list_price\",\"value\":10},{\"priceTypeIdentifier\":\"SC_PRICE\",\"value\":12},"
            + "{\"priceTypeIdentifier\":\"NATIONAL_STOCK_PRICE\",\"value\":7},{\"priceTypeIdentifier\":\"CUSTOMER_NET_PRICE\",\"value\":9},{\"priceTypeIdentifier\":\"TARGET_COMMISSION\",\"value\":8.5},"
            + "{\"priceTypeIdentifier\":\"AGENT_SELL_PRICE\",\"value\":11},{\"priceTypeIdentifier\":\"SOMETHING_NEW\",\"value\":99}],\"leadTime\":3}");
        // The list price ends as 12 from SC_PRICE, not the 10 from list_price. The national stock
        // price becomes the territory price, the customer net price the customer price, and the
        // unknown type changes none of these.
        assertEquals("12 7 9 8.5 11", price.getListPrice() + " " + price.getTerritoryPrice() + " " + price.getCustomerPrice() + " " + price.getTargetCommission() + " " + price.getAgentSellPrice());
        assertEquals("", price.getLeadTime(), "a lead time that is not text is ignored");
        // Null both for an empty prices array and for no prices key, whatever the lead time.
        assertNull(plu().getPrices(context, "{\"prices\":[],\"leadTime\":\"5 days\"}"));
        assertNull(plu().getPrices(context, "{\"leadTime\":\"5 days\"}"));
    }

    @Test
    void baseCommissionFallsBackFromRateToBasicToTheManufacturers() throws Exception {
        HostFixture.start();
        UserContext context= UserLogin.getContext();
        PriceListContext plc= new PriceListContext(context);
        plc.setManufacturerID("SIG");
        SignifyPrice price= new SignifyPrice(HostFixture.spec.getConfiguration(context));
        price.setPricing("BASE_COMMISSION_RATE", new BigDecimal("8"));
        price.setPricing("BASIC_COMMISSION", new BigDecimal("6"));
        // A nonzero BASE_COMMISSION_RATE (8) wins. At zero, BASIC_COMMISSION (6) is used, and with
        // that null, the manufacturer's standard commission, 0.1 for SIG. Without a context the
        // result is BigDecimal.ZERO. assertEquals compares it with equals, so its scale must be 0.
        assertEquals("8", plu().getBaseCommissionRate(plc, price).toString());
        price.setPricing("BASE_COMMISSION_RATE", BigDecimal.ZERO);
        assertEquals("6", plu().getBaseCommissionRate(plc, price).toString());
        price.setPricing("BASIC_COMMISSION", null);
        assertEquals("0.1", plu().getBaseCommissionRate(plc, price).toString(), "the manufacturer's standard commission");
        assertEquals(BigDecimal.ZERO, plu().getBaseCommissionRate(null, price));
    }

    @Test
    void slidingScaleApprovesAtOrAboveMinAndReportsFailuresAsNoPrice() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        UserContext context= UserLogin.getContext();
        String url= Locator.getURL("Pricing");
        // At 35.00 the approved agent price comes back with scale 2 and the Mid commission 8. At
        // 45, above Target, the commission is Target's 10.
        SignifyPrice mid= plu().requestSlidingPricing(context, "CHI", "SIG", "912401483101", url, "", null, new BigDecimal("35.00"), "");
        assertEquals("35.00 8", mid.getAgentSellPrice() + " " + mid.getBaseCommissionRate(), "Mid reached: the Mid commission");
        SignifyPrice target= plu().requestSlidingPricing(context, "CHI", "SIG", "912401483101", url, "", null, new BigDecimal("45"), "");
        assertEquals("45.00 10", target.getAgentSellPrice() + " " + target.getBaseCommissionRate());
        // Below Min the answer has no agent price but still carries the Min of 30.00. An unknown
        // code or an unreachable address gives null instead.
        SignifyPrice denied= plu().requestSlidingPricing(context, "CHI", "SIG", "912401483101", url, "", null, new BigDecimal("29.99"), "");
        assertNull(denied.getAgentSellPrice(), "below Min: denied");
        assertEquals("30.00", denied.getMinPrice().toString());
        assertNull(plu().requestSlidingPricing(context, "CHI", "SIG", "UNKNOWN12NC", url, "", null, BigDecimal.ONE, ""), "404: no price");
        assertNull(plu().requestSlidingPricing(context, "CHI", "SIG", "912401483101", "http://127.0.0.1:1/products/", "", null, BigDecimal.ONE, ""),
            "a failed request is no price, not a denied one");
    }
}
