package ingen.oasis.interapp.inventory;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.interapp.inventory.Specialization. */
public class Specialization {
    public static void add(istad.chs.supervisor.Specialization p0, ingen.oasis.interapp.inventory.Specialization p1) {}
    public Specialization() {}
    public boolean hasStockStatus(UserContext p0, String p1) throws Exception { return false; }
    public boolean processRequest(MFGStockStatusContext p0) throws Exception { return false; }
}
