package istad.chs.supervisor;

import ingen.oasis.interapp.plu.Part;
import istad.sql.DBObject;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA. */
public class CHSC_MANUFACTURERPARTSLISTDATA extends DBObject implements Part {
    public String getMFGPartNumber() { return null; }
    public CHSC_MANUFACTURERPARTSLISTDATA(CHSC_MANUFACTURER_PARTS_LIST p0) {}
    public void setPartNumber(String p0) {}
    public void setDescription(String p0) {}
    public void setMFGPartNumber(String p0) {}
    public void setEffectiveEnd(Date p0) {}
    public void setStandardCarton(BigDecimal p0) {}
    public void setStock(String p0) {}
    public void setSubstitutionNotes(String p0) {}
    public void setSKU(String p0) {}
    public Date getEffectiveEnd() { return null; }
    public void save(Connection p0) {}
    public static CHSC_MANUFACTURERPARTSLISTDATA getOnePartByMFGPartNumber(Connection p0, CHSC_MANUFACTURER_PARTS_LIST p1, String p2) { return null; }
    public String getPartNumber() { return null; }
    public String getSKU() { return null; }
    public String getStock() { return null; }
    public static CHSC_MANUFACTURERPARTSLISTDATA getOnePart(Connection p0, CHSC_MANUFACTURER_PARTS_LIST p1, String p2) { return null; }
}
