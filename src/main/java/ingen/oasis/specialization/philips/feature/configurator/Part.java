/*
 * Holds one configured part read from a JSON configuration object: the valid flag, configuration
 * name, currency, commission percentage and an optional variant ID. parse attaches the matching
 * SignifyPart and SignifyPrice afterwards.
 */
package ingen.oasis.specialization.philips.feature.configurator;

import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;

import istad.math.BDMath;

import java.math.BigDecimal;

import norian.json.JObject;
import norian.util.NString;

public class Part {

	boolean isValid;
	String configurationName;
	String currency;
	String variantID;
	BigDecimal commissionPercentage;
	
	SignifyPart part;
	SignifyPrice price;
	
	public Part(JObject joConfig) {
		isValid = joConfig.getBooleanForKey("valid");
		configurationName = joConfig.getStringForKey("configurationName");
		currency = joConfig.getStringForKey("currency");
		// The JSON key is commissionsPercentage, and its string value is turned into a BigDecimal
		// by BDMath.convert.
		commissionPercentage = conv(joConfig.getStringForKey("commissionsPercentage"));

		// A blank variantId is not stored, so variantID stays null rather than holding an empty
		// string.
		if (!NString.isBlank(joConfig.getStringForKey("variantId")))
			variantID = joConfig.getStringForKey("variantId");
	}

	
	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Returns the configurationName field read from the JSON.
	 */
	public String getConfiguredPartName() {
		return configurationName;
	}

	public void setConfigurationName(String configurationName) {
		this.configurationName = configurationName;
	}

	public SignifyPrice getSignifyPriceObject() {
		return price;
	}

	public void setSignifyPriceObject(SignifyPrice price) {
		this.price = price;
	}

	public SignifyPart getSignifyPartObject() {
		return part;
	}

	public void setSignifyPartObject(SignifyPart part) {
		this.part = part;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getCommissionPercentage() {
		return commissionPercentage;
	}

	public void setCommissionPercentage(BigDecimal commissionPercentage) {
		this.commissionPercentage = commissionPercentage;
	}


	public String getVariantID() {
		return variantID;
	}

	public void setVariantID(String variantID) {
		this.variantID = variantID;
	}

	private BigDecimal conv(String text) {
		return BDMath.convert(text);
	}
	
	/**
	 * Only stores both objects and does no parsing of its own.
	 */
	public void parse(SignifyPart part, SignifyPrice price) {
		setSignifyPartObject(part);
		setSignifyPriceObject(price);
	}

}
