/*
 * Drives the project editor's custom menu from the first registered Plugin. An RFQ is sent whose
 * second line carries a part the manufacturer cannot process. The last menu item must then be
 * "Check Attachments", and clicking it must show only the not-processed message.
 */
package ingen.oasis.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.HostFixture;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import istad.chs.oasis.Plugin;
import istad.sql.DBObject;
import istad.swing.Script;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;

/** Job "Check Attachments": the project editor's Signify menu item. */
class CheckAttachmentsTest {
    @Test
    void anRfqStillInProcessShowsNotProcessed() throws Exception {
        HostFixture.start();
        HostFixture.connect();
        QUOTE quote= Rfqs.quote();
        DBObject.findOne(QUOTELINE.class, l -> l.is("QuoteID", "9001") && l.is("LineUID", "2")).setValue("PartNumber", "CUSTOM-POLE-20FT");
        assertTrue(Rfqs.send(quote));
        JMenu menu= Plugin.getRegistered().get(0).getCustomMenu(new ProjectEditor(quote));
        JMenuItem item= menu.getItem(menu.getItemCount() - 1);
        assertEquals("Check Attachments", item.getText());
        // Clearing here drops the send's messages, so the comparison below sees only what the
        // click shows.
        Script.shown.clear();
        item.doClick();
        assertEquals("[Quote Has Not Been Processed: Please verify that your Quote has been processed by checking email for the response from Signify, and then retry.]",
            Script.shown.toString());
    }
}
