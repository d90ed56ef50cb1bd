package ingen.oasis.interapp.plu;

/** Stand-in for the host's ingen.oasis.interapp.plu.Specialization. */
public class Specialization {
    public static void add(istad.chs.supervisor.Specialization p0, ingen.oasis.interapp.plu.Specialization p1) {}
    public Specialization() {}
    public boolean isO4Ready() { return false; }
    public boolean updatePricing(PriceListContext p0, String p1) { return false; }
    public boolean isSynchronized(PriceListContext p0) { return false; }
}
