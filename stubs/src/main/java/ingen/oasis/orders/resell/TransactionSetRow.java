package ingen.oasis.orders.resell;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.TransactionSet;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.math.BigDecimal;

/**
 * Stand-in for the host's ingen.oasis.orders.resell.TransactionSetRow: a row of a resell order,
 * a customer PO line bought on a vendor PO line. It reads and writes the customer line like a
 * commissioned row; shipments belong to the vendor line.
 */
public class TransactionSetRow implements ITransactionSetRow {
    private final ingen.oasis.orders.TransactionSetRow customer;
    private final ingen.oasis.orders.TransactionSetRow vendor;

    public TransactionSetRow(TransactionSet tset, CHSC_POLINE customerLine, CHSC_POLINE vendorLine) {
        customer= new ingen.oasis.orders.TransactionSetRow(tset, customerLine);
        vendor= new ingen.oasis.orders.TransactionSetRow(tset, vendorLine);
    }

    public CHSC_POLINE getVendorPOLine() { return vendor.getCustomerPOLine(); }
    public String getBuildAttributes() { return customer.getBuildAttributes(); }
    public String getPartNumber() { return customer.getPartNumber(); }
    public boolean isBlank() { return customer.isBlank(); }
    public boolean isNote() { return customer.isNote(); }
    public BigDecimal getNetPrice() { return customer.getNetPrice(); }
    public boolean isPart() { return customer.isPart(); }
    public CHSC_SHIPMENTLINE newShipment() { return vendor.newShipment(); }
    public int getRelNow() { return customer.getRelNow(); }
    public BigDecimal getOverage() { return customer.getOverage(); }
    public BigDecimal getSellPrice() { return customer.getSellPrice(); }
    public String getMFGQuote() { return customer.getMFGQuote(); }
    public CHSC_MANUFACTURERS getManufacturer() { return customer.getManufacturer(); }
    public TransactionSet getTransactionSet() { return customer.getTransactionSet(); }
    public CHSC_POLINE getCustomerPOLine() { return customer.getCustomerPOLine(); }
    public String getManufacturerID() { return customer.getManufacturerID(); }
    public String getManufacturerDisplayID() { return customer.getManufacturerDisplayID(); }
    public int getQuantity() { return customer.getQuantity(); }
    public int getReleased() { return customer.getReleased(); }
    public String getType() { return customer.getType(); }
    public int getLineUID() { return customer.getLineUID(); }
    public UserContext getContext() { return customer.getContext(); }
    public boolean isINote() { return customer.isINote(); }
    public void setNetPrice(BigDecimal p0) { customer.setNetPrice(p0); }
    public void setOveragePercent(BigDecimal p0) { customer.setOveragePercent(p0); }
    public void setCommission(BigDecimal p0) { customer.setCommission(p0); }
    public void setBuildAttributes(String p0) { customer.setBuildAttributes(p0); }
}
