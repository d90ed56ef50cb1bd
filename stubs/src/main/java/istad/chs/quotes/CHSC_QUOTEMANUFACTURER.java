package istad.chs.quotes;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTEMANUFACTURER. */
public class CHSC_QUOTEMANUFACTURER {
    public String getRemarks() { return null; }
}
