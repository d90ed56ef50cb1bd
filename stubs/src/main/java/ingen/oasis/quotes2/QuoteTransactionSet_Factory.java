package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import istad.chs.UserContext;
import java.awt.Component;

/** Stand-in for the host's ingen.oasis.quotes2.QuoteTransactionSet_Factory. */
public class QuoteTransactionSet_Factory {
    public static QuoteTransactionSet_Factory getInstance() { return null; }
    public IQuoteTransactionSet getTransactionSetForQuote(Component p0, UserContext p1, String p2, String p3) { return null; }
}
