package istad.chs.orders;

import istad.chs.data._CHSC_POLINE;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.orders.CHSC_POLINE. */
public class CHSC_POLINE extends _CHSC_POLINE {
    public int getLineUID() { return 0; }
    public String getPartNumber() { return null; }
    public String getFixtureType() { return null; }
    public String getManufacturerID() { return null; }
    public int getQuantity() { return 0; }
    public String getBuildAttributes() { return null; }
    public String getLineNote() { return null; }
    public int getLineNumber() { return 0; }
    public String getMFGQuote() { return null; }
    public CHSC_PO getPO() { return null; }
    public int getReleased() { return 0; }
    public void setNetPrice(BigDecimal p0) {}
    public void setCommission(BigDecimal p0) {}
}
