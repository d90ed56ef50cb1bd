package ingen.oasis.quotes2.editor.project;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.quotes2.data.QUOTELINE;

import javax.swing.JPanel;

/** Stand-in for the host's project quote editor. */
public class QuoteEditor extends JPanel {
    public QuoteEditor() {
        Screens.layout(this, new RecordModel<>(QUOTELINE.class, "PartNumber", "Quantity"));
    }
}
