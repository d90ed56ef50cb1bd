package ingen.oasis.interapp.supervisor;

import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;
import istad.swing.Script;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host's ingen.oasis.interapp.supervisor.CustomerEditor: newCustomer opens a plain
 * dialog (ID, name, city, state) that creates an active CHSC_DISTRIBUTORS record on OK. While
 * Script.active it shows nothing, records "New Customer" and saves the next queued answer when it
 * is a CHSC_DISTRIBUTORS.
 */
public class CustomerEditor {
    private static final CustomerEditor one= new CustomerEditor();

    public static CustomerEditor getInstance() { return one; }

    public void newCustomer(Component p0) {
        if (Script.active) {
            Object answer= Script.next("New Customer");
            if (answer instanceof CHSC_DISTRIBUTORS) ((DBObject) answer).save(null);
            return;
        }
        if (GraphicsEnvironment.isHeadless()) return;
        if (SwingUtilities.isEventDispatchThread()) show(p0);
        else {
            try {
                SwingUtilities.invokeAndWait(() -> show(p0));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    private void show(Component owner) {
        JTextField tfID= new JTextField(DBObject.nextID(), 20);
        JTextField tfName= new JTextField(20);
        JTextField tfCity= new JTextField(20);
        JTextField tfState= new JTextField(4);
        JPanel form= new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel("Distributor ID:"));
        form.add(tfID);
        form.add(new JLabel("Name:"));
        form.add(tfName);
        form.add(new JLabel("City:"));
        form.add(tfCity);
        form.add(new JLabel("State:"));
        form.add(tfState);
        if (JOptionPane.showConfirmDialog(owner, form, "New Customer", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) return;
        if (tfID.getText().isBlank() || tfName.getText().isBlank()) return;
        if (DBObject.findOne(CHSC_DISTRIBUTORS.class, d -> d.is("DistributorID", tfID.getText().trim())) != null) {
            JOptionPane.showMessageDialog(owner, "Distributor " + tfID.getText().trim() + " exists already.", "New Customer", JOptionPane.WARNING_MESSAGE);
            return;
        }
        CHSC_DISTRIBUTORS dist= new CHSC_DISTRIBUTORS();
        dist.setValue("DistributorID", tfID.getText().trim());
        dist.setDistributorName(tfName.getText().trim());
        dist.setValue("SoldName", tfName.getText().trim());
        dist.setSoldCity(tfCity.getText().trim());
        dist.setValue("SoldState", tfState.getText().trim());
        dist.setActive("Y");
        dist.save(null);
    }
}
