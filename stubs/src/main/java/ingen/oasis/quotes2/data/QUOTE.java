package ingen.oasis.quotes2.data;

import istad.chs.UserContext;
import istad.chs.quotes.CHSC_QUOTE;

/** Stand-in for the host's ingen.oasis.quotes2.data.QUOTE. */
public class QUOTE extends CHSC_QUOTE {
    public UserContext getContext() { return null; }
    public String getDBID() { return null; }
    public String getParentID() { return null; }
    public String getParentSubID() { return null; }
}
