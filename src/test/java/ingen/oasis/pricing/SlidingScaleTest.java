/*
 * Drives the variable-commission menu items on live editor components, then checks what the dialog
 * showed and what was written to the lines. Driver is a global AWT listener: when a dialog with
 * its title opens, it records the visible texts and then runs an action, such as picking a level
 * or closing. run() shows the editor in a frame and clicks the item inside invokeAndWait, with the
 * driver registered only for that call. The order tests select a row of CHI-5001's table, and the
 * project test selects a BOM cell.
 */
package ingen.oasis.pricing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.orders.commissioned.OrderEditor;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import istad.chs.oasis.Plugin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.sql.DBObject;
import istad.swing.Script;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.Test;

/** Jobs "Variable Commission and Availability" and "Variable Commission - Entire BOM" on the commissioned order editor and the project editor. */
class SlidingScaleTest {
    /**
     * Exact title of the single-line dialog; the whole-BOM tests wait for "Variable Commission"
     * instead.
     */
    static final String WINDOW= "Signify Variable Commission and Availability";

    /** When the dialog with that title opens: records the texts it shows (labels, fields, table cells), then acts on it on the event thread. */
    static class Driver implements AWTEventListener {
        final String title;
        final Consumer<Dialog> action;
        /**
         * Synchronized because texts are added on the event thread and read on the test thread.
         */
        final List<String> shown= Collections.synchronizedList(new ArrayList<>());

        Driver(String title, Consumer<Dialog> action) {
            this.title= title;
            this.action= action;
        }

        public void eventDispatched(AWTEvent e) {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Dialog && title.equals(((Dialog) e.getSource()).getTitle())) {
                Dialog dialog= (Dialog) e.getSource();
                // Collects before the action, so the texts are those the dialog opened with. The
                // queued action runs after this event has been handled.
                collect(dialog);
                SwingUtilities.invokeLater(() -> action.accept(dialog));
            }
        }

        /**
         * Walks depth-first; every Swing component is a Container, so nested panels are reached
         * too. A table adds one entry per row, its first two cells joined by a space, so it needs
         * at least two columns.
         */
        void collect(Container container) {
            for (Component c : container.getComponents()) {
                if (c instanceof JLabel) shown.add(((JLabel) c).getText());
                if (c instanceof JTextComponent) shown.add(((JTextComponent) c).getText());
                if (c instanceof JTable) {
                    JTable table= (JTable) c;
                    for (int row= 0; row < table.getRowCount(); row++) shown.add(table.getValueAt(row, 0) + " " + table.getValueAt(row, 1));
                }
                if (c instanceof Container) collect((Container) c);
            }
        }
    }

    /** Clicks the menu item of the editor's "Signify" menu on the event thread, with the driver watching for its dialog. */
    static void run(Component editor, String item, Driver driver) throws Exception {
        // Clicks every item with that exact text, not just the first. Nothing waits after
        // invokeAndWait returns, so the checks that follow rely on the click having finished by
        // then. The listener is removed and the frame disposed even if the click throws.
        JFrame frame= new JFrame();
        Toolkit.getDefaultToolkit().addAWTEventListener(driver, AWTEvent.WINDOW_EVENT_MASK);
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(editor);
                frame.pack();
                frame.setVisible(true);
                JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(editor);
                for (int i= 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i).getText().equals(item)) menu.getItem(i).doClick();
                }
            });
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(driver);
            frame.dispose();
        }
    }

    /**
     * Returns the first component of the type in depth-first order; a null text accepts any.
     * Otherwise labels compare their label text, and every other match is cast to AbstractButton,
     * so text suits only labels and buttons.
     */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText()))) return type.cast(c);
            if (c instanceof Container) {
                T found= find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void clickLabel(Dialog dialog, String text) {
        // Labels have no doClick, so a single synthetic MOUSE_CLICKED at (1, 1) is sent straight
        // to the label's mouse listeners. A missing label gives a NullPointerException.
        JLabel label= find(dialog, JLabel.class, text);
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    static OrderEditor orderEditor(int selectedRow) {
        // Opens the editor on order CHI-5001 and selects a row of its first table. Row 0 holds
        // LED-2X4-40W and row 1 holds DL6-1500-35K.
        OrderEditor editor= new OrderEditor(DBObject.findOne(CHSC_PO.class, p -> p.is("PONumber", "CHI-5001")));
        JTable table= find(editor, JTable.class, null);
        table.setRowSelectionInterval(selectedRow, selectedRow);
        return editor;
    }

    static CHSC_POLINE line(String part) {
        return DBObject.findOne(CHSC_POLINE.class, l -> l.is("PartNumber", part));
    }

    @Test
    void approvedOrderLineIsUpdatedAndThePickedLevelWritten() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        Driver driver= new Driver(WINDOW, dialog -> clickLabel(dialog, "$40.00"));
        run(orderEditor(0), "Variable Commission and Availability", driver);
        // Each level shows price and commission: Target 40.00/10, Mid 35.00/8, Min 30.00/6, plus
        // the customer price. At the line's net price of 35.00 the approved level is Mid.
        assertTrue(driver.shown.containsAll(List.of("LED-2X4-40W", "$40.00", "10.00", "$35.00", "8.00", "$30.00", "6.00", "Customer", "$33.00")), driver.shown.toString());
        assertTrue(driver.shown.contains("For a net price of $35.00 the approved commission level is 8.00%"));
        assertTrue(driver.shown.containsAll(List.of("Chicago DC 120", "Dallas DC 45", "Reno DC 0")), "stock per distribution center");
        CHSC_POLINE line= line("LED-2X4-40W");
        // The overage becomes the Target commission 10. The line then takes the picked level's
        // price and commission, 40.00 and 10.
        assertEquals("10", line.getValue("OveragePercent").toString(), "approved: overage is the Target commission");
        assertEquals("40.00 10", line.getValue("NetPrice") + " " + line.getValue("Commission"), "then the picked Target level");
    }

    /** A denied answer lacks the agent price: the window still shows the levels (it never opened), and the line keeps its price. */
    @Test
    void deniedOrderLineKeepsItsPriceAndStillShowsTheLevels() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        Driver driver= new Driver(WINDOW, dialog -> find(dialog, AbstractButton.class, "Close").doClick());
        run(orderEditor(1), "Variable Commission and Availability", driver);
        // Row 1 at net price 35 is denied. The levels still show, and the line keeps 35 with no
        // overage.
        assertTrue(Script.showed("tray Sliding Scale Request: Denied for Price - 35"));
        assertTrue(driver.shown.containsAll(List.of("$52.00", "$46.00", "$40.00", "$38.50", "Price denied, please submit to Signify via RFQ API.")), driver.shown.toString());
        CHSC_POLINE line= line("DL6-1500-35K");
        assertEquals(0, new BigDecimal("35").compareTo((BigDecimal) line.getValue("NetPrice")));
        assertNull(line.getValue("OveragePercent"));
    }

    @Test
    void projectLineIsPricedAtItsDistributorPriceAndThePickGoesToTheSelectedLevelColumn() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTELINE quoteLine= DBObject.findOne(QUOTELINE.class, l -> l.is("PartNumber", "LED-2X4-40W"));
        // The distributor price 36.00 is what gets priced. It lies between Mid 35 and Target 40,
        // so the approved commission is Mid's 8.
        quoteLine.setDistributorPrice(new BigDecimal("36.00"));
        ProjectEditor editor= new ProjectEditor(DBObject.findOne(QUOTE.class, q -> true));
        // Row 0 at column 4 is selected; the pick is written to the level of that column, Level2
        // here.
        editor.getSelectedBOM().changeSelection(0, 4, false, false);
        Driver driver= new Driver(WINDOW, dialog -> clickLabel(dialog, "$40.00"));
        run(editor, "Variable Commission and Availability", driver);
        assertTrue(driver.shown.contains("For a sell price of $36.00 the approved commission level is 8.00%"), driver.shown.toString());
        assertEquals("36.00 8 10 8", quoteLine.getValue("Sell") + " " + quoteLine.getValue("BaseCommission") + " " + quoteLine.getValue("OBaseCommission") + " " + quoteLine.getValue("SellCommission"));
        assertEquals("40.00 10", quoteLine.getValue("Level2") + " " + quoteLine.getValue("Level2Commission"), "Target written to the level of the selected column");
    }

    @Test
    void entireBomPricesEveryPartRowAndListsThem() throws Exception {
        HostFixture.start("Yes");
        HostFixture.connect();
        CHSC_POLINE note= new CHSC_POLINE();
        // Adds a line of type N to order 5001, so the whole-BOM run has a row it must skip.
        for (String[] v : new String[][] { { "DBID", "01" }, { "POID", "5001" }, { "Type", "N" }, { "PartNumber", "NOTE" } }) note.setValue(v[0], v[1]);
        note.setValue("LineUID", 3);
        note.save(null);
        Driver driver= new Driver("Variable Commission", dialog -> find(dialog, AbstractButton.class, "Ok").doClick());
        run(orderEditor(0), "Variable Commission - Entire BOM", driver);
        assertTrue(driver.shown.containsAll(List.of("LED-2X4-40W", "For a net price of $35.00 the approved commission level is 8.00%",
            "DL6-1500-35K", "Price denied, please submit to Signify via RFQ API.")), driver.shown.toString());
        assertTrue(driver.shown.stream().noneMatch(s -> s.contains("NOTE")), "the note row is not priced");
        // The dialog is accepted with Ok and no level is picked. The approved line gets commission
        // 8 from its net 35 and overage 10, while the denied line gets no overage.
        assertEquals("8 10", line("LED-2X4-40W").getValue("Commission") + " " + line("LED-2X4-40W").getValue("OveragePercent"));
        assertNull(line("DL6-1500-35K").getValue("OveragePercent"));
        assertTrue(Script.showed("tray Sliding Scale Request: Denied for Price - 35"));
    }

    @Test
    void entireBomWithNoPricedRowSaysTheServiceFailed() throws Exception {
        HostFixture.start("Yes");
        HostFixture.connect();
        // Renames every line to a part number the service does not know, so no row gets a price.
        // The driver disposes the dialog if one opens.
        for (CHSC_POLINE line : DBObject.find(CHSC_POLINE.class, l -> true)) line.setValue("PartNumber", "UNKNOWN-" + line.getLineUID());
        run(orderEditor(0), "Variable Commission - Entire BOM", new Driver("Variable Commission", dialog -> dialog.dispose()));
        assertTrue(Script.showed("Sliding Scale Service Failed"));
    }
}
