package istad.chs.orders;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.orders.CHSC_PO: a purchase order header (its lines are CHSC_POLINEs with its DBID and POID). */
public class CHSC_PO extends DBObject {
    public String getDBID() { return str("DBID"); }
    public String getPONumber() { return str("PONumber"); }
    public String getCreateTerritoryID() { return str("CreateTerritoryID"); }
    public String getAccountNumber() { return str("AccountNumber"); }
    public void setAccountNumber(String p0) { setValue("AccountNumber", p0); }
    public boolean isBuySell() { return flag("BuySell"); }
    public boolean isCanceledOrder() { return flag("CanceledOrder"); }
    public int getAction() { return num("Action"); }
    public boolean isHoldOrder() { return flag("HoldOrder"); }
    public BigDecimal getTotalNetPriceReleased() { return dec("TotalNetPriceReleased"); }
    public void setTransmitted(String p0) { setValue("Transmitted", p0); }
    public String getShipTogether() { return str("ShipTogether"); }
    public int getReleaseCount() { return num("ReleaseCount"); }
    public String getShipMark() { return str("ShipMark"); }
    public String getPONotes() { return str("PONotes"); }
    public String getShippingInstructions() { return str("ShippingInstructions"); }
    public String getLotPriceOrder() { return str("LotPriceOrder"); }
    public String getAltWhenToUse() { return str("AltWhenToUse"); }
    public String getBillName() { return str("BillName"); }
    public String getBillLine1() { return str("BillLine1"); }
    public String getBillCity() { return str("BillCity"); }
    public String getBillZip() { return str("BillZip"); }
    public String getBillState() { return str("BillState"); }
    public String getDistributorID() { return str("DistributorID"); }
    public String getManufacturerID() { return str("ManufacturerID"); }
    public String getPOID() { return str("POID"); }
    public String getShipCallAhead() { return str("ShipCallAhead"); }
    public String getCSRUserID() { return str("CSRUserID"); }
    public String getShipName() { return str("ShipName"); }
    public String getShipLine1() { return str("ShipLine1"); }
    public String getShipLine2() { return str("ShipLine2"); }
    public String getShipCity() { return str("ShipCity"); }
    public String getShipState() { return str("ShipState"); }
    public String getShipZip() { return str("ShipZip"); }
    public String getMFGQuote() { return str("MFGQuote"); }
    public IAttachment newAttachment(UserContext context) { return new CHSC_PO_ATTACHMENTS(context, this); }
    public Date getRequiredOnSite() { return date("RequiredOnSite"); }
    public String getSoldName() { return str("SoldName"); }
    public String getSoldLine1() { return str("SoldLine1"); }
    public String getSoldLine2() { return str("SoldLine2"); }
    public String getSoldCity() { return str("SoldCity"); }
    public String getSoldState() { return str("SoldState"); }
    public String getSoldZip() { return str("SoldZip"); }
    public String getFreightType() { return str("FreightType"); }
    public String getShipCO() { return str("ShipCO"); }
    public String getShipCounty() { return str("ShipCounty"); }
    public String getShipCountry() { return str("ShipCountry"); }
    public String getAltName() { return str("AltName"); }
    public String getAltCO() { return str("AltCO"); }
    public String getAltLine1() { return str("AltLine1"); }
    public String getAltLine2() { return str("AltLine2"); }
    public String getAltCity() { return str("AltCity"); }
    public String getAltState() { return str("AltState"); }
    public String getAltZip() { return str("AltZip"); }
    public String getAltCounty() { return str("AltCounty"); }
    public String getAltCountry() { return str("AltCountry"); }
    public String getFreightAccount() { return str("FreightAccount"); }
    public boolean isTransmitted() { return flag("Transmitted"); }
}
