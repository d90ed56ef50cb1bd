package ingen.oasis.projects2.editor.bid;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.projects2.editor.ProjectEditor;
import java.awt.BorderLayout;
import javax.swing.JPanel;

/** Stand-in for the host's ingen.oasis.projects2.editor.bid.ProjectEditorBid: a project's bid panel around its project editor. */
public class ProjectEditorBid extends JPanel {
    private final ProjectEditor editor;

    public ProjectEditorBid(ProjectEditor editor) {
        super(new BorderLayout());
        this.editor= editor;
        add(editor, BorderLayout.CENTER);
    }

    public ProjectEditor getProjectEditor() { return editor; }
    public IQuoteTransactionSet getTransactionSet() { return editor.getSelectedQuoteTransactionSet(); }
}
