/*
 * Tests the order status download and the single-PO refresh against the web API that HostFixture
 * keeps. sent() clears that API's orders, sends the demo PO through Staging and returns its sales
 * document number. Orders.age then moves the order on by a set time, so later downloads or
 * refreshes see a new state. The download reads its start day from the DCO preference
 * ORDER_DATENOW, runs one pass per day up to today, reports each pass in a tray notice and sets
 * the cursor to today. passes() reads those notices back, and shipments() renders the PO's
 * shipment lines as one sorted string.
 */
package ingen.oasis.orders;

import static ingen.oasis.HostFixture.await;
import static ingen.oasis.HostFixture.day;
import static ingen.oasis.HostFixture.menu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.orders.commissioned.OrderEditor;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.sql.DBObject;
import istad.swing.Script;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import webapi.Orders;

/** Jobs "Download Orders", "Reset Download Date" (POListPanel -> Signify) and "refresh one PO" (the order editor's Refresh PO button: update1Order). */
class OrderStatusTest {
    static final String TRAY= "tray Order Status Download: ";

    /**
     * An unset cursor reads as an empty string.
     */
    static String cursor() { return UserLogin.getContext().getGlobalPreferences("DCO").get("ORDER_DATENOW", ""); }

    /** The PO's shipments as "line:quantity:date type:MFG order:PRO number:warehouse", by line. */
    static String shipments() {
        return DBObject.find(CHSC_SHIPMENTLINE.class, s -> s.is("POID", "5001")).stream()
            .map(s -> s.getValue("LineUID") + ":" + s.getValue("Quantity") + ":" + s.getValue("DateType") + ":" + s.getValue("MFGOrder") + ":" + s.getValue("PRONumber") + ":" + s.getValue("MFGWarehouseID"))
            .sorted().collect(Collectors.joining(" "));
    }

    /** The start dates of the download's passes, from its tray notices. */
    static List<String> passes() {
        List<String> starts= new ArrayList<>();
        // The list is locked while it is read, because the download finishes asynchronously, as
        // the calls to await show, and may still be adding notices.
        synchronized (Script.shown) {
            // The text after "date: ", six characters long, is parsed with the Date(String)
            // constructor and formatted to a day, so one start date is recorded for each
            // Downloading notice.
            for (String s : Script.shown) if (s.startsWith(TRAY + "Downloading")) starts.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.substring(s.indexOf("date: ") + 6))));
        }
        return starts;
    }

    /** Sends the demo PO through the staging dialog and returns its sales document number. */
    static String sent() throws Exception {
        // Clearing first makes the order created by this send the only one the API holds.
        Orders.clear(HostFixture.api);
        OrderSendTest.send(OrderSendTest.po(), new Staging(d -> Staging.press(d, "Ok")));
        return OrderSendTest.sentOrder().path("orderNumber").asText();
    }

    @Test
    void downloadOrdersAppliesTheShippedStatusAndQueuesWhatMatchesNoLine() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String so= sent();
        Orders.age(HostFixture.api, so, Duration.ofDays(1));
        DBObject.findOne(CHSC_POLINE.class, l -> l.is("POID", "5001") && l.getLineUID() == 2).delete(null);
        // A cursor one day back gives exactly two passes, yesterday and today.
        UserLogin.getContext().getGlobalPreferences("DCO").set("ORDER_DATENOW", day(-1));
        menu(new POListPanel(), "Download Orders");
        // Blocks until the envelope notice counts one downloaded order, so the assertions below
        // see the finished download.
        await("envelope Signify Orders: 1");
        assertTrue(Script.showed(TRAY + "Download complete"));
        assertEquals(List.of(day(-1), day(0)), passes());
        assertEquals(day(0), cursor());
        CHSC_PO po= OrderSendTest.po();
        assertEquals(so + " Acknowledged", po.getValue("SONumber") + " " + po.getValue("Status"));
        // line 2's shipment from the send stays as it was
        assertEquals("1:50:2:" + so + ":PRO" + so + "101:Chicago DC 2:20:null:" + so + ":null:null", shipments());
    }

    @Test
    void refreshPOShowsOpenLinesThenTheirShipments() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String so= sent();
        OrderEditor editor= new OrderEditor(OrderSendTest.po());
        JButton refresh= Staging.find(editor, JButton.class, b -> b.getText().equals("Refresh PO"));
        SwingUtilities.invokeAndWait(refresh::doClick);
        assertTrue(Script.showed("Download Success PO# CHI-5001"));
        assertEquals("1:50:1:" + so + "::Chicago DC 2:12:1:" + so + "::Chicago DC 2:8:0:" + so + "::Chicago DC", shipments());
        Orders.age(HostFixture.api, so, Duration.ofMinutes(3));
        SwingUtilities.invokeAndWait(refresh::doClick);
        assertEquals("1:50:2:" + so + ":PRO" + so + "101:Chicago DC 2:12:2:" + so + ":PRO" + so + "201:Chicago DC 2:8:1:" + so + "::Chicago DC", shipments());
        assertEquals("Acknowledged", OrderSendTest.po().getValue("Status"));
        Orders.age(HostFixture.api, so, Duration.ofMinutes(2));
        SwingUtilities.invokeAndWait(refresh::doClick);
        // Two more minutes on, the PO's status becomes Shipped.
        assertEquals("Shipped", OrderSendTest.po().getValue("Status"));
    }

    @Test
    void refreshPOOfAnOrderWithEveryLineRejectedAppliesNothing() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        // Every line gets the same part number and build attribute before the send; the refresh
        // below must then show nothing and change no shipment.
        for (CHSC_POLINE line : DBObject.find(CHSC_POLINE.class, l -> l.is("POID", "5001"))) {
            line.setValue("PartNumber", "LED-2X2-30W");
            line.setValue("BuildAttributes", "{\"12nc\":\"912401480001\"}");
        }
        String so= sent();
        Script.shown.clear();
        OrderEditor editor= new OrderEditor(OrderSendTest.po());
        SwingUtilities.invokeAndWait(Staging.find(editor, JButton.class, b -> b.getText().equals("Refresh PO"))::doClick);
        assertEquals(List.of(), Script.shown);
        // The shipments keep the null date type, PRO number and warehouse they had after the send.
        assertEquals("1:50:null:" + so + ":null:null 2:20:null:" + so + ":null:null", shipments());
    }

    @Test
    void resetDownloadDateSetsTheCursorToThePickedDay() throws Exception {
        // The date passed to start is the day the reset picks; the cursor must then hold exactly
        // that day.
        HostFixture.start(new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-04"));
        menu(new POListPanel(), "Reset Download Date");
        assertEquals("2026-03-04", cursor());
    }

    @Test
    void theDownloadWalksOneDayAPassFromTheCursorToToday() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        Orders.clear(HostFixture.api);
        UserLogin.getContext().getGlobalPreferences("DCO").set("ORDER_DATENOW", day(-3));
        POListPanel screen= new POListPanel();
        JButton receive= Staging.find(screen, JButton.class, b -> b.getText().equals("Receive"));
        // The panel's Receive button starts the same download as the menu item.
        SwingUtilities.invokeAndWait(receive::doClick);
        await(TRAY + "Download complete");
        // A cursor three days back gives four passes, one for each day up to and including today.
        assertEquals(List.of(day(-3), day(-2), day(-1), day(0)), passes());
        assertEquals(day(0), cursor());

        Script.shown.clear();
        UserLogin.getContext().getGlobalPreferences("DCO").set("ORDER_DATENOW", day(5));
        SwingUtilities.invokeAndWait(receive::doClick);
        await(TRAY + "Download complete");
        // A cursor in the future is not followed; the download makes a single pass from today.
        assertEquals(List.of(day(0)), passes(), "a cursor in the future: one pass from now");

        Script.shown.clear();
        UserLogin.getContext().getGlobalPreferences("DCO").set("ORDER_DATENOW", "");
        SwingUtilities.invokeAndWait(receive::doClick);
        await(TRAY + "Download complete");
        Calendar back= Calendar.getInstance();
        back.add(Calendar.MONTH, -3);
        // With no cursor, the first pass starts three calendar months before today and the last
        // one is today.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(back.getTime()), passes().get(0), "no cursor: three months back");
        assertEquals(day(0), passes().get(passes().size() - 1));
    }
}
