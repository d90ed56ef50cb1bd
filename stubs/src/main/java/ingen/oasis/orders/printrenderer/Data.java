package ingen.oasis.orders.printrenderer;

/** Stand-in for the host's ingen.oasis.orders.printrenderer.Data. */
public class Data {

}
