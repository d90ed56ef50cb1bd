/*
 * Keeps one token record per manufacturer as a specialization attachment. setSecurityInfo takes
 * the JSON a token service returns, pulls out the access token, refresh token and expiry, and
 * saves them as XML under a fixed file name. The getters read that XML back, and isTokenExpired
 * compares the stored expiry with database time. The last parsed response is also kept in a static
 * field, which the debug writer for new tokens reads. Other debug writers save plain-text
 * snapshots beside the record, and the removal methods delete the record for one manufacturer or
 * for all of them.
 */
package ingen.oasis.specialization.philips.feature.security;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;
import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURER_ATTACHMENTS;
import istad.sql.DBObject;
import istad.util.PreferencesXML;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import norian.json.JObject;
import norian.util.Debug;

/**
 * Only static members, so callers use it without an instance, and every thread shares the one
 * static field below.
 */
public class Util_Legacy {

	/**
	 * Set on every setSecurityInfo call and read only by CreateDebugAttachmentNew. Until the first
	 * save in this JVM it is null, so that debug writer then fails inside its try and only logs.
	 */
	public static JObject joRefreshTokenResponse = null;

	/**
	 * The record is found by this file name, so renaming it orphans records that were saved under
	 * the old one.
	 */
	public static final String SECURITY_FILE_NAME = "Security_Token";
	public static final String SECURITY_FILE_DESC = "Security_Token";
	public static final String SECURITY_ACCESS_TOKEN = "AccessToken";
	public static final String SECURITY_REFRESH_TOKEN = "RefreshToken";
	public static final String SECURITY_TOKEN_EXPIRATION = "TokenExpiration";
	
	public static final String SECURITY_TOKEN_DEBUG_NAME = "DEBUG_SECURITY_TOKEN";
	public static final String SECURITY_TOKEN_DEBUG_NAME_NEW = "DEBUG_SECURITY_TOKEN_NEW";
	public static final String SECURITY_TOKEN_DEBUG_NAME_FAILED = "DEBUG_SECURITY_TOKEN_FAILED";
	public static final String SECURITY_TOKEN_DEBUG_DESC = "DEBUG_FAILED_";
	public static final String SECURITY_TOKEN_DEBUG_DESC_OLD = "DEBUG_OLD_";
	public static final String SECURITY_TOKEN_DEBUG_DESC_NEW = "DEBUG_NEW_";

	//---------------------------------------------------------

	public static String getSecurityInfo(UserContext context, String strMfgID) throws Exception {
		// Stays empty when the manufacturer has no record, so the token getters are then handed an
		// empty string rather than null.
		String strSecurityInfo = "";
		IAttachment att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, strMfgID, SECURITY_FILE_NAME);
		if(att != null)
			strSecurityInfo = new String(att.getAttachment());
		// Commits whether or not a record was found, which ends any work the caller had pending on
		// this context.
		context.commit();
		return strSecurityInfo;
	}

	//---------------------------------------------------------

	public static void setSecurityInfo(UserContext context, String strMfgID, String strSecurityInfo) throws Exception {
		CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strMfgID);
		if(mfg != null)
			setSecurityInfo(context, mfg, strSecurityInfo);
	}

	//---------------------------------------------------------

	public static void setSecurityInfo(UserContext context, CHSC_MANUFACTURERS mfg, String strSecurityInfo) throws Exception {
		Debug.getInstance().log("Token Debug - " + mfg.getManufacturerName() + ":" + mfg.getManufacturerID());

		// Keeps the raw response for the debug writer before it is parsed again below. Each
		// getJSON helper builds its own JObject from the same string.
		joRefreshTokenResponse = new JObject(strSecurityInfo);
		CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_FILE_NAME);
		// A record that already exists is reused, so each manufacturer keeps a single token
		// attachment that is overwritten in place.
		if(att == null)
			att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
		att.setFileName(SECURITY_FILE_NAME);
		att.setDescription(SECURITY_FILE_DESC);

		// What gets stored is XML with three keys, not the server JSON. getAccessToken(String) and
		// its siblings must therefore be given this XML, while the getJSON helpers expect the raw
		// response.
		PreferencesXML x = new PreferencesXML();
		x.set(SECURITY_ACCESS_TOKEN, getJSONAccessToken(strSecurityInfo));
		x.set(SECURITY_REFRESH_TOKEN, getJSONRefreshToken(strSecurityInfo));
		x.set(SECURITY_TOKEN_EXPIRATION, getJSONTokenExpiration(strSecurityInfo));
		att.setAttachment(x.getXML().getBytes());

		att.save(context.getAnyConnection());
		context.commit();
	}

	//---------------------------------------------------------

	public static void removeAllSecurityInfo(UserContext context) {
		try(UserContext contextT = context.startTransaction()) {
			// Each manufacturer is handled by removeSecurityInfo, which catches its own errors.
			// One failed delete is logged and the loop carries on; only an error in the lookup
			// itself reaches the catch below.
			CHSC_MANUFACTURERS[] arrMfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(contextT, "DCO");
			if(arrMfgs != null && arrMfgs.length > 0) {
				for(CHSC_MANUFACTURERS mfg : arrMfgs) {
					if(mfg != null) {
						removeSecurityInfo(contextT, mfg);
					}
				}
			}
		} catch(Exception ex) {
			Debug.getInstance().log("Signify Processing");
			Debug.getInstance().log("Error attempting to remove Security_Token from all DCO mfgs");
			Debug.getInstance().log(ex);
		}
	}

	//---------------------------------------------------------

	public static void removeSecurityInfo(UserContext context, CHSC_MANUFACTURERS mfg) {
		try {
			if(mfg != null) {
				CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_FILE_NAME);
				if(att != null) {
					att.delete(context.getAnyConnection());
					// Commits on the connection right after each delete, so every removal stands
					// on its own even inside the caller's transaction.
					context.getAnyConnection().commit();
				}
			}
		} catch(Exception ex) {
			Debug.getInstance().log("Signify Processing");
			Debug.getInstance().log("Error attempting to remove " + SECURITY_FILE_NAME + " from " + mfg.getManufacturerID());
			Debug.getInstance().log(ex);
		}
	}

	//---------------------------------------------------------

	public static String getAccessToken(String strSecurityInfo) {
		PreferencesXML xml = new PreferencesXML(strSecurityInfo);
		return xml.get(SECURITY_ACCESS_TOKEN);
	}

	//---------------------------------------------------------

	public static String getRefreshToken(String strSecurityInfo) {
		PreferencesXML xml = new PreferencesXML(strSecurityInfo);
		return xml.get(SECURITY_REFRESH_TOKEN);
	}

	//---------------------------------------------------------    
	
	public static Date getTokenExpirationDate(UserContext context, String strSecurityInfo) {
		// Missing, unreadable or absent expiry values all fall back to one day before database
		// time. A record without a usable expiry therefore counts as already expired.
		Date expiration = null;
		Calendar Yesterday = Calendar.getInstance();
		Yesterday.setTime(DBObject.getDBTime(context.getAnyConnection()));
		Yesterday.add(Calendar.DAY_OF_YEAR, -1);

		try {
			PreferencesXML xml = new PreferencesXML(strSecurityInfo);
			// The Date default makes PreferencesXML read the value back as a Date, matching the
			// Date written by setSecurityInfo.
			expiration = xml.get(SECURITY_TOKEN_EXPIRATION, expiration);
		}catch(Exception ex) {
			expiration = Yesterday.getTime();
		}

		if(expiration == null) {
			expiration = Yesterday.getTime();
		}

		return expiration;
	}

	//---------------------------------------------------------

	public static String getAccessToken(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		return getAccessToken(context, mfg.getManufacturerID());
	}

	//---------------------------------------------------------

	public static String getAccessToken(UserContext context, String strMfgID) throws Exception {
		String strSecurityInfo = getSecurityInfo(context, strMfgID);
		return getAccessToken(strSecurityInfo);
	}

	//---------------------------------------------------------

	public static String getRefreshToken(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		return getRefreshToken(context, mfg.getManufacturerID());
	}

	//---------------------------------------------------------

	public static String getRefreshToken(UserContext context, String strMfgID) throws Exception {
		String strSecurityInfo = getSecurityInfo(context, strMfgID);
		return getRefreshToken(strSecurityInfo);
	}

	//---------------------------------------------------------

	public static Date getTokenExpiration(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		return getTokenExpiration(context, mfg.getManufacturerID());
	}

	//---------------------------------------------------------

	public static Date getTokenExpiration(UserContext context, String strMfgID) throws Exception {
		String strSecurityInfo = getSecurityInfo(context, strMfgID);
		return getTokenExpirationDate(context, strSecurityInfo);
	}

	//---------------------------------------------------------

	public static boolean isTokenExpired(UserContext context, CHSC_MANUFACTURERS mfg, int nExpiresWithinNDays) throws Exception {
		return isTokenExpired(context, mfg.getManufacturerID(), nExpiresWithinNDays);
	}

	//---------------------------------------------------------

	public static boolean isTokenExpired(UserContext context, String strMfgID, int nExpiresWithinNDays) throws Exception {
		// Builds database time plus the given days and calls the token expired when that point is
		// later than the stored expiry. Say database time is day 10 and nExpiresWithinNDays is 3:
		// the point is day 13, so an expiry on day 12 is expired, while one on day 13 compares
		// equal and is not. With the fallback expiry of yesterday, any value of zero or more gives
		// true.
		Calendar Today = Calendar.getInstance();
		Today.setTime(DBObject.getDBTime(context.getAnyConnection()));
		Today.add(Calendar.DAY_OF_YEAR, nExpiresWithinNDays);
		Date Expiration = getTokenExpiration(context, strMfgID);
		return (Today.getTime().compareTo(Expiration) > 0);
	}

	//---------------------------------------------------------    
	
	public static String getJSONAccessToken(String strResponse) throws Exception {
		JObject json = new JObject(strResponse);
		// Reads the top-level "token" field of the raw service JSON, not the stored XML.
		return json.getStringForKey("token");
	}

	//---------------------------------------------------------    
	
	public static String getJSONRefreshToken(String strResponse) throws Exception {
		JObject json = new JObject(strResponse);
		return json.getStringForKey("refreshtoken");
	}

	//---------------------------------------------------------    
	
	public static Date getJSONTokenExpiration(String strResponse) throws Exception {
		JObject json = new JObject(strResponse);
		
		// The expiry sits inside a nested "jwt" object, and its "exp" field holds seconds since
		// the epoch.
		JObject jsonResult = (JObject)json.getForKey("jwt");
		
		long lSeconds = Long.parseLong(jsonResult.getStringForKey("exp"));
		
		// Date needs milliseconds, so an "exp" of 100 becomes new Date(100000), 100 seconds after
		// the epoch.
		return new Date(lSeconds * 1000);
	}

	//---------------------------------------------------------    
	public static void CreateDebugAttachmentOld(UserContext context, Configuration cfg, String strSpecName) {    
		String strFileTxt = "";
		try(UserContext contextT = context.startTransaction()) {
			// The manufacturer is chosen by specialization name, and cfg is not read here.
			CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, strSpecName);

			Date dTokenExpiration = getTokenExpiration(contextT, mfg.getManufacturerID());
			String strAuthorizationToken = getAccessToken(contextT, mfg.getManufacturerID());

			// The snapshot shows what is stored now, read back through the same getters the rest
			// of the code uses.
			strFileTxt = "Token: " + strAuthorizationToken + "\nExpirationDate: " + dTokenExpiration + " , User: " + context.getUserID();
			
			CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_TOKEN_DEBUG_NAME);
			if(att == null) {
				att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
			}
			att.setFileName(SECURITY_TOKEN_DEBUG_NAME);
			// Database time is added to the description on each run. The file name stays fixed, so
			// the one debug attachment is overwritten and its description shows when that
			// happened.
			att.setDescription(SECURITY_TOKEN_DEBUG_DESC_OLD + context.getDBTime());
			att.setAttachment(strFileTxt.getBytes());

			att.save(context.getAnyConnection());
			context.commit();
		}
		catch(Exception ex) {
			Debug.getInstance().log(" ERROR - EXCEPTION CAUGHT IN CREATEDEBUGATTACHMENTOLD" );
			Debug.getInstance().log(ex);
		}
	}

	//---------------------------------------------------------      
	
	public static void CreateDebugAttachmentNew(UserContext context, Configuration cfg, String strSpecName) {
		String strFileTxt = "";
		try(UserContext contextT = context.startTransaction()) {
			CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, strSpecName);
			Date dTokenExpiration;
			String strAuthorizationToken;
			JObject jsonResult;
			long lSeconds;
			
			// Repeats the expiry parsing of getJSONTokenExpiration, but on the response kept by
			// the last setSecurityInfo call. The token written here may therefore differ from the
			// one read from the stored record.
			jsonResult = (JObject)joRefreshTokenResponse.getForKey("jwt");
			
			lSeconds = Long.parseLong(jsonResult.getStringForKey("exp"));
			
			dTokenExpiration = new Date(lSeconds * 1000);
						
			strAuthorizationToken = joRefreshTokenResponse.getStringForKey("token");
			String strRawResponse = joRefreshTokenResponse.getJSON();

			// Adds the full raw response so it can be compared with the stored XML snapshot.
			strFileTxt = "Token: " + strAuthorizationToken + "\nExpirationDate: " + dTokenExpiration + "\n\n\nRaw: " + strRawResponse + " , UserID: " + context.getUserID();
			CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_TOKEN_DEBUG_NAME_NEW);
			if(att == null) {
				att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
			}

			att.setFileName(SECURITY_TOKEN_DEBUG_NAME_NEW);
			att.setDescription(SECURITY_TOKEN_DEBUG_DESC_NEW + context.getDBTime());
			att.setAttachment(strFileTxt.getBytes());

			att.save(context.getAnyConnection());
			context.commit();
		}
		catch(Exception ex) {
			Debug.getInstance().log(" ERROR - EXCEPTION CAUGHT IN CREATEDEBUGATTACHMENTNEW" );
			Debug.getInstance().log(ex);
		}
	}
//---------------------------------------------------------      
	/**
	 * Installs a fresh TLS context as the default factory for every later HttpsURLConnection.
	 * Passing null key and trust managers makes the JSSE defaults apply, so certificates are checked.
	 */
	public static void disableSSLCertificateChecking() {
        // If TLS is unavailable or init fails, setDefaultSSLSocketFactory is never reached and the
        // earlier default factory stays in place.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } 
        catch (KeyManagementException | NoSuchAlgorithmException e) {}
    }

	//---------------------------------------------------------      
	public static void CreateDebugAttachmentFailed(UserContext context, Specialization spec, Exception ex, Service srvc) {
		String strFileTxt = "";
		try(UserContext contextT = context.startTransaction()) {
			// Unlike the other writers, the manufacturer comes from the specialization's parent
			// rather than from a lookup by name.
			CHSC_MANUFACTURERS mfg = spec.getParentMfg(contextT);


			// Records the service URL, the request, any response and the exception text, so a
			// failed token call can be looked at later in the attachment.
			strFileTxt = "Token failed to create due to network / timeout issues " + 
					"\n\n****************************************\n" +
					"==== Request ====\n" + 
					srvc.getURL() + "\n" + srvc.getReq() +
					"\n==== Message ====\n" + 
					srvc.getResp() + "\n\n" + 
					"==== Exception ====\n" +
					ex; 
			CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_TOKEN_DEBUG_NAME_FAILED);
			if(att == null) {
				att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
			}

			att.setFileName(SECURITY_TOKEN_DEBUG_NAME_FAILED);
			// Uses its own file name, so a failure report never overwrites the old or new token
			// snapshots.
			att.setDescription(SECURITY_TOKEN_DEBUG_DESC + context.getDBTime());
			att.setAttachment(strFileTxt.getBytes());

			att.save(context.getAnyConnection());
			context.commit();
		}
		catch(Exception exe) {
			Debug.getInstance().log(" ERROR - EXCEPTION CAUGHT IN CREATEDEBUGATTACHMENTNEW" );
			Debug.getInstance().log(exe);
		}
	}
//---------------------------------------------------------      
}
