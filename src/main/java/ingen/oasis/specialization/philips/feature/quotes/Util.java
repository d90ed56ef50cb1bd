/*
 * Sends requests for quotes to a remote RFQ service over HTTP and reads the quoted results back,
 * keeping the outcome of the last call in static fields that callers read through the getters
 * afterwards. sendRFQ posts a JSON body and hands the reply to processRFQSendResponse, which pulls
 * out the vendor quote number. receiveRFQ fetches a quote by id and, once its status contains
 * "Quoted", turns each product into a PhilipsRFQReceive row via processRFQReceiveResponse. The
 * static state is shared by every caller, so each getter reflects whichever call ran last. Smaller
 * helpers parse dates, find the newest stored RFQ response for a quote, and walk a manufacturer's
 * parent chain.
 */
package ingen.oasis.specialization.philips.feature.quotes;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JString;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.NString;

public class Util {

    /**
     * Set to true only when receiveRFQ gets a quote whose status does not yet contain "Quoted". It
     * is reset at the start of every receiveRFQ, so after an exception it stays false. Read
     * through isWarn.
     */
    static boolean bWarn = false;

	/**
	 * Raw reply body from the last successful send. Empty after a failed send because sendRFQ
	 * clears it first.
	 */
	private static String strRFQSendResponse;
	/**
	 * Vendor quote id taken from a send reply whose success flag is true. Both sendRFQ and
	 * getPhilipsQuoteID clear it before parsing.
	 */
	private static String strMFGQuoteNumber;
	/**
	 * Rows built from the last fetched quote. receiveRFQ replaces this list before each request,
	 * and processRFQReceiveResponse appends to it and returns it.
	 */
	private static ArrayList<PhilipsRFQReceive> alPhilipsRFQReceive;
	private static String strRFQReceiveResponse;

	/**
	 * Start time in milliseconds, written by snapshot("start").
	 */
	private static long lBegin;
	private static String strRFQStatus;

    /**
     * Send an RFQ to Signify.
     */
    public static boolean sendRFQ(Component cmp, UserContext context, String strB2BCode, String strMfgID, String strInput, String strCallClassName, String strSpecName) {
		boolean bSuccess;
		// One tracker per send. Each exit path records exactly one outcome on it: serverError,
		// success, or exception.
		CallTracker call = Statistics.getInstance().startNewCall(context, strCallClassName, "RFQSend", strMfgID);
    	try {
    		// Cleared first so that a failed or thrown send leaves empty values instead of the
    		// previous call's.
    		strRFQSendResponse = "";
    		strMFGQuoteNumber = "";
    		
    		String strURL = Locator.getURL("RFQ");
    		strURL = strURL + "/create";
    		strURL = strURL + "?customer=" + strB2BCode;
    		
    		URL url = new URL(strURL);
    		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    		conn.setDoOutput(true);
    		conn.setRequestMethod("POST");
    		conn.setUseCaches(false);
    		
    		CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);
    		String strAccessToken = Util_Legacy.getAccessToken(context, mfgP.getManufacturerID());				
    		// Content-Length must count bytes, not characters, so the body is encoded once and
    		// that same array is written. For example, "é" is 1 char but 2 UTF-8 bytes.
    		byte[] bytesW = strInput.getBytes(StandardCharsets.UTF_8);
    		conn.setRequestProperty("Content-Length", "" + bytesW.length);
    		conn.setRequestProperty("authorization", "Bearer " + strAccessToken);
    		conn.setRequestProperty("Content-Type", "application/json");
    		conn.connect();

    		DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
    		wr.write(bytesW);
    		wr.flush();
    		
    		// Any status other than 200 counts as a failure, including other 2xx codes. The body
    		// is only parsed on a 200.
    		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
    			bSuccess = false;
    			// The user first sees the status code and reason phrase, then the error body as a
    			// second message when there is one.
    			String strMessage = "Error Code: '" + conn.getResponseCode() + "'\nMessage from Signify: '" + conn.getResponseMessage() + "'";
    			call.serverError(strMessage);
    			
    			Debug.getInstance().log("URL: " + strURL);
    			Debug.getInstance().log("Payload: " + strInput);
    			Message.msg(cmp, "Signify Quote Send", strMessage);
    			StringBuilder sb = new StringBuilder();
    			if (conn.getErrorStream() != null) {	    				
		            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getErrorStream()))) {
		                String strLine = reader.readLine();
		                while (strLine != null) {
		                    sb.append(strLine);
		                    strLine = reader.readLine();
		                }

		                strMessage = sb.toString();
		                Debug.getInstance().log("Response: " + strMessage);
						Message.msg(cmp, "Signify Quote Send", strMessage);
		            }
    			}
    			else {
    				Debug.getInstance().log("Respone from Signify: " + conn.getErrorStream());
    			}
				conn.disconnect();
    		}    		
    		else {
    			call.success();
            	StringBuilder sb = new StringBuilder();
           	
	            // Lines are joined without separators, which is harmless for JSON but drops the
	            // line breaks.
	            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
	                String strLine = reader.readLine();
	                while (strLine != null) {
	                    sb.append(strLine);
	                    strLine = reader.readLine();
	                }
	            }
    			
    			conn.disconnect();
	    		strRFQSendResponse = sb.toString();
    			// The overall result depends on the reply's success flag, not just on the HTTP
    			// 200.
    			bSuccess = processRFQSendResponse(cmp, strRFQSendResponse);
    		}
    	}
    	catch (Exception ex) {
			call.exception(ex);
    		Debug.getInstance().log(ex);
    		bSuccess = false;
    	}
    	return(bSuccess);
    }
    
    public static boolean processRFQSendResponse(Component cmp, String strResponse) throws Exception {
    	boolean bSuccess = false;
		// A body that is not valid JSON throws here. The caller's catch then treats the send as
		// failed.
		JObject jsonResponse = new JObject(strResponse);
		JValue jValue;
		jValue = jsonResponse.getForKey("ResponseMessage");
		// If ResponseMessage is missing or not an object, the method returns false without showing
		// the user anything.
		if (jValue instanceof JObject) {
			JObject jObject = (JObject) jValue;
			String strSuccess = jObject.getForKey("success").getStringValue();
			// The flag is compared case-insensitively as text, so "true", "TRUE" and "True" all
			// count as success.
			if (strSuccess.equalsIgnoreCase("TRUE")) {
				String strMessage = "Successful transmission to Signify\n";
				
				// Only this branch writes the quote number, so a reply without success leaves it
				// as the caller cleared it.
				strMFGQuoteNumber = jObject.getForKey("quoteId").getStringValue();

				bSuccess = true;
			}
			else {
				bSuccess = false;
				String strMessage = "Unsuccessful transmission to Signify\n";
				String strErrorCode = "";
				String strErrorMessage = "";
				// The error field holds JSON encoded inside a string, so it is parsed a second
				// time. If anything is missing or malformed, code and message stay empty.
				try {
					JObject jsonError = new JObject(jObject.getForKey("error").getStringValue());
					strErrorCode = jsonError.getForKey("code").getStringValue();
					strErrorMessage = jsonError.getForKey("exception").getStringValue();
				}
				catch (Exception ex) {
				}	
				strMessage += "Error Code: '" + strErrorCode + "'\nMessage from Signify: '" + strErrorMessage + "'";
				
				Message.msg(cmp, "Signify Quote Send", strMessage);
			}
		}
		return(bSuccess);
    }
        
    /**
     * Fetch an RFQ response from Signify.
     */
    public static boolean receiveRFQ(UserContext context, String strMfgID, String strInput, String strSpecName) {
		boolean bSuccess;
        bWarn = false;
		CHSC_MANUFACTURERS mfg = null;
		CallTracker call = Statistics.getInstance().startNewCall(context, Util.class.getName(), "receiveRFQ", strMfgID);
		// The manufacturer lookup failing is only logged. The fetch goes ahead regardless.
		try { mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, context.getManufacturerID()); } catch (Exception ex) { Debug.getInstance().log(ex); }
		
    	try {
    		// Reset before the request, so a failed fetch leaves an empty list, response and status
    		// rather than the previous results.
    		alPhilipsRFQReceive = new ArrayList<PhilipsRFQReceive>();
    		strRFQReceiveResponse = "";
    		strRFQStatus = "";
    		
    		String strURL = Locator.getURL("RFQ");
    		strURL = strURL + "/" + strInput;
    		
    		URL url = new URL(strURL);
    		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    		conn.setRequestMethod("GET");
    		
    	    CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);
    	    // Takes a token for the configured primary brand of the given spec. The manufacturer
    	    // record itself is passed, where sendRFQ passes its ID.
    	    String strAccessToken = Util_Legacy.getAccessToken(context, mfgP);
    	    
    	    conn.setRequestProperty("authorization", "Bearer " + strAccessToken);

    	    StringBuilder response;
	        // getInputStream throws on an HTTP error status. That lands in the catch below, which
	        // returns false with bWarn still false.
	        try (BufferedReader in = new BufferedReader(
		 	       new InputStreamReader(conn.getInputStream()))) {

		        response = new StringBuilder();
		        String inputLine;
		        while ((inputLine = in.readLine()) != null) {
		            response.append(inputLine);
		        }
		    }
    		
    		conn.disconnect();
    		
    		strRFQReceiveResponse = response.toString();

         	JObject joResponse = new JObject(response.toString());
 			JObject joQuote = joResponse.getObjectForKey("quote");
 			strRFQStatus = joQuote.getStringForKey("status");
 			// A substring match: any status containing "Quoted" is accepted. Anything else means
 			// the quote is not ready yet.
 			if (NString.contains(strRFQStatus, "Quoted")) {
 	 			call.success();
 	    		alPhilipsRFQReceive = processRFQReceiveResponse(strRFQReceiveResponse);  
 	    		bSuccess = true;
 			}
 			else {
 	 			// This case is logged as both no data and a server error, and bWarn lets the
 	 			// caller tell "not ready" apart from a real failure.
 	 			call.noData();
 	 			call.serverError("user hit the RFQ button before it processed on signify's end");
 				bWarn = true;
 				bSuccess = false;
 			}
    	}
    	catch (Exception ex) {
			call.exception(ex);
    		Debug.getInstance().log(ex);
    		bSuccess = false;
    	}
    	return(bSuccess);
    }    

    /**
     * Rows are appended to the shared static list rather than a fresh one, so calling this twice
     * without receiveRFQ in between accumulates rows from both replies.
     */
    public static ArrayList<PhilipsRFQReceive> processRFQReceiveResponse(String strResponse) throws Exception {
		JObject jsonResponse = new JObject(strResponse);
		// The quote value is read as text and parsed as its own JSON document, and every header
		// field below comes from that inner document.
		String strQuoteResponse = jsonResponse.getForKey("quote").getStringValue();
		jsonResponse = new JObject(strQuoteResponse);
		JArray aProductList = jsonResponse.getArrayForKey("products");
		// A missing or empty products array adds no rows and returns the list unchanged.
		if (aProductList != null && aProductList.getSize() > 0) {
			 for (int nIndex = 0; nIndex < aProductList.getSize(); nIndex++) {
				 JValue jProductValue = aProductList.get(nIndex);
				 // Array entries that are not objects are skipped without error.
				 if (jProductValue instanceof JObject) {
					 PhilipsRFQReceive rfqReceive = new PhilipsRFQReceive();
					 // The header note prefers internalheadertext and falls back to headertext
					 // only when the internal one is blank. It is copied onto every row of the
					 // quote.
					 String strheadertext = jsonResponse.getStringForKey("internalheadertext");
					 if (NString.isBlank(strheadertext)) {
						strheadertext = jsonResponse.getStringForKey("headertext");	 
					 }
					 rfqReceive.setQuoteID(jsonResponse.getForKey("quoteId").getStringValue());
					 rfqReceive.setID(jsonResponse.getForKey("id").getStringValue());
					 rfqReceive.setProjectName(jsonResponse.getForKey("projectName").getStringValue());
					 rfqReceive.setRFQNote(strheadertext);
					 // A missing expirationDate stores null. An unparseable one also ends up null
					 // through getDateValue.
					 JValue jExpirationValue = jsonResponse.getForKey("expirationDate");
					 if (jExpirationValue != null) {
						 rfqReceive.setExpirationDate(Util.getDateValue(jExpirationValue));						 
					 }
					 else {
						 rfqReceive.setExpirationDate(null);
					 }
					 JObject jObject = (JObject) jProductValue;
					 rfqReceive.setMFGPartNumber(jObject.getForKey("code").getStringValue());
					 rfqReceive.setQuantity("" + jObject.getIntegerForKey("quantity"));
					 rfqReceive.setFixtureType(jObject.getStringForKey("type"));
					 rfqReceive.setCatalogNumber(jObject.getStringForKey("description"));
					 rfqReceive.setRequestedPrice(jObject.getBigDecimalForKey("requestedPrice"));
					 rfqReceive.setApprovedPrice(jObject.getBigDecimalForKey("approvedPrice"));
					 rfqReceive.setTargetPrice(jObject.getBigDecimalForKey("targetPrice"));
					 rfqReceive.setCommissionPercentage(jObject.getBigDecimalForKey("commisionsPercentage"));
					 rfqReceive.setLineNote(jObject.getStringForKey("linetext"));
					 rfqReceive.setBrand(jObject.getStringForKey("brandcode"));
					 rfqReceive.setSignifyLineID(jObject.getStringForKey("lineNumber"));
					 if (alPhilipsRFQReceive == null) {
						 alPhilipsRFQReceive = new ArrayList<PhilipsRFQReceive>();
					 }
					 alPhilipsRFQReceive.add(rfqReceive);
				 }				 
			 }
		}
		return(alPhilipsRFQReceive);    	
    }
    
    /**
     * Accepts either a Date, returned unchanged, or a JString, which is trimmed and tried against
     * the database format first and the Oasis date-time format second. Any other type, or a parse
     * that throws, yields null.
     */
    public static Date getDateValue(Object oValue) {
        Date date = null;
        try {
            if (oValue instanceof java.util.Date) {
                date = (java.util.Date) oValue;
            }
            else if (oValue instanceof JString) {
                JString jString = (JString) oValue;
            	String strDate = jString.getStringValue().trim();
            	date = DateUtil.parseToDatabaseStandard(strDate);
                if (date == null) {
                    date = DateUtil.parseOasisDateTimeStandard(strDate);
                }
            }
        }
        catch (Exception ex) {
        	date = null;
        }
        return(date);
    }
    /**
     * The getters return the static results of the most recent send or receive, so read them right
     * after the call whose result you need.
     */
    public static String getRFQSendResponse() {
    	return(strRFQSendResponse);
    }
    public static String getMFGQuoteNumber() {
    	return(strMFGQuoteNumber);
    }
    
    public static ArrayList<PhilipsRFQReceive> getPhilipsRFQReceive() {
    	return(alPhilipsRFQReceive);
    }    

    public static String getRFQReceiveResponse() {
    	return(strRFQReceiveResponse);
    }
        
    /**
     * One quoted product line. The quote-level fields (quote id, id, project name, note and
     * expiration) repeat on every row of the same quote.
     */
    public static class PhilipsRFQReceive {
    	private String strQuoteID;
    	private String strID;
    	private String strProjectName;    	
    	private String strMFGPartNumber;
    	private String strQuantity;
    	private String strFixtureType;
    	private String strCatalogNumber;
    	private BigDecimal bdRequestedPrice;
    	private BigDecimal bdApprovedPrice;
    	private BigDecimal bdMinPrice;
    	private BigDecimal bdMidPrice;
    	private BigDecimal bdTargetPrice;
    	private BigDecimal bdCommissionPercentage;
    	private String strBrand;
    	private String strRFQNote;
    	private Date dateExpiration;
    	private String strSignifyLineID;
    	private String strLineNote;
    	
    	public PhilipsRFQReceive() {
    	}
    	
    	public String getQuoteID() {
    		return(strQuoteID);
    	}
    	
    	public void setQuoteID(String strQuoteID) {
    		this.strQuoteID = strQuoteID;
    	}
    	
    	public String getID() {
    		return(strID);
    	}
    	
    	public void setID(String strID) {
    		this.strID = strID;
    	}

    	public String getProjectName() {
    		return(strProjectName);
    	}
    	
    	public void setProjectName(String strProjectName) {
    		this.strProjectName = strProjectName;
    	}

    	public String getMFGPartNumber() {
    		return(strMFGPartNumber);
    	}
    	
    	public void setMFGPartNumber(String strMFGPartNumber) {
    		this.strMFGPartNumber = strMFGPartNumber;
    	}
    	
    	public String getQuantity() {
    		return(strQuantity);
    	}
    	
    	public void setQuantity(String strQuantity) {
    		this.strQuantity = strQuantity;
    	}
    	
    	public String getFixtureType() {
    		return(strFixtureType);
    	}
    	
    	public void setFixtureType(String strFixtureType) {
    		this.strFixtureType = strFixtureType;
    	}
    	
    	public String getCatalogNumber() {
    		return(strCatalogNumber);
    	}
    	
    	public void setCatalogNumber(String strCatalogNumber) {
    		this.strCatalogNumber = strCatalogNumber;
    	}
    	
    	public BigDecimal getRequestedPrice() {
    		return(bdRequestedPrice);
    	}
    	
    	public void setRequestedPrice(BigDecimal bdRequestedPrice) {
    		this.bdRequestedPrice = bdRequestedPrice;
    	}
    	
    	public BigDecimal getApprovedPrice() {
    		return(bdApprovedPrice);
    	}
    	
    	public void setApprovedPrice(BigDecimal bdApprovedPrice) {
    		this.bdApprovedPrice = bdApprovedPrice;
    	}

    	public BigDecimal getCommissionPercentage() {
    		return(bdCommissionPercentage);
    	}
    	
    	public void setCommissionPercentage(BigDecimal bdCommissionPercentage) {
    		this.bdCommissionPercentage = bdCommissionPercentage;
    	}    	
    	
    	public BigDecimal getTargetPrice() {
    		return(bdTargetPrice);
    	}
    	
    	public void setTargetPrice(BigDecimal bdTargetPrice) {
    		this.bdTargetPrice = bdTargetPrice;
    	}    	
    	public String getRFQNote() {
    		return(strRFQNote);
    	}
    	
    	public void setRFQNote(String strRFQNote) {
    		this.strRFQNote = strRFQNote;    
    	}
    	
    	public String getLineNote() {
    		return(strLineNote);
    	}
    	
    	public void setLineNote(String strLineNote) {
    		this.strLineNote = strLineNote;    
    	}    	
    	
    	public String getBrand() {
    		return(strBrand);
    	}
    	
    	public void setBrand(String strBrand) {
    		this.strBrand = strBrand;    
    	}

    	public Date getExpirationDate() {
    		return(dateExpiration);
    	}
    	
    	public void setExpirationDate(Date date) {
    		this.dateExpiration = date;
    	}
    	
    	public String getSignifyLineID() {
    		return(strSignifyLineID);
    	}
    	
    	public void setSignifyLineID(String strSignifyLineID) {
    		this.strSignifyLineID = strSignifyLineID;    
    	}
    }
    
    /**
     * Shared formatter producing zero-padded year-month-day text. convertDate fails on a null
     * date.
     */
    public static SimpleDateFormat dfFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static String convertDate(Date dtDate) {
    	return(dfFormat.format(dtDate));
    }

	/**
	 * Rebuilds the vendor quote id from the newest project attachment whose description starts
	 * with the RFQ-response prefix, by running its stored body through processRFQSendResponse.
	 * Returns an empty string when no such attachment exists or its success flag is not true.
	 */
	public static String getPhilipsQuoteID(Component cmp, CHSC_QUOTE quote) throws Exception {
		String strQuoteID = "";
		CHSC_PROJECT_ATTACHMENTS rfqAtt = null;
		ArrayList<IAttachment> alAtts = CHSC_PROJECT_ATTACHMENTS.getAttachments(quote.getContext(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
		if (alAtts != null && alAtts.size() > 0) {
			Date dateAttachment = null;
			for (IAttachment iatt : alAtts) {
				CHSC_PROJECT_ATTACHMENTS att = (CHSC_PROJECT_ATTACHMENTS) iatt;
				if (att.getDescription().startsWith("Signify RFQ Response")) {
					// The strict greater-than keeps the first attachment seen among several with
					// the same creation date.
					if (dateAttachment == null || att.getCreateDate().compareTo(dateAttachment) > 0) {
						dateAttachment = att.getCreateDate();
						rfqAtt = att;
					}
				}
			}	
		 }
		
		if (rfqAtt != null) {
			String strResponse = new String(rfqAtt.getAttachment());
			// Cleared first so that a stored reply without success cannot return an id left over
			// from an earlier call.
			strMFGQuoteNumber = "";
			if (Util.processRFQSendResponse(cmp, strResponse)) {
				strQuoteID = strMFGQuoteNumber;
			}
		}
			
		return(strQuoteID);
	}
	 
	/**
	 * Walk up the corporate family until you find the head office MFGID
	 */
	public static String getParentMFGID(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException {
		String strMFGParentID = null;
		HashSet<String> hsVisited = new HashSet<String>();
		while (mfg != null) {
			if (StringExtras.isBlankNULL(mfg.getParentCompany())) {
				break;
			}
			CHSC_MANUFACTURERS parentMfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, mfg.getParentCompany());
			if (parentMfg == null) {
				break;
			}
			// A company listed as its own parent ends the walk on itself.
			if (parentMfg.getManufacturerID().equalsIgnoreCase(mfg.getManufacturerID())) {
				break;
			}
			else {
				// The visited set stops any longer cycle from looping forever.
				if (hsVisited.contains(parentMfg.getManufacturerID())) {
					break;
				}
				else { 
					mfg = parentMfg;
					hsVisited.add(mfg.getManufacturerID());
				}
			}
		}
		if (mfg != null) {
			strMFGParentID = mfg.getManufacturerID();
		}
		return(strMFGParentID);
	}

    /**
     * Only meaningful right after receiveRFQ: true means the quote exists but is not quoted yet.
     */
    public static boolean isWarn() {
        return(bWarn);
    }

    /**
     * Both call names are matched case-insensitively. "start" records the time, and any other
     * value records nothing.
     */
    public static void snapshot(String strCall, String strMethod) {
    	if (strCall.equalsIgnoreCase("start")) {
    		lBegin = System.currentTimeMillis();
    	}
    	else if (strCall.equalsIgnoreCase("stop")) {
    		System.currentTimeMillis();
    	}
    }
}
