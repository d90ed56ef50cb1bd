package ingen.oasis.quotes2.data;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.quotes2.data.QUOTE_Factory. */
public class QUOTE_Factory {
    public static QUOTE_Factory getInstance() { return null; }
    public QUOTE getQuote(UserContext p0, String p1, String p2) { return null; }
}
