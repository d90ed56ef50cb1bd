package istad.chs.orders;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.io.File;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.orders.CHSC_PO_ATTACHMENTS. */
public class CHSC_PO_ATTACHMENTS extends DBObject implements IAttachment {
    public void setFileName(String p0) {}
    public void setDescription(String p0) {}
    public void save(Connection p0) {}
    public void setAttachment(byte[] p0) {}
    public CHSC_PO_ATTACHMENTS(UserContext p0, CHSC_PO p1) {}
    public byte[] getAttachment(UserContext p0) { return null; }
    public static CHSC_PO_ATTACHMENTS getSpecializationAttachment(UserContext p0, String p1, String p2, String p3) { return null; }
    public byte[] getAttachment() { return null; }
    public static CHSC_PO_ATTACHMENTS getAttachment(UserContext p0, String p1, String p2, String p3) { return null; }
    public void setAttachment(File p0) {}
    public void delete(Connection p0) {}
    public String getFileName() { return null; }
}
