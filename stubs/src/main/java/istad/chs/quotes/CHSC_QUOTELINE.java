package istad.chs.quotes;

import ingen.oasis.quotes2.data.QUOTE;
import istad.chs.data._CHSC_QUOTELINE;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTELINE. */
public class CHSC_QUOTELINE extends _CHSC_QUOTELINE {
    public String getManufacturerID() { return null; }
    public int getLineNumber() { return 0; }
    public String getPartNumber() { return null; }
    public String getQuantityCodeName() { return null; }
    public QUOTE getQuote() { return null; }
    public String getBuildAttributes() { return null; }
    public boolean isBlank() { return false; }
    public boolean isCourtesyQuote() { return false; }
    public boolean isLamp(boolean p0) { return false; }
    public boolean isPart() { return false; }
    public boolean isAcc() { return false; }
    public boolean isKitComponentOrLamp(boolean p0) { return false; }
    public boolean isNote() { return false; }
    public boolean isINote() { return false; }
    public BigDecimal getBaseQuantity() { return null; }
    public int getLineUID() { return 0; }
    public String getDBID() { return null; }
    public String getQuoteID() { return null; }
    public String getType() { return null; }
    public BigDecimal getMFGTargetPrice() { return null; }
    public String getLineNote() { return null; }
    public boolean isKit() { return false; }
    public boolean isKitComponentOnly() { return false; }
}
