package istad.chs.orders;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Stand-in for the host's istad.chs.orders.CHSC_PO_ATTACHMENTS: a file kept on a purchase order. */
public class CHSC_PO_ATTACHMENTS extends DBObject implements IAttachment {
    public CHSC_PO_ATTACHMENTS(UserContext context, CHSC_PO po) {
        setValue("DBID", po.getDBID());
        setValue("POID", po.getPOID());
    }

    public static CHSC_PO_ATTACHMENTS getAttachment(UserContext context, String strDBID, String strPOID, String strFileName) {
        return findOne(CHSC_PO_ATTACHMENTS.class, a -> a.is("DBID", strDBID) && a.is("POID", strPOID) && a.is("FileName", strFileName));
    }

    public static CHSC_PO_ATTACHMENTS getSpecializationAttachment(UserContext context, String strDBID, String strPOID, String strFileName) {
        return getAttachment(context, strDBID, strPOID, strFileName);
    }

    public void setFileName(String str) { setValue("FileName", str); }
    public void setDescription(String str) { setValue("Description", str); }
    public void setAttachment(byte[] ab) { setValue("Attachment", ab); }

    public void setAttachment(File file) {
        try {
            setAttachment(Files.readAllBytes(file.toPath()));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public byte[] getAttachment() { return (byte[]) getValue("Attachment"); }
    public byte[] getAttachment(UserContext context) { return getAttachment(); }
    public String getFileName() { return str("FileName"); }
    public String getDescription() { return str("Description"); }
}
