package ingen.oasis.customers;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;

import java.awt.event.HierarchyEvent;
import javax.swing.JPanel;

/**
 * Stand-in for the host's customer list screen: the store's distributors, read again when the
 * screen is shown or on Refresh (after "Get Distributors" linked some).
 */
public class CustomerListPanel extends JPanel {
    final RecordModel<CHSC_DISTRIBUTORS> model= new RecordModel<>(CHSC_DISTRIBUTORS.class, "DistributorID", "DistributorName", "SoldCity", "Active");

    public CustomerListPanel() {
        Screens.layout(this, model, Screens.button("Refresh", model::refresh));
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) model.refresh();
        });
    }
}
