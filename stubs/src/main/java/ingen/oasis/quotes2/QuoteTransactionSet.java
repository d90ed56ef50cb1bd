package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteCustomer;
import ingen.oasis.interapp.quotes.IQuoteManufacturer;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.data.QUOTE;
import istad.chs.UserContext;
import istad.chs.quotes.CHSC_QUOTELINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the host's ingen.oasis.quotes2.QuoteTransactionSet: a quote being edited, one row
 * per quote line. Its customer comes from the quote's values "DistributorID" and "WinLoss"
 * (1 = won); "OrderPending" and "Ordered" are flags of the quote.
 */
public class QuoteTransactionSet implements IQuoteTransactionSet {
    private final QUOTE quote;
    private final UserContext context;
    private final ArrayList<IQuoteTransactionSetRow> rows= new ArrayList<>();

    public QuoteTransactionSet(QUOTE quote, UserContext context) {
        this.quote= quote;
        this.context= context;
        for (CHSC_QUOTELINE line : quote.getLines()) rows.add(new QuoteTransactionSetRow(this, line));
    }

    public ArrayList<IQuoteTransactionSetRow> getRows() { return new ArrayList<>(rows); }
    public QUOTE getQuote() { return quote; }
    public UserContext getContext() { return context; }
    public boolean isOrderPending() { return flag("OrderPending"); }
    public boolean isOrdered() { return flag("Ordered"); }

    /** The quote's customer, none when the quote names no distributor. */
    public ArrayList<IQuoteCustomer> getCustomerList() {
        ArrayList<IQuoteCustomer> customers= new ArrayList<>();
        Object distributor= quote.getValue("DistributorID"), winLoss= quote.getValue("WinLoss");
        if (distributor != null) customers.add(new Customer(distributor.toString(), winLoss == null ? 0 : new BigDecimal(winLoss.toString()).intValue()));
        return customers;
    }

    /** The manufacturers of the quote's lines, each once. */
    public ArrayList<IQuoteManufacturer> getManufacturerList() {
        Set<String> ids= new LinkedHashSet<>();
        for (IQuoteTransactionSetRow row : rows) {
            if (row.getManufacturerID() != null) ids.add(row.getManufacturerID());
        }
        ArrayList<IQuoteManufacturer> mfgs= new ArrayList<>();
        for (String id : ids) mfgs.add(new Manufacturer(id));
        return mfgs;
    }

    private boolean flag(String key) {
        Object v= quote.getValue(key);
        return Boolean.TRUE.equals(v) || v != null && ("Y".equalsIgnoreCase(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }

    static class Customer implements IQuoteCustomer {
        final String distributorID;
        final int winLoss;

        Customer(String distributorID, int winLoss) {
            this.distributorID= distributorID;
            this.winLoss= winLoss;
        }

        public int getWinLoss() { return winLoss; }
        public String getDistributorID() { return distributorID; }
    }

    class Manufacturer implements IQuoteManufacturer {
        final String manufacturerID;

        Manufacturer(String manufacturerID) { this.manufacturerID= manufacturerID; }

        public String getManufacturerID() { return manufacturerID; }
        public CHSC_MANUFACTURERS getManufacturer() { return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, manufacturerID); }
    }
}
