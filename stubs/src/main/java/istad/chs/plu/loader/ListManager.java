package istad.chs.plu.loader;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for the host's istad.chs.plu.loader.ListManager: writes the prices of one part of a
 * price list. setPartNumber selects the part (adding it when the list lacks it); the setters
 * write its values ("Price:<level label>", "Commission:<level label>", "Book", "BookCommission",
 * "OverageSplit", "LeadTime", "EffectiveEnd", and per distributor "CustomerPrice:<id>",
 * "CustomerCommission:<id>", "CustomerEnd:<id>"); save() keeps the part.
 */
public class ListManager {
    private final UserContext context;
    private final CHSC_MANUFACTURER_PARTS_LIST list;
    private CHSC_MANUFACTURERPARTSLISTDATA part;

    public ListManager(UserContext p0, CHSC_MANUFACTURER_PARTS_LIST p1) {
        context= p0;
        list= p1;
    }

    public void setPartNumber(String p0) {
        part= CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(context.getAnyConnection(), list, p0);
        if (part == null) {
            part= new CHSC_MANUFACTURERPARTSLISTDATA(list);
            part.setPartNumber(p0);
        }
    }

    public void setCustomerPriceUsingDistributorID(String p0, Object p1, BigDecimal p2, BigDecimal p3, Date p4) {
        part().setValue("CustomerPrice:" + p0, p2);
        part().setValue("CustomerCommission:" + p0, p3);
        part().setValue("CustomerEnd:" + p0, p4);
    }

    public void setLeadTime(String p0) { part().setValue("LeadTime", p0); }
    public void setEffectiveEnd(Date p0) { part().setEffectiveEnd(p0); }
    public void save() { part().save(context.getAnyConnection()); }
    public void setBookPrice(BigDecimal p0) { part().setValue("Book", p0); }
    public void setBookCommission(BigDecimal p0) { part().setValue("BookCommission", p0); }
    public void setOverageSplit(BigDecimal p0) { part().setValue("OverageSplit", p0); }

    /** Writes the level of the list whose label is p0; a blank label names no level and is ignored. */
    public void setPrice(String p0, BigDecimal p1, BigDecimal p2) {
        if (p0 == null || p0.isBlank()) return;
        part().setValue("Price:" + p0, p1);
        part().setValue("Commission:" + p0, p2);
    }

    private CHSC_MANUFACTURERPARTSLISTDATA part() {
        if (part == null) throw new IllegalStateException("ListManager: no part selected (setPartNumber first)");
        return part;
    }
}
