package ingen.oasis.interapp.quotes;

/** Stand-in for the host's ingen.oasis.interapp.quotes.IQuoteCustomer. */
public interface IQuoteCustomer {
    int getWinLoss();
    String getDistributorID();
}
