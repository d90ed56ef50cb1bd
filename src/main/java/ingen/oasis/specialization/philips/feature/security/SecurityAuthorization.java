/*
 * Keeps a manufacturer's stored authorization tokens current along two parallel paths. The Legacy
 * path talks through Service; the O4 path posts form data over HttpURLConnection to the Security
 * URL. A check method reads the configured pass code and decides whether the stored token needs
 * refreshing. If it does, the check calls the matching refresh method inside a transaction, with
 * debug attachments before and after. Refresh and new-token methods save the raw response text as
 * the new security info, and refresh methods first clear all previous info in a separate
 * transaction. Most failures are logged and turned into a false result rather than rethrown.
 */
package ingen.oasis.specialization.philips.feature.security;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import norian.io.CRCValidate;
import norian.util.Debug;
import norian.util.NString;

public class SecurityAuthorization
{
    public String strRespons = "";
    Specialization spec;
    /**
     * The last Service created by a Legacy call, kept so the catch blocks can log its request and
     * response.
     */
    Service srvc;
    /**
     * Stored by the constructor, but every method uses the context passed to it instead.
     */
    UserContext context;

    public SecurityAuthorization(UserContext context, istad.chs.supervisor.Specialization specialization)
    {
        this.context = context;
        // The argument must be this package's Specialization subtype, or the cast throws
        // ClassCastException.
        this.spec = (Specialization) specialization;
    }

    public boolean checkTokenLegacy(UserContext context, String strMfgID, boolean bForce) throws Exception
    {
        boolean bAuthorized = false;
        // Read outside the try, so a failure loading the configuration or pass code propagates to
        // the caller instead of returning false.
        Configuration cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
        String strPassCode = cfg.getAuthorizationPassCodeLegacy(context);

        // A blank pass code or the "must set" placeholder, in any letter case, means unconfigured,
        // so the method answers false without contacting the server.
        if (NString.isBlank(strPassCode) || strPassCode.equalsIgnoreCase("must set"))
        {
            Debug.getInstance().log(spec.getName() + " Specialization: Failed checking security authorization for " + strMfgID);
            bAuthorized = false;
        }
        else
        {
            try (UserContext contextT = context.startTransaction())
            {
                // If isTokenExpired with limit 14 reports the token as not expired and the check
                // is not forced, the answer is true without a request. Either bForce or an expired
                // token leads to a refresh.
                if (!Util_Legacy.isTokenExpired(contextT, strMfgID, 14) && !bForce) bAuthorized = true;
                else
                {
                    // Debug attachments record the configuration before the refresh and, only if
                    // the refresh succeeded, after it.
                    Util_Legacy.CreateDebugAttachmentOld(contextT, cfg, spec.getName());
                    bAuthorized = requestRefreshTokenLegacy(contextT, strMfgID);
                    if (bAuthorized) Util_Legacy.CreateDebugAttachmentNew(contextT, cfg, spec.getName());
                }
            }
            catch (Exception ex)
            {
                // Any exception inside the transaction, including from the refresh bookkeeping, is
                // logged and yields false instead of propagating.
                Debug.getInstance().log(spec.getName() + " Specialization: Failed checking security authorization for " + strMfgID);
                Debug.getInstance().log(ex);
                bAuthorized = false;
            }
        }
        return bAuthorized;
    }

    /**
     * Returns false on a blank or non-2xx response or an error. Such a response leaves the stored
     * tokens unchanged.
     */
    public boolean requestRefreshTokenLegacy(UserContext context, String strMfgID)
    {
        boolean bSuccess = false;
        try
        {
            srvc = new Service(context, spec);
            String strResponse = srvc.refreshAuthorization();
            // Both conditions are required. For example, code 204 with a non-blank body succeeds,
            // while code 302 or a blank 200 returns false.
            if (!NString.isBlank(strResponse) && srvc.getHTTPCODE() >= 200 && srvc.getHTTPCODE() < 300)
            {
                // Clear the previously stored token settings before saving the new ones.
                try (UserContext contextT = context.startTransaction())
                {
                    // Runs in its own transaction. If clearing fails, the failure is only logged
                    // and the new info is still saved below.
                    Util_Legacy.removeAllSecurityInfo(contextT);
                }
                catch (Exception exRemove)
                {
                    Debug.getInstance().log(exRemove);
                }
                // Saves through the caller's context, not the removal transaction.
                Util_Legacy.setSecurityInfo(context, strMfgID, strResponse);
                bSuccess = true;
            }
        }
        catch (Exception ex)
        {
            Debug.getInstance().log(ex);

            // Only the exception path writes a failure debug attachment; a non-2xx reply does not.
            Util_Legacy.CreateDebugAttachmentFailed(context, spec, ex, srvc);
        }
        return bSuccess;
    }

    /**
     * The O4 counterpart of checkTokenLegacy. It uses the same pass-code gate, expiry limit, force
     * rule and debug attachments, but with the O4 configuration and helpers.
     */
    public boolean checkTokenO4(UserContext context, String strMfgID, boolean bForce) throws Exception
    {
        boolean bAuthorized = false;
        Configuration cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
        String strPassCode = cfg.getAuthorizationPassCodeO4(context);

        if (NString.isBlank(strPassCode) || strPassCode.equalsIgnoreCase("must set"))
        {
            Debug.getInstance().log(spec.getName() + " Specialization: Failed checking security authorization for " + strMfgID);
            bAuthorized = false;
        }
        else
        {
            try (UserContext contextT = context.startTransaction())
            {
                if (!Util_O4.isTokenExpired(contextT, strMfgID, 14) && !bForce) bAuthorized = true;
                else
                {
                    Util_O4.CreateDebugAttachmentOld(contextT, cfg, spec.getName());
                    bAuthorized = requestRefreshTokenO4(contextT, strMfgID);
                    if (bAuthorized) Util_O4.CreateDebugAttachmentNew(contextT, cfg, spec.getName());
                }
            }
            catch (Exception ex)
            {
                Debug.getInstance().log(spec.getName() + " Specialization: Failed checking security authorization for " + strMfgID);
                Debug.getInstance().log(ex);
                bAuthorized = false;
            }
        }
        return bAuthorized;
    }

    public boolean requestRefreshTokenO4(UserContext context, String strMfgID)
    {
        boolean bSuccess = false;
        Configuration cfg = null;
        String strAccessToken = "";
        String strRefreshToken = "";
        String strURL;
        URL url;
        HttpURLConnection conn = null;
        DataOutputStream wr;
        String strResponse = "";
        try
        {
            cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
            strURL = Locator.getURL("Security");
            // The endpoint name is appended directly, so the Security base URL must end with its
            // separator; a base ending in "/" gives ".../refresh".
            strURL += "refresh";
            url = new URL(strURL);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
            // The tokens are read for the primary brand's manufacturer, while strMfgID is used
            // only when saving the result.
            strAccessToken = Util_O4.getAccessToken(context, mfg.getManufacturerID());
            strRefreshToken = Util_O4.getRefreshToken(context, mfg.getManufacturerID());

            CRCValidate crc = new CRCValidate();
            // Only the token's length and CRC are logged, never the token itself. String.valueOf
            // turns a null token into the text "null".
            crc.count(String.valueOf(strAccessToken).getBytes());
            Debug.getInstance().log("length = " + crc.getCount() + ", crc = " + crc.getCRC());
            // Builds a form body of the shape jwt=<encoded>&refreshcode=<encoded>. URL encoding
            // stops characters such as '&', '+' and '=' inside the tokens from breaking the
            // fields.
            String strRequest = "jwt=" + URLEncoder.encode(String.valueOf(strAccessToken), "UTF-8")
                    + "&refreshcode=" + URLEncoder.encode(String.valueOf(strRefreshToken), "UTF-8");
            byte[] bytesW = strRequest.getBytes(StandardCharsets.UTF_8);
            // The length is taken from the UTF-8 bytes that are actually written, so it matches
            // the body exactly.
            conn.setRequestProperty("Content-Length", "" + bytesW.length);
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");

            // Makes up to three attempts, each reusing the same conn object. The first attempt
            // that reads a full response breaks out of the loop.
            for (int nTry = 1; nTry <= 3; nTry++)
            {
                try
                {
                    conn.connect();
                    wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(bytesW);
                    wr.flush();
                    StringBuilder sb = new StringBuilder();
                    try (InputStream is = conn.getInputStream())
                    {
                        // Each byte becomes one char, so multi-byte UTF-8 characters in the
                        // response are not decoded.
                        for (int nRead = is.read(); nRead >= 0; nRead = is.read())
                        {
                            sb.append((char)nRead);
                        }
                    }
                    conn.disconnect();
                    strResponse = sb.toString();
                    break;
                }
                catch (Exception exConn)
                {
                    Debug.getInstance().log(exConn);
                    // After the third failure the method returns false at once. This skips the
                    // failure debug attachment and leaves the stored tokens untouched.
                    if (nTry == 3) return false;
                }
            }
            // Clear the previously stored token settings before saving the new ones.
            try (UserContext contextT = context.startTransaction())
            {
                // Reached after any successful read, whatever the body holds. HttpURLConnection
                // throws from getInputStream on status codes of 400 and above, so those go to the
                // retry catch instead.
                Util_O4.removeAllSecurityInfo(contextT);
            }
            catch (Exception exRemove)
            {
                Debug.getInstance().log(exRemove);
            }
            Util_O4.setSecurityInfo(context, strMfgID, strResponse);
            bSuccess = true;
        }
        catch (Exception ex)
        {
            Debug.getInstance().log(ex);

            // Errors in setup before the loop, or in saving, are logged and recorded as a failure
            // debug attachment.
            Util_O4.CreateDebugAttachmentFailed(context, cfg, ex, spec.getName());
        }
        return bSuccess;
    }

    /**
     * Unlike the refresh path, this does not clear existing security info before saving. It treats
     * only a blank response as failure and does not check the HTTP code.
     */
    public boolean requestNewTokenLegacy(UserContext context, String strMfgID)
    {
        boolean bSuccess = false;
        try
        {
            srvc = new Service(context, spec);
            String strResponse = srvc.requestAuthorization();
            if (NString.isBlank(strResponse)) throw new Exception("Failed to Authorize User Token");
            Util_Legacy.setSecurityInfo(context, strMfgID, strResponse);
            bSuccess = true;
        }
        catch (Exception ex)
        {
            bSuccess = false;
            istad.util.Debug.log(ex);
            Debug.getInstance().log("****************************************");
            Debug.getInstance().log("==== Request ====");
            Debug.getInstance().log(srvc.getURL());
            Debug.getInstance().log(srvc.getReq());
            Debug.getInstance().log("==== Message ====");
            Debug.getInstance().log(srvc.getResp());
            Debug.getInstance().getStackTrace(ex);
        }
        return bSuccess;
    }

    /**
     * The O4 counterpart of requestNewTokenLegacy. It sends a single POST of the configured O4
     * email and auth code to the Security URL plus "issue", with no retry and no clearing of prior
     * info.
     */
    public boolean requestNewTokenO4(UserContext context, String strMfgID)
    {
        boolean bSuccess = false;
        URL url;
        HttpURLConnection conn = null;
        DataOutputStream wr;
        String strURL;
        String strRequest;
        byte[] bytesW;
        String strResponse;
        try
        {
            Configuration cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
            strURL = Locator.getURL("Security");
            strURL += "issue";
            url = new URL(strURL);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            String strEmail = cfg.getAuthorizationUserO4(context);
            String strAuthCode = cfg.getAuthorizationPassCodeO4(context);
            strRequest = "email=" + URLEncoder.encode(String.valueOf(strEmail), "UTF-8")
                    + "&authcode=" + URLEncoder.encode(String.valueOf(strAuthCode), "UTF-8");
            bytesW = strRequest.getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Length", "" + bytesW.length);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Any connection, write, read or save error jumps to the catch, which only logs and
            // returns false.
            conn.connect();
            wr = new DataOutputStream(conn.getOutputStream());
            wr.write(bytesW);
            wr.flush();
            StringBuilder sb = new StringBuilder();
            try (InputStream is = conn.getInputStream())
            {
                for (int nRead = is.read(); nRead >= 0; nRead = is.read())
                {
                    sb.append((char)nRead);
                }
            }
            conn.disconnect();
            strResponse = sb.toString();
            // Saves whatever body was read, even an empty one.
            Util_O4.setSecurityInfo(context, strMfgID, strResponse);
            bSuccess = true;
        }
        catch (Exception ex)
        {
            Debug.getInstance().log(ex);
        }
        return bSuccess;
    }
}
