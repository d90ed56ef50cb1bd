package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;
import istad.chs.UserContext;
import java.awt.Component;

/** Stand-in for the host's ingen.oasis.quotes2.QuoteTransactionSet_Factory: opens a saved quote as a transaction set. */
public class QuoteTransactionSet_Factory {
    private static final QuoteTransactionSet_Factory one= new QuoteTransactionSet_Factory();

    public static QuoteTransactionSet_Factory getInstance() { return one; }

    /** The set of the saved QUOTE with that key, or null when there is none. */
    public IQuoteTransactionSet getTransactionSetForQuote(Component p0, UserContext p1, String p2, String p3) {
        QUOTE quote= QUOTE_Factory.getInstance().getQuote(p1, p2, p3);
        return quote == null ? null : new QuoteTransactionSet(quote, p1);
    }
}
