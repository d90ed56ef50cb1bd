/*
 * Drives the price-list refresh and setup actions through the plugin's custom menu and checks the
 * lists they leave in the store. The helpers click a menu item by label, read a manufacturer's
 * lists, and render a list's four levels as one comparable string. Each test seeds a list with
 * PriceLookupTest.list, clicks an item, then inspects the lists and parts left behind. The "Yes"
 * or "No" given to HostFixture.start or Script.start is the reply the confirmation gets. The setup
 * dialog is driven by a global AWT listener on the event thread, and the test polls until the
 * dialog closes.
 */
package ingen.oasis.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import istad.chs.UserLogin;
import istad.chs.oasis.Plugin;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;
import istad.swing.Script;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Job "Refresh Price Lists - Min/Mid/Target" and the price-list parts handed on from the same menu. */
class PriceListRefreshTest {
    /**
     * Clicks the first item whose text equals label exactly; doClick runs the item's action at
     * once on the calling thread. A label with no match fails with an AssertionError instead of
     * passing silently.
     */
    static void click(JMenu menu, String label) {
        for (int i= 0; i < menu.getItemCount(); i++) {
            JMenuItem item= menu.getItem(i);
            if (item.getText().equals(label)) {
                item.doClick();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /**
     * Reads the store anew on every call, so each assertion sees the lists as they are at that
     * moment. List.of makes the result unmodifiable.
     */
    static List<CHSC_MANUFACTURER_PARTS_LIST> lists(String mfgID) {
        return List.of(CHSC_MANUFACTURER_PARTS_LIST.getManufacturerLists(UserLogin.getContext(), mfgID));
    }

    /**
     * Renders levels 1 to 4 as "label code/opath/qpath" joined by ", ". For example, level 1
     * labelled Target with code 1 and both paths 1 gives "Target 1/1/1". An unset value is
     * appended as the text null.
     */
    static String levels(CHSC_MANUFACTURER_PARTS_LIST list) {
        StringBuilder text= new StringBuilder();
        for (int n= 1; n <= 4; n++) {
            text.append(n == 1 ? "" : ", ").append(list.getValue("Level" + n + "Label")).append(' ').append(list.getValue("Level" + n + "Code"))
                .append('/').append(list.getValue("Level" + n + "OPath")).append('/').append(list.getValue("Level" + n + "QPath"));
        }
        return text.toString();
    }

    @Test
    void targetReplacesEveryListOfTheManufacturersWithOneNamedLevelList() throws Exception {
        HostFixture.start("Yes");
        // Seeds a SIG list holding one part, so the test can show that the refresh removes the
        // parts together with the old list.
        CHSC_MANUFACTURER_PARTS_LIST old= PriceLookupTest.list("SIG");
        CHSC_MANUFACTURERPARTSLISTDATA part= new CHSC_MANUFACTURERPARTSLISTDATA(old);
        part.setPartNumber("LED-2X4-40W");
        part.save(null);
        JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(new PricingListPanel());
        click(menu, "Refresh Price Lists - Target");
        assertTrue(Script.showed("WARNING - this will delete ALL SIGNIFY MFG PRICELISTS"));
        // Both ids end with exactly one new list, though only SIG was seeded. Target is first with
        // code 1, the other levels have code 0, and the paths run 1 to 4.
        for (String mfgID : new String[] { "SIG", "SIGCK" }) {
            assertEquals(1, lists(mfgID).size());
            CHSC_MANUFACTURER_PARTS_LIST list= lists(mfgID).get(0);
            assertEquals("Signify/Philip Price list", list.getName());
            assertTrue(list.isActive());
            assertEquals("Target 1/1/1, Mid 0/2/2, Min 0/3/3, TVA 0/4/4", levels(list));
        }
        // The always-true filter checks that no part row is left anywhere in the store.
        assertTrue(DBObject.find(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> true).isEmpty(), "the old list's parts went with it");
        assertTrue(lists("ACME").isEmpty());

        // With No as the reply, the Min refresh must leave the list alone. assertSame demands the
        // very same instance, not just an equal one.
        Script.start("No");
        CHSC_MANUFACTURER_PARTS_LIST kept= lists("SIG").get(0);
        click(menu, "Refresh Price Lists - Min");
        assertSame(kept, lists("SIG").get(0), "No changes nothing");
    }

    @Test
    void twoLevelRefreshIsOnThePriceListMenu() throws Exception {
        HostFixture.start("Yes");
        PriceLookupTest.list("SIG");
        click(Plugin.getRegistered().get(0).getCustomMenu(new PricingListPanel()), "Refresh Price Lists");
        assertEquals(1, lists("SIG").size());
        // The plain refresh writes two levels: Low with code 0 on paths 1, and Overageable with
        // code 1 on paths 2. Levels 3 and 4 stay unset.
        assertEquals("Low 0/1/1, Overageable 1/2/2, null null/null/null, null null/null/null", levels(lists("SIG").get(0)));
    }

    /** The setup dialog opens from the price list screen's menu; OK creates a list per manufacturer of the specialization. */
    @Test
    void priceListSetupDialogCreatesAListPerManufacturer() throws Exception {
        HostFixture.start();
        // One-element array so the listener lambda can hand the opened dialog to the test thread.
        JDialog[] shown= new JDialog[1];
        AWTEventListener ok= e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog && ((JDialog) e.getSource()).getTitle().equals("Dynamic Price List Setup Tool")) {
                shown[0]= (JDialog) e.getSource();
                // invokeLater runs the edits after the open event has been dispatched, still on
                // the event thread.
                SwingUtilities.invokeLater(() -> {
                    // Overageable on the first order path, then the Mid label edited and left: the path keeps Overageable
                    List<JComboBox> combos= all(shown[0], JComboBox.class);
                    combos.get(3).setSelectedItem("Overageable");
                    JTextField mid= all(shown[0], JTextField.class).get(1);
                    mid.setText("Middle");
                    // The focus listeners are called by hand because no real focus change happens
                    // in the test. Whatever the field does on losing focus therefore runs before
                    // OK.
                    for (FocusListener l : mid.getFocusListeners()) l.focusLost(new FocusEvent(mid, FocusEvent.FOCUS_LOST));
                    find(shown[0], "OK").doClick();
                });
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(ok, AWTEvent.WINDOW_EVENT_MASK);
        JFrame frame= new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                PricingListPanel screen= new PricingListPanel();
                frame.add(screen);
                frame.pack();
                frame.setVisible(true);
                // The panel's first child is taken to be its menu bar, with the setup item on its
                // first menu.
                JMenuBar bar= (JMenuBar) screen.getComponent(0);
                click(bar.getMenu(0), "Dynamic Price List Setup");
            });
            // the dialog is not modal: wait for OK to close it
            for (int i= 0; i < 100 && (shown[0] == null || shown[0].isDisplayable()); i++) Thread.sleep(50);
        } finally {
            // Removing the listener in finally keeps it from driving dialogs in later tests. The
            // wait above gives up after 100 polls of 50 ms, about 5 seconds.
            Toolkit.getDefaultToolkit().removeAWTEventListener(ok);
            frame.dispose();
        }
        assertTrue(shown[0] != null && !shown[0].isDisplayable(), "the dialog was shown and closed");
        assertTrue(Script.showed("New price lists created"));
        for (String mfgID : new String[] { "SIG", "SIGCK" }) {
            CHSC_MANUFACTURER_PARTS_LIST list= lists(mfgID).get(0);
            assertEquals("Northwind Price list", list.getName());
            assertTrue(list.isActive());
            assertEquals("Target", list.getLevel1Label());
            // BookOPath 1 is the order path the dialog set to Overageable.
            assertEquals(1, list.getValue("BookOPath"), "the Overageable order path");
        }
    }

    /**
     * Collects depth-first in component order, each container before its children. Indexes such as
     * combos.get(3) therefore depend on the dialog's layout order.
     */
    static <T> List<T> all(java.awt.Container container, Class<T> type) {
        List<T> found= new java.util.ArrayList<>();
        for (java.awt.Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof java.awt.Container) found.addAll(all((java.awt.Container) c, type));
        }
        return found;
    }

    /**
     * Returns the first button with exactly this text, in the same depth-first order, or null.
     */
    static JButton find(java.awt.Container container, String text) {
        for (java.awt.Component c : container.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
            if (c instanceof java.awt.Container) {
                JButton found= find((java.awt.Container) c, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
