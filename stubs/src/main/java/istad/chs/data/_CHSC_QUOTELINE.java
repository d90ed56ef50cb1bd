package istad.chs.data;

import istad.sql.DBObject;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.data._CHSC_QUOTELINE. */
public class _CHSC_QUOTELINE extends DBObject {
    public String getDBID() { return str("DBID"); }
    public String getQuoteID() { return str("QuoteID"); }
    public BigDecimal getDistributorPrice() { return dec("DistributorPrice"); }
    public String getPartNumber() { return str("PartNumber"); }
    public String getManufacturerID() { return str("ManufacturerID"); }
    public int getLineUID() { return num("LineUID"); }
}
