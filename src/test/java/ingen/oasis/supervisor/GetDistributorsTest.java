/*
 * Runs the plug-in's custom menu on the customer list screen and answers each distributor-link
 * dialog it opens, recording the account number each dialog showed. Tests queue the distributor
 * for Select through Script.answers and their dialog steps on a Dialogs that watches nothing. They
 * then check which accounts were offered and what was stored for the distributor and its "SIG"
 * account.
 */
package ingen.oasis.supervisor;

import static ingen.oasis.supervisor.Dialogs.button;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.customers.CustomerListPanel;
import istad.chs.oasis.Plugin;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

/** Job "Get Distributors": the customer list screen's "Signify" -> "Get Distributors". */
class GetDistributorsTest {
    static CHSC_DISTRIBUTORS distributor(String id) { return DBObject.findOne(CHSC_DISTRIBUTORS.class, d -> d.is("DistributorID", id)); }

    /**
     * Null when no account for that distributor and "SIG" is stored, as the expired-token test
     * expects.
     */
    static CHSC_DISTRIBUTORACCOUNTS account(String id) { return CHSC_DISTRIBUTORACCOUNTS.getAccount(null, id, "SIG"); }

    /** Runs the menu item with the link dialog's steps; the account numbers the dialogs showed. */
    static List<String> getDistributors(Dialogs dialogs) throws Exception {
        List<String> shown= new ArrayList<>();
        Dialogs watching= new Dialogs("ConfigureDistributor_Dialog");
        // Takes each step from the given Dialogs and wraps it so the dialog's jDistID text is
        // recorded before the step runs. The order of the list is the order in which the dialogs
        // opened.
        for (java.util.function.Consumer<JDialog> step : dialogs.steps) {
            watching.then(dlg -> {
                shown.add(((JTextField) Dialogs.part(dlg, "jDistID")).getText());
                step.accept(dlg);
            });
        }
        watching.run(new CustomerListPanel(), screen -> {
            JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(screen);
            // Clicks every menu entry in turn. Each entry is cast to JMenuItem, so the menu must
            // hold items only.
            for (Component item : menu.getMenuComponents()) ((javax.swing.JMenuItem) item).doClick();
        });
        // Fails if fewer dialogs opened than steps were given. An extra dialog already fails
        // inside run() as unexpected.
        watching.done();
        return shown;
    }

    @Test
    void aLinkedDistributorGetsItsAccountAndIsNotAskedAgain() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        // Queued before the run, so the first dialog's Select picks this distributor.
        Script.answers.add(distributor("WESCO"));
        List<String> shown= getDistributors(new Dialogs().then(dlg -> {
            button(dlg, "Select").doClick();
            button(dlg, "Ok").doClick();
        }).then(dlg -> button(dlg, "Cancel").doClick()));
        assertEquals(List.of("0001000456", "0001000789"), shown, "0001000123 is Graybar's account 1000123");
        CHSC_DISTRIBUTORS wesco= distributor("WESCO");
        assertEquals("Wesco Distribution", wesco.getDistributorName());
        assertEquals("Pittsburgh", wesco.getSoldCity());
        assertEquals("Y", wesco.getValue("Active"));
        assertEquals("0001000456", account("WESCO").getAccountNumber());

        // The account linked above is no longer offered, so only the remaining account opens a
        // dialog.
        shown= getDistributors(new Dialogs().then(dlg -> button(dlg, "Cancel").doClick()));
        assertEquals(List.of("0001000789"), shown);
    }

    /**
     * The dialog kept the distributor picked before a Cancel: a later Ok without Select saved onto it.
     * With none picked, Ok failed on the missing distributor, only logged, and closed as if saved.
     */
    @Test
    void okWithoutSelectLinksNoEarlierPick() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        Script.answers.add(distributor("GRAYBAR"));
        getDistributors(new Dialogs().then(dlg -> {
            button(dlg, "Select").doClick();
            button(dlg, "Cancel").doClick();
        }));
        Script.answers.add(distributor("WESCO"));
        getDistributors(new Dialogs().then(dlg -> {
            button(dlg, "Ok").doClick();
            assertTrue(dlg.isShowing(), "Ok without a distributor keeps the dialog and its edits");
            button(dlg, "Select").doClick();
            button(dlg, "Ok").doClick();
        }).then(dlg -> button(dlg, "Cancel").doClick()));
        assertTrue(Script.showed("Select the local distributor"), Script.shown.toString());
        // The distributor picked before the Cancel keeps its earlier account number and name,
        // showing that the later Ok saved nothing onto it.
        assertEquals("1000123", account("GRAYBAR").getAccountNumber());
        assertEquals("Graybar Electric", distributor("GRAYBAR").getDistributorName());
        assertEquals("0001000456", account("WESCO").getAccountNumber());
    }

    @Test
    void anExpiredTokenGetsNoDistributors() throws Exception {
        HostFixture.start();
        try {
            // A negative lifetime makes connect store a token that is already past expiry. The
            // finally block restores 30 days for the other tests.
            HostFixture.api.tokenSeconds= -60;
            HostFixture.connect();
        } finally {
            HostFixture.api.tokenSeconds= 30L * 24 * 3600;
        }
        // An empty Dialogs makes any link dialog fail the run, so the empty list also shows that
        // no dialog opened.
        assertEquals(List.of(), getDistributors(new Dialogs()));
        assertNull(account("WESCO"));
    }
}
