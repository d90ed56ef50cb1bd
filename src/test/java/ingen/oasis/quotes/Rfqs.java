/*
 * Helpers shared by the quote tests. quote() finds the demo quote by number, data() builds the
 * print Data a send needs, and send() drives the registered feature from a new ProjectEditor.
 * project() and text() read back stored attachments. server() and create() call the local HTTP
 * service on HostFixture.api's port with the bearer token the plug-in stored; server() reads an
 * RFQ, and create() makes one outside any send.
 */
package ingen.oasis.quotes;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import ingen.oasis.HostFixture;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTEMANUFACTURER;
import istad.chs.quotes.Specialization;
import istad.chs.quotes.printrenderer.Data;
import istad.sql.DBObject;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Vector;

/** What the quote tests share: the demo quote, the host's e-send call and a look at what the web API replacement keeps. */
class Rfqs {
    static QUOTE quote() { return DBObject.findOne(QUOTE.class, q -> q.is("QuoteNumber", "Q-9001")); }

    /** The registered quotes feature, as the host reaches it. */
    static Specialization feature() { return Specialization.getRegistered().get(0); }

    /** The print data the host hands a send: the context and the quote's manufacturer record of SIG. */
    static Data data(QUOTE quote) {
        // The quote's manufacturer row is the only parameter, and the last Data argument is an
        // empty string.
        Vector<Object> parms= new Vector<>();
        parms.add(DBObject.findOne(CHSC_QUOTEMANUFACTURER.class, m -> m.is("QuoteID", quote.getQuoteID()) && m.is("ManufacturerID", "SIG")));
        return new Data(UserLogin.getContext(), parms, "");
    }

    /** The host's send button: the send of the registered feature, from the project editor. */
    static boolean send(QUOTE quote, File... files) throws Exception {
        return feature().send(new ProjectEditor(quote), quote, data(quote), files);
    }

    /** The project attachments whose file name starts with the prefix. */
    static List<CHSC_PROJECT_ATTACHMENTS> project(QUOTE quote, String prefix) {
        // Matches on the quote's ParentID, so any attachment of the parent project with the prefix
        // is returned; an empty prefix returns them all.
        return DBObject.find(CHSC_PROJECT_ATTACHMENTS.class, a -> a.is("ParentID", quote.getParentID()) && a.getFileName().startsWith(prefix));
    }

    /**
     * Decodes the stored bytes with the platform default charset.
     */
    static String text(CHSC_PROJECT_ATTACHMENTS att) { return new String(att.getAttachment()); }

    /** What the replacement answers for an RFQ, asked with the plug-in's stored token. */
    static JsonNode server(String idAndQuery) throws Exception {
        // The token is read from what the plug-in stored for "SIG", the same one its own calls
        // carry.
        String token= Util_Legacy.getAccessToken(UserLogin.getContext(), "SIG");
        HttpRequest request= HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + HostFixture.api.getPort() + "/rfq/" + idAndQuery))
            .header("Authorization", "Bearer " + token).build();
        // idAndQuery is appended after "/rfq/" unchanged, so it may carry a query string.
        return new ObjectMapper().readTree(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body());
    }

    /** An RFQ made at the manufacturer for the agency, as a quote that comes back by e-mail; its quoteId. */
    static String create(String agency, String request) throws Exception {
        String token= Util_Legacy.getAccessToken(UserLogin.getContext(), "SIG");
        HttpRequest post= HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + HostFixture.api.getPort() + "/rfq/create?customer=" + agency))
            .header("Authorization", "Bearer " + token).POST(HttpRequest.BodyPublishers.ofString(request)).build();
        // The new quoteId is read from ResponseMessage.quoteId, the same shape a send response
        // has.
        return new ObjectMapper().readTree(HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString()).body()).get("ResponseMessage").get("quoteId").asText();
    }
}
