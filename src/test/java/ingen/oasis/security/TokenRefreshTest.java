/*
 * Checks that the Refresh buttons and the check started by a session's first price lookup renew
 * the stored token. It also checks that a refused refresh is retried and never harms the stored
 * tokens. Refreshes run on a background thread, so every path that can start one is followed by
 * awaitTokenCheck before the token is read. The automatic check runs once per session, held in two
 * static flags, and newSession clears them so that the next lookup acts as the first.
 */
package ingen.oasis.security;

import static ingen.oasis.security.TokenIssueTest.customersWith;
import static ingen.oasis.supervisor.Dialogs.attachment;
import static ingen.oasis.supervisor.Dialogs.awaitTokenCheck;
import static ingen.oasis.supervisor.Dialogs.part;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.feature.security.SecurityAuthorization_thread;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.supervisor.Dialogs;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.AbstractButton;
import org.junit.jupiter.api.Test;

/** Job "Refresh": the Configure dialog's Refresh buttons and the check the first price lookup starts. */
class TokenRefreshTest {
    static final long DAY= 24L * 3600 * 1000;

    /**
     * Reads the Legacy access token stored for "SIG". Every before-and-after comparison in these
     * tests goes through this value.
     */
    static String token() throws Exception { return Util_Legacy.getAccessToken(UserLogin.getContext(), "SIG"); }

    static void press(String button) throws Exception {
        new Dialogs("Configure").then(dlg -> ((AbstractButton) part(dlg, button)).doClick()).configure("SIG").done();
        awaitTokenCheck();
    }

    /** The once-per-run flags of the automatic check, as at the start of a session. */
    static void newSession() throws Exception {
        // Both flags are static, so set(null, false) needs no instance. A renamed or non-static
        // field makes these calls throw, which fails the test.
        clear(Specialization_PLU.class, "bSecurityTokenExpirationChecked");
        clear(SecurityAuthorization_thread.class, "bAuthorizationChecked");
    }

    static void clear(Class<?> type, String flag) throws Exception {
        Field field= type.getDeclaredField(flag);
        field.setAccessible(true);
        field.set(null, false);
    }

    /** A price lookup as the host makes it (the first of a session also checks the token); the Target price it stored. */
    static Object lookup() {
        CHSC_MANUFACTURERS mfg= DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", "SIG"));
        // Each call creates, activates and saves a new price list with three level labels, so the
        // lookup has a "Target" level to store its price into.
        CHSC_MANUFACTURER_PARTS_LIST list= new CHSC_MANUFACTURER_PARTS_LIST(UserLogin.getContext(), mfg, "Signify/Philip Price list", "test");
        list.setLevel1Label("Target");
        list.setLevel2Label("Mid");
        list.setLevel3Label("Min");
        list.activate(UserLogin.getContext());
        list.save(null);
        PriceListContext plc= new PriceListContext(UserLogin.getContext());
        plc.setManufacturerID("SIG");
        plc.setTerritoryID("CHI");
        // Runs the first registered plu Specialization for territory "CHI". In a fresh session
        // this call also starts the token check.
        ingen.oasis.interapp.plu.Specialization.getRegistered().get(0).updatePricing(plc, "LED-2X4-40W");
        CHSC_MANUFACTURERPARTSLISTDATA part= CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(null, list, "LED-2X4-40W");
        // Returns null when no part row was stored, which the callers treat as a failed lookup.
        return part == null ? null : part.getValue("Price:Target");
    }

    /** The static bAuthorizationChecked made every check after the first return at once: the second press refreshed nothing. */
    @Test
    void eachRefreshButtonRenewsTheStoredToken() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String first= token();
        press("cmdRefreshAuthorizationLegacy");
        String second= token();
        assertNotEquals(first, second);
        assertNotNull(attachment("SIG", "DEBUG_SECURITY_TOKEN"));
        assertNotNull(attachment("SIG", "DEBUG_SECURITY_TOKEN_NEW"));
        assertEquals(200, customersWith(first), "the replaced token lives until its own expiry");
        assertEquals(200, customersWith(second));
        press("cmdRefreshAuthorizationO4");
        // token() reads the Legacy token, so this assertion requires the O4 button to renew that
        // value too.
        assertNotEquals(second, token());
    }

    @Test
    void thePricingStartRefreshesOnlyATokenCloseToExpiry() throws Exception {
        HostFixture.start();
        try {
            // 5 × 24 × 3600 = 432,000 seconds, or five days, which is under the 14-day limit named
            // below. Every token issued inside the loop is therefore near expiry itself, and the
            // next session must refresh it again.
            HostFixture.api.tokenSeconds= 5 * 24 * 3600;
            HostFixture.connect();
            // the refresh runs beside the lookup, which goes on with the token it holds
            for (int i= 0; i < 5; i++) {
                String near= token();
                newSession();
                assertNotNull(lookup(), "the lookup that starts a refresh gets its price");
                awaitTokenCheck();
                assertNotEquals(near, token());
            }
        } finally {
            // Restored to 30 days (2,592,000 s) in finally, so a failure here does not leave
            // short-lived tokens for other tests.
            HostFixture.api.tokenSeconds= 30L * 24 * 3600;
        }
        String near= token();
        newSession();
        assertNotNull(lookup());
        awaitTokenCheck();
        String renewed= token();
        assertNotEquals(near, renewed);
        // The first token issued after the restore has about 30 days left. That is more than the
        // 20 days checked here, so the following session must keep it.
        assertTrue(Util_Legacy.getTokenExpiration(UserLogin.getContext(), "SIG").getTime() > System.currentTimeMillis() + 20 * DAY);
        newSession();
        lookup();
        awaitTokenCheck();
        assertEquals(renewed, token(), "a token with more than 14 days left is kept");
    }

    /** A Legacy refresh answered 503 was never sent again: each try read the same refusal. */
    @Test
    void aRefreshRefusedOnceIsSentAgain() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String stored= token(), api= System.getProperty("locator.base");
        AtomicInteger sent= new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        HttpServer busy= HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/token/", exchange -> {
            byte[] body= exchange.getRequestBody().readAllBytes();
            HttpResponse<byte[]> answer= null;
            try {
                // The first request gets no answer and is sent a 503 with no body (length -1).
                // Each later request is replayed as a POST with the same path and body against the
                // saved API base, and its status and body are copied back.
                if (sent.incrementAndGet() > 1) answer= HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(api + exchange.getRequestURI()))
                    .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofByteArray());
            } catch (InterruptedException ex) {
                throw new IOException(ex);
            }
            exchange.sendResponseHeaders(answer == null ? 503 : answer.statusCode(), answer == null ? -1 : answer.body().length);
            if (answer != null) exchange.getResponseBody().write(answer.body());
            exchange.close();
        });
        busy.start();
        // Points the API base at the local server only for the press. The finally block restores
        // the property and stops the server even if the press fails.
        System.setProperty("locator.base", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            press("cmdRefreshAuthorizationLegacy");
        } finally {
            System.setProperty("locator.base", api);
            busy.stop(0);
        }
        // Exactly two requests must arrive: the refused one and a single resend.
        assertEquals(2, sent.get());
        assertNotEquals(stored, token());
        assertEquals(200, customersWith(token()));
    }

    /** A refused Legacy refresh returned the error body as if it were a token: the stored tokens were removed. */
    @Test
    void aRefusedRefreshKeepsTheStoredTokens() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        String stored= attachment("SIG", "Security_Token");
        String refresh= Util_Legacy.getRefreshToken(UserLogin.getContext(), "SIG");
        // Spends the current token and refresh code directly against the fixture's API, so the
        // refresh the button sends next is refused.
        HttpRequest elsewhere= HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + HostFixture.api.getPort() + "/token/refresh"))
            .POST(HttpRequest.BodyPublishers.ofString("jwt=" + token() + "&refreshcode=" + refresh)).build();
        assertEquals(200, HttpClient.newHttpClient().send(elsewhere, HttpResponse.BodyHandlers.discarding()).statusCode(), "the pair is used up elsewhere");
        press("cmdRefreshAuthorizationLegacy");
        assertNotNull(attachment("SIG", "DEBUG_SECURITY_TOKEN_FAILED"));
        // The token attachment must be unchanged after the failed refresh.
        assertEquals(stored, attachment("SIG", "Security_Token"));
    }
}
