/*
 * Drives the Configure dialog to issue security tokens and checks the results against the
 * fixture's API. Each test queues dialog steps and opens Configure once per step through
 * Dialogs.configure. It then inspects the stored tokens, the expiry label and the messages Script
 * recorded. done() fails if a queued step never found its dialog.
 */
package ingen.oasis.security;

import static ingen.oasis.supervisor.Dialogs.attachment;
import static ingen.oasis.supervisor.Dialogs.button;
import static ingen.oasis.supervisor.Dialogs.part;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.feature.security.Util_O4;
import ingen.oasis.supervisor.Dialogs;
import istad.chs.UserLogin;
import istad.print.Styles;
import istad.swing.LabeledField;
import istad.swing.Script;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.util.Date;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;

/** Job "issue a token": in Configure, Reset, type the credentials, Save. */
class TokenIssueTest {
    /**
     * One day in milliseconds is 24 × 3600 × 1000 = 86,400,000. The long literal keeps later
     * multiples such as 20 * DAY in long arithmetic.
     */
    static final long DAY= 24L * 3600 * 1000;

    /**
     * Goes through the dialog's own field rather than its label, because the dialog holds a pair
     * of user and pass code fields.
     */
    static void type(JDialog dlg, String field, String value) { ((LabeledField) part(dlg, field)).setValue(value); }

    /** The status of a customer-list call carrying this Bearer token. */
    static int customersWith(String token) throws Exception {
        // Sends a GET to the fixture's local API port with the token in a Bearer header. The body
        // is discarded and only the status code is returned, so 200 means the server accepted the
        // token.
        HttpRequest request= HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + HostFixture.api.getPort() + "/customers?customer=US4711&fields=FULL"))
            .header("Authorization", "Bearer " + token).build();
        return HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    @Test
    void resetThenSaveIssuesBothTokensAndReopeningShowsTheExpiry() throws Exception {
        HostFixture.start("Yes", "Yes", "Yes", "Yes");
        new Dialogs("Configure").then(dlg -> {
            ((AbstractButton) part(dlg, "cmdResetAuthorizationLegacy")).doClick();
            ((AbstractButton) part(dlg, "cmdResetAuthorizationO4")).doClick();
            type(dlg, "tfUserLegacy", "agent@agency.example");
            type(dlg, "tfPassCodeLegacy", "demo-code-1");
            type(dlg, "tfUserO4", "agent+o4@agency.example"); // '+' and '&' reach the server only URL-encoded
            type(dlg, "tfPassCodeO4", "o4-code&2");
            button(dlg, "Save").doClick();
        }).then(dlg -> {
            // A step is a Consumer and cannot throw checked exceptions, so a failure is wrapped in
            // AssertionError for Dialogs to record and rethrow from run().
            try {
                String expires= Styles.getInstance().DFormat(Util_Legacy.getTokenExpiration(UserLogin.getContext(), "SIG"));
                assertEquals(expires, ((JLabel) part(dlg, "lblExpirationDateLegacy")).getText());
                assertTrue(Script.showed("Issue of security authorization was successful\n\nExpires: " + expires), Script.shown.toString());
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
            button(dlg, "Cancel").doClick();
        }).configure("SIGCK").configure("SIG").done(); // issued from the child brand, stored on and read from its parent

        Date expires= Util_Legacy.getTokenExpiration(UserLogin.getContext(), "SIG");
        // The new token must outlive 20 days, which means more than now plus 1,728,000,000 ms.
        assertTrue(expires.getTime() > System.currentTimeMillis() + 20 * DAY, "expires " + expires);
        assertEquals(200, customersWith(Util_Legacy.getAccessToken(UserLogin.getContext(), "SIG")));
        assertTrue(Util_O4.getAccessToken(UserLogin.getContext(), "SIG").startsWith("at"), attachment("SIG", "Security_Token_O4"));
        // Exactly two success messages, one for each token kind, both from the single Save.
        assertEquals(2, Script.shown.stream().filter(s -> s.contains("was successful")).count());
    }

    @Test
    void wrongCredentialsShowTheFailureAndStoreNoToken() throws Exception {
        HostFixture.start("Yes", "Yes");
        HostFixture.connect();
        new Dialogs("Configure").then(dlg -> {
            ((AbstractButton) part(dlg, "cmdResetAuthorizationLegacy")).doClick();
            type(dlg, "tfUserLegacy", "agent@agency.example");
            type(dlg, "tfPassCodeLegacy", "demo-code-2");
            button(dlg, "Save").doClick();
            // A failed issue must leave the dialog open. Cancel then closes it so the modal call
            // returns and run() can finish.
            assertTrue(dlg.isShowing(), "the dialog stays open");
            button(dlg, "Cancel").doClick();
        }).configure("SIG").done();
        assertTrue(Script.showed("Issue of security authorization failed."), Script.shown.toString());
        // No token attachment may be written when the issue fails.
        assertNull(attachment("SIG", "Security_Token"));
    }
}
