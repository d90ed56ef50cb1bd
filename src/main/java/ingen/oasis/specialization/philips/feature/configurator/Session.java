/*
 * Holds one configurator session: the product code, the configuration UID and the URL that opens
 * it.
 */
package ingen.oasis.specialization.philips.feature.configurator;

public class Session {
	
	String strProductCode;
	String strConfigurationUID;
	String strURL;
	

	public Session ()
	{

	}
	

	public Session (String productcode, String configurationUID, String url)
	{
		this.strProductCode = productcode;
		this.strConfigurationUID = configurationUID;
		this.strURL = url;
	}


	public String getProductCode() {
		return strProductCode;
	}


	public void setProductCode(String strProductCode) {
		this.strProductCode = strProductCode;
	}


	public String getConfigurationUID() {
		return strConfigurationUID;
	}


	/**
	 * Despite the name, this sets the same field that getConfigurationUID returns.
	 */
	public void setConfigurationId(String strConfigurationUID) {
		this.strConfigurationUID = strConfigurationUID;
	}


	public String getURL() {
		return strURL;
	}


	public void setURL(String strURL) {
		this.strURL = strURL;
	}

}
