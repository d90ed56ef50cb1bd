package ingen.oasis.quotes2.bom;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;

/** Stand-in for the host's ingen.oasis.quotes2.bom.BOMData. */
public class BOMData {
    public IQuoteTransactionSet getTransactionSet() { return null; }
}
