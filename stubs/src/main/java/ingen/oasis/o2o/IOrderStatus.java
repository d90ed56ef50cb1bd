package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** Stand-in for the host's ingen.oasis.o2o.IOrderStatus. */
public interface IOrderStatus extends IDocument {
    void setFromDBID(String p0);
    void setProjectName(String p0);
    void setYourPODBID(String p0);
    void setYourPOID(BigDecimal p0);
    void setShipTo(IParty p0);
    void setSoldTo(IParty p0);
    IParty getShipTo();
    void setBillTo(IParty p0);
    List<IOrderStatusLine> getLines();
    IOrderStatusLine addLine();
    void setFrom(IParty p0);
    void setDocumentDate(Date p0);
    void setSONumber(String p0);
    void setEntryDate(Date p0);
    void setNotes(String p0);
    void setPONumber(String p0);
    void setRaw(String p0);
}
