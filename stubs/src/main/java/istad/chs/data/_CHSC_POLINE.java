package istad.chs.data;

import istad.sql.DBObject;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.data._CHSC_POLINE. */
public class _CHSC_POLINE extends DBObject {
    public String getDBID() { return null; }
    public String getPOID() { return null; }
    public BigDecimal getNetPrice() { return null; }
    public String getPartNumber() { return null; }
    public String getManufacturerID() { return null; }
    public int getLineUID() { return 0; }
}
