/*
 * Static helpers for the orders feature. They cover preparing an authorized connection to the
 * located order endpoint, fetching an order's line items as JSON, lenient date parsing, colon
 * splitting, looking up a purchase order's database id, and a timing marker. The only shared state
 * is lBegin, which snapshot sets and getlBegin reads, and nCount, which resetCount clears.
 */
package ingen.oasis.specialization.philips.feature.orders;

import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;

import java.awt.Component;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import norian.io.CRCValidate;
import norian.json.JObject;
import norian.net.HTTPSession;
import norian.util.Debug;
import norian.util.NString;

public class Util {

    private static long lBegin; 
    
    public static void sendOrder(Component cmp, 
                                 CHSC_PO po,
                                 String strRequest,
                                 String strAccessToken) {

        try {

        	// Only the token's length and CRC are logged, so log entries can be matched to a token
        	// without recording its text.
        	CRCValidate crc = new CRCValidate(); 
        	crc.count(strAccessToken.getBytes());
        	Debug.getInstance().log("length = " + crc.getCount() + ", crc = " + crc.getCRC());

            String strURL = Locator.getURL("OrderSend"); 
            URL url = new URL(strURL); 
    		HttpURLConnection  conn = (HttpURLConnection) url.openConnection();
    		
    		conn.setRequestMethod("GET");
    		conn.setRequestProperty("authorization", "Bearer " + strAccessToken);
    		
        } catch (Exception ex ) {
            // Any failure ends here, including a null token or a bad URL. The user sees a generic
            // message and the details go only to the debug log.
            Message.msg(cmp, "Signify Order Submission Failed \n", "Exception Returned From Signify Service: \n" ); 
            Debug.getInstance().log("Signify - Error sending order '" + po.getPONumber() + "'" );
            Debug.getInstance().log(ex);
            
        }

    }
    
    public static JObject getLineItemsFromOrderID(UserContext context, String strOrderID, Configuration cfg, CHSC_MANUFACTURERS mfg, String strSpecName) throws Exception{
    	JObject joResponse = null; 
    	// cfg is replaced by the primary configuration for strSpecName, so the value passed in is
    	// not used afterwards.
    	cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, strSpecName); 
    	String strURL = Locator.getURL("OrderSend"); 
    	// For order ID 123 the request goes to the located OrderSend URL plus /123/items, with the
    	// ID appended unencoded.
    	strURL += "/" + strOrderID + "/items"; 
    	CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);
    	String strAccessToken = Util_Legacy.getAccessToken(context, mfgP.getManufacturerID()); 
    	HTTPSession s = new HTTPSession(strURL ); 
        // Non-2xx answers come back as text rather than thrown, so the status check below decides
        // the outcome.
        s.setThrowExceptionIfNotStatus2xx(false); 
        s.addHeader("Authorization", "Bearer " + strAccessToken); 
        s.addHeader("accept", "application/json"); 
        String strResponse = s.get(); 
        // a status of 0 is treated like a success
        if(s.getLastStatus() == 0 || ((s.getLastStatus() >= 200) && (s.getLastStatus() < 300) ) ) {
        	joResponse = new JObject(strResponse) ; 
        }else{
        	// Any other status yields null instead of an exception, after the body and status code
        	// are logged.
        	Debug.getInstance().log("Signify Line Item Request - For " + strOrderID + " failed. Result : " + strResponse + " - HTTP CODE: " + s.getLastStatus());
        }
    	return joResponse; 
    }
    
    /**
     * Parses eight-digit year-month-day text and returns null, not an exception, for null or
     * unparseable input. The formatter is lenient by default, so out-of-range parts roll over
     * rather than fail.
     */
    public static Date convDateNoHyphen(String str){
      	Date date = null ; 
      	try{
      		SimpleDateFormat sdfYYMMDD = new SimpleDateFormat("yyyyMMdd"); 
      		date = sdfYYMMDD.parse(str); 
      	}catch(Exception e){
      		
      	}
      	return date; 
      }
    
    /**
     * Same rules as convDateNoHyphen, but for hyphenated year-month-day text.
     */
    public static Date convDate(String str){
    	Date date = null ; 
    	try{
    		SimpleDateFormat sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd"); 
    		date = sdfYYMMDD.parse(str); 
    	}catch(Exception e){
    		
    	}
    	return date; 
    }
    
    /**
     * Returns the pieces only when there are at least two, so text without a colon gives null and
     * callers must null-check.
     */
    public static String[] getSplitArray(String str){
    	String[] astr = NString.splitBy(str, ':'); 
    	if (astr.length > 1){
    		return astr;
        }else{
        	return null; 
        }
    }
        public static long getlBegin() {
		return lBegin;
	}
	
	/**
	 * Runs the search inside a transaction that try-with-resources closes, and returns the DBID of
	 * the first exact PO-number match. No match, or any error, gives null, and errors are logged.
	 */
	public static String getDBIDFromPO(UserContext context, String strPO, String strPOID ){
	  try{
	  	try(UserContext contextT = context.startTransaction()) {
			CHSC_PO[] aPo = CHSC_PO_Factory.getInstance().getMatchingPOs(contextT, strPO, null, null, null, null, null, null, -1, null, null); 
			for (CHSC_PO po : aPo ){
		    	if (NString.equals(strPO, po.getPONumber())) return po.getDBID();
			}
		}
	  }catch(Exception ex){
		  Debug.getInstance().log(ex);
	  }
	  return null;  
	}
	
	public static int nCount ; 
	
	public static void resetCount(){
		nCount = 0; 
	}
	
	/**
	 * "start", in any letter case, records the current time for getlBegin; any other string leaves
	 * lBegin unchanged.
	 */
	public static void snapshot(String strCall, String strMethod) {
		   if (strCall.equalsIgnoreCase("start") ){
			   lBegin = System.currentTimeMillis(); 
		   }else if (strCall.equalsIgnoreCase("stop")){
			   long lEnd = System.currentTimeMillis(); 
		   }
		}
}
