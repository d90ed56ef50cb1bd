/*
 * Keeps one token record per manufacturer as an XML attachment named SECURITY_FILE_NAME_O4, and
 * answers questions about it. setSecurityInfo takes a JSON token response, pulls out the access
 * token, the refresh token and the jwt exp time, and saves them as XML. getSecurityInfo reads that
 * XML back; the token, refresh-token and expiration getters parse it, and isTokenExpired compares
 * the stored expiry with database time. The last response given to setSecurityInfo is also kept in
 * a static field, which CreateDebugAttachmentNew reads, so that method needs an earlier save in
 * the same JVM.
 */
package ingen.oasis.specialization.philips.feature.security;

import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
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

public class Util_O4
{

    /**
     * Holds the last JSON response parsed by setSecurityInfo. It is shared JVM-wide across all
     * manufacturers and is overwritten on each save. CreateDebugAttachmentNew reads it, and while
     * it is still null that method fails inside its own catch.
     */
    public static JObject joRefreshTokenResponse = null;
    /**
     * One fixed file name per manufacturer, so each save finds and overwrites the same attachment
     * instead of adding a new one.
     */
    public final static String      SECURITY_FILE_NAME_O4            = "Security_Token_O4";
    public final static String      SECURITY_FILE_DESC_O4            = "Security_Token_O4";
    /**
     * These three keys name the values inside the stored XML, not keys of the JSON response.
     */
    public final static String      SECURITY_ACCESS_TOKEN_O4         = "AccessToken_O4";
    public final static String      SECURITY_REFRESH_TOKEN_O4        = "RefreshToken_O4";
    public final static String      SECURITY_TOKEN_EXPIRATION_O4     = "TokenExpiration_O4";
    /**
     * Each debug kind has its own file name, so the old, new and failed debug records are kept
     * side by side without replacing each other or the token record.
     */
    public final static String      SECURITY_TOKEN_DEBUG_NAME_O4     = "DEBUG_SECURITY_TOKEN_O4";
    public final static String      SECURITY_TOKEN_DEBUG_NAME_NEW_O4 = "DEBUG_SECURITY_TOKEN_NEW_O4";
    public final static String      SECURITY_TOKEN_DEBUG_NAME_FAILED_O4 = "DEBUG_SECURITY_TOKEN_FAILED_O4";
    /**
     * These prefixes are joined with the database time to form the debug attachment description,
     * which shows when it was last written.
     */
    public final static String      SECURITY_TOKEN_DEBUG_DESC_O4     = "DEBUG_FAILED_O4_";
    public final static String      SECURITY_TOKEN_DEBUG_DESC_OLD_O4 = "DEBUG_OLD_O4_";
    public final static String      SECURITY_TOKEN_DEBUG_DESC_NEW_O4 = "DEBUG_NEW_O4_";

    /**
     * Returns the stored XML, or an empty string when the manufacturer has no token attachment. It
     * commits the context even on a read.
     */
    public static String getSecurityInfo(UserContext context,
                                         String strMfgID) throws Exception
    {
        String strSecurityInfo = "";

        IAttachment att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, strMfgID, SECURITY_FILE_NAME_O4);
        if (att != null)
        {
            // Bytes are decoded with the platform default charset, matching the getBytes call used
            // when the record is saved.
            strSecurityInfo = new String(att.getAttachment());
        }

        context.commit();

        return strSecurityInfo;
    }

    /**
     * Does nothing when the manufacturer ID resolves to no manufacturer.
     */
    public static void setSecurityInfo(UserContext context,
                                       String strMfgID,
                                       String strSecurityInfo) throws Exception
    {
        CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strMfgID);
        if (mfg != null)
        {
            setSecurityInfo(context, mfg, strSecurityInfo);
        }
    }

    public static void setSecurityInfo(UserContext context,
                                       CHSC_MANUFACTURERS mfg,
                                       String strSecurityInfo) throws Exception
    {

        // The JSON is parsed before any attachment is looked up or created, so a malformed
        // response throws here and nothing is saved. Each getJSON helper below parses the same
        // string again.
        joRefreshTokenResponse = new JObject(strSecurityInfo);
        CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_FILE_NAME_O4);
        if (att == null)
        {
            // A new attachment is created only on the first save. Later saves reuse the existing
            // one found by file name.
            att = (CHSC_MANUFACTURER_ATTACHMENTS)mfg.newAttachment(context);
        }
        att.setFileName(SECURITY_FILE_NAME_O4);
        att.setDescription(SECURITY_FILE_DESC_O4);
        PreferencesXML x = new PreferencesXML();
        // The response must contain "token", "refreshtoken" and a "jwt" object with "exp"; a
        // missing jwt or a non-numeric exp throws before the save.
        x.set(SECURITY_ACCESS_TOKEN_O4, getJSONAccessToken(strSecurityInfo));
        x.set(SECURITY_REFRESH_TOKEN_O4, getJSONRefreshToken(strSecurityInfo));
        x.set(SECURITY_TOKEN_EXPIRATION_O4, getJSONTokenExpiration(strSecurityInfo));
        att.setAttachment(x.getXML().getBytes());
        att.save(context.getAnyConnection());

        context.commit();
    }

    /**
     * Runs inside its own transaction. Any failure while listing manufacturers is only logged, so
     * the caller never sees an exception.
     */
    public static void removeAllSecurityInfo(UserContext context)
    {
        try(UserContext contextT = context.startTransaction())
        {
            CHSC_MANUFACTURERS[] arrMfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(contextT, "DCO");
            if (arrMfgs != null && arrMfgs.length > 0)
            {
                for (CHSC_MANUFACTURERS mfg : arrMfgs)
                {
                    if (mfg != null)
                    {
                        // removeSecurityInfo catches its own errors, so one manufacturer failing
                        // does not stop the loop for the rest.
                        removeSecurityInfo(contextT, mfg);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Debug.getInstance().log("Signify Processing");
            Debug.getInstance().log("Error attempting to remove " + SECURITY_FILE_NAME_O4 + " from all DCO mfgs");
            Debug.getInstance().log(ex);
        }
    }

    public static void removeSecurityInfo(UserContext context, CHSC_MANUFACTURERS mfg)
    {
        try
        {
            if (mfg != null)
            {
                CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_FILE_NAME_O4);
                if (att != null)
                {
                    att.delete(context.getAnyConnection());
                    // The commit goes through the connection, not the context, right after the
                    // delete.
                    context.getAnyConnection().commit();
                }
            }
        }
        catch (Exception ex)
        {
            Debug.getInstance().log("Signify Processing");
            Debug.getInstance().log("Error attempting to remove " + SECURITY_FILE_NAME_O4 + " from " + mfg.getManufacturerID());
            Debug.getInstance().log(ex);
        }
    }


    public static String getAccessToken(String strSecurityInfo)
    {
        // Expects the XML written by setSecurityInfo, not the raw JSON response.
        PreferencesXML xml = new PreferencesXML(strSecurityInfo);
        return xml.get(SECURITY_ACCESS_TOKEN_O4);
    }

    public static String getRefreshToken(String strSecurityInfo)
    {
        PreferencesXML xml = new PreferencesXML(strSecurityInfo);
        return xml.get(SECURITY_REFRESH_TOKEN_O4);
    }

    /**
     * A missing, null or unreadable expiration falls back to database time minus one day, so
     * callers treat the token as already expired. For example, a database time of day N at 10:00
     * gives day N-1 at 10:00, and isTokenExpired with 0 days then returns true.
     */
    public static Date getTokenExpirationDate(UserContext context, String strSecurityInfo)
    {
        Date expiration = null;

        Calendar Yesterday = Calendar.getInstance();
        Yesterday.setTime(DBObject.getDBTime(context.getAnyConnection()));
        Yesterday.add(Calendar.DAY_OF_YEAR,-1);

        try
        {
            PreferencesXML xml = new PreferencesXML(strSecurityInfo);
            // Uses the Date overload with a null default; a null result is caught by the check
            // below.
            expiration = xml.get(SECURITY_TOKEN_EXPIRATION_O4, expiration);
        }
        catch (Exception ex)
        {
            expiration = Yesterday.getTime();
        }

        if (expiration == null)
        {
            expiration = Yesterday.getTime();
        }

        return expiration;
    }

    /**
     * These overloads take the ID from the manufacturer, so a null manufacturer throws before any
     * lookup.
     */
    public static String getAccessToken(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
    {
        return getAccessToken(context, mfg.getManufacturerID());
    }

    public static String getAccessToken(UserContext context, String strMfgID) throws Exception
    {
        // Each call re-reads the attachment and commits, so reading the access token, the refresh
        // token and the expiration costs three separate reads.
        String strSecurityInfo = getSecurityInfo(context, strMfgID);
        return getAccessToken(strSecurityInfo);
    }

    public static String getRefreshToken(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
    {
        return getRefreshToken(context, mfg.getManufacturerID());
    }

    public static String getRefreshToken(UserContext context, String strMfgID) throws Exception
    {
        String strSecurityInfo = getSecurityInfo(context, strMfgID);
        return getRefreshToken(strSecurityInfo);
    }

    public static Date getTokenExpiration(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
    {
        return getTokenExpiration(context, mfg.getManufacturerID());
    }

    public static Date getTokenExpiration(UserContext context, String strMfgID) throws Exception
    {
        String strSecurityInfo = getSecurityInfo(context, strMfgID);
        return getTokenExpirationDate(context,strSecurityInfo);
    }

    public static boolean isTokenExpired(UserContext context, CHSC_MANUFACTURERS mfg, int nExpiresWithinNDays) throws Exception
    {
        return isTokenExpired(context, mfg.getManufacturerID(), nExpiresWithinNDays);
    }

    /**
     * Moves database "now" forward by nExpiresWithinNDays and reports expired when that moved time
     * is strictly after the stored expiry. For example, with the expiry 5 days away, 7 days gives
     * true, 3 days gives false, and an exact match gives false. A negative count looks back
     * instead.
     */
    public static boolean isTokenExpired(UserContext context, String strMfgID, int nExpiresWithinNDays) throws Exception
    {
        Calendar Today = Calendar.getInstance();
        Today.setTime(DBObject.getDBTime(context.getAnyConnection()));
        Today.add(Calendar.DAY_OF_YEAR, nExpiresWithinNDays);
        Date Expiration = getTokenExpiration(context, strMfgID);
        return Today.getTime().compareTo(Expiration) > 0;
    }

    public static String getJSONAccessToken(String strResponse) throws Exception
    {
        JObject json = new JObject(strResponse);
        return json.getStringForKey("token");
    }

    public static String getJSONRefreshToken(String strResponse) throws Exception
    {
        JObject json = new JObject(strResponse);
        return json.getStringForKey("refreshtoken");
    }

    public static Date getJSONTokenExpiration(String strResponse) throws Exception
    {
        JObject json = new JObject(strResponse);

        JObject jsonResult = (JObject)json.getForKey("jwt");
        // exp is taken as whole seconds since the epoch and scaled to milliseconds; for example,
        // "90" becomes 90,000 ms after the epoch.
        long lSeconds = Long.parseLong(jsonResult.getStringForKey("exp"));
        return new Date(lSeconds * 1000);
    }


    //DEBUG ONLY
    /*
     *
     * This function creates a debug attachment
     * with the stored token
     */
    public static void CreateDebugAttachmentOld(UserContext context, Configuration cfg, String strSpecName)
    {
        String strFileTxt = "";
        try(UserContext contextT = context.startTransaction())
        {

            // Token reads go through the transaction context, while the attachment lookup, the
            // save and the commit below go through the outer context.
            CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, strSpecName);

            Date dTokenExpiration = getTokenExpiration(contextT,mfg.getManufacturerID());
            String strAuthorizationToken = getAccessToken(contextT,mfg.getManufacturerID());

            // Records the stored token, its expiry as read back from the attachment, and the
            // calling user.
            strFileTxt = "Token: " + strAuthorizationToken + "\nExpirationDate: " + dTokenExpiration + " , User: " + context.getUserID();

            CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_TOKEN_DEBUG_NAME_O4);

            if (att == null) {
                att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
            }

            att.setFileName(SECURITY_TOKEN_DEBUG_NAME_O4);
            att.setDescription(SECURITY_TOKEN_DEBUG_DESC_OLD_O4 + context.getDBTime());
            att.setAttachment(strFileTxt.getBytes());
            att.save(context.getAnyConnection());

            context.commit();

        }
        catch (Exception ex)
        {
            Debug.getInstance().log(" ERROR - EXCEPTION CAUGHT IN CREATEDEBUGATTACHMENTOLD");
            Debug.getInstance().log(ex);
        }
    }

    /*
     *
     * This function creates a debug attachment
     * with the last refresh token response
     */
    public static void CreateDebugAttachmentNew(UserContext context, Configuration cfg, String strSpecName)
    {
        String strFileTxt = "";
        try(UserContext contextT = context.startTransaction())
        {

            CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, strSpecName);

            // Reads the static response left by the last setSecurityInfo call rather than the
            // stored attachment, so it shows what was received, including the raw JSON.
            JObject jsonResult = (JObject)joRefreshTokenResponse.getForKey("jwt");
            long lSeconds = Long.parseLong(jsonResult.getStringForKey("exp"));
            Date dTokenExpiration =  new Date(lSeconds * 1000);
            String strAuthorizationToken = joRefreshTokenResponse.getStringForKey("token");
            String strRawResponse = joRefreshTokenResponse.getJSON();
            strFileTxt = "Token: " + strAuthorizationToken + "\nExpirationDate: " + dTokenExpiration + "\n\n\nRaw: " + strRawResponse + " , UserID: " + context.getUserID();

            CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_TOKEN_DEBUG_NAME_NEW_O4);

            if (att == null) {
                att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
            }

            att.setFileName(SECURITY_TOKEN_DEBUG_NAME_NEW_O4);
            att.setDescription(SECURITY_TOKEN_DEBUG_DESC_NEW_O4 + context.getDBTime());
            att.setAttachment(strFileTxt.getBytes());
            att.save(context.getAnyConnection());

            context.commit();

        }
        catch (Exception ex)
        {
            Debug.getInstance().log(" ERROR - EXCEPTION CAUGHT IN CREATEDEBUGATTACHMENTNEW");
            Debug.getInstance().log(ex);
        }
    }

    /**
     * Replaces the default socket factory used by every later HttpsURLConnection with one from a
     * TLS context built with the platform default key and trust managers. Both checked exceptions
     * are swallowed, which leaves the previous factory in place.
     */
    public static void disableSSLCertificateChecking()
    {
        try
        {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (KeyManagementException e)
        {
        }
        catch (NoSuchAlgorithmException e)
        {
        }
    }


    /**
     * Package-private. Saves the exception text as the failed-token debug attachment, so only the
     * most recent failure is kept for each manufacturer.
     */
    static void CreateDebugAttachmentFailed(UserContext context, Configuration cfg,Exception ex, String strSpecName)
    {
        String strFileTxt = "";
        try(UserContext contextT = context.startTransaction())
        {

            CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, strSpecName);

            // The message text is fixed whatever the exception was; only the appended exception
            // string tells failures apart.
            strFileTxt = "Token failed to create due to network / timeout issues \nexception: " + ex;

            CHSC_MANUFACTURER_ATTACHMENTS att = CHSC_MANUFACTURER_ATTACHMENTS.getSpecializationAttachment(context, mfg.getManufacturerID(), SECURITY_TOKEN_DEBUG_NAME_FAILED_O4);

            if (att == null) {
                att = (CHSC_MANUFACTURER_ATTACHMENTS) mfg.newAttachment(context);
            }

            att.setFileName(SECURITY_TOKEN_DEBUG_NAME_FAILED_O4);
            att.setDescription(SECURITY_TOKEN_DEBUG_DESC_O4 + context.getDBTime());
            att.setAttachment(strFileTxt.getBytes());
            att.save(context.getAnyConnection());

            context.commit();

        }
        catch (Exception exe) {
            Debug.getInstance().log(" ERROR - EXCEPTION CAUGHT IN CREATEDEBUGATTACHMENTNEW");
            Debug.getInstance().log(exe);
        }
    }
}
