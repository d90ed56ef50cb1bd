package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import java.util.ArrayList;

/** Stand-in for the host's ingen.oasis.quotes2.QuoteTransactionSet. */
public class QuoteTransactionSet {
    public ArrayList<IQuoteTransactionSetRow> getRows() { return null; }
}
