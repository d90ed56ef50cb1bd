package ingen.oasis.interapp.inventory;

import istad.chs.UserContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's ingen.oasis.interapp.inventory.Specialization: base of a feature, with its registry. */
public class Specialization {
    private static final List<ingen.oasis.interapp.inventory.Specialization> registered= new CopyOnWriteArrayList<>();
    private istad.chs.supervisor.Specialization owner;

    /** Registry: keeps the feature object of a specialization; the host drives it through getRegistered(). */
    public static void add(istad.chs.supervisor.Specialization owner, ingen.oasis.interapp.inventory.Specialization feature) {
        feature.owner= owner;
        registered.add(feature);
    }

    public static List<ingen.oasis.interapp.inventory.Specialization> getRegistered() { return registered; }

    public istad.chs.supervisor.Specialization getOwner() { return owner; }
    public Specialization() {}
    public boolean hasStockStatus(UserContext p0, String p1) throws Exception { return false; }
    public boolean processRequest(MFGStockStatusContext p0) throws Exception { return false; }
}
