/*
 * Shared setup and helpers for the configurator tests. start boots and connects the host, creates
 * and activates a price list for manufacturer SIG holding a configurable part with a SKU and a
 * plain part with an empty SKU, and clears any session left by an earlier test. The finders and
 * editor builders let tests select lines as a user would. opened and finish take the browser's
 * part: opened reads the last URL recorded by Script, and finish posts form choices to that page.
 */
package ingen.oasis.configurator;

import ingen.oasis.HostFixture;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.QuoteTransactionSetRow;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.philips.feature.configurator.Specialization;
import istad.chs.UserLogin;
import istad.chs.oasis.Plugin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;
import istad.swing.Script;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;

/** What the configurator tests share: the price list, the demo documents with a configurable line, the browser and the menu. */
class Configurators {
    /**
     * Part number of the configurable part; tests type it into lines and expect the returned part
     * names to begin with it.
     */
    static final String PART= "CFG-LINEAR-4FT";

    /** The host started and connected, SIG's active price list with the configurable part (SKU KMAT-LIN4) and a plain one, no session left. */
    static Specialization start() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        CHSC_MANUFACTURERS mfg= DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", "SIG"));
        CHSC_MANUFACTURER_PARTS_LIST list= new CHSC_MANUFACTURER_PARTS_LIST(UserLogin.getContext(), mfg, "Signify price list", "test");
        list.activate(UserLogin.getContext());
        list.save(null);
        part(list, PART, "KMAT-LIN4");
        // The empty SKU marks the plain part, which the configure tests expect to be rejected as
        // not configurable.
        part(list, "LED-2X4-40W", "");
        Specialization configurator= configurator();
        // The registered configurator keeps its session across tests, so it is reset here;
        // otherwise a test could read the previous test's configuration id.
        configurator.resetSession();
        return configurator;
    }

    /**
     * Each call adds one row to the given list and saves it straight away.
     */
    static void part(CHSC_MANUFACTURER_PARTS_LIST list, String partNo, String sku) {
        CHSC_MANUFACTURERPARTSLISTDATA part= new CHSC_MANUFACTURERPARTSLISTDATA(list);
        part.setPartNumber(partNo);
        part.setSKU(sku);
        part.save(null);
    }

    /** The registered configurator, as the host reaches it. */
    static Specialization configurator() { return (Specialization) ingen.oasis.configurator.interapp.Specialization.getRegistered().get(0); }

    /**
     * Lookups by fixed demo keys; poLine matches on line UID, so poLine(1) names the line by its
     * UID, whereas orderEditor and projectEditor take a zero-based table row.
     */
    static CHSC_PO po() { return DBObject.findOne(CHSC_PO.class, p -> p.is("PONumber", "CHI-5001")); }
    static CHSC_POLINE poLine(int uid) { return DBObject.findOne(CHSC_POLINE.class, l -> l.getLineUID() == uid); }
    static QUOTE quote() { return DBObject.findOne(QUOTE.class, q -> q.is("QuoteNumber", "Q-9001")); }

    /** The commissioned order editor of the demo PO with that line selected. */
    static ingen.oasis.orders.commissioned.OrderEditor orderEditor(int row) {
        ingen.oasis.orders.commissioned.OrderEditor editor= new ingen.oasis.orders.commissioned.OrderEditor(po());
        // The first JTable found in the editor's component tree is used as the lines table; the
        // selected row is the line that configure and Return Configuration act on.
        JTable table= find(editor, JTable.class);
        table.setRowSelectionInterval(row, row);
        return editor;
    }

    /** The project editor of the demo quote with that line selected. */
    static ProjectEditor projectEditor(int row) {
        ProjectEditor editor= new ProjectEditor(quote());
        editor.getSelectedBOM().setRowSelectionInterval(row, row);
        return editor;
    }

    /**
     * The selected transaction set row is cast to QuoteTransactionSetRow to reach its quote line
     * record.
     */
    static DBObject selectedQuoteLine(ProjectEditor editor) { return ((QuoteTransactionSetRow) editor.getSelectedBOM().getSelectedTSRow()).getQuoteLine(); }

    /** The URL the last surfURL opened. */
    static String opened() {
        // Script.shown is locked while it is read, so other threads adding entries cannot change
        // it during the scan; scanning from the end finds the latest "surfURL: " entry, and
        // substring(9) strips that 9-character prefix, while null means no URL was opened.
        synchronized (Script.shown) {
            for (int i= Script.shown.size() - 1; i >= 0; i--) if (Script.shown.get(i).startsWith("surfURL: ")) return Script.shown.get(i).substring(9);
        }
        return null;
    }

    /** What a user does on the configurator page: picks the options and finishes. */
    static String finish(String pageURL, String choices) throws Exception {
        // choices is sent as a url-encoded form body such as "CCT=30K&LM=4000&FIN=WH"; the
        // response body is returned, but the callers shown do not use it.
        HttpRequest request= HttpRequest.newBuilder(URI.create(pageURL)).header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(choices)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /** "Signify" -> "Return Configuration" on the editor, waiting for its worker thread. */
    static void returnConfiguration(JPanel editor) throws Exception {
        JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(editor);
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals("Return Configuration")) {
                ((JMenuItem) item).doClick();
                // The menu item keeps its worker thread in a field named th; reflection reads it
                // after the click and joins it for up to 30 seconds, so the caller checks the line
                // only after the worker has ended or the wait has run out.
                Field field= item.getClass().getDeclaredField("th");
                field.setAccessible(true);
                ((Thread) field.get(item)).join(30_000);
                return;
            }
        }
        // A missing item fails the test instead of returning without doing anything.
        throw new AssertionError("no Return Configuration item");
    }

    /**
     * Depth-first search that returns the first component of the requested type, or null when
     * there is none.
     */
    static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof Container) {
                T found= find((Container) c, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Keeps null as null and otherwise calls toString; string concatenation then renders a null as
     * "null" in the assertion strings.
     */
    static String text(Object value) { return value == null ? null : value.toString(); }
}
