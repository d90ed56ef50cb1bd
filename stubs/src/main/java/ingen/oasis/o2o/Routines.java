package ingen.oasis.o2o;

/** Stand-in for the host's ingen.oasis.o2o.Routines: hands out the o2o document, party and order routines. */
public class Routines {
    private static final IDocumentFactory documents= new DocumentFactory();
    private static final IPartyFactory parties= new PartyFactory();
    private static final IOrderRoutines orders= new OrderRoutines();

    public static IDocumentFactory getDocumentFactory() { return documents; }
    public static IPartyFactory getPartyFactory() { return parties; }
    public static IOrderRoutines getOrderRoutines() { return orders; }
}
