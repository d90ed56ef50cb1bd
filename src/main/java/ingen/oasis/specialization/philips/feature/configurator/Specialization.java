/*
 * Launches an external product configurator for the selected line of a quote editor, project bid
 * or order editor, and wraps the web-service calls around it. configure works out which editor it
 * was called from, builds a PriceListContext inside a transaction, and reads the row's part
 * number, territory and build attributes. It then checks the catalog part against the price list
 * and hands it to getConfiguration, which runs a Session_Thread. The service helpers
 * (getResponseConfigure, getBrowserResponse, getConfigurablePrice, getAccessToken) share the srvc,
 * cfg, session and strAccessToken fields, so each call overwrites what the previous one left
 * there. Saved configuration UIDs and product codes go through a lazily built ConfigurationsXML
 * keyed by catalog number. That object is built from the context field, which configure and the
 * getConfigurationFromAttachment methods set first.
 */
package ingen.oasis.specialization.philips.feature.configurator;

import ingen.oasis.configurator.cmq.Configurator;
import ingen.oasis.configurator.cmq.ConfiguratorSession;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.orders.TransactionSetRow;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Internet;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import norian.io.ControlFile;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

/**
 * Per-call state lives in instance fields that each entry point overwrites without any locking, so
 * results from one call stay visible to the next.
 */
public class Specialization extends ingen.oasis.configurator.interapp.Specialization
{
    //session file
    public static String CONFIGURATIONS_FILE = "CONFIGURATIONS.xml";

    /**
     * Set by configure and by the getConfigurationFromAttachment methods; getXML passes it to the
     * ConfigurationsXML constructor, so it must be set before the first getXML call.
     */
    UserContext context;
    ingen.oasis.specialization.philips.Specialization spec;
    Service srvc;

    /**
     * Cached token. getResponseConfigure fetches a new one only when this is blank, while
     * getWebServiceResponse always fetches a fresh one.
     */
    String strAccessToken;

    /**
     * Loaded lazily by configure and reloaded on every call to getWebServiceResponse,
     * getResponseConfigure and getConfigurablePrice.
     */
    Configuration cfg;
    /**
     * Set by getResponseConfigure, which leaves it null when the request fails; resetSession
     * clears it.
     */
    Session session = null;

    public static ControlFile cf;

    /**
     * Rebuilt by configure for each editor path. saveConfigDataXML and saveConfigurationXML read
     * its DBO to choose between order and quote storage, so they need it set.
     */
    PriceListContext plc;
    /**
     * Holds the last price list fetched by getPartFromList.
     */
    CHSC_MANUFACTURER_PARTS_LIST list;
    /**
     * Created on the first getXML call and reused afterwards.
     */
    ConfigurationsXML xml;

    /**
     * Filled by configure on the old-logic quote and bid paths, or by setQuoteRow.
     */
    IQuoteTransactionSetRow quoteRow;
    ITransactionSetRow orderRow;

    /**
     * Cleared at the start of each configure call and filled from the "config" key of the row's
     * build attributes.
     */
    private String strConfigID = "";

    /**
     * Only the parent specialization is stored here; configuration, service and price-list state
     * are created on demand by the other methods.
     */
    public Specialization(final ingen.oasis.specialization.philips.Specialization spec)
    {
        this.spec = spec;
    }

    /**
     * Reports a configurator for every manufacturer, without reading the context or the ID.
     */
    @Override
    public boolean hasConfigurator(final UserContext context, final String strManufacturerID) throws Exception
    {
        return (true);
    }

    /**
     * parts is never assigned in this method, so callers get null on every path. Configuration
     * continues through getConfiguration or, under the new logic, through the quote session.
     * Exceptions raised inside the try are logged and shown in a dialog rather than rethrown.
     */
    @Override
    public ingen.oasis.interapp.plu.Part[] configure(final Component cmp, final UserContext context, final DBObject dbo,
            final int nQuantity, final String strManufacturerID, final String strCatalog, final boolean bResellOnly)
            throws Exception
    {
        this.context = context;

        // Clearing here keeps a config ID found on an earlier call from carrying over into this
        // one.
        strConfigID = "";

        ingen.oasis.interapp.plu.Part[] parts = null;
        QUOTE quote = null;
        CHSC_PO po = null;

        String strPart = "";
        String strTerritoryID = "";
        String strBuildAttributes = "";

        ingen.oasis.interapp.plu.Part[] arrParts = null;

        final ArrayList<String> alMessages = new ArrayList<>();

        // Loaded once per instance on this path; later configure calls reuse it unless another
        // method has reloaded it.
        if (cfg == null)
        {
            cfg = spec.getConfiguration(context);
        }

        // Read once before branching. It only changes the quote editor and project bid paths,
        // where true sends the call to the quote session and returns early; the order path ignores
        // it.
        final boolean bNewConfigLogic = cfg.isNewConfigurationLogicEnabled();

        try
        {
            if (cmp instanceof IAnyEditor)
            {
                final IAnyEditor ed = (IAnyEditor) cmp;

                BOM bom = null;
                bom = ed.getSelectedBOM();

                // A null or non-editable BOM skips everything, so strPart stays blank and the
                // check further down throws "Catalog Number Missing from Selection". commit runs
                // before the selected row is read.
                if ((bom != null) && bom.isEditable())
                {
                    bom.commit();

                    IQuoteTransactionSet set = null;
                    set = ed.getSelectedQuoteTransactionSet();

                    IQuoteTransactionSetRow tsrI = null;
                    tsrI = bom.getSelectedTSRow();

                    // Only part, accessory, or kit component or lamp rows go on; any other row
                    // leaves strPart blank, with the same missing-catalog result.
                    if ((tsrI != null) && (tsrI.isPart() || tsrI.isAcc() || tsrI.isKitComponentOrLamp(true)))
                    {
                        // contextT is closed when this block ends, as try-with-resources does; the
                        // PriceListContext built on it is kept in the plc field after that.
                        try (UserContext contextT = context.startTransaction())
                        {
                            this.plc = new PriceListContext(contextT);
                            this.plc.setDBO(dbo);
                            this.plc.setManufacturerID(strManufacturerID);
                            this.plc.setBlockingOk();

                            // The cast expects a QUOTE; any other quote type raises
                            // ClassCastException, which the outer catch shows to the user.
                            quote = (QUOTE)set.getQuote();

                            // The old logic only collects part, territory and build attributes
                            // here; the price-list check and getConfiguration run after the editor
                            // branches.
                            if (!bNewConfigLogic)
                            {
                                this.quoteRow = bom.getSelectedTSRow();
                                strPart = this.quoteRow.getPartNumber();
                                strTerritoryID = quote.getCreateTerritoryID();

                                // Blank build attributes leave strBuildAttributes as "", so the
                                // config ID lookup below is skipped.
                                if (!NString.isBlank(this.quoteRow.getBuildAttributes()))
                                {
                                    strBuildAttributes = this.quoteRow.getBuildAttributes();
                                }
                            }
                            else
                            {
                                // use new quotes session logic
                                // start session - 1 at a time call
                                final ingen.oasis.specialization.philips.feature.configurator.quotes.Specialization quoteSpec = new ingen.oasis.specialization.philips.feature.configurator.quotes.Specialization(
                                        spec);

                                // The session is requested with the outer context, while the
                                // launch below uses the transaction context together with the B2B
                                // code mapped from the quote's create territory and the bearer
                                // token.
                                final Session sConfig = quoteSpec.getSession(context, this.plc, strManufacturerID, // MfgId,
                                        strTerritoryID, // TerritoryId,
                                        bom.getSelectedTSRow().getPartNumber(), // currently selected part
                                        quote);

                                // start configurable
                                if (sConfig != null)
                                {
                                    // have token, start transaction for launcher
                                    quoteSpec.getResponse(contextT, sConfig,
                                            cfg.getSignifyB2BCodeFromOASISTerritory(quote.getCreateTerritoryID()),
                                            this.spec.getBearerToken(contextT));
                                }
                                // Returning here skips the part check, the SKU check and
                                // getConfiguration for the new logic.
                                return (parts); // the session stays for Return Configuration
                            }
                        }
                    }
                }
            }
            else if (cmp instanceof ProjectEditorBid)
            {
                // Mirrors the quote editor path, but takes the BOM from the bid's project editor
                // and the transaction set from the bid itself.
                final ProjectEditorBid bid = (ProjectEditorBid) cmp;

                BOM bom = null;
                bom = bid.getProjectEditor().getSelectedBOM();

                if ((bom != null) && bom.isEditable())
                {
                    bom.commit();

                    IQuoteTransactionSet set = null;
                    set = bid.getTransactionSet();

                    IQuoteTransactionSetRow tsrI = null;
                    tsrI = bom.getSelectedTSRow();

                    if ((tsrI != null) && (tsrI.isPart() || tsrI.isAcc() || tsrI.isKitComponentOrLamp(true)))
                    {
                        try (UserContext contextT = context.startTransaction())
                        {
                            this.plc = new PriceListContext(contextT);
                            this.plc.setDBO(dbo);
                            this.plc.setManufacturerID(strManufacturerID);
                            this.plc.setBlockingOk();

                            // convert AnyQuote -> Quote
                            quote = (QUOTE)set.getQuote();

                            if (!bNewConfigLogic)
                            {
                                this.quoteRow = bom.getSelectedTSRow();
                                strPart = this.quoteRow.getPartNumber();
                                strTerritoryID = quote.getCreateTerritoryID();

                                if (!NString.isBlank(this.quoteRow.getBuildAttributes()))
                                {
                                    strBuildAttributes = this.quoteRow.getBuildAttributes();
                                }
                            }
                            else
                            {
                                // use new quotes session logic
                                // start session - 1 at a time call
                                final ingen.oasis.specialization.philips.feature.configurator.quotes.Specialization quoteSpec = new ingen.oasis.specialization.philips.feature.configurator.quotes.Specialization(
                                        spec);

                                final Session sConfig = quoteSpec.getSession(context, this.plc, strManufacturerID, // MfgId,
                                        strTerritoryID, // TerritoryId,
                                        bom.getSelectedTSRow().getPartNumber(), // currently selected part
                                        quote);

                                // start configurable
                                if (sConfig != null)
                                {
                                    // have token, start transaction for launcher
                                    quoteSpec.getResponse(contextT, sConfig,
                                            cfg.getSignifyB2BCodeFromOASISTerritory(quote.getCreateTerritoryID()),
                                            this.spec.getBearerToken(contextT));
                                }
                                return (parts); // the session stays for Return Configuration
                            }
                        }
                    }
                }
            }
            else if (cmp instanceof OrderEditor)
            {
                // The order path has no editable check and no switch on the new logic, and its
                // transaction comes from the row's own context rather than the context argument.
                final OrderEditor ed = (OrderEditor) cmp;

                // get po and selected row
                po = ed.getTransactionSet().getCustomerPO();
                // If the focused row is not a TransactionSetRow, nothing below runs, strPart stays
                // blank and the missing-catalog exception follows.
                this.orderRow = ed.getControls().getBOM().getTransactionSetRowWithFocus();

                if (this.orderRow instanceof TransactionSetRow)
                {
                    final TransactionSetRow tsr = (TransactionSetRow) this.orderRow;
                    try (UserContext contextT = tsr.getContext().startTransaction())
                    {
                        strPart = tsr.getPartNumber();
                        strTerritoryID = po.getCreateTerritoryID();

                        this.plc = new PriceListContext(contextT);
                        this.plc.setDBO(dbo);
                        this.plc.setManufacturerID(strManufacturerID);
                        this.plc.setBlockingOk();

                        // The build attributes are read through the orderRow interface, which is
                        // the same object as tsr.
                        if (!NString.isBlank(this.orderRow.getBuildAttributes()))
                        {
                            strBuildAttributes = this.orderRow.getBuildAttributes();
                        }
                    }
                }
            }
            else
            {
                // Any other component type ends here; the catch below logs the exception and shows
                // it.
                throw new Exception("Configurator Location is not supported - please contact support");
            }

            // verify its there
            if (NString.isBlank(strPart))
            {
                // A blank strPart covers every path that picked up no row: a non-editable BOM, an
                // ineligible row type, or an order row of another class.
                throw new Exception("Catalog Number Missing from Selection");
            }

            // verify there are build attributes and a config cached - for both quotes and orders
            if (!NString.isBlank(strBuildAttributes))
            {
                Debug.getInstance().log("Build Attributes were detected. Checking for a config cached session...");
                // The attributes are parsed as JSON and only the "config" key is used; for example
                // {"config":"abc"} sets the config ID to "abc", and a blank value leaves it empty.
                final JObject jo = new JObject(strBuildAttributes);

                final String strConfig = jo.getStringForKey("config");
                if (!NString.isBlank(strConfig))
                {
                    setConfigID(strConfig);
                }
            }

            //verify part
            final CHSC_MANUFACTURERPARTSLISTDATA part = getPartFromList(context, this.plc, strCatalog);

            // The lookup uses the strCatalog argument, not the row's strPart. getPartFromList
            // returns null both when the part is absent and when the lookup itself fails.
            if (part == null)
            {
                throw new Exception(
                        "Error Invalid Part\nThe configurator requires that a valid part be selected. Part: " + strCatalog
                        + " was not found in your pricelist.");
            }

            // has SKU?
            if (NString.isBlank(part.getSKU()))
            {
                // A part without a SKU is rejected here, before any session is started.
                throw new Exception(
                        "Error Configuring Part\nThis part is not configurable. Please contact help@vendor.example for help.");
            }

            // send in to get config
            getConfiguration(cmp, context, this.plc, part, strManufacturerID, strTerritoryID, quote, po);

        }
        catch (final Exception ex)
        {
            // After logging to both debug sinks and showing the dialog, the method falls through
            // and returns null normally.
            istad.util.Debug.log(ex);

            Debug.getInstance().log("****************************************");
            Debug.getInstance().log("Configurator - ERROR");
            Debug.getInstance().getStackTrace(ex);

            Message.msg(cmp, "Configurator - ERROR", ex);
        }

        return (parts);
    }

    /**
     * Opens the CMQ session URL in the browser and blocks the calling thread until a configuration
     * arrives, for at most 5 minutes. The result is that configuration, or null when none arrived.
     */
    public JObject getWebServiceResponse(final Component cmp, final UserContext context, final String strManufacturerID,
            final String strTerritoryID, final String strCatalogNumber) throws Exception
    {
        JObject jsonResponse = null;

        // Both serial numbers are locals of this call, so the comparison in the loop always holds
        // and haveConfiguration() or the 60th refresh (5 minutes) ends the wait.
        int nThreadSerialNumber = 1;

        // Passed as-is as the flag argument of the Configurator session request.
        final String strSignifyFlag = "SignifyTesting";

        // Configuration and token are reloaded on every call, which overwrites the cfg and
        // strAccessToken fields.
        this.cfg = this.spec.getConfiguration(context);

        final String strB2BCode = this.cfg.getSignifyB2BCodeFromOASISTerritory(strTerritoryID);

        this.strAccessToken = getAccessToken(context);
        // A null session skips the whole block, so the method returns null without showing any
        // message.
        final ConfiguratorSession cs = Configurator.getInstance().getSession(context, strSignifyFlag, strCatalogNumber,
                strB2BCode, this.strAccessToken);

        if (cs != null)
        {
            final String strURL = cs.getURL();
            Debug.getInstance().log("Configurator URL: " + strURL);

            // A blank URL shows the session's own message in a dialog, and null is returned.
            if (NString.isBlank(cs.getURL()))
            {
                norian.swing.Message.msg(cmp, "CMQ Configuration",
                        "The configuration is not properly set for CMQ. \n" + cs.getMessage());
            }
            else
            {
                // startup the browser
                Internet.surfURL(cs.getURL());

                nThreadSerialNumber++;
                final int nThisThreadSerialNumber = nThreadSerialNumber;
                int nRefreshes = 0;

                // nRefreshes++ < 60 is tested before the increment, so at most 60 sleeps of 5
                // seconds run, 300 seconds in all. InterruptedException from the sleep propagates
                // to the caller.
                while (!cs.haveConfiguration() && (nThisThreadSerialNumber == nThreadSerialNumber) && (nRefreshes++ < 60))
                {
                    Thread.sleep(5000L);// every 5 seconds do refresh

                    cs.refresh();
                }
                // haveConfiguration is checked again after the loop, so a configuration that
                // arrived on the last refresh is still returned.
                jsonResponse = cs.haveConfiguration() ? cs.getResponse() : null;
            }
        }

        return (jsonResponse);
    }

    /**
     * Looks the catalog number up in the manufacturer price list selected by plc's manufacturer,
     * DBO and quote/order flag, and keeps that list in the list field. Any failure is logged and
     * null is returned.
     */
    public CHSC_MANUFACTURERPARTSLISTDATA getPartFromList(final UserContext context, final PriceListContext plc,
            final String strCatalog)
    {
        CHSC_MANUFACTURERPARTSLISTDATA part = null;

        Debug.getInstance().log("attempting pull part - " + strCatalog + " from price list");

        // A transaction of the context passed in; plc's own context is not closed here.
        try (UserContext contextT = context.startTransaction())
        {
            // Only plc's manufacturer, DBO and quote flag are used; the list query runs on a new
            // transaction of the context argument.
            this.list = this.spec.getPLUSpecialization().getList(contextT, plc.getManufacturer(), plc.getDBO(),
                    plc.isForQuotes());

            part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(contextT.getAnyConnection(), this.list, strCatalog);
        }
        catch (final Exception ex)
        {
            Debug.getInstance().log("failed to pull part - " + strCatalog + " from price list");
            Debug.getInstance().log(ex);
        }

        return (part);
    }

    /**
     * Runs the Session_Thread with run() directly, so its work happens on the caller's thread,
     * inside this transaction, before the method returns. Failures are only logged and no dialog
     * is shown.
     */
    public void getConfiguration(final Component cmp, final UserContext context,
            final PriceListContext plc, final ingen.oasis.interapp.plu.Part partLU,
            final String strManufacturerID, final String strTerritoryID, final QUOTE quote, final CHSC_PO po)
    {
        try (UserContext contextT = context.startTransaction())
        {
            Debug.getInstance().log(
                    "part: " + partLU.getPartNumber() + ", has a valid configurable family - " + partLU.getSKU());

            // partLU is passed as the part to configure; configure hands in the price-list row
            // found by getPartFromList.
            final Session_Thread thSession = new Session_Thread(cmp, contextT, strManufacturerID, strTerritoryID, partLU,
                    this.spec, quote, po);

            thSession.run();
        }
        catch (final Exception ex)
        {
            Debug.getInstance()
                    .log("ERROR - failed to get configuration - " + partLU.getPartNumber() + ":" + partLU.getSKU());
            Debug.getInstance().log(ex);
        }
    }

    /**
     * add new price list context
     *
     * @param c price list context
     */
    public void setPriceListContext(final PriceListContext c)
    {
        Debug.getInstance().log("establishing new pricelist context");
        // Replacing plc also changes which storage the save methods choose, since they branch on
        // plc's DBO.
        this.plc = c;
    }

    /**
     * get session
     */
    public Session getSession()
    {
        return (this.session);
    }

    /**
     * clear session
     */
    public void resetSession()
    {
        this.session = null;
    }

    public void setConfigID(final String str)
    {
        this.strConfigID = str;
    }

    /**
     * Returns "" when the last configure call found no "config" key.
     */
    public String getConfigID()
    {
        return (this.strConfigID);
    }

    /**
     * get response for configure/get uid
     * @param context
     * @param strManufacturerID mfg id to use
     * @param createTerritoryID territory used to look up the B2B code
     * @param strCatalogSKU sku of item to configure
     * @param nNumberOfParts quantity requested
     *
     * @return Session
     */
    public Session getResponseConfigure(final UserContext context, final String strManufacturerID,
            final String createTerritoryID, final String strCatalogSKU, final int nNumberOfParts)
    {
        // Each call reloads the configuration and creates a new Service, so srvc's URL and
        // response in the catch always describe this request.
        this.cfg = this.spec.getConfiguration(context);

        this.srvc = new Service(context, this.spec);

        try
        {
            // A token cached by an earlier call is reused; a new one is fetched only when the
            // field is blank.
            if (NString.isBlank(this.strAccessToken))
            {
                this.strAccessToken = getAccessToken(context);
            }

            // The endpoint URL comes from the Locator under the "Configurator" key.
            String strURL = Locator.getURL("Configurator");
            String strB2BCode = this.cfg.getSignifyB2BCodeFromOASISTerritory(createTerritoryID);

            // fall back to the user's assigned territory
            if (NString.isBlank(strB2BCode))
            {
                // When the create territory maps to a blank B2B code, the user's assigned
                // territory is tried instead; if that is blank too, the blank code is sent with
                // the request.
                strB2BCode = this.cfg.getSignifyB2BCodeFromOASISTerritory(context.getAssignedTerritoryID());
            }

            this.session = this.srvc.requestProductsConfigurable(strCatalogSKU, strManufacturerID, strURL,
                    nNumberOfParts, strB2BCode);

            // On failure the user sees the HTTP code and response body, and the null session is
            // still returned.
            if (this.session == null)
            {
                Message.msg(null, "Configuration Session Failed",
                        "Your request could not be processed at this time.  Please try again later or contact help@vendor.example for help.\n"
                        + this.srvc.getHTTPCODE() + " - " + this.srvc.getResp());
            }

            // The debug log is written whether or not the session was created.
            if (this.cfg.isDebugProductsActive())
            {
                final String strLoc = "Get Session";
                this.srvc.writeToLog(strLoc);
            }
        }
        catch (final Exception ex)
        {
            istad.util.Debug.log(ex);

            Debug.getInstance().log("****************************************");
            Debug.getInstance().log("==== Request ====");
            Debug.getInstance().log(this.srvc.getURL());
            Debug.getInstance().log("==== Message ====");
            Debug.getInstance().log(this.srvc.getResp());
            Debug.getInstance().getStackTrace(ex);
        }

        return (this.session);
    }

    /**
     * get oauth access token
     *
     * @return token
     */
    public String getAccessToken(final UserContext context)
    {
        // Uses the primary brand for this specialization's name and requests a token for that
        // manufacturer ID.
        try
        {
            final CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance()
                    .getPrimarySignifyBrand(context, this.spec.getName());

            this.strAccessToken = Util_Legacy.getAccessToken(context, mfgP.getManufacturerID());
        }
        catch (final Exception ex)
        {
            // On failure the field is left unchanged, so the previously cached token, which may be
            // null, is returned.
            Debug.getInstance().log(ex);
        }

        return (this.strAccessToken);
    }

    /**
     * Request the configuration; the config UID is used when given, otherwise the session
     * @param s session, used when no config UID is given
     * @param strConfigUID config UID from the browser, may be blank
     *
     * @return the valid configuration, or the last one received
     */
    public JObject getBrowserResponse(final UserContext context, final Configuration cfg, final Session s,
            final String strConfigUID)
    {

        // Makes up to three attempts with no delay between them and returns as soon as a
        // configuration marked valid arrives.
        this.srvc = new Service(context, this.spec);

        JObject joResponse = null;
        JObject joConfig = null;

        for (int nTry = 1; nTry <= 3; nTry++)
        {
            try
            {
                //from browser
                if (!NString.isBlank(strConfigUID))
                {
                    joResponse = this.srvc.requestBrowserResponse(strConfigUID);
                }
                // from shopping cart
                else if (s != null)
                {
                    Debug.getInstance().log("standard session call");
                    joResponse = this.srvc.requestBrowserResponse(s);

                }

                // A response with no "configuration" key raises nothing and simply goes on to the
                // next attempt.
                joConfig = joResponse.getObjectForKey("configuration");
                if (joConfig != null)
                {
                    if (joConfig.getBooleanForKey("valid"))
                    {
                        return (joConfig);
                    }
                    // An invalid configuration is logged through the catch and retried. If all
                    // three attempts come back invalid, the last invalid object is returned by the
                    // final line.
                    throw new Exception(
                            "ERROR -  configured part came back as 'not valid', see log for more details...");
                }
            }
            catch (final Exception ex)
            {
                istad.util.Debug.log(ex);

                Debug.getInstance().log("****************************************");
                Debug.getInstance().log("==== Request ====");
                Debug.getInstance().log(this.srvc.getURL());
                Debug.getInstance().log("==== Message ====");
                Debug.getInstance().log(this.srvc.getResp());
                Debug.getInstance().getStackTrace(ex);
            }

            final String strLocation = "Configuration Return";
            // Written after every attempt that did not return, regardless of the debug setting.
            this.srvc.writeToLog(strLocation);
        }

        return (joConfig);
    }

    /**
     * get price
     *
     * @param context
     * @param strBasePart
     * @param strConfigGUID
     * @param strTerritoryID oasis territory
     * @param strDistributorAccount assigned distributor account
     * @param strMfgId
     *
     * @return price or null
     */
    public SignifyPrice getConfigurablePrice(final UserContext context, final String strBasePart,
            final String strConfigGUID, final String strTerritoryID, final String strDistributorAccount,
            final String strMfgId)
    {

        // Up to three attempts. For example, a response with an "errors" array on every attempt
        // logs each one, and on the third it shows one dialog with the service error fields and
        // returns null.
        this.cfg = this.spec.getConfiguration(context);

        final boolean bDebugProducts = this.cfg.isDebugProductsActive();

        this.srvc = new Service(context, this.spec);

        JObject joResponse = null;
        SignifyPrice price = null;

        for (int nTry = 1; nTry <= 3; nTry++)
        {
            try
            {
                joResponse = this.srvc.getConfigurablePrice(context, strBasePart, strConfigGUID, strTerritoryID,
                        strDistributorAccount);
                // A null response raises nothing and is retried silently; only when all three
                // responses are null does the final return give null.
                if (joResponse != null)
                {
                    // The absence of an "errors" array counts as success, and the whole JSON body
                    // is handed to the PLU specialization for pricing.
                    if (joResponse.getArrayForKey("errors") == null) // no errors
                    {
                        try (UserContext contextT = context.startTransaction())
                        {
                            price = this.spec.getPLUSpecialization().getPrices(contextT, joResponse.getJSON());
                        }
                        catch (final Exception ex)
                        {
                            // A pricing failure is logged and null is returned straight away,
                            // without another attempt.
                            Debug.getInstance().log("ERROR - failed to price configurable part");
                            Debug.getInstance().log(ex);
                        }

                        if (bDebugProducts)
                        {
                            final String strLoc = "Get Configurable Price";
                            this.srvc.writeToLog(strLoc);
                        }
                        return (price);
                    }

                    if (bDebugProducts)
                    {
                        final String strLoc = "Get Configurable Price";
                        this.srvc.writeToLog(strLoc);
                    }
                    // Thrown so the catch below logs the request and the response, then retries
                    // or, on the third attempt, reports to the user.
                    throw new Exception("ERROR - fault raised from Signify API...please see message below");
                }
            }
            catch (final Exception ex)
            {
                istad.util.Debug.log(ex);

                Debug.getInstance().log("****************************************");
                Debug.getInstance().log("==== Request ====");
                Debug.getInstance().log(this.srvc.getURL());
                Debug.getInstance().log("==== Message ====");
                Debug.getInstance().log(this.srvc.getResp());
                Debug.getInstance().getStackTrace(ex);
                // if last try, display a message and error and exit
                if (nTry == 3)
                {
                    Message.msg(null, "Configuration Failed to Price Part",
                            "\nFailed to Price Configurable Part " + "- Please send the details below to "
                            + "help@vendor.example for help: \n\t" + this.srvc.getERROR_MSG() + "\n\t"
                            + this.srvc.getERROR_SYS() + "\n\t" + this.srvc.getERROR_TYPE() + "\n\t"
                            + this.srvc.getERROR_UUID());
                    return (null);
                }
            }
        }

        // Reached only when all three responses were null, so price is still null here.
        return (price);
    }

    public ConfigurationsXML getXML()
    {
        try
        {
            // Built from the context field. If the constructor throws, the error is logged, null
            // is returned, and the next call tries again.
            if (this.xml == null)
            {
                this.xml = new ConfigurationsXML(this.context, this.spec);
            }
        }
        catch (final Exception ex)
        {
            Debug.getInstance().log("ERROR - failed to get XML object");
        }

        return (this.xml);
    }

    /**
     *  add configuration data to use later
     * @param strCatalog
     * @param strConfigUID
     */
    public void saveConfigDataXML(final QUOTE quote, final CHSC_PO po, final String strCatalog,
            final String strConfigUID)
    {
        try
        {
            if (this.xml == null)
            {
                this.xml = getXML();
            }

            // save xml
            if (this.plc.getDBO() instanceof CHSC_POLINE)
            {
                this.xml.saveXMLOrders(po, strCatalog);
            }
            else if (this.plc.getDBO() instanceof QUOTELINE)
            {
                this.xml.saveXMLQuotes(quote, strCatalog);
            }
        }
        catch (final Exception ex)
        {
            // Failures, including a null plc, are logged only and not shown to the user.
            Debug.getInstance().log("ERROR - failed to save configuration data for xml" + strCatalog + " : " + strConfigUID);
        }
    }

    /**
     *  add configuration data to use later
     * @param strCatalog
     */
    public void saveConfigurationXML(final QUOTE quote, final CHSC_PO po, final UserContext context,
            final String strCatalog)
    {
        // Same routing as saveConfigDataXML, but done inside a transaction that is committed after
        // the save; an exception skips the commit.
        try (UserContext contextT = context.startTransaction())
        {
            if (this.xml == null)
            {
                this.xml = getXML();
            }

            // save xml
            if (this.plc.getDBO() instanceof CHSC_POLINE)
            {
                this.xml.saveXMLOrders(po, strCatalog);
            }
            else if (this.plc.getDBO() instanceof QUOTELINE)
            {
                this.xml.saveXMLQuotes(quote, strCatalog);
            }

            contextT.commit();
        }
        catch (final Exception ex)
        {
            Debug.getInstance().log("failed to save control file");
            Debug.getInstance().log(ex);
        }
    }

    public String getConfigurationData(final String strCatalog)
    {
        // Needs xml already loaded by one of the getConfigurationFromAttachment methods. The scan
        // uses equals, so it matches exactly what hmUIDs.get(strCatalog) would, and a null catalog
        // finds nothing.
        final HashMap<String, String> hmUIDs = this.xml.getConfigurationUIDs();

        if (hmUIDs != null)
        {
            for (final String strC : hmUIDs.keySet())
            {
                if (strC.equals(strCatalog))
                {
                    return (hmUIDs.get(strC));
                }
            }
        }
        return (null);
    }

    public String getProductCodeFromConfigurationFileCache(final String strCatalog)
    {
        // Same exact-match lookup as getConfigurationData, but against the cached product codes.
        final HashMap<String, String> hmProductCodes = this.xml.getProductCodes();

        if (hmProductCodes != null)
        {
            for (final String strC : hmProductCodes.keySet())
            {
                if (strC.equals(strCatalog))
                {
                    return (hmProductCodes.get(strC));
                }
            }
        }
        return (null);
    }

    public String getConfigurationFromAttachmentQuotes(final QUOTE quote, final UserContext context,
            final String strCatalog)
    {
        // context is set first because getXML builds ConfigurationsXML from it when none exists
        // yet.
        this.context = context;
        this.xml = getXML();

        this.xml.getXMLQuotes(quote);

        // When attProject stays null after loading, the method logs the failure and returns null
        // instead of searching the UID map.
        if (this.xml.attProject != null)
        {
            return (getConfigurationData(strCatalog));
        }

        Debug.getInstance().log("invalid attachment for quote");
        return (null);
    }

    /**
     * Overload for CHSC_QUOTE; it runs the same steps as the QUOTE version.
     */
    public String getConfigurationFromAttachmentQuotes(final CHSC_QUOTE quote, final UserContext context,
            final String strCatalog)
    {
        this.context = context;
        this.xml = getXML();

        this.xml.getXMLQuotes(quote);

        if (this.xml.attProject != null)
        {
            return (getConfigurationData(strCatalog));
        }

        Debug.getInstance().log("invalid attachment for quote");
        return (null);
    }

    public String getConfigurationFromAttachmentOrders(final CHSC_PO po, final UserContext context,
            final String strCatalog)
    {
        this.context = context;
        this.xml = getXML();

        this.xml.getXMLOrders(po);

        // The order version checks attOrder rather than attProject and returns null without
        // logging.
        if (this.xml.attOrder != null)
        {
            return (getConfigurationData(strCatalog));
        }
        return (null);
    }

    /**
     * Lets callers outside configure supply the quote row that configure would otherwise set on
     * its old-logic paths.
     */
    public void setQuoteRow(final IQuoteTransactionSetRow row)
    {
        this.quoteRow = row;
    }

    public IQuoteTransactionSetRow getQuoteRow()
    {
        return (this.quoteRow);
    }

    public void setOrderRow(final ITransactionSetRow row)
    {
        this.orderRow = row;
    }

    public ITransactionSetRow getOrderRow()
    {
        return (this.orderRow);
    }
}
