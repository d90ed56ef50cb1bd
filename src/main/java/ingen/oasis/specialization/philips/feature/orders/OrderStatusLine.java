/*
 * Holds one order line from a status response, combining line identifiers, catalog data, pricing,
 * a shipped flag and shipment details in a single mutable object. The constructor fills the
 * identifiers, quantities, catalog data, net price, flag, shipment fields and rejection code.
 * Order line code, notes, unit quantity count, part quantity, commission rate, overage, overage
 * split and sell price start null and are filled only through setters. Both line identifiers read
 * back as zero instead of null, while every other getter returns the raw field.
 */
package ingen.oasis.specialization.philips.feature.orders;

import java.math.BigDecimal;
import java.util.Date;

public class OrderStatusLine {

    private String orderLineCode;
    /**
     * Local line identifier, taken from the constructor's first argument and read through
     * getOASISLineUID.
     */
    private BigDecimal yourLineUID;
    /**
     * Remote line identifier, taken from the constructor's second argument. Its getter reports
     * zero when it is null.
     */
    private BigDecimal myLineUID;
    /**
     * Set from the constructor's last argument and kept separate from releaseQuantity, which is
     * the third argument.
     */
    private BigDecimal orderedQuantity;
    private String fixtureType;
    private String myManufacturerID;
    private String catalogNumber;
    private String description;
    private String notes;
    private BigDecimal unitQuantityCount;
    /**
     * Unlike the other quantities this one is text, and the constructor leaves it null.
     */
    private String partQuantity;
    private BigDecimal releaseQuantity;
    private BigDecimal netPrice;
    private BigDecimal commissionRate;
    private BigDecimal overage;
    private BigDecimal overageSplit;
    private BigDecimal sellPrice;
	/**
	 * isbShipped and isShipped both read this flag, and setbShipped and setbhipped both write it.
	 */
	private boolean bShipped; 
	private String rejectreasoncode; 
	
	/**
	 * Stored as a BigDecimal and returned unchanged; this class checks no range or allowed set of
	 * values.
	 */
	private BigDecimal dataType; 
	private String MFGSalesOrder; 
	/**
	 * A java.util.Date, whereas OrderStatusShipment keeps its date as a Calendar, so moving values
	 * between them needs a conversion. getDate returns this stored object itself, so changing the
	 * returned Date changes this line.
	 */
	private Date date; 
	private String SCAC; 
	private String PRONumber; 
	private String MFGWarehouseID; 
    
    /**
     * The local id comes first and the remote id second. Every argument is stored without null
     * checks, so nulls pass straight through, except that the two id getters replace them with
     * zero. The rejection code is the second-to-last argument and the ordered quantity the last.
     */
    public OrderStatusLine(BigDecimal bdOasisLineUID, BigDecimal bdSignifyLineUID, BigDecimal releaseQuantity, String fixtureType, String myManufacturerID,
                           String catalogNumber, String description, BigDecimal netPrice, boolean bShipped, 
                           BigDecimal dataType, String MFGSalesOrder, Date date, String SCAC, String PRONumber, 
                           String MFGWarehouseID, String rejectionreasoncode, BigDecimal orderedQuantity) {
        this.yourLineUID = bdOasisLineUID;
        this.myLineUID = bdSignifyLineUID;
        this.releaseQuantity = releaseQuantity;
        this.fixtureType = fixtureType;
        this.myManufacturerID = myManufacturerID;
        this.catalogNumber = catalogNumber;
        this.description = description;
        this.netPrice = netPrice;
        this.bShipped = bShipped; 

        this.dataType = dataType;       
		this.MFGSalesOrder = MFGSalesOrder; 
		this.date = date; 
		this.SCAC = SCAC; 
		this.PRONumber = PRONumber; 
		this.MFGWarehouseID = MFGWarehouseID; 
		this.rejectreasoncode = rejectionreasoncode; 
		this.orderedQuantity = orderedQuantity; 
        
    }
    
	
    public String getRejectreasoncode() {
		return rejectreasoncode;
	}


	public void setRejectreasoncode(String rejectreasoncode) {
		this.rejectreasoncode = rejectreasoncode;
	}


	public boolean isbShipped() {
		return bShipped;
	}


	public void setbShipped(boolean bShipped) {
		this.bShipped = bShipped;
	}


	public BigDecimal getDataType() {
		return dataType;
	}


	public void setDataType(BigDecimal dataType) {
		this.dataType = dataType;
	}


	public String getMFGSalesOrder() {
		return MFGSalesOrder;
	}


	public void setMFGSalesOrder(String mFGSalesOrder) {
		MFGSalesOrder = mFGSalesOrder;
	}


	public Date getDate() {
		return date;
	}


	public void setDate(Date date) {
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


	/**
	 * Reads the same flag as isbShipped.
	 */
	public boolean isShipped() {
		return bShipped;
	}


	/**
	 * Writes the same flag as setbShipped.
	 */
	public void setbhipped(boolean bShipped) {
		this.bShipped = bShipped;
	}


	public String getOrderLineCode() {
        return orderLineCode;
    }

    public void setOrderLineCode(String orderLineCode) {
        this.orderLineCode = orderLineCode;
    }

    /**
     * Returns zero instead of null, so callers can compare or add without a null check. For
     * example, a line built with a null second argument reports 0 here. A stored zero and a
     * missing id therefore look the same.
     */
    public BigDecimal getSignifyLineUID() {
        if(myLineUID != null){
            return myLineUID;
        }else{
            return BigDecimal.ZERO;
        }
    }

    public void setSignifyLineUID(BigDecimal myLineUID) {
        this.myLineUID = myLineUID;
    }

    /**
     * Same null-to-zero rule as the remote id: a null local id reads as 0.
     */
    public BigDecimal getOASISLineUID() {
    	if(yourLineUID != null){
    		return yourLineUID;
    	}else{
            return BigDecimal.ZERO;
        }
    }

    public void setOASISLineUID(BigDecimal bdOASISLineUID) {
        this.yourLineUID = bdOASISLineUID;
    }

    public BigDecimal getOrderedQuantity() {
        return orderedQuantity;
    }

    public void setOrderedQuantity(BigDecimal orderedQuantity) {
        this.orderedQuantity = orderedQuantity;
    }

    public String getFixtureType() {
        return fixtureType;
    }

    public void setFixtureType(String fixtureType) {
        this.fixtureType = fixtureType;
    }

    public String getMyManufacturerID() {
        return myManufacturerID;
    }

    public void setMyManufacturerID(String myManufacturerID) {
        this.myManufacturerID = myManufacturerID;
    }

    public String getCatalogNumber() {
        return catalogNumber;
    }

    public void setCatalogNumber(String catalogNumber) {
        this.catalogNumber = catalogNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public BigDecimal getUnitQuantityCount() {
        return unitQuantityCount;
    }

    public void setUnitQuantityCount(BigDecimal unitQuantityCount) {
        this.unitQuantityCount = unitQuantityCount;
    }

    public String getPartQuantity() {
        return partQuantity;
    }

    public void setPartQuantity(String partQuantity) {
        this.partQuantity = partQuantity;
    }

    public BigDecimal getReleaseQuantity() {
        return releaseQuantity;
    }

    public void setReleaseQuantity(BigDecimal releaseQuantity) {
        this.releaseQuantity = releaseQuantity;
    }

    /**
     * Comes from the constructor and may be null, because no zero default applies here.
     */
    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public BigDecimal getOverage() {
        return overage;
    }

    public void setOverage(BigDecimal overage) {
        this.overage = overage;
    }

    public BigDecimal getOverageSplit() {
        return overageSplit;
    }

    public void setOverageSplit(BigDecimal overageSplit) {
        this.overageSplit = overageSplit;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }
}
