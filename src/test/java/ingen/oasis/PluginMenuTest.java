/*
 * Verifies which custom menu the registered plug-in gives each host screen. items renders a menu
 * as its title, a "(hidden)" marker when the menu is invisible, and its item labels in order, so
 * one string comparison checks all three. A second test deactivates every manufacturer of the
 * specialization module, then expects no menu at all and an unconfigured specialization.
 */
package ingen.oasis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import ingen.oasis.customers.CustomerListPanel;
import ingen.oasis.invoices.InvoiceListPanel;
import ingen.oasis.launcher.ManufacturerSetup;
import ingen.oasis.orders.POListPanel;
import ingen.oasis.pricing.PricingListPanel;
import ingen.oasis.quotes2.data.QUOTE;
import istad.chs.oasis.Plugin;
import istad.chs.orders.CHSC_PO;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import org.junit.jupiter.api.Test;

class PluginMenuTest {
    /**
     * Returns null when the plug-in gives the screen no menu; an empty hidden menu renders as
     * "Title (hidden): " with a trailing space after the colon.
     */
    static String items(Component screen) {
        JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(screen);
        if (menu == null) return null;
        List<String> labels= new ArrayList<>();
        for (int i= 0; i < menu.getItemCount(); i++) labels.add(menu.getItem(i).getText());
        return menu.getText() + (menu.isVisible() ? "" : " (hidden)") + ": " + String.join(", ", labels);
    }

    @Test
    void eachHostScreenGetsItsMenu() throws Exception {
        HostFixture.start();
        // Any PO and any quote will do; they only give the editors a document to open.
        CHSC_PO po= DBObject.findOne(CHSC_PO.class, p -> true);
        QUOTE quote= DBObject.findOne(QUOTE.class, q -> true);
        String editor= "Signify: Variable Commission and Availability, Variable Commission - Entire BOM, Return Configuration";
        assertEquals("Signify: Download Orders, Reset Download Date", items(new POListPanel()));
        assertEquals("Signify: Market Class, Variable Commission and Availability, Variable Commission - Entire BOM, Return Configuration",
            items(new ingen.oasis.orders.commissioned.OrderEditor(po)));
        // Some screens get a menu object that is hidden and empty, which is a different result
        // from getting null.
        assertEquals("Signify (hidden): ", items(new ingen.oasis.orders.resell.OrderEditor()));
        assertEquals(editor, items(new istad.chs.projects.ProjectEditor()));
        assertEquals(editor + ", Check Attachments", items(new ingen.oasis.projects2.editor.ProjectEditor(quote)));
        assertEquals("Signify (hidden): ", items(new ingen.oasis.quotes2.editor.project.QuoteEditor()));
        assertEquals("Signify (hidden): ", items(new ingen.oasis.quotes2.editor.daily.QuoteEditor()));
        assertEquals("Signify: Get Distributors", items(new CustomerListPanel()));
        assertEquals("Signify: Refresh Price Lists - Min, Refresh Price Lists - Mid, Refresh Price Lists - Target, Refresh Price Lists, Dynamic Price List Setup",
            items(new PricingListPanel()));
        assertEquals("Signify: Download Invoices, Reset Download Date", items(new InvoiceListPanel()));
        // ManufacturerSetup gets no menu object at all, so items returns null.
        assertNull(items(new ManufacturerSetup()));
    }

    @Test
    void noMenuWithoutAnActiveManufacturerOfTheSpecialization() throws Exception {
        HostFixture.start();
        // Every manufacturer with module DCO is deactivated in the shared store; the next start
        // reloads the demo data, so later tests see them active again.
        for (CHSC_MANUFACTURERS mfg : DBObject.find(CHSC_MANUFACTURERS.class, m -> m.is("SpecializationModule", "DCO"))) mfg.setValue("Active", false);
        assertNull(items(new POListPanel()));
        assertFalse(HostFixture.spec.isConfigured());
    }
}
