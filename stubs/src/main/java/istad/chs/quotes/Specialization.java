package istad.chs.quotes;

import istad.chs.UserContext;
import istad.chs.quotes.printrenderer.Data;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.awt.Component;
import java.io.File;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's istad.chs.quotes.Specialization: base of a feature, with its registry. */
public class Specialization {
    private static final List<istad.chs.quotes.Specialization> registered= new CopyOnWriteArrayList<>();
    private istad.chs.supervisor.Specialization owner;

    /** Registry: keeps the feature object of a specialization; the host drives it through getRegistered(). */
    public static void add(istad.chs.supervisor.Specialization owner, istad.chs.quotes.Specialization feature) {
        feature.owner= owner;
        registered.add(feature);
    }

    public static List<istad.chs.quotes.Specialization> getRegistered() { return registered; }

    public istad.chs.supervisor.Specialization getOwner() { return owner; }
    public String getManufacturerID() { return owner.getManufacturerID(); }
    public Specialization() {}
    public boolean canESend(CHSC_MANUFACTURERS p0, CHSC_QUOTE p1) { return false; }
    public boolean acceptsAttachments(CHSC_MANUFACTURERS p0, CHSC_QUOTE p1) { return false; }
    public boolean send(Component p0, CHSC_QUOTE p1, Data p2, File[] p3) throws Exception { return false; }
    public void updateRFQResponse1MFG(Component p0, UserContext p1, CHSC_QUOTE p2, String p3) {}
    public String getQuoteNumberOrGUID(Component p0, UserContext p1, CHSC_QUOTE p2, boolean p3) { return null; }
}
