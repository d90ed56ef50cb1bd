package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import istad.chs.quotes.CHSC_QUOTELINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import java.math.BigDecimal;

/**
 * Part of the host stand-in: a row of a QuoteTransactionSet. It reads and writes its quote line's
 * values ("Quantity", "Sell", "Book", "Base", "OBase", the commissions as text in "SellCommission",
 * "BaseCommission", "OBaseCommission", "PartNumber", "Description", "BuildAttributes", "MFGQuote").
 */
public class QuoteTransactionSetRow implements IQuoteTransactionSetRow {
    private final QuoteTransactionSet set;
    private final CHSC_QUOTELINE line;

    public QuoteTransactionSetRow(QuoteTransactionSet set, CHSC_QUOTELINE line) {
        this.set= set;
        this.line= line;
    }

    /** The quote line this row edits. */
    public CHSC_QUOTELINE getQuoteLine() { return line; }

    public String getMFGQuote() { return text("MFGQuote"); }
    public boolean isPart() { return line.isPart(); }
    public boolean isAcc() { return line.isAcc(); }
    public boolean isKitComponentOrLamp(boolean p0) { return line.isKitComponentOrLamp(p0); }
    public String getPartNumber() { return line.getPartNumber() == null ? "" : line.getPartNumber(); }
    public String getBuildAttributes() { return line.getBuildAttributes(); }
    public int getLineUID() { return line.getLineUID(); }
    public String getManufacturerID() { return line.getManufacturerID(); }
    public void setPartNumber(String p0) { line.setValue("PartNumber", p0); }
    public void setBook(BigDecimal p0) { line.setValue("Book", p0); }
    public void setDescription(String p0) { line.setValue("Description", p0); }
    public void setOBase(BigDecimal p0) { line.setValue("OBase", p0); }
    public void setBase(BigDecimal p0) { line.setValue("Base", p0); }
    public void setBuildAttributes(String p0) { line.setValue("BuildAttributes", p0); }
    public void setSell(BigDecimal p0) { line.setValue("Sell", p0); }
    public void setSellCommissionWithPD(String p0) { line.setValue("SellCommission", p0); }
    public void setOBaseCommissionWithPD(String p0) { line.setValue("OBaseCommission", p0); }
    public void setBaseCommissionWithPD(String p0) { line.setValue("BaseCommission", p0); }
    public boolean isBlank() { return line.isBlank(); }
    public boolean isINote() { return line.isINote(); }
    public boolean isNote() { return line.isNote(); }
    public BigDecimal getSell() { return dec("Sell"); }
    public boolean isKit() { return line.isKit(); }
    public IQuoteTransactionSet getTransactionSet() { return set; }
    public BigDecimal getQuantity() { return dec("Quantity"); }
    public boolean isKitComponentOnly() { return line.isKitComponentOnly(); }
    public CHSC_MANUFACTURERS getManufacturer() { return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(set.getContext(), getManufacturerID()); }

    private String text(String key) {
        Object v= line.getValue(key);
        return v == null ? null : v.toString();
    }

    private BigDecimal dec(String key) {
        String v= text(key);
        return v == null || v.isBlank() ? null : new BigDecimal(v);
    }
}
