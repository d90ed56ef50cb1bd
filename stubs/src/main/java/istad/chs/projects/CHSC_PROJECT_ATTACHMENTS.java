package istad.chs.projects;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

/** Stand-in for the host's istad.chs.projects.CHSC_PROJECT_ATTACHMENTS. */
public class CHSC_PROJECT_ATTACHMENTS extends DBObject implements IAttachment {
    public CHSC_PROJECT_ATTACHMENTS(UserContext p0, CHSC_PROJECTBIDPACKAGE p1) {}
    public void setFileName(String p0) {}
    public void setDescription(String p0) {}
    public void setAttachment(byte[] p0) {}
    public void delete(Connection p0) {}
    public void save(Connection p0) {}
    public String getDescription() { return null; }
    public Date getCreateDate() { return null; }
    public static ArrayList<IAttachment> getAttachments(UserContext p0, String p1, String p2, String p3) { return null; }
    public byte[] getAttachment() { return null; }
    public byte[] getAttachment(UserContext p0) { return null; }
    public static CHSC_PROJECT_ATTACHMENTS getSpecializationAttachment(UserContext p0, String p1, String p2, String p3, String p4) { return null; }
    public String getFileName() { return null; }
}
