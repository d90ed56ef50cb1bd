package istad.chs.projects;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import ingen.oasis.quotes2.data.QUOTELINE;

import javax.swing.JPanel;

/** Stand-in for the host's older project editor. */
public class ProjectEditor extends JPanel {
    public ProjectEditor() {
        Screens.layout(this, new RecordModel<>(QUOTELINE.class, "PartNumber", "Quantity", "Sell"));
    }
}
