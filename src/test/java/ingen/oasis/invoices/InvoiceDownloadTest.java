/*
 * Tests downloading invoices from the web API stub into the host's invoice store. Most tests
 * connect, send the demo PO through the staging dialog to get a sales order number, age that order
 * in the stub by a day, and set the INVOICE_DATENOW preference to yesterday. They then trigger the
 * menu item or the Receive Invoices button and wait for the tray message. invoices renders the
 * stored invoices as sorted strings so a whole result can be compared in one assertion.
 */
package ingen.oasis.invoices;

import static ingen.oasis.HostFixture.await;
import static ingen.oasis.HostFixture.day;
import static ingen.oasis.HostFixture.menu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.Routines;
import ingen.oasis.orders.Staging;
import ingen.oasis.specialization.philips.feature.invoices.Util;
import ingen.oasis.specialization.philips.feature.orders.Order;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import norian.json.JObject;
import org.junit.jupiter.api.Test;
import webapi.Orders;

/** Jobs "Download Invoices" and "Reset Download Date" (InvoiceListPanel -> Signify; also the host's receive on the registered invoices feature). */
class InvoiceDownloadTest {
    /**
     * Prefix of the tray notification text that await matches.
     */
    static final String TRAY= "tray Invoice Download: ";

    /**
     * The download cursor kept in the DCO global preferences; an empty string when it is unset.
     */
    static String cursor() { return UserLogin.getContext().getGlobalPreferences("DCO").get("INVOICE_DATENOW", ""); }

    static CHSC_PO po() { return DBObject.findOne(CHSC_PO.class, p -> p.getPONumber().equals("CHI-5001")); }

    /** Sends the demo PO through the staging dialog (Ok); returns the sales document number. */
    static String sent() throws Exception {
        Orders.clear(HostFixture.api);
        // The Ok press answers the staging dialog; sentOrderNumber gives the number the send
        // produced.
        Staging.send(po(), new Staging(d -> Staging.press(d, "Ok")));
        return Staging.sentOrderNumber();
    }

    /** Each stored invoice as "number type PO: line:quantity:price:commission:overage ...", by number. */
    @SuppressWarnings("unchecked")
    static List<String> invoices() {
        // Each line is read as a map and rendered as
        // LineUID:Quantity:SellPrice:ExpectedCommission:ExpectedOverage; sorting the whole strings
        // gives a stable order, so credit invoices, whose numbers start with 8, come before
        // regular ones starting with 9.
        return DBObject.find(CHSC_INVOICE.class, i -> true).stream().map(i -> i.getValue("InvoiceNumber") + " " + i.getValue("InvoiceType") + " " + i.getValue("PONumber") + ":"
            + ((List<Map<String, Object>>) i.getValue("Lines")).stream().map(l -> " " + l.get("LineUID") + ":" + l.get("Quantity") + ":" + l.get("SellPrice") + ":"
                + l.get("ExpectedCommission") + ":" + l.get("ExpectedOverage")).collect(Collectors.joining()))
            .sorted().collect(Collectors.toList());
    }

    @Test
    void downloadInvoicesStoresOneInvoicePerShipmentWave() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String so= sent();
        Orders.age(HostFixture.api, so, Duration.ofDays(1));
        UserLogin.getContext().getGlobalPreferences("DCO").set("INVOICE_DATENOW", day(-1));
        menu(new InvoiceListPanel(), "Download Invoices");
        await(TRAY + "Download complete");
        // Invoice numbers are built from the sales order number without its first two characters,
        // with 9 in front and the wave number, 1 or 2, at the end.
        String n= so.substring(2);
        assertEquals(List.of("9" + n + "1 I CHI-5001: 1:50:38.5:134.75:0.00 2:12:38.5:27.72:0.00", "9" + n + "2 I CHI-5001: 2:8:38.5:18.48:0.00"), invoices());
        CHSC_INVOICE first= DBObject.findOne(CHSC_INVOICE.class, i -> i.is("InvoiceNumber", "9" + n + "1"));
        assertEquals("01 5001 " + so + " Net 30 Graybar Electric / 900 Regency Dr", first.getValue("DBID") + " " + first.getValue("POID") + " " + first.getValue("SONumber")
            + " " + first.getValue("Notes") + " " + first.getValue("SoldTo"));
        // A completed download moves the cursor to today.
        assertEquals(day(0), cursor());
        // Nothing goes to the envelope while the host has the PO.
        assertFalse(Script.showed("envelope"));
    }

    @Test
    void returnsAndCreditMemosAreCreditInvoicesAtTheOrderedQuantity() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String so= sent();
        // Two credit orders, of types K and H, are created in the stub against the sales order and
        // aged together with it.
        String k= Orders.credit(HostFixture.api, so, "K");
        String h= Orders.credit(HostFixture.api, so, "H");
        for (String order : List.of(so, k, h)) Orders.age(HostFixture.api, order, Duration.ofDays(1));
        UserLogin.getContext().getGlobalPreferences("DCO").set("INVOICE_DATENOW", day(-1));
        menu(new InvoiceListPanel(), "Download Invoices");
        await(TRAY + "Download complete");
        // the credit memo's lines come with an invoiced quantity of 0.00: they count at the ordered quantity
        assertEquals(List.of("8" + k.substring(2) + " C CHI-5001: 1:50:38.5:-134.75:0.00 2:20:38.5:-46.20:0.00",
            "8" + h.substring(2) + " C CHI-5001: 1:50:38.5:-134.75:0.00 2:20:38.5:-46.20:0.00"), invoices().subList(0, 2));
        // Four invoices in all: the two credits sort first, then the two shipment waves; the
        // credit amounts are the negated 7% of 1925 and the negated 6% of 20 x 38.5 = 770, which
        // is 46.20.
        assertEquals(4, invoices().size());
    }

    @Test
    void theSoldToIsFoundByTheAccountAlsoWithTheZeroPrefix() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String so= sent();
        Orders.age(HostFixture.api, so, Duration.ofDays(1));
        CHSC_DISTRIBUTORACCOUNTS account= DBObject.findOne(CHSC_DISTRIBUTORACCOUNTS.class, a -> a.is("DistributorID", "GRAYBAR"));
        // An account number with leading zeros must still resolve the sold-to.
        account.setAccountNumber("001000123");
        UserLogin.getContext().getGlobalPreferences("DCO").set("INVOICE_DATENOW", day(-1));
        InvoiceListPanel screen= new InvoiceListPanel();
        // This test uses the screen's Receive Invoices button instead of the menu.
        SwingUtilities.invokeAndWait(Staging.find(screen, JButton.class, b -> b.getText().equals("Receive Invoices"))::doClick);
        await(TRAY + "Download complete");
        assertEquals("Graybar Electric / 900 Regency Dr", DBObject.findOne(CHSC_INVOICE.class, i -> true).getValue("SoldTo"));

        // With the account deleted, the lookup fails and the sold-to shows the account number
        // inside a failure text.
        account.delete(null);
        // Clearing shown makes await wait for the second completion instead of matching the first.
        Script.shown.clear();
        // The cursor is reset because the first download moved it to today.
        UserLogin.getContext().getGlobalPreferences("DCO").set("INVOICE_DATENOW", day(-1));
        SwingUtilities.invokeAndWait(Staging.find(screen, JButton.class, b -> b.getText().equals("Receive Invoices"))::doClick);
        await(TRAY + "Download complete");
        assertEquals("Graybar Electric / Reverse Lookup Failed For: 001000123", DBObject.findOne(CHSC_INVOICE.class, i -> true).getValue("SoldTo"));
    }

    @Test
    void invoicesOfAPOTheHostDoesNotHaveGoToTheEnvelope() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String so= sent();
        Orders.age(HostFixture.api, so, Duration.ofDays(1));
        // With the PO deleted, the two downloaded invoices have no host PO, so they go to the
        // envelope and nothing is stored.
        po().delete(null);
        UserLogin.getContext().getGlobalPreferences("DCO").set("INVOICE_DATENOW", day(-1));
        menu(new InvoiceListPanel(), "Download Invoices");
        await("envelope Signify Invoices: 2");
        assertTrue(Script.showed(TRAY + "Download complete"));
        assertEquals(List.of(), invoices());
    }

    @Test
    void rejectedLinesAreSkipped() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_POLINE line2= DBObject.findOne(CHSC_POLINE.class, l -> l.is("POID", "5001") && l.getLineUID() == 2);
        line2.setValue("PartNumber", "LED-2X2-30W");
        line2.setValue("BuildAttributes", "{\"12nc\":\"912401480001\"}");
        String so= sent();
        assertTrue(Script.showed("Item 20 LED-2X2-30W is discontinued and was rejected"));
        Orders.age(HostFixture.api, so, Duration.ofDays(1));
        UserLogin.getContext().getGlobalPreferences("DCO").set("INVOICE_DATENOW", day(-1));
        menu(new InvoiceListPanel(), "Download Invoices");
        await(TRAY + "Download complete");
        assertEquals(List.of("9" + so.substring(2) + "1 I CHI-5001: 1:50:38.5:134.75:0.00"), invoices());

        // a rejected line that carries an invoice number adds nothing to that invoice
        IInvoice o2o= (IInvoice) Routines.getDocumentFactory().newDocument(11);
        // An invoice document and a credit order are built here so that getO2OLine can be called
        // directly with a rejected line.
        Order order= new Order();
        order.setOrderType("C");
        JObject rejected= new JObject("{\"rejectReasonCode\":\"Z1\",\"invoice\":\"91\",\"netPrice\":{\"value\":5},\"invoicedQty\":{\"value\":2},"
            + "\"orderqty\":{\"value\":2},\"invoiceBasicCommission\":{\"value\":1},\"invoiceOverageCommission\":{\"value\":0}}");
        // A line with a reject reason code gives null and leaves the invoice's total sell price at
        // zero, even though it names an invoice and carries amounts.
        assertNull(Util.getO2OLine(o2o, rejected, null, order));
        assertEquals(0, o2o.getTotalSellPrice().signum());
    }

    @Test
    void resetDownloadDateSetsTheCursorToThePickedDay() throws Exception {
        // The scripted answer is the date the Reset Download Date dialog receives; the cursor
        // stores it formatted as yyyy-MM-dd.
        HostFixture.start(new SimpleDateFormat("yyyy-MM-dd").parse("2026-05-06"));
        menu(new InvoiceListPanel(), "Reset Download Date");
        assertEquals("2026-05-06", cursor());
    }
}
