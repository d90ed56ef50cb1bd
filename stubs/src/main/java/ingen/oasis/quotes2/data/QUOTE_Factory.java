package ingen.oasis.quotes2.data;

import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's ingen.oasis.quotes2.data.QUOTE_Factory: finds a saved quote. */
public class QUOTE_Factory {
    private static final QUOTE_Factory one= new QUOTE_Factory();

    public static QUOTE_Factory getInstance() { return one; }

    public QUOTE getQuote(UserContext context, String strDBID, String strQuoteID) {
        return DBObject.findOne(QUOTE.class, q -> q.is("DBID", strDBID) && q.is("QuoteID", strQuoteID));
    }
}
