package istad.chs.projects;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

/** Stand-in for the host's istad.chs.projects.CHSC_PROJECT_ATTACHMENTS: a file kept on a project bid package. */
public class CHSC_PROJECT_ATTACHMENTS extends DBObject implements IAttachment {
    public CHSC_PROJECT_ATTACHMENTS(UserContext context, CHSC_PROJECTBIDPACKAGE bid) {
        setValue("DBID", bid.getDBID());
        setValue("ParentID", bid.getParentID());
        setValue("ParentSubID", bid.getParentSubID());
    }

    public static ArrayList<IAttachment> getAttachments(UserContext context, String strDBID, String strParentID, String strParentSubID) {
        return new ArrayList<>(find(CHSC_PROJECT_ATTACHMENTS.class, a -> a.is("DBID", strDBID) && a.is("ParentID", strParentID) && a.is("ParentSubID", strParentSubID)));
    }

    public static CHSC_PROJECT_ATTACHMENTS getSpecializationAttachment(UserContext context, String strDBID, String strParentID, String strParentSubID, String strFileName) {
        for (IAttachment att : getAttachments(context, strDBID, strParentID, strParentSubID)) {
            if (strFileName.equals(att.getFileName())) return (CHSC_PROJECT_ATTACHMENTS) att;
        }
        return null;
    }

    public void save(Connection conn) {
        if (getCreateDate() == null) setValue("CreateDate", new Date());
        super.save(conn);
    }

    public void setFileName(String str) { setValue("FileName", str); }
    public void setDescription(String str) { setValue("Description", str); }
    public void setAttachment(byte[] ab) { setValue("Attachment", ab); }
    public String getDescription() { return str("Description"); }
    public Date getCreateDate() { return date("CreateDate"); }
    public byte[] getAttachment() { return (byte[]) getValue("Attachment"); }
    public byte[] getAttachment(UserContext context) { return getAttachment(); }
    public String getFileName() { return str("FileName"); }
}
