package istad.chs.quotes;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS. */
public class CHSC_QUOTE_ATTACHMENTS extends DBObject implements IAttachment {
    public String getNote() { return null; }
    public void setFileName(String p0) {}
    public void setNote(String p0) {}
    public void setAttachment(byte[] p0) {}
    public static CHSC_QUOTE_ATTACHMENTS[] getSpecializationAttachments(UserContext p0, String p1, String p2, String p3) { return null; }
    public void setDescription(String p0) {}
    public void save(Connection p0) {}
    public byte[] getAttachment() { return null; }
    public String getFileName() { return null; }
}
