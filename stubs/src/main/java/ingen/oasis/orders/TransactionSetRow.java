package ingen.oasis.orders;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import java.math.BigDecimal;

/**
 * Stand-in for the host's ingen.oasis.orders.TransactionSetRow: a row of a commissioned order's
 * TransactionSet. It reads and writes its CHSC_POLINE's values. The line's "Type" tells its kind
 * ("P" part, "B" blank, "N" note, "I" internal note; flags "Part", "Blank", "Note", "INote" do too);
 * getType() is the fixture type, as the host's order BOM shows it.
 */
public class TransactionSetRow implements ITransactionSetRow {
    private final TransactionSet tset;
    private final CHSC_POLINE line;

    public TransactionSetRow(TransactionSet tset, CHSC_POLINE line) {
        this.tset= tset;
        this.line= line;
    }

    public UserContext getContext() { return tset.getContext(); }
    public String getPartNumber() { return line.getPartNumber(); }
    public String getManufacturerID() { return line.getManufacturerID(); }
    public void setDescription(String p0) { line.setValue("Description", p0); }
    public void setPartNumber(String p0) { line.setValue("PartNumber", p0); }
    public void setNetPrice(BigDecimal p0) { line.setNetPrice(p0); }
    public void setCommission(BigDecimal p0) { line.setCommission(p0); }
    public void setOveragePercent(BigDecimal p0) { line.setValue("OveragePercent", p0); }
    public void setOverage(BigDecimal p0) { line.setValue("Overage", p0); }
    public TransactionSet getTransactionSet() { return tset; }
    public String getBuildAttributes() { return line.getBuildAttributes(); }
    public boolean isBlank() { return kind("B", "Blank"); }
    public boolean isNote() { return kind("N", "Note"); }
    public BigDecimal getNetPrice() { return line.getNetPrice(); }
    public boolean isPart() { return kind("P", "Part"); }

    /** A shipment line of this row's line for the quantity released now, kept in the store. */
    public CHSC_SHIPMENTLINE newShipment() {
        CHSC_SHIPMENTLINE ship= new CHSC_SHIPMENTLINE();
        ship.setValue("DBID", line.getDBID());
        ship.setValue("POID", line.getPOID());
        ship.setValue("LineUID", line.getLineUID());
        ship.setValue("Quantity", getRelNow());
        ship.save(line.getConnection());
        return ship;
    }

    public int getRelNow() { return dec("RelNow").intValue(); }
    public BigDecimal getOverage() { return dec("Overage"); }

    /** Net price plus overage. */
    public BigDecimal getSellPrice() {
        return getNetPrice() == null ? getOverage() : getNetPrice().add(getOverage());
    }

    public String getMFGQuote() { return line.getMFGQuote(); }
    public CHSC_MANUFACTURERS getManufacturer() { return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(getContext(), getManufacturerID()); }
    public CHSC_POLINE getCustomerPOLine() { return line; }

    public String getManufacturerDisplayID() {
        CHSC_MANUFACTURERS mfg= getManufacturer();
        return mfg == null ? getManufacturerID() : mfg.getDisplayID();
    }

    public int getQuantity() { return line.getQuantity(); }
    public int getReleased() { return line.getReleased(); }
    public String getType() { return line.getFixtureType(); }
    public int getLineUID() { return line.getLineUID(); }
    public boolean isINote() { return kind("I", "INote"); }
    public void setBuildAttributes(String p0) { line.setValue("BuildAttributes", p0); }

    private boolean kind(String type, String flag) {
        Object f= line.getValue(flag);
        return line.is("Type", type) || Boolean.TRUE.equals(f) || f != null && ("Y".equalsIgnoreCase(f.toString()) || "true".equalsIgnoreCase(f.toString()));
    }

    /** A numeric value of the line, zero when blank. */
    private BigDecimal dec(String key) {
        Object v= line.getValue(key);
        return v == null || v.toString().isBlank() ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }
}
