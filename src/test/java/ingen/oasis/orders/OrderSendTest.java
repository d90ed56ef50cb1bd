/*
 * Tests the orders specialization's canESend and its send, run from the commissioned editor's Send
 * Order button through Staging. Staging acts on the staging dialog and returns the send's int
 * result, which these tests treat as 1 when sent and 0 when stopped. sentOrder finds the last
 * accepted sales document number in Script.shown and looks the order up in the web API that
 * HostFixture keeps. Each test restarts and reconnects the host and then checks the request JSON,
 * the PO's attachments and shipment lines, or the messages shown. Edits to the PO and its lines go
 * through DBObject before the send that must see them.
 */
package ingen.oasis.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import ingen.oasis.HostFixture;
import ingen.oasis.specialization.philips.feature.orders.staging.OrderSend_dialog;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import webapi.Orders;

/** Job "send an order": the host's canESend, then send(cmp, po, data, files) from the send button of the commissioned order editor. */
class OrderSendTest {
    /**
     * Looks the demo PO up by its number on every call, so each caller gets the stored record.
     */
    static CHSC_PO po() { return DBObject.findOne(CHSC_PO.class, p -> p.getPONumber().equals("CHI-5001")); }
    static CHSC_MANUFACTURERS mfg(String id) { return DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", id)); }
    /**
     * The first registered orders Specialization is the feature whose canESend and send are under
     * test.
     */
    static istad.chs.orders.Specialization feature() { return istad.chs.orders.Specialization.getRegistered().get(0); }

    /**
     * Delegates to Staging.send, which runs the send on the event thread from a fresh editor.
     */
    static int send(CHSC_PO po, Staging staging, File... files) throws Exception { return Staging.send(po, staging, files); }

    /** The order the replacement keeps for the sales document number the last "Signify Order Accepted" message named. */
    static JsonNode sentOrder() {
        // Null when no accepted message was shown, for example after Cancel or a refused send, so
        // callers can assert that nothing was sent.
        String so= Staging.sentOrderNumber();
        return so == null ? null : Orders.find(HostFixture.api, so);
    }

    static File file(String name) throws Exception {
        // Each file gets its own new temp directory, so the same name can be created twice; the
        // written text keeps the upload from being empty.
        File file= new File(Files.createTempDirectory("send").toFile(), name);
        Files.writeString(file.toPath(), "content of " + name);
        return file;
    }

    @Test
    void okInTheStagingDialogSendsTheOrderAndMarksThePO() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_PO po= po();
        assertTrue(feature().canESend(mfg("SIG"), po));
        File[] files= { file("plan.csv"), file("spec.doc"), file("list.xls"), file("photo.jpeg"), file("site.jfif") };
        // Ok is pressed as soon as the staging dialog opens; the five files are sent with the
        // order, and the result 1 means it was sent.
        assertEquals(1, send(po, new Staging(d -> Staging.press(d, "Ok")), files));

        JsonNode order= sentOrder();
        String so= order.path("orderNumber").asText();
        // The message must carry the sales document number and the back-order note taken from the
        // response.
        assertTrue(Script.showed("Signify Order Accepted: SO Number: " + so + "\nMessage returned by Signify: : [\"Item 20 DL6-1500-35K: 8 on back order\"]"));
        JsonNode request= order.path("request");
        // Purchase order number, customer uid, external reference and order reason are joined with
        // spaces into one string to compare.
        assertEquals("CHI-5001 1000123 5001:1 001", request.path("purchaseOrderNumber").asText() + " " + request.path("customerUid").asText() + " "
            + request.path("externalReference").asText() + " " + request.path("orderReason").asText());
        List<String> items= new ArrayList<>();
        // Each item is compared as code, external line reference and quantity, in request order.
        for (JsonNode item : request.path("items")) items.add(item.path("code").asText() + ":" + item.path("externalLineReference").asText() + ":" + item.path("quantity").asText());
        assertEquals(List.of("912401483101:1:50", "929002241201:2:20"), items);
        List<String> parts= new ArrayList<>();
        // Every digit is stripped from each file name, so names carrying numbers compare as fixed
        // strings; content types follow the extensions, and both .jpeg and .jfif map to
        // image/jpeg.
        for (JsonNode f : order.path("files")) parts.add(f.path("name").asText().replaceAll("\\d", "") + " " + f.path("contentType").asText());
        // The PO PDF comes first, then the five given files in the order passed, then a results
        // PDF and a JSON file.
        assertEquals(List.of("PO CHI.pdf application/pdf", "plan.csv text/csv", "spec.doc application/msword", "list.xls application/vnd.ms-excel",
            "photo.jpeg image/jpeg", "site.jfif image/jpeg", "Results.pdf application/pdf", "CHI-RELEASE.json application/json"), parts);
        // binaryValue decodes the first file's base64 content, which must begin with the PDF
        // signature.
        assertTrue(new String(order.path("files").get(0).path("content").binaryValue()).startsWith("%PDF"));

        assertTrue(po.isTransmitted());
        // The PO's attachments are gathered with their digits removed, sorted and joined, so the
        // check ignores numbering and storage order.
        String attachments= DBObject.find(CHSC_PO_ATTACHMENTS.class, a -> a.is("DBID", "01") && a.is("POID", "5001")).stream()
            .map(a -> String.valueOf(a.getValue("FileName")).replaceAll("\\d", "")).sorted().collect(Collectors.joining(" "));
        assertEquals("PO CHI.pdf PO CHI.pdf REQUEST_TO_SIGNIFY.json REQUEST_TO_SIGNIFY.json RESPONSE_FROM_SIGNIFY.json Results.pdf "
            + "Signify_CHI-_Order_Send_Stage_Settings.xml Signify_OrderSend_Settings____.pdf", attachments);
        // Both shipment lines, LineUID 1 and 2, must carry the new sales document number as their
        // MFGOrder.
        assertEquals("1:" + so + " 2:" + so, DBObject.find(CHSC_SHIPMENTLINE.class, s -> s.is("POID", "5001")).stream()
            .map(s -> s.getValue("LineUID") + ":" + s.getValue("MFGOrder")).sorted().collect(Collectors.joining(" ")));
    }

    @Test
    void aRequiredOnSiteDateEditedAfterSavedSettingsIsSent() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        // A cancelled first pass sends nothing, which the null from sentOrder confirms, before the
        // second pass edits the dialog.
        send(po(), new Staging(d -> Staging.press(d, "Cancel")));
        assertNull(sentOrder());
        send(po(), new Staging(d -> {
            // find returns the first text field, depth first, whose text equals that date, so only
            // that one field is changed.
            JTextField line1= Staging.find(d, JTextField.class, f -> f.getText().equals("02/01/2027"));
            line1.setText("03/15/2027");
            Staging.press(d, "Ok");
        }));
        JsonNode request= sentOrder().path("request");
        // Traced: item 0 takes the edited date, item 1 keeps the original one, and the header's
        // requested date equals the edited date.
        assertEquals("2027-03-15 2027-02-01 2027-03-15", request.path("items").get(0).path("requestedDeliveryDate").asText() + " "
            + request.path("items").get(1).path("requestedDeliveryDate").asText() + " " + request.path("requestedDeliveryDate").asText());
    }

    @Test
    void theFreightLabelsMapToCarrierCodesAndRushSendsTheForwardingAgent() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        Map<String, String> codes= new LinkedHashMap<>();
        send(po(), new Staging(d -> {
            Staging.find(d, JRadioButton.class, b -> b.getText().equals("Rush Delivery")).doClick();
            // The carrier combo is the one with more than two items whose first item is "none".
            JComboBox<?> carriers= Staging.find(d, JComboBox.class, c -> c.getItemCount() > 2 && "none".equals(c.getItemAt(0)));
            for (int i= 0; i < carriers.getItemCount(); i++) {
                carriers.setSelectedIndex(i);
                // getFreightType is read right after each selection; the LinkedHashMap keeps the
                // combo's order, so toString lists the carriers as the combo does.
                codes.put(String.valueOf(carriers.getSelectedItem()), OrderSend_dialog.getFreightType());
            }
            carriers.setSelectedItem("UPS / ground");
            Staging.field(d, "Account Number:").setText("A-77");
            Staging.press(d, "Ok");
        }));
        // "none" maps to an empty code and every other entry to its own code.
        assertEquals("{none=, FEDEX / red am=10011621, UPS / ground=10004349, FEDEX / red Sat.=10021493, FEDEX / ground=10004224, FEDEX / red=10004227, "
            + "FEDEX / blue=10004228, FEDEX / orange=10004229, UPS / red=10004350, UPS / blue=10004351, UPS / orange=10004352, UPS / red am=10004354}", codes.toString());
        JsonNode request= sentOrder().path("request");
        // The rush radio button gives shippingCondition RUSH, and forwardingAgent, printed as
        // compact JSON, pairs the chosen carrier's code from the map above with the typed account
        // number.
        assertEquals("RUSH {\"forwarder\":\"10004349\",\"accountNumber\":\"A-77\"}", request.path("shippingCondition").asText() + " " + request.path("forwardingAgent"));
    }

    @Test
    void aFailureBeforeTheWebCallShowsTheSubmissionFailedMessage() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        send(po(), new Staging(d -> Staging.press(d, "Ok")));
        // After one good send, every line of PO 5001 gets RelNow 0 for the next send.
        for (CHSC_POLINE line : DBObject.find(CHSC_POLINE.class, l -> l.is("POID", "5001"))) line.setValue("RelNow", 0);
        // The message list is cleared so the assertions below see only the second send's messages.
        Script.shown.clear();
        // nothing released: building the request fails before anything is posted
        assertEquals(0, send(po(), new Staging(d -> Staging.press(d, "Ok"))));
        assertEquals(1, Script.shown.size());
        assertTrue(Script.shown.get(0).startsWith("Signify Order Submission Failed"));
        // No text from the first send's response appears in the failure message.
        assertFalse(Script.showed("salesdocument"), "no earlier send's response");
    }

    @Test
    void missingShipToDataAndAccountStopTheSend() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_PO po= po();
        po.setValue("ShipCity", "");
        po.setValue("ShipLine1", "");
        po.setValue("ShipLine2", "");
        po.setValue("AccountNumber", "");
        // canESend still allows the send after these changes, so the missing ship-to data and
        // account are caught only inside send.
        po.setValue("DistributorID", "WESCO");
        po.setValue("CreateTerritoryID", "NYC");
        assertTrue(feature().canESend(mfg("SIG"), po));
        assertEquals(0, send(po, new Staging(d -> Staging.press(d, "Ok"))));
        // The messages are joined with "|" and the expected text contains none, so exactly one
        // message lists both blank address fields and the missing account.
        assertEquals("Error Sending Order To Signify: Required Ship To Address information is missing. Please correct the following field(s): \n"
            + "\tShip To Address Lines are blank\n\tShip To City is blank\n"
            + "The customer in this order does not have an account defined with the selected manufacturer.\n", String.join("|", Script.shown));
        assertFalse(po.isTransmitted());
    }

    @Test
    void textsOverTheirLimitsAskBeforeSending() throws Exception {
        // With the answers passed to start, the first send below stops after the limit messages
        // and the second one goes through.
        HostFixture.start("No", "Yes");
        HostFixture.connect();
        CHSC_PO po= po();
        po.setValue("ShipMark", "M".repeat(200));
        po.setValue("PONotes", "N".repeat(12));
        po.setValue("ShippingInstructions", "S".repeat(250));
        po.setValue("ShipCallAhead", "C".repeat(6));
        // Twenty characters on LineUID 2 is one over the fixture type limit of 19.
        DBObject.findOne(CHSC_POLINE.class, l -> l.is("POID", "5001") && l.getLineUID() == 2).setValue("FixtureType", "F".repeat(20));
        assertEquals(0, send(po, new Staging(d -> Staging.press(d, "Ok"))));
        assertTrue(Script.showed("Fixture Type (Limit is 19)\nLine(s): \n\tLine Number: 3, Part: DL6-1500-35K:20"));
        // Markings 200 plus notes 12 makes 212, one over the combined limit of 211.
        assertTrue(Script.showed("(Total Combined Limit is 211)\n\tMarkings: 200\n\tExternal Notes, Notes Subtab: 12"));
        // Shipping instructions 250 plus call ahead 6 makes 256, one over the combined limit of
        // 255.
        assertTrue(Script.showed("(Total Combined Limit is 255)\n\tExternal Notes, Shipping Instructions Subtab: 250\n\tCall Ahead: 6"));
        assertNull(sentOrder());
        assertEquals(1, send(po, new Staging(d -> Staging.press(d, "Ok"))));
        // The first 13 characters of headerText are skipped; the rest must carry the carton mark
        // with all 200 characters, so the marking is not shortened.
        assertEquals("Mark Carton:" + "M".repeat(200), sentOrder().path("request").path("headerText").asText().substring(13));
    }

    /** Ok in the staging dialog with that order reason chosen. */
    static Staging reason(String strReason) {
        return new Staging(d -> {
            // The order reason combo is recognized by its first item, "Standard Order".
            Staging.find(d, JComboBox.class, c -> "Standard Order".equals(c.getItemAt(0))).setSelectedItem(strReason);
            Staging.press(d, "Ok");
        });
    }

    @Test
    void aStandardOrderWhoseShipToDiffersAndSeveralQuoteNumbersAskBeforeSending() throws Exception {
        HostFixture.start("No", "No");
        HostFixture.connect();
        po().setValue("ShipState", "WI"); // the demo PO now ships elsewhere than its bill-to in every field
        assertEquals(0, send(po(), reason("Standard Order")));
        assertTrue(Script.showed("WARNING - Please Read Carefully: \n\tWhenever a ship to address that is different than the sold to address is provided"));
        DBObject.findOne(CHSC_POLINE.class, l -> l.is("POID", "5001") && l.getLineUID() == 1).setValue("MFGQuote", "1234");
        DBObject.findOne(CHSC_POLINE.class, l -> l.is("POID", "5001") && l.getLineUID() == 2).setValue("MFGQuote", "5678");
        assertEquals(0, send(po(), reason("Drop Ship")));
        assertTrue(Script.showed("WARNING - Please Read Carefully: \n\tMore than one Signify quote number is present on this order."));
        // Both sends asked the "Send the Order" question; with the answers given to start, neither
        // was sent.
        assertEquals(2, Script.shown.stream().filter(m -> m.startsWith("Send the Order")).count());
        assertNull(sentOrder());
    }

    @Test
    void aFileWithoutExtensionIsListedInTheStagingDialog() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        List<String> names= new ArrayList<>();
        send(po(), new Staging(d -> {
            // If no field shows the bare name, find returns null and getText throws, so the test
            // fails.
            names.add(Staging.find(d, JTextField.class, f -> f.getText().equals("README")).getText());
            Staging.press(d, "Cancel");
        }), file("README"));
        assertEquals(List.of("README"), names);
    }

    @Test
    void canESendRefusesHeldCancelledAndSmallColorKineticsOrders() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_PO po= po();
        // Map.of fixes no order, so the three flags are checked in any order, with Action last;
        // each value is set, checked and restored, so every refusal is tested alone.
        Map<String, Object> refusals= new LinkedHashMap<>(Map.of("HoldOrder", true, "CanceledOrder", true, "BuySell", true));
        refusals.put("Action", 3);
        for (Map.Entry<String, Object> e : refusals.entrySet()) {
            Object before= po.getValue(e.getKey());
            po.setValue(e.getKey(), e.getValue());
            assertFalse(feature().canESend(mfg("SIG"), po), e.getKey());
            po.setValue(e.getKey(), before);
        }
        // Action 5 is refused too, and Action 0 with the flags restored is allowed again.
        po.setValue("Action", 5);
        assertFalse(feature().canESend(mfg("SIG"), po), "action 5");
        po.setValue("Action", 0);
        assertTrue(feature().canESend(mfg("SIG"), po));

        // The SIGCK manufacturer's configuration is turned on and set by setColorKinetics, so the
        // released-total rule applies to it.
        Configuration ck= HostFixture.spec.getConfiguratonForMFG(UserLogin.getContext(), mfg("SIGCK"));
        ck.setOrderSendActive(true);
        ck.setColorKinetics(true);
        po.setValue("TotalNetPriceReleased", new java.math.BigDecimal("25000"));
        // The pair of checks marks the boundary: a released total of 25000 is refused and 25000.01
        // is allowed.
        assertFalse(feature().canESend(mfg("SIGCK"), po), "Color Kinetics at 25000");
        po.setValue("TotalNetPriceReleased", new java.math.BigDecimal("25000.01"));
        assertTrue(feature().canESend(mfg("SIGCK"), po), "Color Kinetics above 25000");
        // Turning order send off refuses even the total that passed just above.
        ck.setOrderSendActive(false);
        assertFalse(feature().canESend(mfg("SIGCK"), po), "order send off");
    }
}
