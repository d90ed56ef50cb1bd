package ingen.oasis.projects2.editor;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.editor.IAnyEditor;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;
import javax.swing.JPanel;

/** Stand-in for the host's ingen.oasis.projects2.editor.ProjectEditor. */
public class ProjectEditor extends JPanel implements IAnyEditor, WasSelected {
    public BOM getSelectedBOM() { return null; }
    public IQuoteTransactionSet getSelectedQuoteTransactionSet() { return null; }
    public void save() {}
    public void setValues() {}
    public DBObject[] getSelected() { return null; }
}
