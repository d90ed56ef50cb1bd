package istad.chs.supervisor;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURERS. */
public class CHSC_MANUFACTURERS extends DBObject {
    public boolean isActive() { return flag("Active"); }
    public String getManufacturerID() { return str("ManufacturerID"); }
    public String getSpecializationModule() { return str("SpecializationModule"); }
    public String getParentCompany() { return str("ParentCompany"); }
    public String getDisplayID() { return str("DisplayID"); }
    public String getManufacturerName() { return str("ManufacturerName"); }
    public IAttachment newAttachment(UserContext context) { return new CHSC_MANUFACTURER_ATTACHMENTS(context, this); }
    public boolean isParent() { return flag("Parent"); }
    public void setSpecializationModule(String p0) { setValue("SpecializationModule", p0); }
    public BigDecimal getStdCommission() { return dec("StdCommission"); }
}
