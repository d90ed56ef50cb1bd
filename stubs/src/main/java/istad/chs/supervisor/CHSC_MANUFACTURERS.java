package istad.chs.supervisor;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import java.math.BigDecimal;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURERS. */
public class CHSC_MANUFACTURERS {
    public boolean isActive() { return false; }
    public String getManufacturerID() { return null; }
    public UserContext getContext() { return null; }
    public String getSpecializationModule() { return null; }
    public String getParentCompany() { return null; }
    public String getDisplayID() { return null; }
    public String getManufacturerName() { return null; }
    public IAttachment newAttachment(UserContext p0) { return null; }
    public boolean isParent() { return false; }
    public void setSpecializationModule(String p0) {}
    public BigDecimal getStdCommission() { return null; }
}
