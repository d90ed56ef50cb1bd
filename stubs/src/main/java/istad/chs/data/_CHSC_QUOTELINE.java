package istad.chs.data;

import istad.sql.DBObject;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.data._CHSC_QUOTELINE. */
public class _CHSC_QUOTELINE extends DBObject {
    public String getDBID() { return null; }
    public String getQuoteID() { return null; }
    public BigDecimal getDistributorPrice() { return null; }
    public String getPartNumber() { return null; }
    public String getManufacturerID() { return null; }
    public int getLineUID() { return 0; }
}
