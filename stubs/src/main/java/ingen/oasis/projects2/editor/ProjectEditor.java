package ingen.oasis.projects2.editor;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSetRow;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.swing.attachments.AttachmentApplicationFactory;
import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTEMANUFACTURER;
import istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import istad.chs.quotes.printrenderer.Data;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Script;
import istad.util.OpenFile;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's project editor: one quote of a project, its lines in a BOM. Its host
 * buttons: "Send RFQ" (the quote e-send: for each manufacturer of the quote that a registered
 * quotes feature serves, canESend, acceptsAttachments with a file chooser, then send with the
 * print data of that manufacturer), "Update RFQ Response" (updateRFQResponse1MFG of those
 * features) and "Attachments" (the project's and the quote's attachments, opened through the
 * registered attachment applications, else with the desktop's application for the file).
 */
public class ProjectEditor extends JPanel implements IAnyEditor, WasSelected {
    final QUOTE quote;
    final QuoteTransactionSet tset;
    final BOM bom;

    public ProjectEditor(QUOTE quote) {
        this.quote= quote;
        tset= new QuoteTransactionSet(quote, quote.getContext());
        bom= new BOM(tset);
        Screens.layout(this, new RecordModel<>(QUOTELINE.class), Screens.button("Send RFQ", this::sendRFQ),
            Screens.button("Update RFQ Response", this::updateRFQResponse), Screens.button("Attachments", this::attachments));
        // Screens.layout gives the menu bar and the button panel; the BOM takes the place of its record table
        remove(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER));
        add(new JScrollPane(bom), BorderLayout.CENTER);
        ingen.oasis.configurator.interapp.ConfigureButton.add(this, () -> bom.getSelectedTSRow() == null ? null : ((QuoteTransactionSetRow) bom.getSelectedTSRow()).getQuoteLine());
    }

    public BOM getSelectedBOM() { return bom; }
    public IQuoteTransactionSet getSelectedQuoteTransactionSet() { return tset; }

    /** Keeps the quote and its lines in the store. */
    public void save() {
        bom.commit();
        quote.save(quote.getConnection());
        for (IQuoteTransactionSetRow row : tset.getRows()) ((QuoteTransactionSetRow) row).getQuoteLine().save(quote.getConnection());
    }

    /** Shows the rows' values again; the selected cell stays selected (a plug-in reads its column after this). */
    public void setValues() { if (bom.getRowCount() > 0) bom.getData().fireTableRowsUpdated(0, bom.getRowCount() - 1); }

    /** The selected lines, or the quote header when no line is selected. */
    public DBObject[] getSelected() {
        List<DBObject> lines= new ArrayList<>();
        for (int row : bom.getSelectedRows()) lines.add(((QuoteTransactionSetRow) tset.getRows().get(bom.convertRowIndexToModel(row))).getQuoteLine());
        return lines.isEmpty() ? new DBObject[] { quote } : lines.toArray(new DBObject[0]);
    }

    /** The quote's manufacturer records, each with the registered quotes feature that serves it. */
    private List<Object[]> rfqManufacturers() {
        List<Object[]> found= new ArrayList<>();
        for (CHSC_QUOTEMANUFACTURER qm : DBObject.find(CHSC_QUOTEMANUFACTURER.class, m -> m.is("DBID", quote.getDBID()) && m.is("QuoteID", quote.getQuoteID()))) {
            for (istad.chs.quotes.Specialization feature : istad.chs.quotes.Specialization.getRegistered()) {
                if (qm.is("ManufacturerID", feature.getManufacturerID())) found.add(new Object[] { qm, feature });
            }
        }
        if (found.isEmpty()) Message.msg(this, "Send RFQ", "No manufacturer of this quote takes RFQs electronically.");
        return found;
    }

    /** The host's send button: the user picks the files on the event thread, the sends run on a worker thread. */
    void sendRFQ() {
        save();
        UserContext context= UserLogin.getContext();
        for (Object[] pair : rfqManufacturers()) {
            CHSC_QUOTEMANUFACTURER qm= (CHSC_QUOTEMANUFACTURER) pair[0];
            istad.chs.quotes.Specialization feature= (istad.chs.quotes.Specialization) pair[1];
            CHSC_MANUFACTURERS mfg= CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, feature.getManufacturerID());
            if (!feature.canESend(mfg, quote)) {
                Message.msg(this, "Send RFQ", "Electronic RFQs are not enabled for " + mfg.getManufacturerName() + ".");
                continue;
            }
            File[] files= new File[0];
            if (feature.acceptsAttachments(mfg, quote) && !Script.active) {
                JFileChooser chooser= new JFileChooser();
                chooser.setDialogTitle("Attachments for the RFQ to " + mfg.getManufacturerName() + " (Cancel: none)");
                chooser.setMultiSelectionEnabled(true);
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) files= chooser.getSelectedFiles();
            }
            Vector<Object> parms= new Vector<>();
            parms.add(qm);
            Data data= new Data(context, parms, "");
            File[] attached= files;
            worker("Host RFQ send", () -> {
                if (feature.send(this, quote, data, attached)) Message.msg(this, "Send RFQ", "Quote " + quote.getQuoteNumber() + " was sent to " + mfg.getManufacturerName() + ".");
            });
        }
    }

    /** The host's "Update RFQ Response" button. */
    void updateRFQResponse() {
        save();
        UserContext context= UserLogin.getContext();
        for (Object[] pair : rfqManufacturers()) {
            istad.chs.quotes.Specialization feature= (istad.chs.quotes.Specialization) pair[1];
            worker("Host RFQ update", () -> feature.updateRFQResponse1MFG(this, context, quote, feature.getManufacturerID()));
        }
    }

    private static void worker(String name, HostCall call) {
        new Thread(() -> {
            try {
                call.run();
            } catch (Exception ex) {
                Message.msg(null, name, ex);
            }
        }, name).start();
    }

    private interface HostCall { void run() throws Exception; }

    /** The project's and the quote's attachments; Open hands the selected one to the host's attachment applications. */
    void attachments() {
        List<IAttachment> atts= new ArrayList<>(CHSC_PROJECT_ATTACHMENTS.getAttachments(UserLogin.getContext(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID()));
        atts.addAll(DBObject.find(CHSC_QUOTE_ATTACHMENTS.class, a -> a.is("DBID", quote.getDBID()) && a.is("QuoteID", quote.getQuoteID())));
        Vector<String> names= new Vector<>();
        for (IAttachment att : atts) names.add(att.getFileName());
        JList<String> list= new JList<>(names);
        JDialog dlg= new JDialog(SwingUtilities.getWindowAncestor(this), "Attachments of " + quote.getQuoteNumber());
        JButton open= new JButton("Open");
        open.addActionListener(e -> {
            if (list.getSelectedIndex() >= 0) open(atts.get(list.getSelectedIndex()));
        });
        dlg.add(new JScrollPane(list), BorderLayout.CENTER);
        dlg.add(open, BorderLayout.SOUTH);
        dlg.setSize(480, 300);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /** Opens an attachment as the host does: the registered applications first, else its own viewer. */
    void open(IAttachment att) {
        if (AttachmentApplicationFactory.open(this, att, quote)) return;
        try {
            String name= att.getFileName() == null ? "attachment" : att.getFileName();
            File file= File.createTempFile("attachment", name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".txt");
            Files.write(file.toPath(), att.getAttachment() == null ? new byte[0] : att.getAttachment());
            OpenFile.getInstance().open(this, file.getAbsolutePath());
        } catch (Exception ex) {
            Message.msg(this, "Attachments", ex);
        }
    }
}
