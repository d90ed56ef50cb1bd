package ingen.oasis.launcher;

import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.Specialization;

import javax.swing.JPanel;
import javax.swing.JTable;

/** Stand-in for the host's manufacturer setup screen: Configure hands the selected manufacturer to its specialization. */
public class ManufacturerSetup extends JPanel {
    final RecordModel<CHSC_MANUFACTURERS> model= new RecordModel<>(CHSC_MANUFACTURERS.class, "ManufacturerID", "ManufacturerName", "SpecializationModule", "ParentCompany", "Active");
    final JTable table;

    public ManufacturerSetup() {
        table= Screens.layout(this, model, Screens.button("Configure", this::configure));
    }

    void configure() {
        for (CHSC_MANUFACTURERS mfg : Screens.selected(table, model)) {
            for (Specialization spec : Specialization.getRegistered()) {
                if (spec.getName().equals(mfg.getSpecializationModule())) {
                    spec.configure(this, mfg);
                    model.refresh(); // "Not Core Brand" may have changed the specialization module
                    return;
                }
            }
        }
    }
}
