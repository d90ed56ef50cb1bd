/*
 * Holds one shipment record: a quantity, a numeric date type, the date as a Calendar, and sales
 * order, SCAC, PRO number and warehouse strings. All seven values come in through the constructor
 * and can be replaced through setters. None are validated.
 */
package ingen.oasis.specialization.philips.feature.orders;

import java.math.BigDecimal;
import java.util.Calendar;

public class OrderStatusShipment {
	
	private BigDecimal quantity; 
	private BigDecimal dateType; 
	private String MFGSalesOrder; 
	/**
	 * Calendar is mutable, and getDate returns this stored instance, so changes made through the
	 * returned object show up here.
	 */
	private Calendar date; 
	private String SCAC; 
	private String PRONumber; 
	private String MFGWarehouseID; 
	
	/**
	 * Each argument is stored as given, nulls included, in the same order as the fields.
	 */
	public OrderStatusShipment(BigDecimal quantity, BigDecimal dateType, String MFGSalesOrder, Calendar date,
			String SCAC, String PRONumber, String MFGWarehouseID){
		this.quantity = quantity; 
		this.dateType = dateType; 
		this.MFGSalesOrder = MFGSalesOrder; 
		this.date = date; 
		this.SCAC = SCAC; 
		this.PRONumber = PRONumber; 
		this.MFGWarehouseID = MFGWarehouseID; 
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getDateType() {
		return dateType;
	}

	public void setDateType(BigDecimal dateType) {
		this.dateType = dateType;
	}

	public String getMFGSalesOrder() {
		return MFGSalesOrder;
	}

	public void setMFGSalesOrder(String mFGSalesOrder) {
		MFGSalesOrder = mFGSalesOrder;
	}

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public String getSCAC() {
		return SCAC;
	}

	public void setSCAC(String sCAC) {
		SCAC = sCAC;
	}

	public String getPRONumber() {
		return PRONumber;
	}

	public void setPRONumber(String pRONumber) {
		PRONumber = pRONumber;
	}

	public String getMFGWarehouseID() {
		return MFGWarehouseID;
	}

	public void setMFGWarehouseID(String mFGWarehouseID) {
		MFGWarehouseID = mFGWarehouseID;
	} 
	

}
