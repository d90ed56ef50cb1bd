/*
 * Holds one row of the required-on-site table: quantity, released count, type, manufacturer, part,
 * required-on-site date, line UID, voucher code and the ITransactionSetRow it came from.
 */
package ingen.oasis.specialization.philips.feature.orders.staging;

import ingen.oasis.interapp.orders.ITransactionSetRow;

import java.util.Date;

public class OrderBOM_RequiredOnSiteData {
	int nQty;
	int nReleased;
	String strType;
	String strMfg;
	String strPart;
	Date dateROS;
	
	/**
	 * Filled from the customer PO line's line UID by addModelRow, and 0 for blank rows.
	 */
	int nUID;
	String strVoucher;
	
	/**
	 * Null for the blank rows made by initializeModelRow.
	 */
	ITransactionSetRow row;
	
	
	public int getQty() {
		return nQty;
	}
	public int getReleased() {
		return nReleased;
	}
	public String getType() {
		return strType;
	}
	public String getMfg() {
		return strMfg;
	}
	public String getPart() {
		return strPart;
	}
	public Date getROS() {
		return dateROS;
	}
	public int getUID() {
		return nUID;
	}

	public ITransactionSetRow getRow() {
		return row;
	}
	public void setQty(int nQty) {
		this.nQty = nQty;
	}
	public void setReleased(int nReleased) {
		this.nReleased = nReleased;
	}
	public void setType(String strType) {
		this.strType = strType;
	}
	public void setMfg(String strMfg) {
		this.strMfg = strMfg;
	}
	public void setPart(String strPart) {
		this.strPart = strPart;
	}
	public void setROS(Date date) {
		this.dateROS = date;
	}
	public void setUID(int nVal) {
		this.nUID = nVal;
	}
	public void setRow(ITransactionSetRow row) {
		this.row = row;
	}
	
	
	public void setVoucherCode(String vouchercode) {
		this.strVoucher = vouchercode;
	}
	public String getVoucherCode() {
		return this.strVoucher;
	}

	
}
