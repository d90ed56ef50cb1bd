package istad.chs.plu.loader;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the host's istad.chs.plu.loader.ListManager. */
public class ListManager {
    public ListManager(UserContext p0, CHSC_MANUFACTURER_PARTS_LIST p1) {}
    public void setPartNumber(String p0) {}
    public void setCustomerPriceUsingDistributorID(String p0, Object p1, BigDecimal p2, BigDecimal p3, Date p4) {}
    public void setLeadTime(String p0) {}
    public void setEffectiveEnd(Date p0) {}
    public void save() {}
    public void setBookPrice(BigDecimal p0) {}
    public void setBookCommission(BigDecimal p0) {}
    public void setOverageSplit(BigDecimal p0) {}
    public void setPrice(String p0, BigDecimal p1, BigDecimal p2) {}
}
