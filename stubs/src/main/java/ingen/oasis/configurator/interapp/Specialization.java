package ingen.oasis.configurator.interapp;

import ingen.oasis.interapp.plu.Part;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.awt.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's ingen.oasis.configurator.interapp.Specialization: base of a feature, with its registry. */
public class Specialization {
    private static final List<ingen.oasis.configurator.interapp.Specialization> registered= new CopyOnWriteArrayList<>();
    private istad.chs.supervisor.Specialization owner;

    /** Registry: keeps the feature object of a specialization; the host drives it through getRegistered(). */
    public static void add(istad.chs.supervisor.Specialization owner, ingen.oasis.configurator.interapp.Specialization feature) {
        feature.owner= owner;
        registered.add(feature);
    }

    public static List<ingen.oasis.configurator.interapp.Specialization> getRegistered() { return registered; }

    public istad.chs.supervisor.Specialization getOwner() { return owner; }
    public Specialization() {}
    public boolean hasConfigurator(UserContext p0, String p1) throws Exception { return false; }
    public Part[] configure(Component p0, UserContext p1, DBObject p2, int p3, String p4, String p5, boolean p6) throws Exception { return null; }
}
