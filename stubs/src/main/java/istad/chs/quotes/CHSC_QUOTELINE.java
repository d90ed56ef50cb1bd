package istad.chs.quotes;

import ingen.oasis.quotes2.data.QUOTE;
import istad.chs.data._CHSC_QUOTELINE;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTELINE. */
public class CHSC_QUOTELINE extends _CHSC_QUOTELINE {
    public String getManufacturerID() { return str("ManufacturerID"); }
    public int getLineNumber() { return num("LineNumber"); }
    public String getPartNumber() { return str("PartNumber"); }
    public String getQuantityCodeName() { return str("QuantityCodeName"); }
    public QUOTE getQuote() { return findOne(QUOTE.class, q -> q.is("DBID", str("DBID")) && q.is("QuoteID", str("QuoteID"))); }
    public String getBuildAttributes() { return str("BuildAttributes"); }
    public boolean isBlank() { return flag("Blank"); }
    public boolean isCourtesyQuote() { return flag("CourtesyQuote"); }
    public boolean isLamp(boolean bIncludeKit) { return flag("Lamp"); }
    public boolean isPart() { return flag("Part"); }
    public boolean isAcc() { return flag("Acc"); }
    public boolean isKitComponentOrLamp(boolean bIncludeLamp) { return flag("KitComponentOnly") || bIncludeLamp && flag("Lamp"); }
    public boolean isNote() { return flag("Note"); }
    public boolean isINote() { return flag("INote"); }
    public BigDecimal getBaseQuantity() { return dec("BaseQuantity"); }
    public int getLineUID() { return num("LineUID"); }
    public String getDBID() { return str("DBID"); }
    public String getQuoteID() { return str("QuoteID"); }
    public String getType() { return str("Type"); }
    public BigDecimal getMFGTargetPrice() { return dec("MFGTargetPrice"); }
    public String getLineNote() { return str("LineNote"); }
    public boolean isKit() { return flag("Kit"); }
    public boolean isKitComponentOnly() { return flag("KitComponentOnly"); }
}
