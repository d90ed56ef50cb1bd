/*
 * Sends an RFQ for the fixture's quote through the first registered SpecializationO4, then pulls
 * the answer back and checks the records each step leaves on the quote. The send must run first.
 * The update relies on the quote ID that the send wrote into the status entry, and the response
 * and transmit entries are named with that ID.
 */
package ingen.oasis.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.SpecializationFactory;
import ingen.oasis.interapp.quotes.SpecializationO4;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.data.QUOTE;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;

import java.io.File;
import org.junit.jupiter.api.Test;

/** Jobs "web quotes send and update": the registered SpecializationO4, as the quotes2 editors call it. */
class WebQuoteTest {
    @Test
    void webSendAttachesTheSendResponseAndTheUpdateDownloadsTheQuote() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        UserContext context= UserLogin.getContext();
        QUOTE quote= Rfqs.quote();
        IQuoteTransactionSet qts= QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, context, quote.getDBID(), quote.getQuoteID());
        CHSC_MANUFACTURERS sig= DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", "SIG"));
        SpecializationO4 web= SpecializationFactory.getInstance().getRegistered().get(0);
        assertTrue(web.canESendRFQ(context, sig, qts));
        assertFalse(web.acceptsAttachments(context, sig, qts));
        // An empty File array sends no files, which matches acceptsAttachments being false just
        // above.
        assertTrue(web.sendRFQ(context, qts, sig, qts.getRows(), new File[0]));

        String status= Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0));
        // The regex keeps the text between "QuoteID=" and the first "|". For
        // "QuoteID=Q123|Status=SENT|type=API" it yields "Q123". If the status has another shape,
        // replaceFirst returns it unchanged and the check below fails.
        String quoteId= status.replaceFirst("QuoteID=([^|]*)\\|.*", "$1");
        assertEquals("QuoteID=" + quoteId + "|Status=SENT|type=API", status);
        assertTrue(quoteId.matches("Q\\d+"), quoteId);
        assertTrue(Rfqs.text(Rfqs.project(quote, "SignifyRFQResponse_" + quoteId + "_").get(0)).contains("\"success\":\"true\""));
        String request= Rfqs.text(Rfqs.project(quote, "SignifyRFQTransmit_" + quoteId + "_").get(0));
        assertTrue(request.contains("\"code\":\"912401483101\"") && request.contains("\"code\":\"929002241201\""), request);

        web.updateRFQResponse1MFG(context, qts, "SIG");
        CHSC_QUOTE_ATTACHMENTS[] o2o= CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(context, quote.getDBID(), quote.getQuoteID(), "RFQ.o2o");
        assertEquals(1, o2o.length);
        // The note replaces the leading Q with R and appends " - 2", so Q123 gives "R123 - 2".
        assertEquals("R" + quoteId.substring(1) + " - 2", o2o[0].getNote());
        // After the update the same status entry must read RECEIVE for the same quote ID.
        assertEquals("QuoteID=" + quoteId + "|Status=RECEIVE|type=API", Rfqs.text(Rfqs.project(quote, "SignifyRFQStatus_").get(0)));
    }
}
