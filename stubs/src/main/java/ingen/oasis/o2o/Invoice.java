package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Part of the o2o stand-in (not a host type): an invoice document (newDocument(11)), stored by IOrderRoutines.createInvoice. */
public class Invoice implements IInvoice {
    String fromDBID, yourPODBID, invoiceNumber, invoiceType, notes, poNumber, projectName, soNumber, raw;
    BigDecimal yourPOID;
    IParty from, shipTo, soldTo, billTo;
    Date invoiceDate, documentDate, entryDate;
    final List<Line> lines= new ArrayList<>();

    public String getInvoiceNumber() { return invoiceNumber; }
    public String getPONumber() { return poNumber; }

    /** The sum of quantity x sell price of the lines (zero when there are none). */
    public BigDecimal getTotalSellPrice() {
        BigDecimal bdTotal= BigDecimal.ZERO;
        for (Line line : lines) {
            if (line.quantity != null && line.sellPrice != null) bdTotal= bdTotal.add(line.quantity.multiply(line.sellPrice));
        }
        return bdTotal;
    }

    public IInvoiceLine addLine() {
        Line line= new Line();
        lines.add(line);
        return line;
    }

    public void setFromDBID(String p0) { fromDBID= p0; }
    public void setShipTo(IParty p0) { shipTo= p0; }
    public void setSoldTo(IParty p0) { soldTo= p0; }
    public void setBillTo(IParty p0) { billTo= p0; }
    public void setYourPODBID(String p0) { yourPODBID= p0; }
    public void setYourPOID(BigDecimal p0) { yourPOID= p0; }
    public void setInvoiceNumber(String p0) { invoiceNumber= p0; }
    public void setInvoiceType(String p0) { invoiceType= p0; }
    public void setInvoiceDate(Date p0) { invoiceDate= p0; }
    public void setFrom(IParty p0) { from= p0; }
    public void setDocumentDate(Date p0) { documentDate= p0; }
    public void setEntryDate(Date p0) { entryDate= p0; }
    public void setNotes(String p0) { notes= p0; }
    public void setPONumber(String p0) { poNumber= p0; }
    public void setProjectName(String p0) { projectName= p0; }
    public void setSONumber(String p0) { soNumber= p0; }
    public void setRaw(String p0) { raw= p0; }

    /** A line of an invoice; YourLineUID is the LineUID of the PO line. */
    public static class Line implements IInvoiceLine {
        String fixtureType, description, myManufacturerID, catalogNumber;
        BigDecimal sellPrice, quantity, yourLineUID, expectedCommission, expectedOverage;

        public void setFixtureType(String p0) { fixtureType= p0; }
        public void setDescription(String p0) { description= p0; }
        public void setSellPrice(BigDecimal p0) { sellPrice= p0; }
        public void setMyManufacturerID(String p0) { myManufacturerID= p0; }
        public void setCatalogNumber(String p0) { catalogNumber= p0; }
        public void setQuantity(BigDecimal p0) { quantity= p0; }
        public void setYourLineUID(BigDecimal p0) { yourLineUID= p0; }
        public void setExpectedCommission(BigDecimal p0) { expectedCommission= p0; }
        public void setExpectedOverage(BigDecimal p0) { expectedOverage= p0; }
    }
}
