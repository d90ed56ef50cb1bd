package ingen.oasis.interapp.plu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's ingen.oasis.interapp.plu.Specialization: base of a feature, with its registry. */
public class Specialization {
    private static final List<ingen.oasis.interapp.plu.Specialization> registered= new CopyOnWriteArrayList<>();
    private istad.chs.supervisor.Specialization owner;

    /** Registry: keeps the feature object of a specialization; the host drives it through getRegistered(). */
    public static void add(istad.chs.supervisor.Specialization owner, ingen.oasis.interapp.plu.Specialization feature) {
        feature.owner= owner;
        registered.add(feature);
    }

    public static List<ingen.oasis.interapp.plu.Specialization> getRegistered() { return registered; }

    public istad.chs.supervisor.Specialization getOwner() { return owner; }
    public Specialization() {}
    public boolean isO4Ready() { return false; }
    public boolean updatePricing(PriceListContext p0, String p1) { return false; }
    public boolean isSynchronized(PriceListContext p0) { return false; }
}
