/*
 * Tests Return Configuration, which takes the finished configuration for the selected line and
 * writes its part name, prices, commission and build attributes back to the line. It also records
 * a name-to-id mapping in a CONFIGURATIONS.xml attachment on the PO or on the project.
 * configureAndReturn walks the whole order editor path: type the part into the table, press
 * Configure, wait for a new URL, post the choices and return. The tests check the applied values,
 * that each document keeps only its own configurations, that a reconfigured line keeps its id,
 * that an unfinished configuration changes nothing, and that a return without a session falls back
 * to the attachment.
 */
package ingen.oasis.configurator;

import static ingen.oasis.configurator.Configurators.PART;
import static ingen.oasis.configurator.Configurators.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.orders.Staging;
import ingen.oasis.orders.commissioned.OrderEditor;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.philips.feature.configurator.Specialization;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.util.Objects;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Job "Return Configuration": Signify -> Return Configuration after the line was configured in the browser. */
class ReturnConfigurationTest {
    /**
     * The name that the choices 40K, 6000, BK and DALI produce, appended to PART in that order.
     */
    static final String NAME= PART + "-40K-6000-BK-DALI";

    /** Types the part into the PO line in the order editor, presses Configure, finishes the page and returns it; the configuration id. */
    static String configureAndReturn(Specialization configurator, int row, String choices) throws Exception {
        // The part is typed into column 1 through the cell editor, and Configure is pressed in the
        // same event-thread task while the edit is still open.
        OrderEditor editor= Configurators.orderEditor(row);
        JTable table= Configurators.find(editor, JTable.class);
        // The previous URL is remembered so the loop below waits for a new one instead of
        // accepting a URL left by an earlier call in the same test.
        String before= Configurators.opened();
        SwingUtilities.invokeAndWait(() -> {
            table.editCellAt(row, 1);
            ((JTextField) table.getEditorComponent()).setText(PART);
            Staging.find(editor, JButton.class, b -> b.getText().equals("Configure")).doClick();
        });
        // Waits up to 10 seconds; if no new URL appears, finish posts to the old one and the test
        // fails later.
        for (int i= 0; i < 100 && Objects.equals(before, Configurators.opened()); i++) Thread.sleep(100);
        // The id is read before returning because a successful return clears the session, as the
        // first test asserts.
        String id= configurator.getSession().getConfigurationUID();
        Configurators.finish(Configurators.opened(), choices);
        Configurators.returnConfiguration(editor);
        return id;
    }

    /**
     * Reads the PO's CONFIGURATIONS.xml attachment and turns its bytes into text with the platform
     * default charset.
     */
    static String configurationsXML(CHSC_PO po) {
        return new String(CHSC_PO_ATTACHMENTS.getAttachment(UserLogin.getContext(), po.getDBID(), po.getPOID(), "CONFIGURATIONS.xml").getAttachment());
    }

    @Test
    void finishedConfigurationIsAppliedToTheOrderLineAndKeptOnThePO() throws Exception {
        Specialization configurator= Configurators.start();
        String id= configureAndReturn(configurator, 0, "CCT=40K&LM=6000&FIN=BK&DIM=DALI");

        CHSC_POLINE line= Configurators.poLine(1);
        assertEquals(NAME, line.getPartNumber());
        // Target 310 + surcharges 35 (6000 lm) + 15 (black) + 45 (DALI); Target commission 12, overage commission 50
        assertEquals("405.00 12 50 0 ", text(line.getValue("NetPrice")) + " " + text(line.getValue("Commission")) + " "
            + text(line.getValue("OveragePercent")) + " " + text(line.getValue("Overage")) + " " + line.getValue("Description"));
        // The build attributes record the product code and the new configuration id as JSON.
        assertEquals("{\"kmat\":\"KMAT-LIN4\",\"config\":\"" + id + "\"}", line.getBuildAttributes());
        // The Setting entry maps the returned part name to the configuration id and product code;
        // getConfigurationFromAttachmentOrders later finds the id by that name.
        assertTrue(configurationsXML(Configurators.po()).contains("<Setting name=\"" + NAME + "\" value=\"" + id + "\" kmat=\"KMAT-LIN4\"/>"), configurationsXML(Configurators.po()));
        // A successful return ends the session.
        assertNull(configurator.getSession());
        // what a later order send reads for that line
        assertEquals(id, configurator.getConfigurationFromAttachmentOrders(Configurators.po(), UserLogin.getContext(), NAME));
    }

    @Test
    void finishedVariantIsAppliedToTheQuoteLineAndKeptOnTheProjectBid() throws Exception {
        Specialization configurator= Configurators.start();
        QUOTE quote= Configurators.quote();
        quote.getLines().get(0).setValue("PartNumber", PART);
        ProjectEditor editor= Configurators.projectEditor(0);
        configurator.configure(editor, UserLogin.getContext(), Configurators.selectedQuoteLine(editor), 50, "SIG", PART, false);
        String id= configurator.getSession().getConfigurationUID();
        Configurators.finish(Configurators.opened(), "CCT=35K&LM=4000&FIN=WH");
        Configurators.returnConfiguration(editor);

        DBObject line= quote.getLines().get(0);
        assertEquals(PART + "-35K-4000-WH", text(line.getValue("PartNumber")));
        // On the quote line, Book becomes 420.00 while Sell, Base and OBase stay at 310.00, each
        // with commission 12 and an empty description.
        assertEquals("420.00 310.00 310.00 310.00 12 12 12 ", text(line.getValue("Book")) + " " + text(line.getValue("Sell")) + " " + text(line.getValue("Base")) + " "
            + text(line.getValue("OBase")) + " " + line.getValue("SellCommission") + " " + line.getValue("BaseCommission") + " " + line.getValue("OBaseCommission") + " "
            + line.getValue("Description"));
        // Unlike the PO line, the quote line's build attributes also hold a 12nc entry ahead of
        // kmat and config.
        assertEquals("{\"12nc\":\"912500100401\",\"kmat\":\"KMAT-LIN4\",\"config\":\"" + id + "\"}", text(line.getValue("BuildAttributes")));
        // recalculated: 50 x 310 + 20 x 52 (the demo's second line)
        assertEquals(0, new java.math.BigDecimal("16540").compareTo(new java.math.BigDecimal(text(quote.getValue("Total")))));
        // The attachment is looked up by the quote's parent and sub ids, so the mapping is stored
        // on the project bid rather than on the quote.
        CHSC_PROJECT_ATTACHMENTS att= CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(UserLogin.getContext(), quote.getDBID(), quote.getParentID(), quote.getParentSubID(), "CONFIGURATIONS.xml");
        assertTrue(new String(att.getAttachment()).contains("<Setting name=\"" + PART + "-35K-4000-WH\" value=\"" + id + "\" kmat=\"KMAT-LIN4\"/>"), new String(att.getAttachment()));
    }

    @Test
    void eachDocumentRecordsItsOwnConfigurationsOnly() throws Exception {
        Specialization configurator= Configurators.start();
        ProjectEditor project= Configurators.projectEditor(0);
        Configurators.quote().getLines().get(0).setValue("PartNumber", PART);
        configurator.configure(project, UserLogin.getContext(), Configurators.selectedQuoteLine(project), 50, "SIG", PART, false);
        // The quote's id is captured before the return clears the session.
        String quoted= configurator.getSession().getConfigurationUID();
        Configurators.finish(Configurators.opened(), "CCT=40K&LM=6000&FIN=BK&DIM=DALI");
        Configurators.returnConfiguration(project);
        // the same options on the PO make the same name, under the PO's own configuration
        String ordered= configureAndReturn(configurator, 0, "CCT=40K&LM=6000&FIN=BK&DIM=DALI");
        String xml= configurationsXML(Configurators.po());
        // Both configurations share one name, yet the PO's XML must hold the order's id and must
        // not mention the quote's.
        assertTrue(xml.contains("value=\"" + ordered + "\"") && !xml.contains(quoted), xml);
        // Looking the name up on the PO gives the order's id, not the quote's.
        assertEquals(ordered, configurator.getConfigurationFromAttachmentOrders(Configurators.po(), UserLogin.getContext(), NAME));
    }

    @Test
    void aQuoteAfterAnOrderRecordsItsOwnConfigurationsOnly() throws Exception {
        Specialization configurator= Configurators.start();
        // The reverse of the previous test: the order comes first, then the quote, and the
        // project's attachment must not contain the order's id.
        String ordered= configureAndReturn(configurator, 0, "CCT=40K&LM=6000&FIN=BK&DIM=DALI");
        ProjectEditor project= Configurators.projectEditor(0);
        QUOTE quote= Configurators.quote();
        quote.getLines().get(0).setValue("PartNumber", PART);
        configurator.configure(project, UserLogin.getContext(), Configurators.selectedQuoteLine(project), 50, "SIG", PART, false);
        String quoted= configurator.getSession().getConfigurationUID();
        Configurators.finish(Configurators.opened(), "CCT=40K&LM=6000&FIN=BK&DIM=DALI");
        Configurators.returnConfiguration(project);
        String xml= new String(CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(UserLogin.getContext(), quote.getDBID(), quote.getParentID(), quote.getParentSubID(), "CONFIGURATIONS.xml").getAttachment());
        assertTrue(xml.contains("value=\"" + quoted + "\"") && !xml.contains(ordered), xml);
    }

    @Test
    void reconfiguredLineKeepsItsConfigurationUnderItsNewName() throws Exception {
        Specialization configurator= Configurators.start();
        String id= configureAndReturn(configurator, 0, "CCT=40K&LM=6000&FIN=BK&DIM=DALI");
        // Configure again: the line's build attributes reopen its configuration, the user changes it
        CHSC_POLINE line= Configurators.poLine(1);
        OrderEditor editor= Configurators.orderEditor(0);
        // The line now carries build attributes from the first return, so configure reopens that
        // id instead of creating a new one.
        configurator.configure(editor, UserLogin.getContext(), line, 50, "SIG", PART, false);
        Configurators.finish(Configurators.opened(), "CCT=30K&LM=4000&FIN=WH");
        Configurators.returnConfiguration(editor);
        // With 30K, 4000 and WH, none of the 6000 lm, black or DALI surcharges applies, so the
        // price drops back to the target of 310.00.
        assertEquals(PART + "-30K-4000-WH 310.00", line.getPartNumber() + " " + text(line.getValue("NetPrice")));
        // The id stays the same and is now found under the line's new part name.
        assertEquals(id, configurator.getConfigurationFromAttachmentOrders(Configurators.po(), UserLogin.getContext(), line.getPartNumber()));
    }

    @Test
    void unfinishedConfigurationChangesNothing() throws Exception {
        Specialization configurator= Configurators.start();
        CHSC_POLINE line= Configurators.poLine(1);
        line.setValue("PartNumber", PART);
        OrderEditor editor= Configurators.orderEditor(0);
        configurator.configure(editor, UserLogin.getContext(), line, 50, "SIG", PART, false);
        // Only CCT is chosen, so the configuration stays incomplete.
        Configurators.finish(Configurators.opened(), "CCT=40K");
        Configurators.returnConfiguration(editor);
        assertTrue(Script.showed("Configuration - API Failure: Configuration is not valid or complete."), Script.shown.toString());
        assertEquals(PART, line.getPartNumber());
        // No attachment is created; "01" and "5001" are the demo PO's DBID and POID, the same
        // values the invoice test sees on its invoices.
        assertNull(CHSC_PO_ATTACHMENTS.getAttachment(UserLogin.getContext(), "01", "5001", "CONFIGURATIONS.xml"));
    }

    @Test
    void returnWithoutASessionReadsTheConfigurationFromThePOAndKeepsEachNameOnce() throws Exception {
        Specialization configurator= Configurators.start();
        String first= configureAndReturn(configurator, 0, "CCT=40K&LM=6000&FIN=BK&DIM=DALI");
        // The second configuration is on table row 1; after this return no session remains.
        String second= configureAndReturn(configurator, 1, "CCT=30K&LM=4000&FIN=WH");
        // the first line again, with no session: the id comes from CONFIGURATIONS.xml by the line's name
        Configurators.poLine(1).setValue("NetPrice", null);
        Configurators.returnConfiguration(Configurators.orderEditor(0));

        assertEquals("405.00", text(Configurators.poLine(1).getValue("NetPrice")));
        assertEquals("{\"kmat\":\"KMAT-LIN4\",\"config\":\"" + first + "\"}", Configurators.poLine(1).getBuildAttributes());
        String xml= configurationsXML(Configurators.po());
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of matches; exactly 1 means the repeated return did not add a
        // duplicate Setting.
        assertEquals(1, xml.split("name=\"" + NAME + "\"", -1).length - 1, xml);
        assertTrue(xml.contains("<Setting name=\"" + PART + "-30K-4000-WH\" value=\"" + second + "\" kmat=\"KMAT-LIN4\"/>"), xml);
        // After three returns, only one CONFIGURATIONS.xml attachment exists across all POs.
        assertEquals(1, DBObject.find(CHSC_PO_ATTACHMENTS.class, a -> a.is("FileName", "CONFIGURATIONS.xml")).size());
    }
}
