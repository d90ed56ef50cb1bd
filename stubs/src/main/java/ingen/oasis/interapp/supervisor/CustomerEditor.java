package ingen.oasis.interapp.supervisor;

import java.awt.Component;

/** Stand-in for the host's ingen.oasis.interapp.supervisor.CustomerEditor. */
public class CustomerEditor {
    public static CustomerEditor getInstance() { return null; }
    public void newCustomer(Component p0) {}
}
