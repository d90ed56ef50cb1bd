/*
 * Saves, cancels and reopens the manufacturer Configure dialog, then compares what it shows with
 * what was stored. Each opening consumes one queued step in order through Dialogs.configure.
 * Stored state is read back both as the raw XML attachment and through a newly built
 * Configuration. These settings outlive a test, so restore puts the debug flags and type maps back
 * after each one.
 */
package ingen.oasis.supervisor;

import static ingen.oasis.supervisor.Dialogs.attachment;
import static ingen.oasis.supervisor.Dialogs.button;
import static ingen.oasis.supervisor.Dialogs.edit;
import static ingen.oasis.supervisor.Dialogs.part;
import static ingen.oasis.supervisor.Dialogs.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.sql.IntegratedTable;

import javax.swing.JCheckBox;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job "Configure Signify Connectivity": the manufacturer setup screen's Configure button opens supervisor/Configure. */
class ConfigureTest {
    /**
     * Comparing this attachment's text before and after the Cancel shows whether Cancel wrote
     * anything.
     */
    static final String XML= "SIGNIFY_CONFIGURATION.xml";

    static boolean ticked(javax.swing.JDialog dlg, String box) { return ((JCheckBox) part(dlg, box)).isSelected(); }

    /**
     * Builds a Configuration straight from the manufacturer row rather than through
     * ConfigurationFactory.
     */
    static Configuration stored(String mfgID) throws Exception {
        UserContext context= UserLogin.getContext();
        return new Configuration(context, DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", mfgID)));
    }

    /** The plug-in caches the configuration for the run: leave the debug flags and type maps as the other tests find them. */
    @AfterEach
    void restore() throws Exception {
        UserContext context= UserLogin.getContext();
        // Resets the primary configuration for "DCO". Null order and freight types clear the maps
        // that the tests edit.
        Configuration cfg= ConfigurationFactory.getInstance().getPrimaryConfiguration(context, "DCO");
        cfg.setDebugProductsActive(false);
        cfg.setDebugPricingActive(false);
        cfg.setDebugQuotesActive(false);
        cfg.setDebugOrdersActive(false);
        cfg.setOrderTypes(null);
        cfg.setFreightTypes(null);
        cfg.save(context);
    }

    @Test
    void saveStoresTheSettingsReopeningShowsThemAndCancelKeepsNothing() throws Exception {
        HostFixture.start();
        // A lambda cannot assign a local variable, so a one-element array carries the XML read in
        // the second step out to the checks below.
        String[] saved= new String[1];
        new Dialogs("Configure").then(dlg -> {
            ((JCheckBox) part(dlg, "cbxRFQ")).setSelected(true);
            ((JCheckBox) part(dlg, "cbxDebugOption")).doClick();
            // The RFQ box above is set with setSelected, which fires no action listeners. The
            // debug box is pressed with doClick so its listeners run, and that is what ticks the
            // debug sub-options checked after reopening.
            IntegratedTable workgroups= part(dlg, "tableWorkgroups");
            edit(workgroups, row(workgroups, "CHI"), "US4711");
            IntegratedTable orderTypes= part(dlg, "tableOrderType");
            edit(orderTypes, row(orderTypes, "Drop Ship"), "Drop Ship");
            IntegratedTable freightTypes= part(dlg, "tableFreightType");
            edit(freightTypes, row(freightTypes, "COLLECT"), "UPS / ground");
            button(dlg, "Save").doClick();
        }).then(dlg -> {
            // Read while the second dialog is open, after the first Save and before the Cancel
            // below.
            saved[0]= attachment("SIG", XML);
            assertTrue(ticked(dlg, "cbxRFQ"));
            assertTrue(ticked(dlg, "cbxDebugOption") && ticked(dlg, "cbxDebugOrders"));
            IntegratedTable workgroups= part(dlg, "tableWorkgroups");
            assertEquals("US4711", workgroups.getValueAt(row(workgroups, "CHI"), 1));
            IntegratedTable freightTypes= part(dlg, "tableFreightType");
            assertEquals("UPS / ground", freightTypes.getValueAt(row(freightTypes, "COLLECT"), 1));
            ((JCheckBox) part(dlg, "cbxRFQ")).setSelected(false);
            edit(workgroups, row(workgroups, "CHI"), "XX");
            button(dlg, "Cancel").doClick();
        }).then(dlg -> {
            assertTrue(ticked(dlg, "cbxRFQ"));
            IntegratedTable workgroups= part(dlg, "tableWorkgroups");
            assertEquals("US4711", workgroups.getValueAt(row(workgroups, "CHI"), 1));
            button(dlg, "Cancel").doClick();
        }).configure("SIG").configure("SIG").configure("SIG").done();

        String xml= attachment("SIG", XML);
        assertEquals(saved[0], xml, "Cancel changed the stored configuration");
        Configuration cfg= stored("SIG");
        assertTrue(cfg.isRFQActive() && cfg.isDebugOrdersActive() && cfg.isDebugProductsActive(), xml);
        assertEquals("US4711", cfg.getSignifyB2BCodeFromOASISTerritory("CHI"));
        // Order type 3 must map to the reason chosen in the "Drop Ship" row.
        assertEquals("Drop Ship", cfg.getSignifyReasonFromOASISOrderTypeInt(3));
        assertEquals("UPS / ground", cfg.getSignifyFreightTypeFromOASISFreightType("COLLECT"));
        assertFalse(HostFixture.spec.isSettingChanged(), "Cancel clears the changed flag");
    }

    /** The four feature flags were shown from the primary brand while Save wrote them to the brand being edited. */
    @Test
    void aChildBrandShowsAndSavesItsOwnFeatureFlags() throws Exception {
        HostFixture.start();
        HostFixture.connect(); // the primary brand: all four features on
        // All four features go off on the child brand, so the dialog must show the child's own
        // flags rather than the primary's.
        features("SIGCK", false);
        new Dialogs("Configure").then(dlg -> {
            assertFalse(ticked(dlg, "cbxSendOrdersDirect") || ticked(dlg, "cbxPricing") || ticked(dlg, "cbxRFQ") || ticked(dlg, "cbxInventoryLookUp"));
            ((JCheckBox) part(dlg, "cbxRFQ")).setSelected(true);
            button(dlg, "Save").doClick();
        }).then(dlg -> {
            assertTrue(ticked(dlg, "cbxRFQ"));
            assertFalse(ticked(dlg, "cbxSendOrdersDirect"));
            button(dlg, "Cancel").doClick();
        }).configure("SIGCK").configure("SIGCK").done();
        assertTrue(stored("SIGCK").isRFQActive());
        assertFalse(stored("SIGCK").isOrderSendActive());
        // The parent's flag must still be on, showing that Save wrote only to the child.
        assertTrue(stored("SIG").isOrderSendActive());
        features("SIGCK", false);
    }

    /**
     * Fetches the configuration for the given ID from ConfigurationFactory and saves it at once,
     * so later dialogs and stored() see the change.
     */
    static void features(String mfgID, boolean on) throws Exception {
        UserContext context= UserLogin.getContext();
        Configuration cfg= ConfigurationFactory.getInstance().getConfiguration(context, mfgID);
        cfg.setOrderSendActive(on);
        cfg.setPricingActive(on);
        cfg.setRFQActive(on);
        cfg.setInventoryActive(on);
        cfg.save(context);
    }
}
