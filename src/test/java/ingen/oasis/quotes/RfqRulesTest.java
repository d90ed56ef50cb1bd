/*
 * Checks the rules QuoteTransmit applies before and during a send. valid() runs isQuoteValid with
 * the print data from Rfqs.data plus any files, and each verdict is read together with the
 * messages Script recorded. Several tests call HostFixture.start() again midway to reset the data
 * before the next case. Other tests read the product codes joBuildRequestHeader picks for each
 * line. The rest check how processRFQSendResponse and Util.processRFQSendResponse read success and
 * failure answers.
 */
package ingen.oasis.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.philips.feature.quotes.QuoteTransmit;
import ingen.oasis.specialization.philips.feature.quotes.Util;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.chs.supervisor.CHSC_USERS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import norian.json.JArray;
import norian.json.JObject;
import org.junit.jupiter.api.Test;

/** The rules the RFQ jobs rest on: what blocks or warns before a send, how a line's code is found, how a send response reads. */
class RfqRulesTest {
    /**
     * The parent component is null, and the file varargs are the attachments whose total size is
     * checked.
     */
    static boolean valid(QUOTE quote, File... files) throws Exception {
        return new QuoteTransmit(UserLogin.getContext(), HostFixture.spec).isQuoteValid(null, UserLogin.getContext(), quote, Rfqs.data(quote), files);
    }

    /**
     * LineUID is compared as text, hence the "" + uid.
     */
    static QUOTELINE line(int uid) { return DBObject.findOne(QUOTELINE.class, l -> l.is("QuoteID", "9001") && l.is("LineUID", "" + uid)); }

    /**
     * setLength makes a file of the exact length without writing content, which is all the size
     * check needs; deleteOnExit removes it when the JVM ends.
     */
    static File sized(long length) throws Exception {
        File file= File.createTempFile("drawing", ".pdf");
        try (RandomAccessFile raf= new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        file.deleteOnExit();
        return file;
    }

    @Test
    void missingQuoteDataZeroQuantitiesAndNoQualifyingLineBlockTheSend() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        assertTrue(valid(quote));
        assertTrue(Script.shown.isEmpty());

        // Blanking the project, city, state and the quoter's e-mail yields one message that lists
        // every missing item in this order, not one message per item.
        quote.setValue("Project", "");
        quote.setValue("Location", "");
        quote.setValue("LocationState", "");
        DBObject.findOne(CHSC_USERS.class, u -> u.is("UserID", "JSMITH")).setValue("EMail", "");
        assertFalse(valid(quote));
        assertEquals("[Quote Send to Signify: This quote does not have a project name.\nProject name is required to send an RFQ to Signify\n\n"
            + "This quote does not have all location information.\nLocation city is required to send an RFQ to Signify\n\n"
            + "This quote does not have all location information.\nLocation state is required to send an RFQ to Signify\n\n"
            + "This quote does not have all quoter contact information.\nE-mail address of the quoter is required to send an RFQ to Signify\n\n"
            + "\nNo information sent to Signify.]", Script.shown.toString());

        // Restarting the host reloads the data, so the fields blanked above do not carry into the
        // next case.
        HostFixture.start();
        quote= Rfqs.quote();
        // The message reports "Line: 3" for LineUID 2, so it names the line as numbered, not its
        // UID.
        line(2).setValue("BaseQuantity", 0);
        assertFalse(valid(quote));
        assertTrue(Script.showed("The following lines are missing or have zero quantities: \n\tLine: 3, part: DL6-1500-35K - EA\nNo information sent to Signify."));

        // a child brand's line qualifies; lines of another manufacturer do not
        HostFixture.start();
        quote= Rfqs.quote();
        line(1).setValue("ManufacturerID", "ACME");
        line(2).setValue("ManufacturerID", "SIGCK");
        assertTrue(valid(quote));
        line(2).setValue("ManufacturerID", "ACME");
        assertFalse(valid(quote));
        assertTrue(Script.showed("No items in the quote qualify to send to Signify\nNo information sent to Signify."));
    }

    @Test
    void attachmentsMayTotalFiftyMegabytes() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        // 52428800 bytes is 50 × 1024 × 1024. Two files that sum to exactly that pass and one byte
        // more fails, so the limit is inclusive.
        assertTrue(valid(Rfqs.quote(), sized(52428800 - 1000), sized(1000)));
        assertFalse(valid(Rfqs.quote(), sized(52428800 - 1000), sized(1001)));
        assertTrue(Script.showed("The File Attachment size is greater than the 50MB limit."));
    }

    @Test
    void aLongProjectNameAsksUnlessTheSendIsBlockedAnyway() throws Exception {
        // The scripted answers are used in order: "No" to the first prompt, "Yes" to the next.
        HostFixture.start("No", "Yes");
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        quote.setValue("Project", "P".repeat(101));
        // Answering "No" to the long-name warning blocks the send; the next call takes "Yes" and
        // passes.
        assertFalse(valid(quote));
        assertTrue(Script.showed("Quote Send to Signify: Warning The project name is greater than 100 characters."));
        assertTrue(valid(quote));

        // When a blocking error exists, the warning is folded into the one error message instead
        // of being asked, so the queued "Yes" is left unused.
        Script.start("Yes");
        quote.setValue("Location", "");
        assertFalse(valid(quote));
        assertEquals(1, Script.shown.size());
        assertTrue(Script.showed("Location city is required to send an RFQ to Signify\n\n\nWarning The project name is greater than 100 characters."));
        assertEquals("Yes", Script.answers.peek());
    }

    @Test
    void aLineCodeComesFromBuildAttributesThenThePriceListThenTheSearchThenTheFallback() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        UserContext context= UserLogin.getContext();
        QUOTE quote= Rfqs.quote();
        CHSC_MANUFACTURERS sig= DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", "SIG"));
        CHSC_MANUFACTURER_PARTS_LIST list= new CHSC_MANUFACTURER_PARTS_LIST(context, sig, "Signify", "test");
        list.activate(context);
        list.save(null);
        // Each row is part number, manufacturer part number and SKU; the first row has only a
        // manufacturer code, the second only a SKU.
        String[][] priced= { { "PL-PART", "912400000777", null }, { "SKU-PART", null, "KMAT-SKU" } };
        for (String[] p : priced) {
            CHSC_MANUFACTURERPARTSLISTDATA part= new CHSC_MANUFACTURERPARTSLISTDATA(list);
            part.setPartNumber(p[0]);
            part.setMFGPartNumber(p[1]);
            part.setSKU(p[2]);
            part.save(null);
        }
        line(1).setValue("BuildAttributes", "{\"kmat\":\"KMAT-LIN4\",\"12nc\":\"912500100001\",\"config\":\"C1\"}");
        line(2).setValue("BuildAttributes", "{\"kmat\":\"KMAT-LIN4\",\"config\":\"C1\"}");
        // The added lines are a price-list part with only a placeholder attribute, a SKU part
        // whose attributes are not JSON, a part found only by search, and a part found nowhere,
        // which gets the fallback code.
        String[][] added= { { "PL-PART", "{\"kmat\":\"<KMAT>\"}" }, { "SKU-PART", "kmat=KMAT-X" }, { "DL6-1000-30K", null }, { "NO-SUCH-PART", null } };
        for (int n= 0; n < added.length; n++) {
            QUOTELINE l= new QUOTELINE();
            for (String key : new String[] { "DBID", "QuoteID", "ManufacturerID", "Type", "QuantityCodeName" }) l.setValue(key, line(1).getValue(key));
            l.setValue("LineUID", 3 + n);
            l.setValue("LineNumber", 3 + n);
            l.setValue("Part", true);
            l.setValue("BaseQuantity", 1);
            l.setValue("PartNumber", added[n][0]);
            l.setValue("BuildAttributes", added[n][1]);
            l.save(null);
        }
        JObject request= new QuoteTransmit(context, HostFixture.spec).joBuildRequestHeader(null, context, quote, Rfqs.data(quote),
            QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, context, quote.getDBID(), quote.getQuoteID()), "US4711");
        JArray products= request.getArrayForKey("products");
        List<String> codes= new ArrayList<>();
        for (int n= 0; n < products.getSize(); n++) {
            JObject p= products.getObject(n);
            codes.add(p.getStringForKey("code") + (p.getStringForKey("configurationId") == null ? "" : " " + p.getStringForKey("configurationId")));
        }
        // Codes appear in line order: 12nc, kmat with config, price-list manufacturer number, SKU,
        // search hit, then the fallback.
        assertEquals("[912500100001, KMAT-LIN4 C1, 912400000777, KMAT-SKU, 929002241202, 000000912300009304]", codes.toString());
    }

    @Test
    void sendResponsesReadAsTheManufacturerWroteThem() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QuoteTransmit xmit= new QuoteTransmit(UserLogin.getContext(), HostFixture.spec);
        // success may be the string "TRUE" or a JSON boolean. Both succeed and store the quoteId
        // as the MFG quote number.
        assertTrue(xmit.processRFQSendResponse(null, "{\"ResponseMessage\":{\"success\":\"TRUE\",\"quoteId\":\"Q7\"}}"));
        assertEquals("Q7", HostFixture.spec.getQuotesLegacySpecialization().getMFGQuoteNumber());
        assertTrue(xmit.processRFQSendResponse(null, "{\"ResponseMessage\":{\"success\":true,\"quoteId\":\"Q8\"}}"));
        assertEquals("Q8", HostFixture.spec.getQuotesLegacySpecialization().getMFGQuoteNumber());
        // The error field is itself a JSON string; its code and exception are unpacked into the
        // shown message, and the failure is also thrown.
        assertThrows(Exception.class, () -> xmit.processRFQSendResponse(null,
            "{\"ResponseMessage\":{\"success\":\"false\",\"error\":\"{\\\"code\\\":\\\"E12\\\",\\\"exception\\\":\\\"No such agency\\\"}\"}}"));
        assertTrue(Script.showed("Signify Quote Send: Unsuccessful transmission to Signify\nError Code: 'E12'\nMessage from Signify: 'No such agency'"));
        Script.shown.clear();
        // A body without ResponseMessage still throws, and shows only the header line with nothing
        // after it.
        assertThrows(Exception.class, () -> xmit.processRFQSendResponse(null, "{\"message\":\"gateway\"}"));
        assertEquals("[Signify Quote Send: Unsuccessful transmission to Signify\n]", Script.shown.toString());

        // the web path's reading: a failure shows the error and answers false, no ResponseMessage answers false alone
        assertTrue(Util.processRFQSendResponse(null, "{\"ResponseMessage\":{\"success\":\"true\",\"quoteId\":\"Q9\"}}"));
        assertEquals("Q9", Util.getMFGQuoteNumber());
        Script.shown.clear();
        // An error that is not JSON leaves both the code and the message empty.
        assertFalse(Util.processRFQSendResponse(null, "{\"ResponseMessage\":{\"success\":\"false\",\"error\":\"not json\"}}"));
        assertEquals("[Signify Quote Send: Unsuccessful transmission to Signify\nError Code: ''\nMessage from Signify: '']", Script.shown.toString());
        // Without ResponseMessage the answer is false and nothing is added, so Script.shown still
        // holds only the earlier message.
        assertFalse(Util.processRFQSendResponse(null, "{\"quote\":{}}"));
        assertEquals(1, Script.shown.size());
    }
}
