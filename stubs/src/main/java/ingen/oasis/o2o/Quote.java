package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Part of the o2o stand-in (not a host type): a quote document (newDocument(3)); DocumentFactory.getXML writes it. */
public class Quote implements IQuote {
    String projectName, fromDBID, myQuoteNumber, myQuoteDBID, notes, raw;
    BigDecimal myQuoteID;
    Date expirationDate, documentDate;
    IParty from, to;
    final List<Line> lines= new ArrayList<>();

    public void setProjectName(String p0) { projectName= p0; }
    public void setFromDBID(String p0) { fromDBID= p0; }
    public void setMyQuoteNumber(String p0) { myQuoteNumber= p0; }
    public void setExpirationDate(Date p0) { expirationDate= p0; }
    public void setMyQuoteID(BigDecimal p0) { myQuoteID= p0; }
    public void setFrom(IParty p0) { from= p0; }
    public void setTo(IParty p0) { to= p0; }
    public void setNotes(String p0) { notes= p0; }
    public void setRaw(String p0) { raw= p0; }
    public void setMyQuoteDBID(String p0) { myQuoteDBID= p0; }
    public void setDocumentDate(Date p0) { documentDate= p0; }

    public IQuoteLine addLine() {
        Line line= new Line();
        lines.add(line);
        return line;
    }

    /** A line of a quote document. */
    public static class Line implements IQuoteLine {
        String fixtureType, myManufacturerID, catalogNumber, description, notes, myLineQuoteNumber, buildAttributes;
        BigDecimal quantity, yourLineUID, myLineUID, sellPrice, sellCommissionRate, overageablePrice;

        public void setFixtureType(String p0) { fixtureType= p0; }
        public void setMyManufacturerID(String p0) { myManufacturerID= p0; }
        public void setQuantity(BigDecimal p0) { quantity= p0; }
        public void setCatalogNumber(String p0) { catalogNumber= p0; }
        public void setDescription(String p0) { description= p0; }
        public void setYourLineUID(BigDecimal p0) { yourLineUID= p0; }
        public void setMyLineUID(BigDecimal p0) { myLineUID= p0; }
        public void setNotes(String p0) { notes= p0; }
        public void setSellPrice(BigDecimal p0) { sellPrice= p0; }
        public void setSellCommissionRate(BigDecimal p0) { sellCommissionRate= p0; }
        public void setOverageablePrice(BigDecimal p0) { overageablePrice= p0; }
        public void setMyLineQuoteNumber(String p0) { myLineQuoteNumber= p0; }
        public void setBuildAttributes(String p0) { buildAttributes= p0; }
    }
}
