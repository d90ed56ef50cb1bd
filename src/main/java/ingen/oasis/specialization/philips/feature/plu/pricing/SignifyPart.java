/*
 * Holds catalog data for one Signify part: identifiers, description, status and carton values set
 * through plain accessors, plus an attached SignifyPrice carrying its price levels. The two parse
 * methods fill the identifying fields from a configured Part, taking the base product code either
 * from a Session or from a catalog string supplied by the caller. Both also set a service category
 * and a zero standard carton.
 */
package ingen.oasis.specialization.philips.feature.plu.pricing;

import ingen.oasis.specialization.philips.feature.configurator.Part;
import ingen.oasis.specialization.philips.feature.configurator.Session;

import java.math.BigDecimal;

import norian.util.NString;

public class SignifyPart {

	private String strMFGPartNumber; 
	private String strCatalogNumber;
	private String strDescription;  
	/**
	 * These four fields are public as well as having accessors, so callers may read or set them
	 * either way.
	 */
	public String mostRelevantFieldName; 
	public String mostRelevantFieldValue; 
	public String name; 
	public String commercialCode;

	private BigDecimal bdStandardCarton;
	private String strProductStatus;
	private String strServiceCategory;
	private boolean bConfigurable;
	private String strConfigurableProduct;
	private boolean bConfigured;

	/**
	 * Price levels attached through setSignifyPriceLevels and returned by getPriceLevels; null
	 * until set.
	 */
	private SignifyPrice price;

	public void setDescription(String description) {
		this.strDescription = description;
	}


	public String getDescription() {
		return this.strDescription;
	}


	public String getCatalogNumber() {
		return strCatalogNumber;
	}


	public void setCatalogNumber(String catalogNumber) {
		this.strCatalogNumber = catalogNumber;
	}


	public String getMostRelevantFieldName() {
		return mostRelevantFieldName;
	}


	public void setMostRelevantFieldName(String mostRelevantFieldName) {
		this.mostRelevantFieldName = mostRelevantFieldName;
	}


	public String getMostRelevantFieldValue() {
		return mostRelevantFieldValue;
	}


	public void setMostRelevantFieldValue(String mostRelevantFieldValue) {
		this.mostRelevantFieldValue = mostRelevantFieldValue;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getCommercialCode() {
		return commercialCode;
	}


	public void setCommercialCode(String commercialCode) {
		this.commercialCode = commercialCode;
	}
	
	public void setIsConfigured(boolean configured) {
		this.bConfigured = configured;
	}


	public boolean isConfigured() {
		return bConfigured;
	}


	public void setConfigurableProduct(String configurableProduct) {
		this.strConfigurableProduct = configurableProduct;
	}


	public String getConfigurableProduct() {
		return strConfigurableProduct;
	}


	public void setConfigurable(boolean configurable) {
		this.bConfigurable = configurable;
	}


	public boolean isConfigurable() {
		return bConfigurable;
	}


	public String getMFGPartNumber() {
		return strMFGPartNumber;
	}


	public void setMFGPartNumber(String mfgPartNumber) {
		this.strMFGPartNumber = mfgPartNumber;
	}


	public BigDecimal getStandardCarton() {
		return bdStandardCarton;
	}

	
	public void setStandardCarton(BigDecimal bdStandardCarton) {
		this.bdStandardCarton = bdStandardCarton;
	}


	public String getProductStatus() {
		return strProductStatus;
	}


	public void setProductStatus(String strProductStatus) {
		this.strProductStatus = strProductStatus;
	}


	public String getServiceCategory() {
		return strServiceCategory;
	}


	public void setServiceCategory(String serviceCategory) {
		this.strServiceCategory = serviceCategory;
	}

	public void parse(Part configuration, Session session) {
		setCatalogNumber(configuration.getConfiguredPartName());
		
		// When the variant ID is blank the session product code becomes the manufacturer part
		// number; otherwise the variant ID is used. Example: a blank variant with product code P
		// gives P, while variant V gives V.
		if (NString.isBlank(configuration.getVariantID()))
			setMFGPartNumber(session.getProductCode());
		else
			setMFGPartNumber(configuration.getVariantID());
		
		// The configurable product is always the session product code, whatever the variant.
		setConfigurableProduct(session.getProductCode());
		setServiceCategory("Configured Item");
		// Configured parts get a zero standard carton rather than null, so getStandardCarton
		// returns a usable number after parse.
		setStandardCarton(BigDecimal.ZERO);
	}

	/*
	 * Variant for use without a session
	 */
	public void parse(Part configuration, String strBaseCatalog) {
		setCatalogNumber(configuration.getConfiguredPartName());
		
		// Same fallback as the session overload, with strBaseCatalog serving both as the fallback
		// part number and as the configurable product.
		if (NString.isBlank(configuration.getVariantID()))
			setMFGPartNumber(strBaseCatalog);
		else
			setMFGPartNumber(configuration.getVariantID());
		
		setConfigurableProduct(strBaseCatalog);
		// This overload writes Config Item, while the session overload writes Configured Item, so
		// code comparing categories must handle both strings.
		setServiceCategory("Config Item");
		setStandardCarton(BigDecimal.ZERO);
	}


	public SignifyPrice getPriceLevels() {
		return price;
	}

	public void setSignifyPriceLevels(SignifyPrice p) {
		this.price = p;
	}


}
