package istad.chs.orders;

import ingen.oasis.orders.printrenderer.Data;
import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.awt.Component;
import java.io.File;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's istad.chs.orders.Specialization: base of a feature, with its registry. */
public class Specialization {
    private static final List<istad.chs.orders.Specialization> registered= new CopyOnWriteArrayList<>();
    private istad.chs.supervisor.Specialization owner;

    /** Registry: keeps the feature object of a specialization; the host drives it through getRegistered(). */
    public static void add(istad.chs.supervisor.Specialization owner, istad.chs.orders.Specialization feature) {
        feature.owner= owner;
        registered.add(feature);
    }

    public static List<istad.chs.orders.Specialization> getRegistered() { return registered; }

    public istad.chs.supervisor.Specialization getOwner() { return owner; }
    public Specialization() {}
    public boolean canESend(CHSC_MANUFACTURERS p0, CHSC_PO p1) { return false; }
    public boolean acceptsAttachments(CHSC_MANUFACTURERS p0, CHSC_PO p1) { return false; }
    public boolean canReceive() { return false; }
    public int send(Component p0, CHSC_PO p1, Data p2, File[] p3) throws Exception { return 0; }
    public void receive(UserContext p0, CHSC_MANUFACTURERS p1, MasterEnvelope p2, long p3) throws Exception {}
    public void resetDates(UserContext p0, Component p1) throws Exception {}
    public int update1Order(UserContext p0, CHSC_MANUFACTURERS p1, long p2, CHSC_PO p3) throws Exception { return 0; }
}
