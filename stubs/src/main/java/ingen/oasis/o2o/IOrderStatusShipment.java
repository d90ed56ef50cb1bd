package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the host's ingen.oasis.o2o.IOrderStatusShipment. */
public interface IOrderStatusShipment {
    void setDateType(BigDecimal p0);
    void setMFGSalesOrder(String p0);
    void setQuantity(BigDecimal p0);
    void setPRONumber(String p0);
    void setSCAC(String p0);
    void setMFGWarehouseID(String p0);
    void setDate(Date p0);
}
