package istad.chs.supervisor;

import ingen.oasis.interapp.plu.Part;
import istad.sql.DBObject;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA: a part of a price list. */
public class CHSC_MANUFACTURERPARTSLISTDATA extends DBObject implements Part {
    public String getMFGPartNumber() { return str("MFGPartNumber"); }
    public CHSC_MANUFACTURERPARTSLISTDATA(CHSC_MANUFACTURER_PARTS_LIST list) { setValue("PartsListDBID", list.getDBID()); }
    public void setPartNumber(String p0) { setValue("PartNumber", p0); }
    public void setDescription(String p0) { setValue("Description", p0); }
    public void setMFGPartNumber(String p0) { setValue("MFGPartNumber", p0); }
    public void setEffectiveEnd(Date p0) { setValue("EffectiveEnd", p0); }
    public void setStandardCarton(BigDecimal p0) { setValue("StandardCarton", p0); }
    public void setStock(String p0) { setValue("Stock", p0); }
    public void setSubstitutionNotes(String p0) { setValue("SubstitutionNotes", p0); }
    public void setSKU(String p0) { setValue("SKU", p0); }
    public Date getEffectiveEnd() { return date("EffectiveEnd"); }
    public static CHSC_MANUFACTURERPARTSLISTDATA getOnePartByMFGPartNumber(Connection conn, CHSC_MANUFACTURER_PARTS_LIST list, String strMFGPartNumber) {
        return findOne(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> p.is("PartsListDBID", list.getDBID()) && p.is("MFGPartNumber", strMFGPartNumber));
    }
    public String getPartNumber() { return str("PartNumber"); }
    public String getSKU() { return str("SKU"); }
    public String getStock() { return str("Stock"); }
    public static CHSC_MANUFACTURERPARTSLISTDATA getOnePart(Connection conn, CHSC_MANUFACTURER_PARTS_LIST list, String strPartNumber) {
        return findOne(CHSC_MANUFACTURERPARTSLISTDATA.class, p -> p.is("PartsListDBID", list.getDBID()) && p.is("PartNumber", strPartNumber));
    }
}
