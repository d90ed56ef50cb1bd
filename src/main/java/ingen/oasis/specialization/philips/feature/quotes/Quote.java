/*
 * Holds one processed quote line from the Signify RFQ response, combining values that repeat for
 * the whole quote (status, RFQ ID, project, expiration, RFQ note, OASIS quote ID) with per-line
 * values such as part numbers, quantity, prices, line IDs and line note. It is a plain mutable
 * bean: each setter stores its argument as given with no checks, and each getter returns the
 * stored reference. The download code receives a list of these per response, reads header values
 * from its first element, and parses quantity and line IDs, kept here as text, as numbers.
 */
package ingen.oasis.specialization.philips.feature.quotes;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Processed response from Signify 
 */
public class Quote {
	private String strQuoteStatus;
	/**
	 * Joined with the list size into the key that marks a response as already saved, and joined
	 * with the Signify line ID into each document line's quote number.
	 */
	private String strID;					//Signify Quote (RFQ) ID
	private String strProjectName;
	private String strMFGPartNumber;		//Signify MatFull
	/**
	 * Kept as text but parsed with new BigDecimal when the document is built, so a blank or
	 * non-numeric value stops the whole conversion.
	 */
	private String strQuantity;
	private String strFixtureType;
	private String strCatalogNumber;
	private String strDescription;
	private BigDecimal bdRequestedPrice;
	private BigDecimal bdApprovedPrice;
	/**
	 * Copied unchanged to the document line's sell commission rate.
	 */
	private BigDecimal bdCommissionPercentage;
	/**
	 * Optional: when null, the document line's overageable price is left unset.
	 */
	private BigDecimal bdTargetPrice;
	private String strBrand;
	private String strRFQNote;
	/**
	 * The setter stores the caller's Date object itself, so later changes to that object show
	 * through this field.
	 */
	private Date dateExpiration;
	/**
	 *  Signify Line ID - the line ID assigned by Signify
	 */
	private String strSignifyLineID;		
	
	private String strOASISLineID;
	/**
	 * Used as the document's own quote number and in the name of the project status file.
	 */
	private String strQuoteID;				//OASIS Quote ID
	private String strLineNote;


	public String getQuoteStatus() {
		return strQuoteStatus;
	}
	
	public void setQuoteStatus(String strStatus) {
		strQuoteStatus = strStatus;
	}
	
	public String getQuoteID() {
		return strQuoteID;
	}
	
	public void setQuoteID(String strQuoteID) {
		this.strQuoteID = strQuoteID;
	}
	
	public String getID() {
		return strID;
	}
	
	public void setID(String strID) {
		this.strID = strID;
	}
	
	public String getProjectName() {
		return strProjectName;
	}
	
	public void setProjectName(String strProjectName) {
		this.strProjectName = strProjectName;
	}
	
	public String getMFGPartNumber() {
		return strMFGPartNumber;
	}
	
	public void setMFGPartNumber(String strMFGPartNumber) {
		this.strMFGPartNumber = strMFGPartNumber;
	}
	
	public String getQuantity() {
		return strQuantity;
	}
	
	public void setQuantity(String strQuantity) {
		this.strQuantity = strQuantity;
	}
	
	public String getFixtureType() {
		return strFixtureType;
	}
	
	public void setFixtureType(String strFixtureType) {
		this.strFixtureType = strFixtureType;
	}
	
	public String getCatalogNumber() {
		return strCatalogNumber;
	}
	
	public void setCatalogNumber(String strCatalogNumber) {
		this.strCatalogNumber = strCatalogNumber;
	}
	
	public String getDescription() {
		return strDescription;
	}
	
	public void setDescription(String strDescription) {
		this.strDescription = strDescription;
	}
	
	public BigDecimal getRequestedPrice() {
		return bdRequestedPrice;
	}
	
	public void setRequestedPrice(BigDecimal bdRequestedPrice) {
		this.bdRequestedPrice = bdRequestedPrice;
	}
	
	public BigDecimal getApprovedPrice() {
		return bdApprovedPrice;
	}
	
	public void setApprovedPrice(BigDecimal bdApprovedPrice) {
		this.bdApprovedPrice = bdApprovedPrice;
	}
	
	public BigDecimal getCommissionPercentage() {
		return bdCommissionPercentage;
	}
	
	public void setCommissionPercentage(BigDecimal bdCommissionPercentage) {
		this.bdCommissionPercentage = bdCommissionPercentage;
	}
	
	public BigDecimal getTargetPrice() {
		return bdTargetPrice;
	}
	
	public void setTargetPrice(BigDecimal bdTargetPrice) {
		this.bdTargetPrice = bdTargetPrice;
	}
	
	public String getRFQNote() {
		return strRFQNote;
	}
	
	public void setRFQNote(String strRFQNote) {
		this.strRFQNote = strRFQNote;
	}
	
	public String getLineNote() {
		return strLineNote;
	}
	
	public void setLineNote(String strLineNote) {
		this.strLineNote = strLineNote;
	}
	
	public String getBrand() {
		return strBrand;
	}
	
	public void setBrand(String strBrand) {
		this.strBrand = strBrand;
	}
	
	public Date getExpirationDate() {
		return dateExpiration;
	}
	
	public void setExpirationDate(Date date) {
		dateExpiration = date;
	}
	
	public String getSignifyLineID() {
		return strSignifyLineID;
	}
	
	public void setSignifyLineID(String strSignifyLineID) {
		this.strSignifyLineID = strSignifyLineID;
	}
	
	public String getOASISLineID() {
		return strOASISLineID;
	}
	
	public void setOASISLineID(String strOASISLineID) {
		this.strOASISLineID = strOASISLineID;
	}
}
