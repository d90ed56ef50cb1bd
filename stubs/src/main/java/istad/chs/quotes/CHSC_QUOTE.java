package istad.chs.quotes;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;
import istad.chs.UserContext;
import istad.chs.data._CHSC_QUOTE;
import java.sql.Connection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Stand-in for the host's istad.chs.quotes.CHSC_QUOTE: a quote of a project (its lines carry its DBID and QuoteID). */
public class CHSC_QUOTE extends _CHSC_QUOTE implements IAttachmentFactory {
    public String getParentDBID() { return str("ParentDBID"); }
    public String getParentID() { return str("ParentID"); }
    public String getParentSubID() { return str("ParentSubID"); }
    public String getDBID() { return str("DBID"); }
    public String getQuoteID() { return str("QuoteID"); }
    public String getQuoteNumber() { return str("QuoteNumber"); }
    public IAttachment newAttachment(UserContext context) { return new CHSC_QUOTE_ATTACHMENTS(this); }
    public String getProject() { return getValue("Project") == null ? "" : str("Project"); }
    public String getQuoterUserID() { return str("QuoterUserID"); }
    public int getRowCount() { return getLines().size(); }
    public CHSC_QUOTELINE getLine(int n) { return getLines().get(n); }
    public String getCleanJobName(boolean bUpper) { return getProject() == null ? "" : getProject().replaceAll("[^A-Za-z0-9 _-]", ""); }
    public Date getBidDate() { return date("BidDate"); }
    public CHSC_QUOTELINE getLineByUID(int nUID) {
        for (CHSC_QUOTELINE line : getLines()) {
            if (line.getLineUID() == nUID) return line;
        }
        return null;
    }

    /** The quote's lines in line-number order. */
    public List<CHSC_QUOTELINE> getLines() {
        List<CHSC_QUOTELINE> lines= find(CHSC_QUOTELINE.class, l -> l.is("DBID", getDBID()) && l.is("QuoteID", getQuoteID()));
        lines.sort(Comparator.comparingInt(CHSC_QUOTELINE::getLineNumber));
        return lines;
    }
}
