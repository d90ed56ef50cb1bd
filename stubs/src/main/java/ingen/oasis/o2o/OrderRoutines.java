package ingen.oasis.o2o;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_POLINE_Factory;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.sql.DBObject;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Part of the o2o stand-in (not a host type): the IOrderRoutines that Routines hands out. Applies
 * order status documents to POs (values SONumber, Status and CHSC_SHIPMENTLINE records) and
 * stores invoice documents as CHSC_INVOICE records.
 */
class OrderRoutines implements IOrderRoutines {
    /** The text of an apply or import that changed nothing (the plug-in searches for both parts). */
    static final String NOTHING= "Nothing to update: ";
    static final String CURRENT= "Order status is current, no updates available.";

    /**
     * Applies the status to the PO given as p4 (a CHSC_PO), else to the PO found by YourPODBID +
     * YourPOID, by PO number or by SO number; returns that PO, or null (with an error) when none
     * matches. Status lines are matched to PO lines by YourLineUID = LineUID; the n-th shipment of
     * a line for one MFG sales order updates the n-th CHSC_SHIPMENTLINE of that line and order
     * (the one the order send created first), further ones are created. A status whose every
     * line is fully shipped (date type 2) sets Status "Shipped", any other "Acknowledged". An
     * apply that changes nothing adds the plain message NOTHING + CURRENT. Records are kept at once
     * (bSave, always true from the plug-in, is not needed).
     */
    public CHSC_PO autoApply(Object p0, UserContext context, Messages messages, IOrderStatus iStatus, Object p4, String strMfgID, boolean bSave) {
        OrderStatus os= (OrderStatus) iStatus;
        CHSC_PO po= p4 instanceof CHSC_PO ? (CHSC_PO) p4 : findPO(context, os.yourPODBID, os.yourPOID, os.poNumber, os.soNumber);
        if (po == null) {
            messages.addErrorMessage("No purchase order matches PO " + os.poNumber + " (SO " + os.soNumber + ")");
            return null;
        }
        Connection conn= context == null ? null : context.getAnyConnection();
        boolean bChanged= put(po, "SONumber", addSO(po.getValue("SONumber"), os.soNumber));
        List<CHSC_POLINE> poLines= CHSC_POLINE_Factory.getInstance().getPOLines(conn, po);
        Set<DBObject> used= new HashSet<>();
        boolean bAllShipped= !os.lines.isEmpty();
        for (IOrderStatusLine iLine : os.lines) {
            OrderStatus.Line line= (OrderStatus.Line) iLine;
            CHSC_POLINE poLine= null;
            for (CHSC_POLINE l : poLines) {
                if (poLine == null && line.yourLineUID != null && line.yourLineUID.intValue() == l.getLineUID()) poLine= l;
            }
            if (poLine == null) {
                messages.addErrorMessage("Line " + (line.yourLineUID == null ? line.myLineUID : line.yourLineUID) + " (" + line.catalogNumber
                    + ") of SO " + os.soNumber + " matches no line of PO " + po.getPONumber());
                bAllShipped= false;
                continue;
            }
            BigDecimal bdShipped= BigDecimal.ZERO;
            for (OrderStatus.Shipment s : line.shipments) {
                String strSO= s.mfgSalesOrder == null ? os.soNumber : s.mfgSalesOrder;
                int nLineUID= poLine.getLineUID();
                CHSC_SHIPMENTLINE ship= DBObject.findOne(CHSC_SHIPMENTLINE.class, r -> !used.contains(r) && r.is("DBID", po.getDBID())
                    && r.is("POID", po.getPOID()) && same(r.getValue("LineUID"), nLineUID) && r.is("MFGOrder", strSO));
                if (ship == null) {
                    ship= new CHSC_SHIPMENTLINE();
                    ship.setValue("DBID", po.getDBID());
                    ship.setValue("POID", po.getPOID());
                    ship.setValue("LineUID", nLineUID);
                    bChanged= true;
                }
                used.add(ship);
                bChanged|= put(ship, "MFGOrder", strSO) | put(ship, "Quantity", s.quantity) | put(ship, "PRONumber", s.proNumber)
                    | put(ship, "SCAC", s.scac) | put(ship, "MFGWarehouseID", s.mfgWarehouseID) | put(ship, "Date", s.date)
                    | put(ship, "DateType", s.dateType == null ? null : s.dateType.intValue());
                ship.save(conn);
                if (s.dateType != null && s.dateType.intValue() == 2 && s.quantity != null) bdShipped= bdShipped.add(s.quantity);
            }
            BigDecimal bdOrdered= line.quantity != null ? line.quantity : BigDecimal.valueOf(poLine.getQuantity());
            if (bdShipped.compareTo(bdOrdered) < 0) bAllShipped= false;
        }
        bChanged|= put(po, "Status", bAllShipped ? "Shipped" : "Acknowledged");
        po.save(conn);
        if (!bChanged) messages.addMessage(NOTHING + CURRENT);
        return po;
    }

    /**
     * Creates or updates the CHSC_INVOICE with the invoice's number for the PO found by
     * YourPODBID/YourPOID, PO number or SO number (SoldTo: "name / line 1" of its sold-to party);
     * null (with an error) when no PO matches.
     */
    public CHSC_INVOICE createInvoice(Component cmp, UserContext context, Messages messages, IInvoice iInvoice) {
        Invoice inv= (Invoice) iInvoice;
        CHSC_PO po= findPO(context, inv.yourPODBID, inv.yourPOID, inv.poNumber, inv.soNumber);
        if (po == null) {
            messages.addErrorMessage("Invoice " + inv.invoiceNumber + ": no purchase order matches PO " + inv.poNumber + " (SO " + inv.soNumber + ")");
            return null;
        }
        CHSC_INVOICE rec= DBObject.findOne(CHSC_INVOICE.class, r -> r.is("InvoiceNumber", inv.invoiceNumber));
        boolean bNew= rec == null;
        if (bNew) rec= new CHSC_INVOICE();
        List<Map<String, Object>> lines= new ArrayList<>();
        for (Invoice.Line l : inv.lines) {
            Map<String, Object> m= new LinkedHashMap<>();
            m.put("LineUID", l.yourLineUID);
            m.put("ManufacturerID", l.myManufacturerID);
            m.put("FixtureType", l.fixtureType);
            m.put("CatalogNumber", l.catalogNumber);
            m.put("Description", l.description);
            m.put("Quantity", l.quantity);
            m.put("SellPrice", l.sellPrice);
            m.put("ExpectedCommission", l.expectedCommission);
            m.put("ExpectedOverage", l.expectedOverage);
            lines.add(m);
        }
        boolean bChanged= put(rec, "InvoiceNumber", inv.invoiceNumber) | put(rec, "InvoiceType", inv.invoiceType)
            | put(rec, "InvoiceDate", inv.invoiceDate) | put(rec, "PONumber", po.getPONumber()) | put(rec, "SONumber", inv.soNumber)
            | put(rec, "DBID", po.getDBID()) | put(rec, "POID", po.getPOID()) | put(rec, "TotalSellPrice", inv.getTotalSellPrice())
            | put(rec, "Notes", inv.notes) | put(rec, "SoldTo", soldTo(inv.soldTo)) | put(rec, "Lines", lines);
        rec.save(context == null ? null : context.getAnyConnection());
        if (!bNew && !bChanged) messages.addMessage(NOTHING + "invoice " + inv.invoiceNumber + " is current.");
        return rec;
    }

    /** "name / line 1" of a party, or null. */
    private static String soldTo(IParty party) {
        return party instanceof Party ? ((Party) party).name + " / " + ((Party) party).line1 : null;
    }

    /** The PO by DBID + POID, else by exact PO number, else by an SO number applied to it. */
    static CHSC_PO findPO(UserContext context, String strDBID, BigDecimal bdPOID, String strPONumber, String strSONumber) {
        CHSC_PO po= null;
        if (strDBID != null && bdPOID != null) po= CHSC_PO_Factory.getInstance().getPO(context, strDBID, bdPOID.toPlainString());
        if (po == null && strPONumber != null && !strPONumber.isBlank()) po= DBObject.findOne(CHSC_PO.class, p -> strPONumber.equals(p.getPONumber()));
        if (po == null && strSONumber != null && !strSONumber.isBlank()) {
            po= DBObject.findOne(CHSC_PO.class, p -> p.getValue("SONumber") != null && Arrays.asList(p.getValue("SONumber").toString().split(", ")).contains(strSONumber));
        }
        return po;
    }

    /** The PO's SO numbers ("SO1, SO2") with strSO added. */
    private static String addSO(Object soNumbers, String strSO) {
        String str= soNumbers == null ? "" : soNumbers.toString();
        if (strSO == null || strSO.isBlank() || Arrays.asList(str.split(", ")).contains(strSO)) return str.isEmpty() ? null : str;
        return str.isEmpty() ? strSO : str + ", " + strSO;
    }

    /** Sets the value; true when it differs from the one stored. */
    private static boolean put(DBObject rec, String strKey, Object value) {
        if (same(rec.getValue(strKey), value)) return false;
        rec.setValue(strKey, value);
        return true;
    }

    /** Equal values; numbers compare by value (1 = 1.00), other values by their text. */
    private static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number || b instanceof Number) {
            try {
                return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        return Objects.equals(a, b) || a.toString().equals(b.toString());
    }
}
