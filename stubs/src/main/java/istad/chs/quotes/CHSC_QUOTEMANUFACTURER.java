package istad.chs.quotes;

import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTEMANUFACTURER. */
public class CHSC_QUOTEMANUFACTURER extends DBObject {
    public String getRemarks() { return str("Remarks"); }
}
