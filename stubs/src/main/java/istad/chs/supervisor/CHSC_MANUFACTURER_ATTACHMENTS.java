package istad.chs.supervisor;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURER_ATTACHMENTS: a file kept on a manufacturer. */
public class CHSC_MANUFACTURER_ATTACHMENTS extends DBObject implements IAttachment {
    public CHSC_MANUFACTURER_ATTACHMENTS(UserContext context, CHSC_MANUFACTURERS mfg) {
        setValue("ManufacturerID", mfg.getManufacturerID());
    }

    public static CHSC_MANUFACTURER_ATTACHMENTS getAttachment(UserContext context, String strManufacturerID, String strFileName) {
        return findOne(CHSC_MANUFACTURER_ATTACHMENTS.class, a -> a.is("ManufacturerID", strManufacturerID) && a.is("FileName", strFileName));
    }

    public static CHSC_MANUFACTURER_ATTACHMENTS getSpecializationAttachment(UserContext context, String strManufacturerID, String strFileName) {
        return getAttachment(context, strManufacturerID, strFileName);
    }

    public void setFileName(String str) { setValue("FileName", str); }
    public void setDescription(String str) { setValue("Description", str); }
    public void setAttachment(byte[] ab) { setValue("Attachment", ab); }
    public byte[] getAttachment() { return (byte[]) getValue("Attachment"); }
    public byte[] getAttachment(UserContext context) { return getAttachment(); }
    public String getFileName() { return str("FileName"); }
}
