package istad.chs.orders;

import istad.chs.data._CHSC_POLINE;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.orders.CHSC_POLINE: a line of a purchase order. */
public class CHSC_POLINE extends _CHSC_POLINE {
    public int getLineUID() { return num("LineUID"); }
    public String getPartNumber() { return str("PartNumber"); }
    public String getFixtureType() { return str("FixtureType"); }
    public String getManufacturerID() { return str("ManufacturerID"); }
    public int getQuantity() { return num("Quantity"); }
    public String getBuildAttributes() { return str("BuildAttributes"); }
    public String getLineNote() { return str("LineNote"); }
    public int getLineNumber() { return num("LineNumber"); }
    public String getMFGQuote() { return str("MFGQuote"); }
    public CHSC_PO getPO() { return findOne(CHSC_PO.class, po -> po.is("DBID", str("DBID")) && po.is("POID", str("POID"))); }
    public int getReleased() { return num("Released"); }
    public void setNetPrice(BigDecimal p0) { setValue("NetPrice", p0); }
    public void setCommission(BigDecimal p0) { setValue("Commission", p0); }
}
