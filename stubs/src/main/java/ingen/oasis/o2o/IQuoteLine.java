package ingen.oasis.o2o;

import java.math.BigDecimal;

/** Stand-in for the host's ingen.oasis.o2o.IQuoteLine. */
public interface IQuoteLine {
    void setFixtureType(String p0);
    void setMyManufacturerID(String p0);
    void setQuantity(BigDecimal p0);
    void setCatalogNumber(String p0);
    void setDescription(String p0);
    void setYourLineUID(BigDecimal p0);
    void setMyLineUID(BigDecimal p0);
    void setNotes(String p0);
    void setSellPrice(BigDecimal p0);
    void setSellCommissionRate(BigDecimal p0);
    void setOverageablePrice(BigDecimal p0);
    void setMyLineQuoteNumber(String p0);
    void setBuildAttributes(String p0);
}
