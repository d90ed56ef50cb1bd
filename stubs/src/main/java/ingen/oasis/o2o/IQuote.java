package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the host's ingen.oasis.o2o.IQuote. */
public interface IQuote extends IDocument {
    void setProjectName(String p0);
    void setFromDBID(String p0);
    void setMyQuoteNumber(String p0);
    void setExpirationDate(Date p0);
    void setMyQuoteID(BigDecimal p0);
    void setFrom(IParty p0);
    void setTo(IParty p0);
    void setNotes(String p0);
    void setRaw(String p0);
    IQuoteLine addLine();
    void setMyQuoteDBID(String p0);
    void setDocumentDate(Date p0);
}
