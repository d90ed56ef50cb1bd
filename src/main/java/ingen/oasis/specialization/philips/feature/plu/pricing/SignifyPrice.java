/*
 * Holds the price levels and commission values for one catalog entry, filled mostly through
 * setPricing, which routes labelled values to the matching field. Phase 1 fields are key prices;
 * phase 2 fields are analytic prices and commissions. A Configuration is needed at construction to
 * read whether Canadian pricing applies, and that flag cannot be changed from outside afterwards.
 * Validity defaults to true, lead time to an empty string, and every price field to null until
 * set.
 */
package ingen.oasis.specialization.philips.feature.plu.pricing;

import ingen.oasis.specialization.philips.supervisor.Configuration;

import java.math.BigDecimal;

/*
 * Holds the price levels of a part
 */
public class SignifyPrice {
	private Configuration cfg;
	
	private String strCatalog;
	private String strNotes;
	private Integer rowUID;
	private boolean isForQuotes;  // true if the pricing levels are used in a quote
	/**
	 * Defaults to true; only setValidity changes it.
	 */
	private boolean bValid = true;

	// Phase 1 -- Key Prices
	private BigDecimal bdListPrice = null;
	private BigDecimal bdOveragePrice = null;
	private BigDecimal bdOverageCommission = null;
	private BigDecimal bdTerritoryPrice = null;
	private BigDecimal bdCustomerPrice = null;
	private BigDecimal bdAuthPrice;
	private String strLeadTime = "";
	private boolean isCanada = false;  // Taken from the Configuration
	/**
	 * Stays false unless changed through the private setter; while true, setPricing ignores
	 * BASIC_COMMISSION.
	 */
	private boolean isCanadaTest = false;

	// Phase 2 -- Analytic Prices
	private BigDecimal bdAgentSellPrice = null;
	private BigDecimal bdNetPrice = null;
	private BigDecimal bdTargetPrice = null;
	private BigDecimal bdMidPrice = null;
	private BigDecimal bdMinPrice = null;
	private BigDecimal bdTargetCommission = null;
	private BigDecimal bdMidCommission = null;
	private BigDecimal bdMinCommission = null;
	private BigDecimal bdBaseCommissionRate = null;
	private BigDecimal bdOverageCommissionRate = null;
	private BigDecimal bdBaseCommission = null;

	/*
	 * Takes the Canadian pricing flag from the configuration
	 */
	public SignifyPrice(Configuration cfg) {
		// A null cfg throws NullPointerException here.
		setCanadianPricing(cfg.isCanadaActive());
	}
	
	/*
	 * Sets the price field that matches the label; unknown labels are ignored
	 */
	public void setPricing(String strLabel, BigDecimal bd) {
		// Labels match case-insensitively because they are upper-cased first, and a null label
		// throws NullPointerException. Several labels share one field, so the last one passed
		// wins: SC_PRICE 12 after LIST_PRICE 10 leaves the list price at 12. The same holds for
		// TVA_PRICE and NATIONAL_STOCK_PRICE, CUSTOMER_PRICE and CUSTOMER_NET_PRICE, and USOVG and
		// CANADAOVG.
		switch (strLabel.toUpperCase()) {
		case "LIST_PRICE": setListPrice(bd); break;
		case "SC_PRICE": setListPrice(bd); break; 
		case "AUTHORIZED_PRICE": setAuthPrice(bd); break;
		case "TVA_PRICE": setTerritoryPrice(bd); break; 
		case "NATIONAL_STOCK_PRICE": setTerritoryPrice(bd); break;
		case "CUSTOMER_PRICE": setCustomerPrice(bd); break;
		case "CUSTOMER_NET_PRICE": setCustomerPrice(bd); break;
		case "OVERAGE_COMMISSION": setOverageCommission(bd); break;
		case "USOVG": setOveragePrice(bd); break; 
		case "CANADAOVG": setOveragePrice(bd); break;
		case "AGENT_SELL_PRICE": setAgentSellPrice(bd); break;
		case "NET_PRICE": setNetPrice(bd); break;
		case "TARGET_PRICE": setTargetPrice(bd); break;
		case "MID_PRICE": setMidPrice(bd); break;
		case "MIN_PRICE": setMinPrice(bd); break;
		case "TARGET_COMMISSION": setTargetCommission(bd); break;
		case "MID_COMMISSION": setMidCommission(bd); break;
		case "MIN_COMMISSION": setMinCommission(bd); break;
		case "BASE_COMMISSION_RATE": setBaseCommissionRate(bd); break;
		case "OVERAGE_COMMISSION_RATE": setOverageCommissionRate(bd); break;
		// BASIC_COMMISSION is dropped while isCanadaTest is true; the break runs either way, so
		// this case never falls through to default.
		case "BASIC_COMMISSION" : if (!isCanadaTest)
										   setBaseCommission(bd); break;
	   default: break;
		}
	}

	
	//***************** Getters/Setters *******************************
	
	public BigDecimal getBaseCommission() {
		return bdBaseCommission;
	}

	public void setBaseCommission(BigDecimal bdBaseCommission) {
		this.bdBaseCommission=bdBaseCommission;
	}
	
	/**
	 * Reports bValid, which is true unless setValidity(false) was called.
	 */
	public boolean getValidity() { 
		return bValid;
	}

	
	public Integer getRowUID() {
		return rowUID;
	}

	

	/**
	 * Returns the notes set through setNotes; null until then.
	 */
	public String getSlidingNotes() {
		return strNotes;
	}


	public String getCatalog() {
		return strCatalog;
	}

	
	public BigDecimal getListPrice() {
		return bdListPrice;
	}

	public BigDecimal getAuthPrice() {
		return bdAuthPrice;
	}


	public BigDecimal getOveragePrice() {
		return bdOveragePrice;
	}


	public BigDecimal getTerritoryPrice() {
		return bdTerritoryPrice;
	}


	public BigDecimal getOverageCommission() {
		return bdOverageCommission;
	}


	public BigDecimal getCustomerPrice() {
		return bdCustomerPrice;
	}


	/**
	 * Empty string until setLeadTime is called, which stores whatever value it is given, null
	 * included.
	 */
	public String getLeadTime() {
		return strLeadTime;
	}



	
	// ***************** setters **************************
	public void setValidity(boolean valid) {
		bValid = valid;
	}

	
	public void setListPrice(BigDecimal bdPrice) { 
		bdListPrice = bdPrice;
	}

	public void setAuthPrice(BigDecimal bdAuth) {
		bdAuthPrice = bdAuth;
	}

	public void setOveragePrice(BigDecimal bdOverage) {
		bdOveragePrice = bdOverage;
	}

	public void setTerritoryPrice(BigDecimal bdPrice) {
		bdTerritoryPrice = bdPrice;
	}

	public void setCustomerPrice(BigDecimal bdCustomer) {
		bdCustomerPrice = bdCustomer;
	}
	
	public void setBaseCommissionRate(BigDecimal bdCommissionRate) {
		bdBaseCommissionRate = bdCommissionRate;
	}

	public void setOverageCommission(BigDecimal bdCommission) {
		bdOverageCommission = bdCommission;
	}

	public void setAgentSellPrice(BigDecimal bdAgentSell) {
		bdAgentSellPrice = bdAgentSell;
	}
	
	public void setNetPrice(BigDecimal bdNet) {
		bdNetPrice = bdNet;
	}

	public void setTargetPrice(BigDecimal bdTar) {
		bdTargetPrice = bdTar;
	}

	public void setMidPrice(BigDecimal bdMid) {
		bdMidPrice = bdMid;
	}

	public void setMinPrice(BigDecimal bdMin) {
		bdMinPrice = bdMin;
	}
	
	public void setTargetCommission(BigDecimal bdTarC) {
		bdTargetCommission = bdTarC;
	}

	public void setMidCommission(BigDecimal bdMidC) {
		bdMidCommission = bdMidC;
	}

	public void setMinCommission(BigDecimal bdMinC) {
		bdMinCommission = bdMinC;
	}
	

	public void setOverageCommissionRate(BigDecimal bdOvgCommRate) {
		bdOverageCommissionRate = bdOvgCommRate;
	}
	
	public BigDecimal getAgentSellPrice() {
		return bdAgentSellPrice;
	}
	
	public BigDecimal getNetPrice() {
	  return bdNetPrice;
	}

	public BigDecimal getTargetPrice() {
		return bdTargetPrice;
	}
	
	public BigDecimal getMidPrice() {
		return bdMidPrice;
	}

	public BigDecimal getMinPrice() {
		return bdMinPrice;
	}

	
	public BigDecimal getTargetCommission() {
		return bdTargetCommission;
	}
	
	public BigDecimal getMidCommission() {
		return bdMidCommission;
	}

	public BigDecimal getMinCommission() {
		return bdMinCommission;
	}

	public BigDecimal getBaseCommissionRate() {
		return bdBaseCommissionRate;
	}
	
	public BigDecimal getOverageCommissionRate() {
		return bdOverageCommissionRate;
	}


	public void setLeadTime(String strValue) {
	    strLeadTime = strValue;
	}

    	
	public void setCatalog(String catalog) {
		strCatalog = catalog;
	}

	public void setNotes(String notes) {
		strNotes = notes;
	}

	public void setRowUID(Integer rowUID) {
		this.rowUID=rowUID;
	}
	/*
	 * The SignifyPrice Object is used for both quotes and ordering. This is
	 * true when it is used for a quote
	 */
	public void setIsForQuotes(boolean forQuotes) {
		isForQuotes = forQuotes;
	}
	
	public boolean isForQuotes() {
		return isForQuotes;
	}
	
	/**
	 * Same value as getCanadianPricing; both report the flag read from the configuration at
	 * construction.
	 */
	public boolean isCanadianPricing() {
		return getCanadianPricing();
	}
	
	/**
	 * Private, so the Canadian flag stays as the constructor read it from the configuration.
	 */
	private void setCanadianPricing(boolean canadian) {
		isCanada = canadian;
	}
	
	public boolean getCanadianPricing() {
		return isCanada;
	}
	
	public boolean isCanadaTest() {
		return isCanadaTest;
	}
	private void setCanadaTest(boolean canadaTest) {
		isCanadaTest=canadaTest;
	}
}
