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
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Stand-in for the host's project editor: one quote of a project, its lines in a BOM. */
public class ProjectEditor extends JPanel implements IAnyEditor, WasSelected {
    final QUOTE quote;
    final QuoteTransactionSet tset;
    final BOM bom;

    public ProjectEditor(QUOTE quote) {
        this.quote= quote;
        tset= new QuoteTransactionSet(quote, quote.getContext());
        bom= new BOM(tset);
        Screens.layout(this, new RecordModel<>(QUOTELINE.class));
        // Screens.layout gives the menu bar and the button panel; the BOM takes the place of its record table
        remove(((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER));
        add(new JScrollPane(bom), BorderLayout.CENTER);
    }

    public BOM getSelectedBOM() { return bom; }
    public IQuoteTransactionSet getSelectedQuoteTransactionSet() { return tset; }

    /** Keeps the quote and its lines in the store. */
    public void save() {
        bom.commit();
        quote.save(quote.getConnection());
        for (IQuoteTransactionSetRow row : tset.getRows()) ((QuoteTransactionSetRow) row).getQuoteLine().save(quote.getConnection());
    }

    /** Shows the rows' values again. */
    public void setValues() { bom.getData().fireTableDataChanged(); }

    /** The selected lines, or the quote header when no line is selected. */
    public DBObject[] getSelected() {
        List<DBObject> lines= new ArrayList<>();
        for (int row : bom.getSelectedRows()) lines.add(((QuoteTransactionSetRow) tset.getRows().get(bom.convertRowIndexToModel(row))).getQuoteLine());
        return lines.isEmpty() ? new DBObject[] { quote } : lines.toArray(new DBObject[0]);
    }
}
