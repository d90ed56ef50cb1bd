package istad.chs.orders;

import ingen.oasis.orders.printrenderer.Data;
import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.awt.Component;
import java.io.File;

/** Stand-in for the host's istad.chs.orders.Specialization. */
public class Specialization {
    public static void add(istad.chs.supervisor.Specialization p0, istad.chs.orders.Specialization p1) {}
    public Specialization() {}
    public boolean canESend(CHSC_MANUFACTURERS p0, CHSC_PO p1) { return false; }
    public boolean acceptsAttachments(CHSC_MANUFACTURERS p0, CHSC_PO p1) { return false; }
    public boolean canReceive() { return false; }
    public int send(Component p0, CHSC_PO p1, Data p2, File[] p3) throws Exception { return 0; }
    public void receive(UserContext p0, CHSC_MANUFACTURERS p1, MasterEnvelope p2, long p3) throws Exception {}
    public void resetDates(UserContext p0, Component p1) throws Exception {}
    public int update1Order(UserContext p0, CHSC_MANUFACTURERS p1, long p2, CHSC_PO p3) throws Exception { return 0; }
}
