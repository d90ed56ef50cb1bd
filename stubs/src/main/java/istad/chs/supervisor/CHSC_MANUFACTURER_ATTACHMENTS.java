package istad.chs.supervisor;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURER_ATTACHMENTS. */
public class CHSC_MANUFACTURER_ATTACHMENTS extends DBObject implements IAttachment {
    public byte[] getAttachment(UserContext p0) { return null; }
    public CHSC_MANUFACTURER_ATTACHMENTS(UserContext p0, CHSC_MANUFACTURERS p1) {}
    public static CHSC_MANUFACTURER_ATTACHMENTS getAttachment(UserContext p0, String p1, String p2) { return null; }
    public void setFileName(String p0) {}
    public void setDescription(String p0) {}
    public void setAttachment(byte[] p0) {}
    public void save(Connection p0) {}
    public static CHSC_MANUFACTURER_ATTACHMENTS getSpecializationAttachment(UserContext p0, String p1, String p2) { return null; }
    public void delete(Connection p0) {}
    public byte[] getAttachment() { return null; }
    public String getFileName() { return null; }
}
