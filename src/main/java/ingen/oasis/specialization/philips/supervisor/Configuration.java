/*
 * Holds one manufacturer's integration settings as an XML tree persisted in a named manufacturer
 * attachment. The constructor loads and parses that attachment; when none exists, or it has no
 * bytes, it builds a default root whose attributes are seeded from user-context preferences. The
 * boolean getters and setters only read and write attributes of that in-memory root, and nothing
 * reaches storage until save serializes the whole tree back. Three sections (OrderType,
 * FreightType, Territory) hold Map children that pair a local code ("oasis") with an external code
 * ("signify"). Authorization user and pass code values skip the tree and go straight to global
 * preferences.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO_TYPE;
import istad.chs.shipments.CHSC_FREIGHT_TYPE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_ATTACHMENTS;
import istad.chs.supervisor.CHSC_TERRITORY;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norian.util.NString;
import norian.xml.doc.DocReader;
import norian.xml.doc.DocWriter;
import norian.xml.doc.IXMLNode;
import norian.xml.doc.XMLNode;

public class Configuration extends Object {

	/**
	 * The constructor uses this name to find the stored attachment, and save uses it to name a new
	 * one. If it is renamed, configurations saved under the old name are no longer found, and
	 * defaults are rebuilt.
	 */
	final static public String ATTACHMENT_FILE_NAME = "SIGNIFY_CONFIGURATION.xml";


	CHSC_MANUFACTURERS mfg;
	/**
	 * Non-null once the constructor returns, either parsed or built fresh, so every accessor
	 * dereferences it without a check.
	 */
	IXMLNode nRoot;
	/**
	 * Null until an attachment exists for this manufacturer; save creates and keeps one on first
	 * use, so later saves update the same record.
	 */
	CHSC_MANUFACTURER_ATTACHMENTS att;

	public Configuration(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		super();
		this.mfg = mfg;

		// Null here means the manufacturer has never saved a configuration, and the default path
		// below is taken.
		att = CHSC_MANUFACTURER_ATTACHMENTS.getAttachment(context, mfg.getManufacturerID(), ATTACHMENT_FILE_NAME);
		
		if (att != null) {
			byte[] bytes = att.getAttachment(context);

			if (bytes != null) {
				// The bytes are decoded with the platform default charset, matching the
				// default-charset getBytes() call in save.
				nRoot = DocReader.getInstance().parse(new String(bytes), true);
			}
		}
		
		// Defaults come from preferences only when nothing was stored, so after the first save,
		// later preference changes no longer affect these attributes.
		if (nRoot == null) {
			
			nRoot = new XMLNode();
			nRoot.setNodeName("SignifyConfiguration");
			
			// Some keys are read from the global scope (null) with the manufacturer ID appended to
			// the key, others from the manufacturer's own scope under a fixed key; a missing value
			// becomes an empty string.
			nRoot.setAttribute("pricing", context.getGlobalPreferences(null).get("PHILIPS_PRICING_" + mfg.getManufacturerID(), ""));
			nRoot.setAttribute("rfq", context.getGlobalPreferences(null).get("PHILIPS_RFQ_" + mfg.getManufacturerID(), ""));
			nRoot.setAttribute("inventory", context.getGlobalPreferences(mfg.getManufacturerID()).get("PHILIPS_INVLU", ""));
			nRoot.setAttribute("order_send", context.getGlobalPreferences(mfg.getManufacturerID()).get("PHILIPS_ORDER_SEND", ""));
			
			nRoot.setAttribute("canada", context.getGlobalPreferences(null).get("PHILIPS_CANADA", ""));
			nRoot.setAttribute("canada_slidingscale_test", context.getGlobalPreferences(null).get("SIGNIFY_CA_SLIDINGSCALETEST", ""));
			nRoot.setAttribute("rep_war", context.getGlobalPreferences(mfg.getManufacturerID()).get("REPL_WARR", ""));
			nRoot.setAttribute("color_kinetics", context.getGlobalPreferences(mfg.getManufacturerID()).get("COLOR_KINETICS", ""));

			// All five debug attributes are seeded from the same DEBUG_OPTION value, so they start
			// equal and differ only after their setters are called.
			nRoot.setAttribute("debug_products", context.getGlobalPreferences(mfg.getManufacturerID()).get("DEBUG_OPTION", ""));
			nRoot.setAttribute("debug_pricing", context.getGlobalPreferences(mfg.getManufacturerID()).get("DEBUG_OPTION", ""));
			nRoot.setAttribute("debug_quotes", context.getGlobalPreferences(mfg.getManufacturerID()).get("DEBUG_OPTION", ""));
			nRoot.setAttribute("debug_orders", context.getGlobalPreferences(mfg.getManufacturerID()).get("DEBUG_OPTION", ""));
			nRoot.setAttribute("debug", context.getGlobalPreferences(mfg.getManufacturerID()).get("DEBUG_OPTION", ""));

			nRoot.setAttribute("disable_CSP", context.getGlobalPreferences(mfg.getManufacturerID()).get("disable_CSP", ""));
			nRoot.setAttribute("disable_CustomerSegment", context.getGlobalPreferences(mfg.getManufacturerID()).get("CUSTOMER_SEGMENT", ""));
			
			nRoot.setAttribute("url_encoding", context.getGlobalPreferences(null).get("URL_ENCODING", ""));
			
			nRoot.setAttribute("config_v2", context.getGlobalPreferences(null).get("CONFIGURATION_V2", ""));
		}
		
	}
	
	public boolean isPricingActive() {
		return nRoot.getAttributeBooleanValue("pricing");
	}	
	public boolean isRFQActive() {
		return nRoot.getAttributeBooleanValue("rfq");
	}
	public boolean isInventoryActive() {
		return nRoot.getAttributeBooleanValue("inventory");
	}
	public boolean isOrderSendActive() {
		return nRoot.getAttributeBooleanValue("order_send");
	}
	public boolean isCanadaActive() {
		return nRoot.getAttributeBooleanValue("canada");
	}
	/**
	 * The "bodine" attribute is not seeded by the default path; it comes only from stored XML or
	 * setBodineActive.
	 */
	public boolean isBodineMFG() {
		return nRoot.getAttributeBooleanValue("bodine");
	}
	/**
	 * Reads the same "slidingscale_gui" attribute that setSlidingScaleDisplayed writes, so calling
	 * that setter with true makes this return true.
	 */
	public boolean isSlidingScaleNotDisplayed() {
		return nRoot.getAttributeBooleanValue("slidingscale_gui");
	}
	public void setSlidingScaleDisplayed(boolean active) {
		nRoot.setAttributeBooleanValue("slidingscale_gui", active);
	}
	/**
	 * Backed by the "rep_war" attribute, which the default path seeds from the manufacturer-scoped
	 * REPL_WARR preference.
	 */
	public boolean isReplacementsDisabled() {
		return nRoot.getAttributeBooleanValue("rep_war");
	}
	public void setReplacementsDisabled(boolean active) {
		nRoot.setAttributeBooleanValue("rep_war", active);
	}
	
	public void setPricingActive(boolean active) {
		nRoot.setAttributeBooleanValue("pricing", active);
	}	
	public void setRFQActive(boolean active) {
		nRoot.setAttributeBooleanValue("rfq", active);
	}
	public void setInventoryActive(boolean active) {
		nRoot.setAttributeBooleanValue("inventory", active);
	}
	public void setOrderSendActive(boolean active) {
		nRoot.setAttributeBooleanValue("order_send", active);
	}
	public void setCanadaActive(boolean active) {
		nRoot.setAttributeBooleanValue("canada", active);
	}
	public void setBodineActive(boolean active) {
		nRoot.setAttributeBooleanValue("bodine", active);
	}
	
	public void setColorKinetics(boolean active) {
		nRoot.setAttributeBooleanValue("color_kinetics", active);
	}
	public boolean isColorKinetics() {
		return nRoot.getAttributeBooleanValue("color_kinetics");
	}

	public void setNewConfigurationLogicToggle(boolean active) {
		nRoot.setAttributeBooleanValue("config_v2", active);
	}
	public boolean isNewConfigurationLogicEnabled() {
		return nRoot.getAttributeBooleanValue("config_v2");
	}
	
	public void setUrlEncodingState(boolean active) {
		nRoot.setAttributeBooleanValue("url_encoding", active);
	}
	/**
	 * Reads the attribute written by setUrlEncodingState, which the default path seeds from the
	 * global URL_ENCODING preference.
	 */
	public boolean isUrlEncodingDisabled() {
		return nRoot.getAttributeBooleanValue("url_encoding");
	}


	/**
	 * Writes to the global preferences at once, with no save call needed; the key carries no
	 * manufacturer ID, so every Configuration instance sees the same value.
	 */
	public void setAuthorizationPassCodeLegacy(UserContext context, String strText) throws Exception {
		context.getGlobalPreferences(null).set("PHILIPS_AUTHORIZATION_PASS_CODE", strText);
	}

	public void setAuthorizationUserLegacy(UserContext context, String strText) throws Exception {
		context.getGlobalPreferences(null).set("PHILIPS_AUTHORIZATION_USER", strText);
	}
	
	public String getAuthorizationPassCodeLegacy(UserContext context) throws Exception {
		// A missing preference comes back as null, and it is replaced, like a blank one, by the
		// placeholder "must set", so callers always get a non-blank string.
		String strAuth = context.getGlobalPreferences(null).get("PHILIPS_AUTHORIZATION_PASS_CODE", null);
		
		if (NString.isBlank(strAuth)) 
			strAuth = "must set";
		
		return strAuth;
	}

	public String getAuthorizationUserLegacy(UserContext context) throws Exception {
		String strUser = context.getGlobalPreferences(null).get("PHILIPS_AUTHORIZATION_USER", null);
		
		if (NString.isBlank(strUser)) 
			strUser = "must set";
		
		return strUser;
	}
	
	
	/**
	 * The O4 pass code uses its own global key, separate from the legacy pass code, so setting one
	 * does not change the other.
	 */
	public void setAuthorizationPassCodeO4(UserContext context, String strText) throws Exception {
		context.getGlobalPreferences(null).set("GLS_AUTH_PASS_CODE_O4", strText);
	}
		
	public String getAuthorizationPassCodeO4(UserContext context) throws Exception {
		String strAuth = context.getGlobalPreferences(null).get("GLS_AUTH_PASS_CODE_O4", null);
		
		if (NString.isBlank(strAuth)) 
			strAuth = "must set";
		
		return strAuth;
	}

	/**
	 * The O4 user key has a different prefix from the O4 pass code key; both are global and shared
	 * across manufacturers.
	 */
	public String getAuthorizationUserO4(UserContext context) throws Exception {
		String strUser = context.getGlobalPreferences(null).get("SIGNIFY_AUTHORIZATION_USER_O4", null);
		
		if (NString.isBlank(strUser)) 
			strUser = "must set";
		
		return strUser;
	}
	
	public void setAuthorizationUserO4(UserContext context, String strText) throws Exception {
		context.getGlobalPreferences(null).set("SIGNIFY_AUTHORIZATION_USER_O4", strText);
	}
	
	
	public boolean isDebugProductsActive() {
		return nRoot.getAttributeBooleanValue("debug_products");
	}
	public boolean isDebugPricingActive() {
		return nRoot.getAttributeBooleanValue("debug_pricing");
	}
	public boolean isDebugQuotesActive() {
		return nRoot.getAttributeBooleanValue("debug_quotes");
	}
	public boolean isDebugOrdersActive() {
		return nRoot.getAttributeBooleanValue("debug_orders");
	}
	
	public boolean isDebugActive() {
		return nRoot.getAttributeBooleanValue("debug");
	}
	
	public void setDebugProductsActive(boolean active) {
		nRoot.setAttributeBooleanValue("debug_products", active);
	}
	public void setDebugPricingActive(boolean active) {
		nRoot.setAttributeBooleanValue("debug_pricing", active);
	}
	public void setDebugQuotesActive(boolean active) {
		nRoot.setAttributeBooleanValue("debug_quotes", active);
	}
	public void setDebugOrdersActive(boolean active) {
		nRoot.setAttributeBooleanValue("debug_orders", active);
	}
	
	public void setDebugActive(boolean active) {
		nRoot.setAttributeBooleanValue("debug", active);
	}

	public void setCSPDisabled(boolean active) {
		nRoot.setAttributeBooleanValue("disable_CSP", active);
	}
	public boolean isCSPDiasabled() {
		return nRoot.getAttributeBooleanValue("disable_CSP");
	}
	
	public void setToggleCustomerSegment(boolean active) {
		nRoot.setAttributeBooleanValue("disable_CustomerSegment", active);
	}
	public boolean isCustomerSegmentDisabled() {
		return nRoot.getAttributeBooleanValue("disable_CustomerSegment");
	}

	/**
	 * Serializes the whole tree, including any mapping sections, and overwrites the attachment's
	 * content. On first save it creates an attachment tied to this manufacturer, named and
	 * described with ATTACHMENT_FILE_NAME so the constructor finds it later.
	 */
	public void save(UserContext context) throws Exception {
		if (nRoot != null) {
			
			String strXML = DocWriter.getInstance().getString(nRoot);
				
			if (att == null) {
				att = new CHSC_MANUFACTURER_ATTACHMENTS(context, mfg);
				att.setFileName(ATTACHMENT_FILE_NAME);
				att.setDescription(ATTACHMENT_FILE_NAME);
			}
			
			att.setAttachment(strXML.getBytes());
			att.save(context.getAnyConnection());
		}
	}

	public CHSC_MANUFACTURERS getManufacturer() {
		return mfg;
	}

	
	/**
	 * Returns one entry for every local order type in the order they are loaded, then overlays
	 * stored mappings. Types with no stored mapping keep OrderTypeMap's initial code. For example,
	 * with types 1, 2 and 3 and stored oasis="3" signify="ZR", only entry 3 gets "ZR".
	 */
	public List<OrderTypeMap> getOrderTypes(UserContext context) throws Exception {
		List<OrderTypeMap> al = new ArrayList<OrderTypeMap>();
		// Indexes the same objects that are in the list, so setting a code through this map
		// updates the returned entries.
		HashMap<Integer, OrderTypeMap> hm = new HashMap<Integer, OrderTypeMap>();
		
		CHSC_PO_TYPE[] types = CHSC_PO_TYPE.getAll(context.getAnyConnection());
	
		for (CHSC_PO_TYPE type : types) {
			OrderTypeMap otm = new OrderTypeMap(type);
			hm.put(type.getOrderType(), otm);
			al.add(otm);
		}
		
		// A missing section or a section without children leaves every entry unmapped, with no
		// error.
		if (nRoot.getNodeAtPath("OrderType") != null && nRoot.getNodeAtPath("OrderType").getChildren() != null) {
			for (IXMLNode n : nRoot.getNodeAtPath("OrderType").getChildren()) {
				int nOASIS = n.getAttributeIntValue("oasis");
				String strSignify = n.getAttributeValue("signify");
				
				// Stored rows with a negative number or a blank code are skipped, and rows whose
				// type no longer exists are dropped because the lookup returns null. For duplicate
				// rows of one type, the last one wins.
				if (nOASIS >= 0 && !NString.isBlank(strSignify)) {
					OrderTypeMap otm = hm.get(nOASIS);
					
					if (otm != null)
						otm.setSignifyCode(strSignify);
				}
			}
		}
		
		return al;
	}
	
	// Looks up the Signify reason code mapped to an OASIS order type number
	public String getSignifyReasonFromOASISOrderTypeInt(int nOrderType) {
		// Returns an empty string when no row matches. Unlike getOrderTypes, it takes the first
		// matching row's code as stored, without a blank check.
		String signifyReason = "";
		
		if (nRoot.getNodeAtPath("OrderType") != null && nRoot.getNodeAtPath("OrderType").getChildren() != null) {
			for (IXMLNode n : nRoot.getNodeAtPath("OrderType").getChildren()) {
				int nOASIS = n.getAttributeIntValue("oasis");
				String strSignify = n.getAttributeValue("signify");
				if (nOASIS == nOrderType) {
					signifyReason = strSignify;
					break;
				}
			}
		}
		
		return signifyReason;
	}
	
	/**
	 * Rebuilds the section: it creates the section if absent, clears its children, then writes one
	 * Map row per entry, including entries with no code. A null list leaves an empty section. The
	 * changes stay in memory until save.
	 */
	public void setOrderTypes(List<OrderTypeMap> al) {
		IXMLNode nOrderType = nRoot.getNodeAtPath("OrderType");
		
		if (nOrderType == null) {
			nOrderType = nRoot.addNew();
			nOrderType.setNodeName("OrderType");
		}
		
		nOrderType.removeAllChildren();	
		
		if (al != null)
			for (OrderTypeMap m : al) {
				IXMLNode n = nOrderType.addNew();
				n.setNodeName("Map");
				
				// Written as an int, to match getAttributeIntValue in the readers, which compare
				// by number.
				n.setAttributeIntValue("oasis", m.getType().getOrderType());
				n.setAttribute("signify", m.getSignifyCode());
			}
	}



	
	/**
	 * Works like getOrderTypes but keys by freight type string; rows with a blank local or
	 * external code are skipped, and unknown local codes are dropped.
	 */
	public List<FreightTypeMap> getFreightTypes(UserContext context) throws Exception {
		List<FreightTypeMap> al = new ArrayList<FreightTypeMap>();
		HashMap<String, FreightTypeMap> hm = new HashMap<String, FreightTypeMap>();
		
		CHSC_FREIGHT_TYPE[] types = CHSC_FREIGHT_TYPE.getAll(context.getAnyConnection());
	
		for (CHSC_FREIGHT_TYPE type : types) {
			FreightTypeMap ftm = new FreightTypeMap(type);
			hm.put(type.getFreightType(), ftm);
			al.add(ftm);
		}
		
		if (nRoot.getNodeAtPath("FreightType") != null && nRoot.getNodeAtPath("FreightType").getChildren() != null) {
			for (IXMLNode n : nRoot.getNodeAtPath("FreightType").getChildren()) {
				String strOASIS = n.getAttributeValue("oasis");
				String strSignify = n.getAttributeValue("signify");
				
				if (!NString.isBlank(strOASIS) && !NString.isBlank(strSignify)) {
					FreightTypeMap ftm = hm.get(strOASIS);
					
					if (ftm != null)
						ftm.setSignifyCode(strSignify);
				}
			}
		}
		
		return al;
	}
	
	/**
	 * Retrieves the list of Territory maps used to align OASIS and Signify territory information.
	 */
	public List<TerritoryMap> getTerritories(UserContext context) throws Exception {
		// Territories are loaded through the read-only accessor and keyed by territory ID;
		// matching otherwise follows getFreightTypes.
		List<TerritoryMap> al = new ArrayList<TerritoryMap>();
		HashMap<String, TerritoryMap> hm = new HashMap<String, TerritoryMap>();
		
		CHSC_TERRITORY[] territories = CHSC_TERRITORY.getAllReadOnly(context.getAnyConnection());
	
		for (CHSC_TERRITORY territory : territories) {
			TerritoryMap tm = new TerritoryMap(territory);
			hm.put(territory.getTerritoryID(), tm);
			al.add(tm);
		}
		
		if (nRoot.getNodeAtPath("Territory") != null && nRoot.getNodeAtPath("Territory").getChildren() != null) {
			for (IXMLNode n : nRoot.getNodeAtPath("Territory").getChildren()) {
				String strOASIS = n.getAttributeValue("oasis");
				String strSignify = n.getAttributeValue("signify");
				
				if (!NString.isBlank(strOASIS) && !NString.isBlank(strSignify)) {
					TerritoryMap tm = hm.get(strOASIS);
					
					if (tm != null)
						tm.setSignifyCode(strSignify);
				}
			}
		}
		
		return al;
	}

	public String getSignifyFreightTypeFromOASISFreightType(String strOASISFT) {
		// A linear scan of the stored rows: the first row whose "oasis" value equals the argument
		// under NString.equals wins, and "" is returned when none match.
		String signifyCode = "";
		
		if (nRoot.getNodeAtPath("FreightType") != null && nRoot.getNodeAtPath("FreightType").getChildren() != null) {
			for (IXMLNode n : nRoot.getNodeAtPath("FreightType").getChildren()) {
				String strOASIS = n.getAttributeValue("oasis");
				String strSignify = n.getAttributeValue("signify");
				if (NString.equals(strOASIS, strOASISFT)) {
					signifyCode = strSignify;
					break;
				}
			}
		}
		
		return signifyCode;
	}

	public String getSignifyB2BCodeFromOASISTerritory(String strTerritoryID) {
		// Same first-match scan as the freight lookup, over the Territory section and keyed by
		// territory ID.
		String signifyCode = "";
		
		if (nRoot.getNodeAtPath("Territory") != null && nRoot.getNodeAtPath("Territory").getChildren() != null) {
			for (IXMLNode n : nRoot.getNodeAtPath("Territory").getChildren()) {
				String strOASIS = n.getAttributeValue("oasis");
				String strSignify = n.getAttributeValue("signify");
				if (NString.equals(strOASIS, strTerritoryID)) {
					signifyCode = strSignify;
					break;
				}
			}
		}
		
		return signifyCode;
	}

	/**
	 * Replaces the FreightType section the same way setOrderTypes does, with the local freight
	 * type string written as the "oasis" value.
	 */
	public void setFreightTypes(List<FreightTypeMap> al) {
		IXMLNode nFreightType = nRoot.getNodeAtPath("FreightType");
		
		if (nFreightType == null) {
			nFreightType = nRoot.addNew();
			nFreightType.setNodeName("FreightType");
		}
		
		nFreightType.removeAllChildren();	
		
		if (al != null)
			for (FreightTypeMap m : al) {
				IXMLNode n = nFreightType.addNew();
				n.setNodeName("Map");
				
				n.setAttribute("oasis", m.getType().getFreightType());
				n.setAttribute("signify", m.getSignifyCode());
			}
	}
	
	/**
	 * Sets the list of Territory objects used to map OASIS values to Signify equivalent codes.
	 */
	public void setTerritories(List<TerritoryMap> al) {
		// Replaces the Territory section in the same way; each row pairs a territory ID with its
		// code, and nothing persists until save.
		IXMLNode nTerritory = nRoot.getNodeAtPath("Territory");
		
		if (nTerritory == null) {
			nTerritory = nRoot.addNew();
			nTerritory.setNodeName("Territory");
		}
		
		nTerritory.removeAllChildren();	
		
		if (al != null)
			for (TerritoryMap m : al) {
				IXMLNode n = nTerritory.addNew();
				n.setNodeName("Map");
				
				n.setAttribute("oasis", m.getTerritory().getTerritoryID());
				n.setAttribute("signify", m.getSignifyCode());
			}
	}
}
