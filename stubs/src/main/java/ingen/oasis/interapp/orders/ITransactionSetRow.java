package ingen.oasis.interapp.orders;

import ingen.oasis.orders.TransactionSet;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import java.math.BigDecimal;

/** Stand-in for the host's ingen.oasis.interapp.orders.ITransactionSetRow. */
public interface ITransactionSetRow {
    String getBuildAttributes();
    String getPartNumber();
    boolean isBlank();
    boolean isNote();
    BigDecimal getNetPrice();
    boolean isPart();
    CHSC_SHIPMENTLINE newShipment();
    int getRelNow();
    BigDecimal getOverage();
    BigDecimal getSellPrice();
    String getMFGQuote();
    CHSC_MANUFACTURERS getManufacturer();
    TransactionSet getTransactionSet();
    CHSC_POLINE getCustomerPOLine();
    String getManufacturerID();
    String getManufacturerDisplayID();
    int getQuantity();
    int getReleased();
    String getType();
    int getLineUID();
    UserContext getContext();
    boolean isINote();
    void setNetPrice(BigDecimal p0);
    void setOveragePercent(BigDecimal p0);
    void setCommission(BigDecimal p0);
    void setBuildAttributes(String p0);
}
