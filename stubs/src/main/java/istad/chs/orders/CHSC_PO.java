package istad.chs.orders;

import ingen.oasis.swing.attachments.IAttachment;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.orders.CHSC_PO. */
public class CHSC_PO extends DBObject {
    public String getDBID() { return null; }
    public String getPONumber() { return null; }
    public UserContext getContext() { return null; }
    public String getCreateTerritoryID() { return null; }
    public String getAccountNumber() { return null; }
    public void setAccountNumber(String p0) {}
    public boolean isBuySell() { return false; }
    public boolean isCanceledOrder() { return false; }
    public int getAction() { return 0; }
    public boolean isHoldOrder() { return false; }
    public BigDecimal getTotalNetPriceReleased() { return null; }
    public void setTransmitted(String p0) {}
    public String getShipTogether() { return null; }
    public int getReleaseCount() { return 0; }
    public String getShipMark() { return null; }
    public String getPONotes() { return null; }
    public String getShippingInstructions() { return null; }
    public String getLotPriceOrder() { return null; }
    public String getAltWhenToUse() { return null; }
    public String getBillName() { return null; }
    public String getBillLine1() { return null; }
    public String getBillCity() { return null; }
    public String getBillZip() { return null; }
    public String getBillState() { return null; }
    public String getDistributorID() { return null; }
    public String getManufacturerID() { return null; }
    public String getPOID() { return null; }
    public String getShipCallAhead() { return null; }
    public String getCSRUserID() { return null; }
    public String getShipName() { return null; }
    public String getShipLine1() { return null; }
    public String getShipLine2() { return null; }
    public String getShipCity() { return null; }
    public String getShipState() { return null; }
    public String getShipZip() { return null; }
    public String getMFGQuote() { return null; }
    public Connection getConnection() { return null; }
    public IAttachment newAttachment(UserContext p0) { return null; }
    public Date getRequiredOnSite() { return null; }
    public String getSoldName() { return null; }
    public String getSoldLine1() { return null; }
    public String getSoldLine2() { return null; }
    public String getSoldCity() { return null; }
    public String getSoldState() { return null; }
    public String getSoldZip() { return null; }
    public String getFreightType() { return null; }
    public String getShipCO() { return null; }
    public String getShipCounty() { return null; }
    public String getShipCountry() { return null; }
    public String getAltName() { return null; }
    public String getAltCO() { return null; }
    public String getAltLine1() { return null; }
    public String getAltLine2() { return null; }
    public String getAltCity() { return null; }
    public String getAltState() { return null; }
    public String getAltZip() { return null; }
    public String getAltCounty() { return null; }
    public String getAltCountry() { return null; }
    public String getFreightAccount() { return null; }
    public boolean isTransmitted() { return false; }
}
