package ingen.oasis.orders.resell;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.orders.CHSC_POLINE;

import javax.swing.JPanel;

/** Stand-in for the host's resell order editor. */
public class OrderEditor extends JPanel {
    public OrderEditor() {
        Screens.layout(this, new RecordModel<>(CHSC_POLINE.class, "PartNumber", "Quantity"));
    }
}
