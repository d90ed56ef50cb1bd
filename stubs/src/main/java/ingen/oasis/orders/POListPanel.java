package ingen.oasis.orders;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.orders.CHSC_PO;

import javax.swing.JPanel;

/** Stand-in for the host's purchase order list screen. */
public class POListPanel extends JPanel {
    final RecordModel<CHSC_PO> model= new RecordModel<>(CHSC_PO.class, "PONumber", "ManufacturerID", "AccountNumber", "Transmitted", "Status");

    public POListPanel() {
        Screens.layout(this, model);
    }
}
