/*
 * Covers downloading a manufacturer's RFQ response into a quote and opening the stored response.
 * Each test first sends the demo quote through Rfqs.send, because the download reads the status
 * and response attachments the send leaves on the project. download calls updateRFQResponse1MFG,
 * which stores an "RFQ.o2o" quote attachment and a response JSON project attachment, and rewrites
 * the status attachment. Other cases are a repeat download, a revision send after receipt, the
 * manual path with no stored send response, the opened response table and a response still in
 * process.
 */
package ingen.oasis.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.philips.feature.quotes.QuoteDownload;
import ingen.oasis.swing.attachments.AttachmentApplicationFactory;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/** Jobs "download the RFQ response" (the host's updateRFQResponse1MFG) and "open SignifyQuoteResponse.json" (the host opening an attachment). */
class RfqDownloadTest {
    /**
     * Goes through the feature as the host does, with a fresh ProjectEditor and manufacturer id
     * "SIG".
     */
    static void download(QUOTE quote) {
        Rfqs.feature().updateRFQResponse1MFG(new ProjectEditor(quote), UserLogin.getContext(), quote, "SIG");
    }

    /**
     * Reads back the quote's specialization attachments tagged "RFQ.o2o", the document a processed
     * response is stored as.
     */
    static CHSC_QUOTE_ATTACHMENTS[] o2o(QUOTE quote) {
        return CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(UserLogin.getContext(), quote.getDBID(), quote.getQuoteID(), "RFQ.o2o");
    }

    @Test
    void quotedResponseStoresTheQuoteDocumentTheResponseAndTheReceivedStatus() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        assertTrue(Rfqs.send(quote));
        // The status text reads "QuoteID=<id>|Status=...|type=..."; the regex keeps what lies
        // between "QuoteID=" and the first "|", so "QuoteID=Q12|Status=SENT|type=API" gives "Q12".
        String quoteId= Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)).replaceFirst("QuoteID=([^|]*)\\|.*", "$1");
        // The response number swaps the quote id's first character for "R", so "Q12" becomes
        // "R12"; line quote numbers append a per-line suffix to it, such as "-10" checked below.
        String id= "R" + quoteId.substring(1);
        download(quote);

        assertTrue(Script.showed("tray Signify: Updating quote from Signify"));
        CHSC_QUOTE_ATTACHMENTS[] o2o= o2o(quote);
        assertEquals(1, o2o.length);
        assertEquals(id + " - 2", o2o[0].getNote());
        String xml= new String(o2o[0].getAttachment());
        // line 1 asked 32.00: above Min (30), below Mid (35): approved as asked with the Min commission; line 2 asked nothing: Min
        assertTrue(xml.contains("<MyLineQuoteNumber>" + id + "-10</MyLineQuoteNumber>"), xml);
        assertTrue(xml.contains("<CatalogNumber>LED-2X4-40W</CatalogNumber>") && xml.contains("<SellPrice>32.00</SellPrice>") && xml.contains("<SellCommissionRate>6</SellCommissionRate>")
            && xml.contains("<OverageablePrice>40.00</OverageablePrice>") && xml.contains("12nc") && xml.contains("<SellPrice>40.00</SellPrice>"), xml);
        assertTrue(Rfqs.text(Rfqs.project(quote, "SignifyQuoteResponse.json").get(0)).contains("\"status\":\"Quoted\""));
        assertEquals("QuoteID=" + quoteId + "|Status=RECEIVE|type=API", Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)));

        // A second download must not add another o2o document, so the count stays at 1.
        download(quote);
        assertEquals(1, o2o(quote).length);

        // a received response no longer blocks a send: the next RFQ is a revision of this one
        assertTrue(Rfqs.send(quote));
        // Two transmit attachments now exist, and one of them names the first quote id as
        // revisionOf.
        assertEquals(2, Rfqs.project(quote, "SignifyRFQTransmit_").size());
        assertTrue(Rfqs.project(quote, "SignifyRFQTransmit_").stream().anyMatch(a -> Rfqs.text(a).contains("\"revisionOf\":\"" + quoteId + "\"")));
    }

    @Test
    void theStoredResponseOpensAsAMinMidTargetTable() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        assertTrue(Rfqs.send(quote));
        download(quote);
        // the host opens an attachment through the registered attachment applications
        CHSC_PROJECT_ATTACHMENTS response= Rfqs.project(quote, "SignifyQuoteResponse.json").get(0);
        // The parent is null; open answers true when a registered attachment application takes the
        // file.
        assertTrue(AttachmentApplicationFactory.open(null, response, quote));
        // Script records the open as "open: <path>", and substring(6) strips that prefix to leave
        // the path of the written file.
        String opened= Script.shown.stream().filter(s -> s.startsWith("open: ")).findFirst().get().substring(6);
        // Each row shows the catalog number and the Min, Mid and Target prices padded into
        // columns; the rule under the header is 12 + 31 = 43 dashes long.
        assertEquals("Catalog#       Min$    Mid$    Target$\n"
            + "-".repeat(12 + 31) + "\n"
            + "LED-2X4-40W    30.00   35.00   40.00\n"
            + "DL6-1500-35K   40.00   46.00   52.00\n", Files.readString(Path.of(opened)));
        // A status attachment has no application, so open answers false.
        assertFalse(AttachmentApplicationFactory.open(null, Rfqs.project(quote, "SignifyRFQStatus_").get(0), quote));
    }

    @Test
    void withoutAStoredSendResponseTheLinesManufacturerQuoteNumberIsAskedForWithTheAgency() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        assertTrue(Rfqs.send(quote));
        String quoteId= Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)).replaceFirst("QuoteID=([^|]*)\\|.*", "$1");
        // the quote came back by e-mail: no stored response, its number typed on a line
        for (CHSC_PROJECT_ATTACHMENTS att : Rfqs.project(quote, "SignifyRFQResponse_")) att.delete(null);
        // The typed number starts with a space, and the match below still finds the quote, so a
        // leading space does not stop it.
        DBObject.findOne(QUOTELINE.class, l -> l.is("QuoteID", "9001") && l.is("LineUID", "2")).setValue("MFGQuote", " R" + quoteId.substring(1) + "-20");
        download(quote);
        CHSC_QUOTE_ATTACHMENTS[] manual= CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(UserLogin.getContext(), quote.getDBID(), quote.getQuoteID(), "RFQ-Manual.o2o");
        assertEquals(1, manual.length);
        // The manual path writes type=MANUAL where the API path writes type=API.
        assertEquals("QuoteID=" + quoteId + "|Status=RECEIVE|type=MANUAL", Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)));
    }

    @Test
    void aReceivedResponseCountsAsReceivedSoTheWarningDoesNotShow() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        assertTrue(Rfqs.send(quote));
        QuoteDownload dl= new QuoteDownload(UserLogin.getContext(), DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", "SIG")), HostFixture.spec);
        // With warnings on, downloadUpdates could show "Quote Pending"; a response that was
        // received and stored must keep it silent.
        dl.setWarn(true);
        dl.downloadUpdates(null, quote);
        assertEquals(1, o2o(quote).length);
        assertFalse(Script.showed("Quote Pending"));
    }

    @Test
    void splitLinesOfAQuoteThatCameBackByEmailAreMatchedToTheirRows() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        // the manufacturer refers to its split lines as "<line>-<part>"
        String quoteId= Rfqs.create("US4711", "{\"projectName\":\"Lakeview Medical Center\",\"products\":[{\"customerReference\":\"1-1\",\"code\":\"912401483101\",\"quantity\":50},"
            + "{\"customerReference\":\"2-1\",\"code\":\"929002241201\",\"quantity\":20}]}");
        DBObject.findOne(QUOTELINE.class, l -> l.is("QuoteID", "9001") && l.is("LineUID", "2")).setValue("MFGQuote", "R" + quoteId.substring(1) + "-20");
        download(quote);
        CHSC_QUOTE_ATTACHMENTS[] manual= CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(UserLogin.getContext(), quote.getDBID(), quote.getQuoteID(), "RFQ-Manual.o2o");
        String xml= new String(manual[0].getAttachment());
        assertTrue(xml.contains("<YourLineUID>2</YourLineUID>") && xml.contains("<CatalogNumber>DL6-1500-35K</CatalogNumber>") && xml.contains("<SellPrice>40.00</SellPrice>"), xml);
    }

    @Test
    void responseStillInProcessShowsNotProcessedAndStoresNothing() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        // a part the manufacturer does not know goes with the fallback code: the RFQ stays in process
        QUOTELINE line= DBObject.findOne(QUOTELINE.class, l -> l.is("QuoteID", "9001") && l.is("LineUID", "2"));
        line.setValue("PartNumber", "CUSTOM-POLE-20FT");
        assertTrue(Rfqs.send(quote));
        // The in-process answer leaves everything as the send stored it: no o2o, no response JSON,
        // and the status still SENT.
        download(quote);
        assertTrue(Script.showed("Quote Has Not Been Processed: Please verify that your Quote has been processed"));
        assertEquals(0, o2o(quote).length);
        assertEquals(0, Rfqs.project(quote, "SignifyQuoteResponse.json").size());
        assertTrue(Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)).contains("|Status=SENT|"));
    }
}
