package ingen.oasis.invoices;

import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.awt.Component;

/** Stand-in for the host's ingen.oasis.invoices.Specialization. */
public class Specialization {
    public static void add(istad.chs.supervisor.Specialization p0, ingen.oasis.invoices.Specialization p1) {}
    public Specialization() {}
    public void resetDates(UserContext p0, Component p1) throws Exception {}
    public void receive(Component p0, UserContext p1, CHSC_MANUFACTURERS p2, MasterEnvelope p3) throws Exception {}
    public boolean canReceive() { return false; }
}
