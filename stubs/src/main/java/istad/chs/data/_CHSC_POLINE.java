package istad.chs.data;

import istad.sql.DBObject;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.data._CHSC_POLINE. */
public class _CHSC_POLINE extends DBObject {
    public String getDBID() { return str("DBID"); }
    public String getPOID() { return str("POID"); }
    public BigDecimal getNetPrice() { return dec("NetPrice"); }
    public String getPartNumber() { return str("PartNumber"); }
    public String getManufacturerID() { return str("ManufacturerID"); }
    public int getLineUID() { return num("LineUID"); }
}
