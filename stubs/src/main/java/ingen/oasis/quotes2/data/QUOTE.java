package ingen.oasis.quotes2.data;

import istad.chs.UserContext;
import istad.chs.quotes.CHSC_QUOTE;

/** Stand-in for the host's ingen.oasis.quotes2.data.QUOTE. */
public class QUOTE extends CHSC_QUOTE {
    public String getDBID() { return str("DBID"); }
    public String getParentID() { return str("ParentID"); }
    public String getParentSubID() { return str("ParentSubID"); }
}
