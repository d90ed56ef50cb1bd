/*
 * Tests how configure on the registered configurator opens the configurator page for a line. Each
 * test resets its state through Configurators.start, puts a part on a line, calls configure, and
 * then inspects the session, the URL recorded by Script, and the configuration held by the web API
 * stub, which read fetches over HTTP. The cases are: a new configuration; the newer flow, where
 * configure blocks until the page is finished; reopening an id stored in a line's build
 * attributes; and parts that are missing from the price list or not configurable.
 */
package ingen.oasis.configurator;

import static ingen.oasis.configurator.Configurators.PART;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.specialization.philips.feature.configurator.Specialization;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_POLINE;
import istad.swing.Script;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.Test;

/** Job "configure a line": the host's hasConfigurator then configure on the registered configurator. */
class ConfigureLineTest {
    /**
     * Base URL of the stub, built from the port it chose when it started.
     */
    static String base() { return "http://127.0.0.1:" + HostFixture.api.getPort(); }

    /**
     * Fetches the stub's JSON for one configuration id; before any options are picked it contains
     * "\"valid\":false".
     */
    static String read(String id) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base() + "/configurations/" + id)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void projectLineOfAConfigurablePartOpensANewConfigurationInTheBrowser() throws Exception {
        Specialization configurator= Configurators.start();
        Configurators.quote().getLines().get(0).setValue("PartNumber", PART);
        ProjectEditor editor= Configurators.projectEditor(0);
        assertTrue(configurator.hasConfigurator(UserLogin.getContext(), "SIG"));
        // On this path configure returns null and opens the page rather than applying anything.
        assertNull(configurator.configure(editor, UserLogin.getContext(), Configurators.selectedQuoteLine(editor), 50, "SIG", PART, false));

        String id= configurator.getSession().getConfigurationUID();
        assertEquals("KMAT-LIN4", configurator.getSession().getProductCode());
        assertEquals(base() + "/configurator/page?id=" + id, Configurators.opened());
        // A new configuration starts invalid and takes the price list part's SKU as its product
        // code; on failure the message shows the full JSON.
        assertTrue(read(id).contains("\"valid\":false,\"productCode\":\"KMAT-LIN4\""), read(id));
        // the page the browser shows offers the product's options
        String page= HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(Configurators.opened())).build(), HttpResponse.BodyHandlers.ofString()).body();
        // The page must offer a CCT select and the label "Lumen output *", which shows that the
        // product's options were loaded.
        assertTrue(page.contains("<select name=\"CCT\"") && page.contains("Lumen output *"), page);
    }

    @Test
    void withConfiguratorV2TheHostSessionWaitsForTheFinishedConfigurationReadyForReturn() throws Exception {
        Specialization configurator= Configurators.start();
        Configurators.quote().getLines().get(0).setValue("PartNumber", PART);
        ProjectEditor editor= Configurators.projectEditor(0);
        Configuration cfg= HostFixture.spec.getConfiguration(UserLogin.getContext());
        // The configuration object is shared by later tests, so the finally block always turns the
        // toggle off again.
        cfg.setNewConfigurationLogicToggle(true);
        try {
            // configure runs on its own thread because in this mode it waits for the finished
            // configuration; calling it on the test thread would block the test before it could
            // post the choices.
            Thread host= new Thread(() -> {
                try {
                    configurator.configure(editor, UserLogin.getContext(), Configurators.selectedQuoteLine(editor), 50, "SIG", PART, false);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
            host.start();
            // Polls for up to 10 seconds until the page URL has been recorded.
            for (int i= 0; i < 100 && Configurators.opened() == null; i++) Thread.sleep(100);
            String id= configurator.getSession().getConfigurationUID();
            // the host session's own query stays, the catalog parameter follows it
            assertEquals(base() + "/configurator/page/" + id + "?flag=SignifyConfigV2&Catalog=%7BCATALOG%7D", Configurators.opened());
            Configurators.finish(Configurators.opened(), "CCT=30K&LM=4000&FIN=WH");
            // Posting the choices must release the waiting configure call; join waits up to 20
            // seconds, and isAlive confirms that it returned.
            host.join(20_000);
            assertFalse(host.isAlive());
            assertFalse(Script.showed("Catalog Number Missing from Selection"), Script.shown.toString());
            // The session keeps the same id after the wait, so Return Configuration applies that
            // configuration.
            assertEquals(id, configurator.getSession().getConfigurationUID());
            Configurators.returnConfiguration(editor);
            // The returned name is the base part followed by the chosen values joined with dashes:
            // CCT=30K, LM=4000 and FIN=WH give PART-30K-4000-WH.
            assertEquals(PART + "-30K-4000-WH", Configurators.quote().getLines().get(0).getPartNumber());
        } finally {
            cfg.setNewConfigurationLogicToggle(false);
        }
    }

    @Test
    void lineWhoseBuildAttributesHoldAConfigurationReopensItsSession() throws Exception {
        Specialization configurator= Configurators.start();
        CHSC_POLINE line= Configurators.poLine(1);
        line.setValue("PartNumber", PART);
        // Build attributes holding a config id make configure reopen that session instead of
        // creating a new one, and the kmat value becomes the session's product code.
        line.setValue("BuildAttributes", "{\"kmat\":\"KMAT-LIN4\",\"config\":\"CFG9\"}");
        // orderEditor(0) selects table row 0, the row holding poLine(1).
        configurator.configure(Configurators.orderEditor(0), UserLogin.getContext(), line, 50, "SIG", PART, false);
        assertEquals(base() + "/configurator/page?sessionId=CFG9", Configurators.opened());
        assertEquals("CFG9 KMAT-LIN4", configurator.getSession().getConfigurationUID() + " " + configurator.getSession().getProductCode(), "no new configuration");
    }

    @Test
    void partMissingFromThePriceListOrNotConfigurableOpensNothing() throws Exception {
        Specialization configurator= Configurators.start();
        ProjectEditor editor= Configurators.projectEditor(0);
        // The price list has no row for this part, so configure shows the invalid part error.
        configurator.configure(editor, UserLogin.getContext(), Configurators.selectedQuoteLine(editor), 50, "SIG", "LED-9X9-99W", false);
        assertTrue(Script.showed("Configurator - ERROR: Error Invalid Part\nThe configurator requires that a valid part be selected. Part: LED-9X9-99W was not found in your pricelist."),
            Script.shown.toString());
        // The plain part has an empty SKU and is rejected as not configurable.
        configurator.configure(editor, UserLogin.getContext(), Configurators.selectedQuoteLine(editor), 50, "SIG", "LED-2X4-40W", false);
        assertTrue(Script.showed("Configurator - ERROR: Error Configuring Part\nThis part is not configurable."), Script.shown.toString());
        // Neither failure opens a URL or reports a failed session.
        assertNull(Configurators.opened());
        assertFalse(Script.showed("Configuration Session Failed"));
    }
}
