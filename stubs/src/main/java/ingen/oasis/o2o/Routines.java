package ingen.oasis.o2o;

/** Stand-in for the host's ingen.oasis.o2o.Routines. */
public class Routines {
    public static IDocumentFactory getDocumentFactory() { return null; }
    public static IPartyFactory getPartyFactory() { return null; }
    public static IOrderRoutines getOrderRoutines() { return null; }
}
