package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the host's ingen.oasis.o2o.IInvoice. */
public interface IInvoice extends IDocument {
    String getInvoiceNumber();
    BigDecimal getTotalSellPrice();
    IInvoiceLine addLine();
    void setFromDBID(String p0);
    void setShipTo(IParty p0);
    void setSoldTo(IParty p0);
    void setBillTo(IParty p0);
    void setYourPODBID(String p0);
    void setYourPOID(BigDecimal p0);
    void setInvoiceNumber(String p0);
    void setInvoiceType(String p0);
    void setInvoiceDate(Date p0);
    void setFrom(IParty p0);
    void setDocumentDate(Date p0);
    void setEntryDate(Date p0);
    void setNotes(String p0);
    void setPONumber(String p0);
    void setProjectName(String p0);
    void setSONumber(String p0);
    void setRaw(String p0);
}
