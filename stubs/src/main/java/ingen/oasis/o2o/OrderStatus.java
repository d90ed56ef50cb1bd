package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Part of the o2o stand-in (not a host type): an order status document (newDocument(7)), applied to a PO by IOrderRoutines.autoApply. */
public class OrderStatus implements IOrderStatus {
    String fromDBID, projectName, yourPODBID, soNumber, notes, poNumber, raw;
    BigDecimal yourPOID;
    IParty from, shipTo, soldTo, billTo;
    Date documentDate, entryDate;
    final List<IOrderStatusLine> lines= new ArrayList<>();

    public void setFromDBID(String p0) { fromDBID= p0; }
    public void setProjectName(String p0) { projectName= p0; }
    public void setYourPODBID(String p0) { yourPODBID= p0; }
    public void setYourPOID(BigDecimal p0) { yourPOID= p0; }
    public void setShipTo(IParty p0) { shipTo= p0; }
    public void setSoldTo(IParty p0) { soldTo= p0; }
    public IParty getShipTo() { return shipTo; }
    public void setBillTo(IParty p0) { billTo= p0; }
    public List<IOrderStatusLine> getLines() { return lines; }
    public void setFrom(IParty p0) { from= p0; }
    public void setDocumentDate(Date p0) { documentDate= p0; }
    public void setSONumber(String p0) { soNumber= p0; }
    public void setEntryDate(Date p0) { entryDate= p0; }
    public void setNotes(String p0) { notes= p0; }
    public void setPONumber(String p0) { poNumber= p0; }
    public void setRaw(String p0) { raw= p0; }

    public String getPONumber() { return poNumber; }
    public String getSONumber() { return soNumber; }

    public IOrderStatusLine addLine() {
        Line line= new Line();
        lines.add(line);
        return line;
    }

    /** A line of an order status; YourLineUID is the LineUID of the PO line. */
    public static class Line implements IOrderStatusLine {
        String myManufacturerID, fixtureType, catalogNumber, description;
        BigDecimal sellPrice, yourLineUID, myLineUID, quantity, releaseQuantity;
        final List<Shipment> shipments= new ArrayList<>();

        public void setSellPrice(BigDecimal p0) { sellPrice= p0; }
        public void setMyManufacturerID(String p0) { myManufacturerID= p0; }
        public void setFixtureType(String p0) { fixtureType= p0; }
        public void setCatalogNumber(String p0) { catalogNumber= p0; }
        public void setDescription(String p0) { description= p0; }
        public void setYourLineUID(BigDecimal p0) { yourLineUID= p0; }
        public void setMyLineUID(BigDecimal p0) { myLineUID= p0; }
        public void setQuantity(BigDecimal p0) { quantity= p0; }
        public void setReleaseQuantity(BigDecimal p0) { releaseQuantity= p0; }

        public IOrderStatusShipment addShipment() {
            Shipment s= new Shipment();
            shipments.add(s);
            return s;
        }
    }

    /** A shipment of a line; date type 2 = shipped, 1 = scheduled, 0 = open. */
    public static class Shipment implements IOrderStatusShipment {
        BigDecimal dateType, quantity;
        String mfgSalesOrder, proNumber, scac, mfgWarehouseID;
        Date date;

        public void setDateType(BigDecimal p0) { dateType= p0; }
        public void setMFGSalesOrder(String p0) { mfgSalesOrder= p0; }
        public void setQuantity(BigDecimal p0) { quantity= p0; }
        public void setPRONumber(String p0) { proNumber= p0; }
        public void setSCAC(String p0) { scac= p0; }
        public void setMFGWarehouseID(String p0) { mfgWarehouseID= p0; }
        public void setDate(Date p0) { date= p0; }
    }
}
