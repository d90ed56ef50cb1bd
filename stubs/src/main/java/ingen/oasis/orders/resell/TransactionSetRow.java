package ingen.oasis.orders.resell;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.TransactionSet;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.math.BigDecimal;

/** Stand-in for the host's ingen.oasis.orders.resell.TransactionSetRow. */
public class TransactionSetRow implements ITransactionSetRow {
    public CHSC_POLINE getVendorPOLine() { return null; }
    public String getBuildAttributes() { return null; }
    public String getPartNumber() { return null; }
    public boolean isBlank() { return false; }
    public boolean isNote() { return false; }
    public BigDecimal getNetPrice() { return null; }
    public boolean isPart() { return false; }
    public CHSC_SHIPMENTLINE newShipment() { return null; }
    public int getRelNow() { return 0; }
    public BigDecimal getOverage() { return null; }
    public BigDecimal getSellPrice() { return null; }
    public String getMFGQuote() { return null; }
    public CHSC_MANUFACTURERS getManufacturer() { return null; }
    public TransactionSet getTransactionSet() { return null; }
    public CHSC_POLINE getCustomerPOLine() { return null; }
    public String getManufacturerID() { return null; }
    public String getManufacturerDisplayID() { return null; }
    public int getQuantity() { return 0; }
    public int getReleased() { return 0; }
    public String getType() { return null; }
    public int getLineUID() { return 0; }
    public UserContext getContext() { return null; }
    public boolean isINote() { return false; }
    public void setNetPrice(BigDecimal p0) {}
    public void setOveragePercent(BigDecimal p0) {}
    public void setCommission(BigDecimal p0) {}
    public void setBuildAttributes(String p0) {}
}
