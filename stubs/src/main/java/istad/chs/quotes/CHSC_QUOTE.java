package istad.chs.quotes;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;
import istad.chs.UserContext;
import istad.chs.data._CHSC_QUOTE;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTE. */
public class CHSC_QUOTE extends _CHSC_QUOTE implements IAttachmentFactory {
    public String getParentDBID() { return null; }
    public String getParentID() { return null; }
    public String getParentSubID() { return null; }
    public String getDBID() { return null; }
    public String getQuoteID() { return null; }
    public UserContext getContext() { return null; }
    public Connection getConnection() { return null; }
    public String getQuoteNumber() { return null; }
    public IAttachment newAttachment(UserContext p0) { return null; }
    public String getProject() { return null; }
    public String getQuoterUserID() { return null; }
    public int getRowCount() { return 0; }
    public CHSC_QUOTELINE getLine(int p0) { return null; }
    public String getCleanJobName(boolean p0) { return null; }
    public Date getBidDate() { return null; }
    public CHSC_QUOTELINE getLineByUID(int p0) { return null; }
}
