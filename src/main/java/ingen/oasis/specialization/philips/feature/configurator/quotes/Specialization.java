/*
 * Finds a quote's configurator session and waits for its result. getSession looks up the chosen
 * catalog part in the price list and rejects it if it is missing or has no SKU. It then reuses a
 * configuration already attached to the quote, or asks the configurator specialization for a new
 * one. getResponse takes that session's configuration UID, opens the configurator page in the
 * browser and polls the session until it holds a configuration or the time limit passes.
 */
package ingen.oasis.specialization.philips.feature.configurator.quotes;

import ingen.oasis.configurator.cmq.Configurator;
import ingen.oasis.configurator.cmq.ConfiguratorSession;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.philips.feature.configurator.Session;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.locator.Locator;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.util.Internet;

import norian.json.JObject;
import norian.swing.Message;
import norian.util.Debug;
import norian.util.NString;

public class Specialization {

    /**
     * Parent specialization that supplies the configurator specialization used for part lookup,
     * attachment lookup and new configure requests.
     */
    ingen.oasis.specialization.philips.Specialization spec;

    public Specialization(ingen.oasis.specialization.philips.Specialization spec) {
        this.spec = spec;
    }

    public Session getSession(
            UserContext context,
            PriceListContext plc,
            String strManufacturerID,
            String strTerritoryID,
            String strCatalog,
            QUOTE quote
    ) throws Exception {

        Session session = null;

        // All lookups run in one transaction, which the try-with-resources closes however the
        // method exits.
        try (UserContext contextT = context.startTransaction()) {

            CHSC_MANUFACTURERPARTSLISTDATA part = spec
                    .getConfiguratorSpecialization()
                    .getPartFromList(contextT, plc, strCatalog);

            // A catalog number not in the price list stops here with a message that names the
            // missing part.
            if (part == null) {
                throw new Exception(
                        "Error Invalid Part\nThe configurator requires that a valid part be selected. Part: "
                        + strCatalog
                        + " was not found in your pricelist."
                );
            }

            // A part without an SKU cannot be sent to the configurator, because the new-session
            // request below is keyed by the SKU.
            if (NString.isBlank(part.getSKU())) {
                throw new Exception(
                        "Error Configuring Part\nThis part is not configurable. Please contact support@vendor.example for help."
                );
            }

            String strURL = "";
            String strConfigUID = "";

            // An earlier configuration may already be stored on the quote's attachments for this
            // part number; a blank result means there is none.
            strConfigUID = spec
                    .getConfiguratorSpecialization()
                    .getConfigurationFromAttachmentQuotes(quote, contextT, part.getPartNumber());

            if (!NString.isBlank(strConfigUID)) {

                // The existing configuration is reopened by URL: a Session locator base B and UID
                // U give B?sessionId=U. No configure request is made in this branch.
                strURL = Locator.getURL("Session");
                strURL += "?sessionId=";
                strURL += strConfigUID;

                session = new Session();
                session.setURL(strURL);

            } else {
                // Without a stored configuration, a new session is requested for the manufacturer,
                // territory and SKU, capped at Specialization_PLU.MAXPARTS.
                session = spec
                        .getConfiguratorSpecialization()
                        .getResponseConfigure(contextT, strManufacturerID, strTerritoryID, part.getSKU(),
                                Specialization_PLU.MAXPARTS);

            }
        }

        return session;
    }

    /**
     * Opens the configurator URL in the browser and polls the session until it reports a
     * configuration, for at most 5 minutes. Returns null when no configurator session is obtained.
     */
    public JObject getResponse(UserContext context, Session session, String strB2BCode, String strAccessToken)
            throws Exception {
        // Stays null when no ConfiguratorSession is returned or its URL is blank; in both cases
        // the caller gets null.
        JObject jsonResponse = null;
        int nThreadSerialNumber = 1;

        try (UserContext contextT = context.startTransaction()) {

            // The session's configuration UID plus a trailing slash is the session path handed to
            // the configurator under the SignifyConfigV2 flag.
            String strSessionURL = session.getConfigurationUID() + "/";
            String strCMQFlag = "SignifyConfigV2";
            ConfiguratorSession cs = Configurator
                    .getInstance()
                    .getSession(contextT, strCMQFlag, strSessionURL, strB2BCode, strAccessToken);

            if (cs != null) {
                // The Catalog parameter is appended with a literal placeholder value, which is
                // URL-encoded below before the page is opened.
                String strURL = cs.getURL() + "&Catalog={CATALOG}";

                Debug
                        .getInstance()
                        .log("Configurator URL: " + strURL);

                // A blank session URL means the configurator is not set up; the user sees the
                // session's message and no browser page is opened.
                if (NString.isBlank(cs.getURL())) {
                    Message
                            .msg(
                                    null,
                                    "CMQ Configuration",
                                    "The configuration is not properly set for CMQ. \n" + cs.getMessage()
                            );
                } else {
                    // arrURL[1] always exists because "&Catalog={CATALOG}" is appended above. Only
                    // the appended value is URL-encoded; the session URL's own query stays as it is.
                    String[] arrURL = strURL.split("&Catalog=", 2);
                    String strfinalURL = arrURL[0] + "&Catalog=" + Internet.url_encode(arrURL[1]);

                    // Opens the configurator page in the browser; from here the user's choices
                    // reach cs only through the refresh calls in the loop.
                    Internet.surfURL(strfinalURL);
                    nThreadSerialNumber++;
                    int nThisThreadSerialNumber = nThreadSerialNumber;
                    int nRefreshes = 0;

                    // Each pass waits 5 seconds, then refreshes the session before checking again;
                    // after 60 refreshes (5 minutes) the wait ends, Return Configuration still works.
                    while (!cs.haveConfiguration() && nThisThreadSerialNumber == nThreadSerialNumber && nRefreshes++ < 60) {
                        Thread.sleep(5000L);
                        cs.refresh();
                    }

                    // Read after the loop whether or not a configuration arrived, so after a
                    // timeout this is whatever the session holds at that point.
                    jsonResponse = cs.getResponse();

                    Debug
                            .getInstance()
                            .log("Configurator URL: " + jsonResponse.getJSON());
                }
            }
        }

        return jsonResponse;
    }

}
