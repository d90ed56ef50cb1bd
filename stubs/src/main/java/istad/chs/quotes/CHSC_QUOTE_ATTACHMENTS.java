package istad.chs.quotes;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS: a file kept on a quote. */
public class CHSC_QUOTE_ATTACHMENTS extends DBObject implements IAttachment {
    public CHSC_QUOTE_ATTACHMENTS(CHSC_QUOTE quote) {
        setValue("DBID", quote.getDBID());
        setValue("QuoteID", quote.getQuoteID());
    }

    public static CHSC_QUOTE_ATTACHMENTS[] getSpecializationAttachments(UserContext context, String strDBID, String strQuoteID, String strFileName) {
        return find(CHSC_QUOTE_ATTACHMENTS.class, a -> a.is("DBID", strDBID) && a.is("QuoteID", strQuoteID) && a.is("FileName", strFileName)).toArray(new CHSC_QUOTE_ATTACHMENTS[0]);
    }

    public String getNote() { return str("Note"); }
    public void setNote(String str) { setValue("Note", str); }
    public void setFileName(String str) { setValue("FileName", str); }
    public void setDescription(String str) { setValue("Description", str); }
    public void setAttachment(byte[] ab) { setValue("Attachment", ab); }
    public byte[] getAttachment() { return (byte[]) getValue("Attachment"); }
    public String getFileName() { return str("FileName"); }
}
