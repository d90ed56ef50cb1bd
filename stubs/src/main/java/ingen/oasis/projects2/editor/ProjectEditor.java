package ingen.oasis.projects2.editor;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;

import java.util.List;
import javax.swing.JPanel;
import javax.swing.JTable;

/** Stand-in for the host's project editor: one quote of a project and its lines. */
public class ProjectEditor extends JPanel implements IAnyEditor, WasSelected {
    final QUOTE quote;
    final RecordModel<QUOTELINE> model= new RecordModel<>(QUOTELINE.class, "LineNumber", "PartNumber", "Quantity", "Sell", "BuildAttributes");
    final JTable table;

    public ProjectEditor(QUOTE quote) {
        this.quote= quote;
        model.setFilter(l -> l.is("DBID", quote.getDBID()) && l.is("QuoteID", quote.getQuoteID()));
        table= Screens.layout(this, model);
    }

    public BOM getSelectedBOM() { return null; }
    public IQuoteTransactionSet getSelectedQuoteTransactionSet() { return null; }
    public void save() {}
    public void setValues() { model.refresh(); }

    /** The selected lines, or the quote header when no line is selected. */
    public DBObject[] getSelected() {
        List<QUOTELINE> lines= Screens.selected(table, model);
        return lines.isEmpty() ? new DBObject[] { quote } : lines.toArray(new DBObject[0]);
    }
}
