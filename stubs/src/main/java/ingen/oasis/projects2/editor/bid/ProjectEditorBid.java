package ingen.oasis.projects2.editor.bid;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.projects2.editor.ProjectEditor;
import javax.swing.JPanel;

/** Stand-in for the host's ingen.oasis.projects2.editor.bid.ProjectEditorBid. */
public class ProjectEditorBid extends JPanel {
    public ProjectEditor getProjectEditor() { return null; }
    public IQuoteTransactionSet getTransactionSet() { return null; }
}
