package ingen.oasis.quotes2.editor.project;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.SpecializationFactory;
import ingen.oasis.interapp.quotes.SpecializationO4;
import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.Specialization;
import istad.sql.DBObject;
import istad.swing.Message;

import java.io.File;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Stand-in for the host's project quote editor. Its host buttons make the web-quotes calls into
 * the registered SpecializationO4 features for the quote of the selected line (else the first
 * quote): canESendRFQ then sendRFQ (no files: the feature takes none), and updateRFQResponse1MFG.
 * The manufacturer is the one of the quote's lines that a registered specialization serves.
 */
public class QuoteEditor extends JPanel {
    final RecordModel<QUOTELINE> model= new RecordModel<>(QUOTELINE.class, "QuoteID", "PartNumber", "Quantity");
    final JTable table;

    public QuoteEditor() {
        table= Screens.layout(this, model, Screens.button("Send RFQ (web quotes)", () -> run(true)),
            Screens.button("Update RFQ Response (web quotes)", () -> run(false)));
    }

    void run(boolean send) {
        List<QUOTELINE> lines= Screens.selected(table, model);
        QUOTE quote= lines.isEmpty() ? DBObject.findOne(QUOTE.class, q -> true)
            : DBObject.findOne(QUOTE.class, q -> q.is("DBID", lines.get(0).getDBID()) && q.is("QuoteID", lines.get(0).getQuoteID()));
        if (quote == null) return;
        UserContext context= UserLogin.getContext();
        IQuoteTransactionSet qts= new QuoteTransactionSet(quote, context);
        for (Specialization spec : Specialization.getRegistered()) {
            String mfgID= spec.getManufacturerID();
            if (quote.getLines().stream().noneMatch(l -> mfgID != null && mfgID.equals(l.getManufacturerID()))) continue;
            CHSC_MANUFACTURERS mfg= CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, mfgID);
            for (SpecializationO4 web : SpecializationFactory.getInstance().getRegistered()) {
                new Thread(() -> {
                    try {
                        if (!send) web.updateRFQResponse1MFG(context, qts, mfgID);
                        else if (web.canESendRFQ(context, mfg, qts))
                            Message.msg(this, "Send RFQ", web.sendRFQ(context, qts, mfg, qts.getRows(), new File[0]) ? "The RFQ was sent." : "The RFQ was not sent.");
                    } catch (Exception ex) {
                        Message.msg(this, "Send RFQ", ex);
                    }
                }, "Host web quotes").start();
            }
        }
    }
}
