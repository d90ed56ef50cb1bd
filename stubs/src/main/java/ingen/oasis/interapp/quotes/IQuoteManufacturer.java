package ingen.oasis.interapp.quotes;

import istad.chs.supervisor.CHSC_MANUFACTURERS;

/** Stand-in for the host's ingen.oasis.interapp.quotes.IQuoteManufacturer. */
public interface IQuoteManufacturer {
    String getManufacturerID();
    CHSC_MANUFACTURERS getManufacturer();
}
