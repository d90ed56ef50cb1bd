package ingen.oasis.interapp.quotes;

import istad.chs.UserContext;
import istad.chs.data._CHSC_QUOTE;
import java.util.ArrayList;

/** Stand-in for the host's ingen.oasis.interapp.quotes.IQuoteTransactionSet. */
public interface IQuoteTransactionSet {
    ArrayList<IQuoteTransactionSetRow> getRows();
    _CHSC_QUOTE getQuote();
    UserContext getContext();
    boolean isOrderPending();
    boolean isOrdered();
    ArrayList<IQuoteCustomer> getCustomerList();
    ArrayList<IQuoteManufacturer> getManufacturerList();
}
