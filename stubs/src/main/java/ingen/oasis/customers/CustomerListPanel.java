package ingen.oasis.customers;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;

import javax.swing.JPanel;

/** Stand-in for the host's customer list screen. */
public class CustomerListPanel extends JPanel {
    final RecordModel<CHSC_DISTRIBUTORS> model= new RecordModel<>(CHSC_DISTRIBUTORS.class, "DistributorID", "DistributorName", "SoldCity", "Active");

    public CustomerListPanel() {
        Screens.layout(this, model);
    }
}
