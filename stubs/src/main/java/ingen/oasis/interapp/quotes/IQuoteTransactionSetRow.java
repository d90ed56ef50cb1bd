package ingen.oasis.interapp.quotes;

import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.math.BigDecimal;

/** Stand-in for the host's ingen.oasis.interapp.quotes.IQuoteTransactionSetRow. */
public interface IQuoteTransactionSetRow {
    String getMFGQuote();
    boolean isPart();
    boolean isAcc();
    boolean isKitComponentOrLamp(boolean p0);
    String getPartNumber();
    String getBuildAttributes();
    int getLineUID();
    String getManufacturerID();
    void setPartNumber(String p0);
    void setBook(BigDecimal p0);
    void setDescription(String p0);
    void setOBase(BigDecimal p0);
    void setBase(BigDecimal p0);
    void setBuildAttributes(String p0);
    void setSell(BigDecimal p0);
    void setSellCommissionWithPD(String p0);
    void setOBaseCommissionWithPD(String p0);
    void setBaseCommissionWithPD(String p0);
    boolean isBlank();
    boolean isINote();
    boolean isNote();
    BigDecimal getSell();
    boolean isKit();
    IQuoteTransactionSet getTransactionSet();
    BigDecimal getQuantity();
    boolean isKitComponentOnly();
    CHSC_MANUFACTURERS getManufacturer();
}
