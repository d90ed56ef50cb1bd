/*
 * Covers the e-send of the demo quote and what it stores. A successful send leaves three project
 * attachments named with the returned quoteId: a status, the manufacturer's response and the
 * transmitted request JSON. It also stores a PDF quote attachment. The request fields are read
 * back with Jackson. Further tests check that files go as multipart, that a SENT status blocks a
 * resend and that a refused send stores nothing.
 */
package ingen.oasis.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import ingen.oasis.HostFixture;
import ingen.oasis.quotes2.data.QUOTE;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Job "send RFQ": the host's e-send of the demo quote through the registered quotes feature. */
class RfqSendTest {
    @Test
    void sendStoresThePdfTheRequestTheResponseAndTheSentStatus() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        CHSC_MANUFACTURERS sig= DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", "SIG"));
        assertTrue(Rfqs.feature().canESend(sig, quote));
        assertTrue(Rfqs.feature().acceptsAttachments(sig, quote));
        assertTrue(Rfqs.send(quote));

        List<CHSC_PROJECT_ATTACHMENTS> status= Rfqs.project(quote, "SignifyRFQStatus_");
        assertEquals(1, status.size());
        // The quoteId is not known in advance, so it is cut out of the status text and then used
        // to find the response and transmit attachments by name prefix.
        String quoteId= Rfqs.text(status.get(0)).replaceFirst("QuoteID=([^|]*)\\|.*", "$1");
        assertEquals("QuoteID=" + quoteId + "|Status=SENT|type=API", Rfqs.text(status.get(0)));
        assertTrue(Rfqs.text(Rfqs.project(quote, "SignifyRFQResponse_" + quoteId + "_").get(0)).contains("\"quoteId\":\"" + quoteId + "\""));
        JsonNode request= new ObjectMapper().readTree(Rfqs.text(Rfqs.project(quote, "SignifyRFQTransmit_" + quoteId + "_").get(0)));
        assertEquals("1000123", request.get("customerId").asText());
        assertEquals("US-IL", request.get("region").asText());
        assertEquals("Price per plans and specs dated 2026-12-01", request.get("internalheadertext").asText());
        assertEquals("2027-01-15", request.get("biddate").asText());
        JsonNode line= request.get("products").get(0);
        // requestedPrice is rescaled to two decimals so that a value such as 32 compares as
        // "32.00".
        assertEquals("1 912401483101 50 P LED-2X4-40W 32.00", line.get("customerReference") + " " + line.get("code").asText() + " " + line.get("quantity") + " "
            + line.get("type").asText() + " " + line.get("description").asText() + " " + line.get("requestedPrice").decimalValue().setScale(2));
        // the second line has no target price: 0.01 is requested
        assertEquals("929002241201 0.01", request.get("products").get(1).get("code").asText() + " " + request.get("products").get(1).get("requestedPrice"));

        CHSC_QUOTE_ATTACHMENTS pdf= DBObject.findOne(CHSC_QUOTE_ATTACHMENTS.class, a -> a.is("QuoteID", "9001"));
        assertEquals("Sent to Signify: 01Q9001.pdf", pdf.getValue("Description"));
        // Only the first five bytes are compared, which must be the PDF signature "%PDF-".
        assertTrue(new String(pdf.getAttachment(), 0, 5).equals("%PDF-"));
    }

    @Test
    void filesGoAsMultipartAndASentStatusBlocksTheNextSend() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        File pdf= File.createTempFile("spec", ".pdf"), dwg= File.createTempFile("Plan", ".DWG");
        Files.write(pdf.toPath(), "%PDF-1.4 spec".getBytes());
        Files.write(dwg.toPath(), new byte[] { 0, 1, 2, (byte) 0xff });
        assertTrue(Rfqs.send(quote, pdf, dwg));
        String quoteId= Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)).replaceFirst("QuoteID=([^|]*)\\|.*", "$1");
        // The uploaded files are checked from what the server holds, read through Rfqs.server, not
        // from local attachments.
        JsonNode files= Rfqs.server(quoteId).get("quote").get("attachments");
        // Sizes are byte counts: "%PDF-1.4 spec" is 13 bytes and the DWG holds 4. The upper-case
        // .DWG name still gets image/vnd.dwg.
        assertEquals(pdf.getName() + " application/pdf 13, " + dwg.getName() + " image/vnd.dwg 4",
            files.get(0).get("name").asText() + " " + files.get(0).get("type").asText() + " " + files.get(0).get("size") + ", "
            + files.get(1).get("name").asText() + " " + files.get(1).get("type").asText() + " " + files.get(1).get("size"));

        // A status still at SENT makes this send answer false without transmitting, so only one
        // transmit attachment remains.
        assertFalse(Rfqs.send(quote));
        assertTrue(Script.showed("Quote Send to Signify: Dear Agent Partner,\nYour previous request is still in process."));
        assertEquals(1, Rfqs.project(quote, "SignifyRFQTransmit_").size());
    }

    @Test
    void aRefusedSendShowsWhyAndStoresNothing() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        // a territory without an agency code: the manufacturer refuses the customer ""
        quote.setValue("CreateTerritoryID", "DAL");
        // Without files, the refusal is read from the response body and shows its error code and
        // message; with a file below, the multipart path reports only the HTTP status 400.
        assertFalse(Rfqs.send(quote));
        assertTrue(Script.showed("Signify Quote Send: Unsuccessful transmission to Signify\nError Code: 'E_CUSTOMER'\nMessage from Signify: 'Unknown customer ''"));
        File plan= File.createTempFile("plan", ".pdf");
        assertFalse(Rfqs.send(quote, plan));
        assertTrue(Script.showed("Signify Quote Request Failure: Signify Rfq Send Failure - HTTP Error - 400"));
        // This shared prefix covers the status, response and transmit attachments at once, and the
        // next line confirms no quote attachment was stored either.
        assertEquals(0, Rfqs.project(quote, "SignifyRFQ").size());
        assertEquals(0, DBObject.find(CHSC_QUOTE_ATTACHMENTS.class, a -> true).size());
    }
}
