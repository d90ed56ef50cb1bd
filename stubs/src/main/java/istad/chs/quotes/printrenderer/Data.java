package istad.chs.quotes.printrenderer;

import istad.chs.UserContext;
import java.util.Vector;

/** Stand-in for the host's istad.chs.quotes.printrenderer.Data. */
public class Data {
    public UserContext getContext() { return null; }
    public Vector getParmsV() { return null; }
    public String getParmsS() { return null; }
    public boolean suppressZeros() { return false; }
}
