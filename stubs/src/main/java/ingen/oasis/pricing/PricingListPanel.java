package ingen.oasis.pricing;

import ingen.oasis.launcher.RecordModel;
import ingen.oasis.launcher.Screens;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;

import javax.swing.JPanel;

/** Stand-in for the host's price list screen. */
public class PricingListPanel extends JPanel {
    final RecordModel<CHSC_MANUFACTURERPARTSLISTDATA> model= new RecordModel<>(CHSC_MANUFACTURERPARTSLISTDATA.class, "PartNumber", "Description", "Book", "EffectiveEnd");

    public PricingListPanel() {
        Screens.layout(this, model);
    }
}
