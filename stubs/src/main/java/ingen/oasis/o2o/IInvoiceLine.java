package ingen.oasis.o2o;

import java.math.BigDecimal;

/** Stand-in for the host's ingen.oasis.o2o.IInvoiceLine. */
public interface IInvoiceLine {
    void setFixtureType(String p0);
    void setDescription(String p0);
    void setSellPrice(BigDecimal p0);
    void setMyManufacturerID(String p0);
    void setCatalogNumber(String p0);
    void setQuantity(BigDecimal p0);
    void setYourLineUID(BigDecimal p0);
    void setExpectedCommission(BigDecimal p0);
    void setExpectedOverage(BigDecimal p0);
}
