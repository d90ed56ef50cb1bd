package istad.chs.quotes.printrenderer;

import istad.chs.UserContext;
import java.util.Vector;

/**
 * Stand-in for the host's istad.chs.quotes.printrenderer.Data: what the host hands a quote
 * e-send: the context, the print parameters (parmsV holds the CHSC_QUOTEMANUFACTURER of the
 * manufacturer being sent) and the parameter text. Zero-quantity lines are not suppressed.
 */
public class Data {
    private final UserContext context;
    private final Vector parmsV;
    private final String parmsS;

    public Data(UserContext context, Vector parmsV, String parmsS) {
        this.context= context;
        this.parmsV= parmsV;
        this.parmsS= parmsS;
    }

    public UserContext getContext() { return context; }
    public Vector getParmsV() { return parmsV; }
    public String getParmsS() { return parmsS; }
    public boolean suppressZeros() { return false; }
}
