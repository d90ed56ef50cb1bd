package ingen.oasis.invoices;

import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.awt.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's ingen.oasis.invoices.Specialization: base of a feature, with its registry. */
public class Specialization {
    private static final List<ingen.oasis.invoices.Specialization> registered= new CopyOnWriteArrayList<>();
    private istad.chs.supervisor.Specialization owner;

    /** Registry: keeps the feature object of a specialization; the host drives it through getRegistered(). */
    public static void add(istad.chs.supervisor.Specialization owner, ingen.oasis.invoices.Specialization feature) {
        feature.owner= owner;
        registered.add(feature);
    }

    public static List<ingen.oasis.invoices.Specialization> getRegistered() { return registered; }

    public istad.chs.supervisor.Specialization getOwner() { return owner; }
    public Specialization() {}
    public void resetDates(UserContext p0, Component p1) throws Exception {}
    public void receive(Component p0, UserContext p1, CHSC_MANUFACTURERS p2, MasterEnvelope p3) throws Exception {}
    public boolean canReceive() { return false; }
}
