package istad.chs.quotes;

import istad.chs.UserContext;
import istad.chs.quotes.printrenderer.Data;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.awt.Component;
import java.io.File;

/** Stand-in for the host's istad.chs.quotes.Specialization. */
public class Specialization {
    public static void add(istad.chs.supervisor.Specialization p0, istad.chs.quotes.Specialization p1) {}
    public String getManufacturerID() { return null; }
    public Specialization() {}
    public boolean canESend(CHSC_MANUFACTURERS p0, CHSC_QUOTE p1) { return false; }
    public boolean acceptsAttachments(CHSC_MANUFACTURERS p0, CHSC_QUOTE p1) { return false; }
    public boolean send(Component p0, CHSC_QUOTE p1, Data p2, File[] p3) throws Exception { return false; }
    public void updateRFQResponse1MFG(Component p0, UserContext p1, CHSC_QUOTE p2, String p3) {}
    public String getQuoteNumberOrGUID(Component p0, UserContext p1, CHSC_QUOTE p2, boolean p3) { return null; }
}
