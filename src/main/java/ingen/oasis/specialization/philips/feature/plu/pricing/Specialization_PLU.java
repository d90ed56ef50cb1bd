/*
 * Keeps a local manufacturer price list in step with a remote product and pricing service.
 * updatePricing prepares the list, service URL and access token through setupSession, looks parts
 * up remotely, writes them into list rows, and then stores tiered or customer-specific prices
 * through ListManager. A catalog ending in "%" is a prefix search that adds each returned part,
 * while an exact catalog is re-fetched only when its stored row has expired and is then checked
 * for distributor account pricing. The chosen list, URL, token and effective dates are static and
 * shared by all instances, while cfg, plc, srvc and the distributor fields belong to one instance
 * and must be set before the price writers read them. The remaining methods parse the service's
 * JSON into SignifyPart and SignifyPrice objects and answer lookups against the stored lists.
 */
package ingen.oasis.specialization.philips.feature.plu.pricing;

import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.interapp.plu.Specialization;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.philips.feature.configurator.Session;
import ingen.oasis.specialization.philips.feature.security.SecurityAuthorization_thread;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.feature.security.Util_O4;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.plu.loader.ListManager;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.chs.supervisor.CHSC_USERTERRITORYACCESS;
import istad.math.BDMath;
import istad.sql.DBObject;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JString;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.DebugLogFile;
import norian.util.NString;

/**
 * Extends the generic price-list specialization. The wrapped spec supplies the configuration, the
 * name used to find the primary brand, and the parser used for product responses.
 */
public class Specialization_PLU extends Specialization {

    /**
     * These are the values of a product's mostRelevantFieldName that
     * determinePartNumberAndDescription switches on.
     */
    public static final String NAME = "name";
    public static final String SAPEAN = "sapEAN";

    /**
     * Set from configuration on each setupSession. When true, requestProductsNoFacetParameter
     * writes the service exchange to the log after a product lookup.
     */
    boolean bDebugProducts = false;
    /**
     * Replaced by a new Service on each remote request, so a later writeToLog logs the exchange of
     * the request just made.
     */
    private Service srvc;

    /**
     * These static fields are shared by every instance and every caller. setupSession fills the
     * URL, token and security check only while they are null or blank, so they are set up once per
     * JVM. The list and its dates are replaced on every setup.
     */
    private static CHSC_MANUFACTURER_PARTS_LIST list = null;
    private static String strURL;
    private static String strAccessToken;
    /**
     * Cap on the number of parts asked for in a product lookup; the prefix search and both exact
     * lookups in updatePricing pass it.
     */
    public static int MAXPARTS = 32;
    /**
     * One day after the database time at the last setupSession. setNewSlidingPrice and
     * setDistPrice store it as the end date of every price they write.
     */
    private static Date EffectiveEndDate = null;
    /**
     * One day before the database time at the last setupSession. addToPriceList stamps it as a
     * row's effective end, so isPartExpired reports that row as expired and the next exact lookup
     * fetches its prices.
     */
    private static Date Yesterday = null;
    /**
     * Guards the single authorization check in setupSession. The flag is set before the check
     * runs, so a check that throws is not run again in the same JVM.
     */
    private static boolean bSecurityTokenExpirationChecked = false;
    /**
     * Filled from the distributor account found in the customer-pricing branch of updatePricing.
     * strDistributorName holds the account's distributor ID, which setDistPrice passes as the
     * distributor key of the customer price.
     */
    private String strDistributorAccount = "";
    private String strDistributorName = "";

    /**
     * Owning specialization; it supplies configuration, the name used to find the primary brand,
     * the product-response parser and the object handed to the authorization check.
     */
    private ingen.oasis.specialization.philips.Specialization spec;
    /**
     * Configuration for the current context, refreshed by updatePricing and by each request
     * method. setNewSlidingPrice and getB2BCode read it, so one of those must have run first.
     */
    private Configuration cfg;

    /**
     * Context of the current updatePricing call. getB2BCode and isPartExpired read this field, so
     * it is only valid after updatePricing assigns it.
     */
    PriceListContext plc;

    public Specialization_PLU(ingen.oasis.specialization.philips.Specialization spec) {
        this.spec = spec;
    }
    
    @Override
    public boolean isO4Ready() {
        return true;
    }

    /*************************************************************************************************************
     * Updates the pricing for a particular part.  Pricing is retrieved from the Signify order apis and stored locally.
     * @param plc
     * @param strCatalog - part number to update pricing on.
     * @return false if the session setup, the part lookup or the request fails
     */
    @Override
    public synchronized boolean updatePricing(PriceListContext plc, String strCatalog) {
        // Stored first because getB2BCode and isPartExpired read the field rather than a
        // parameter.
        this.plc = plc;
        try (UserContext contextT = plc.getContext().startTransaction()) {
            this.cfg = spec.getConfiguration(contextT);
            // Null, empty or one-character input, and a two-character value ending in "%", do
            // nothing and report success. For example "A%" returns here, while "AB" and "ABC%"
            // carry on.
            if ((strCatalog == null || strCatalog.length() < 3) && (strCatalog == null || strCatalog.length() != 2 || strCatalog.endsWith("%"))) {return true;}
            strCatalog = strCatalog.toUpperCase();
            // Resolved before setupSession and reused for every product request in this call. It
            // may be blank, in which case requestProductsNoFacetParameter falls back to the
            // assigned territory.
            String strB2BCode = getB2BCode(contextT, plc.getManufacturer());
            // setupSession fills the static list, URL, token and dates that the lookups and price
            // writers below rely on, so it must run before them.
            if(!setupSession(plc, contextT)){ return false; } //Prepare the price list, URL and access token

            // A trailing "%" means a prefix search. For "ABC%" the service is asked for up to
            // MAXPARTS parts matching "ABC", and each one is added to the list without fetching
            // prices. An empty result counts as failure.
            if (strCatalog.endsWith("%")) {
                strCatalog = strCatalog.substring(0, strCatalog.length()-1);
                plc.addMessage(strCatalog + " - calling Signify to get part numbers");
                Debug.getInstance().log("Looking up parts..." + strCatalog);
                ArrayList<SignifyPart> alParts = requestProductsNoFacetParameter(contextT, plc.getManufacturerID(), strCatalog, strURL, strAccessToken, MAXPARTS, strB2BCode);
                if (alParts == null || alParts.isEmpty()) {
                    return false;
                }
                addAllToPriceList(contextT, alParts);
            } else {
                SignifyPart part = null;
                ArrayList<SignifyPart> alParts = null;
                // An exact part is re-fetched only when its stored row is missing or its effective
                // end has passed. The product list is kept in alParts so the customer-pricing
                // branch below can reuse it.
                if (isPartExpired(contextT, plc.getManufacturer(), strCatalog)) {
                    Debug.getInstance().log("part was expired - " + contextT.getUserTerritoryID() + ":" + plc.getManufacturer() + ":" + strCatalog);
                    alParts = requestProductsNoFacetParameter(contextT, plc.getManufacturer().getManufacturerID(), strCatalog, strURL, strAccessToken, MAXPARTS, strB2BCode);
                    part = get12NCFromArray(alParts, strCatalog);
                        if (part != null) { // Item found
                            addOneToPriceList(contextT, plc, part);
                            // A blank account asks for the tier prices. These are stored in a
                            // nested transaction of their own, so a failure there is logged and
                            // the method goes on.
                            SignifyPrice signifyPrice = requestPricing(contextT, plc.getTerritoryID(), plc.getManufacturerID(), part.getMFGPartNumber(), strURL, "");
                            if (signifyPrice != null) {
                                try (UserContext context1 = contextT.startTransaction()) {
                                    setNewSlidingPrice(context1, plc, part.getCatalogNumber(), signifyPrice);
                            } catch (Exception ex) {
                                Debug.getInstance().log("ERROR - failed to set pricelist for part: " + part.getCatalogNumber());
                                Debug.getInstance().log(ex);
                                }
                            }
                        }
                }
                // Customer pricing runs for exact parts whether or not they were expired. It needs
                // three things: configuration must allow it, the context must have a distributor,
                // and that distributor must have an account number for this manufacturer.
                if (!cfg.isCSPDiasabled()) {
                    CHSC_DISTRIBUTORS dist = plc.getDistributor();
                    if (dist != null) { // Distributor found check for CSP
                        String strManufacturerID;
                        // Distributor accounts are looked up by the parent company when the
                        // manufacturer has one, so divisions of one parent share an account.
                        if(!NString.isBlank(plc.getManufacturer().getParentCompany())){
                            strManufacturerID = plc.getManufacturer().getParentCompany();
                        }else{
                            strManufacturerID = plc.getManufacturerID();
                        }
                        CHSC_DISTRIBUTORACCOUNTS act = CHSC_DISTRIBUTORACCOUNTS.getAccount(contextT, dist.getDistributorID(), strManufacturerID);
                        if (act != null) {
                            if (!NString.isBlank(act.getAccountNumber())) { // Account Number Found
                                strDistributorAccount = act.getAccountNumber();
                                strDistributorName = act.getDistributorID();
                                // Products are requested again only when the expired branch above
                                // did not already fetch them.
                                if (alParts == null) {
                                    alParts = requestProductsNoFacetParameter(contextT, plc.getManufacturer().getManufacturerID(), strCatalog, strURL, strAccessToken, MAXPARTS, strB2BCode);
                                }
                                part = get12NCFromArray(alParts, strCatalog);
                                if (part != null) { // Item found
                                    Debug.getInstance().log("***Signify Customer Specific Pricing***");
                                    Debug.getInstance().log("account - " + act.getAccountNumber() + " \nid - " + act.getDistributorID());
                                    plc.addMessage("Signify Customer Specific Pricing for Account: " + act.getAccountNumber());
                                    SignifyPrice signifyPrice = requestPricing(contextT, plc.getTerritoryID(), plc.getManufacturerID(), part.getMFGPartNumber(), strURL, strDistributorAccount);
                                    // A price is stored only when it carries a customer price;
                                    // otherwise the stored account pricing stays as it was.
                                    if (signifyPrice != null && signifyPrice.getCustomerPrice() != null) {
                                        try (UserContext contextD = contextT.startTransaction()) {
                                            setDistPrice(contextD, plc, strCatalog, signifyPrice);
                                        } catch (Exception ex) {
                                            Debug.getInstance().log("ERROR - failed to set pricelist for part: " + part.getCatalogNumber() + ", distributor: " + dist.getDistributorName());
                                            Debug.getInstance().log(ex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Also reached when the part is current and no customer pricing applies. Only a failed
            // setup, an empty prefix search or an exception returns false.
            return true;
        } catch (Exception ex) {
            // Any exception from setup, lookup or storage ends here; the URL logged is the static
            // service URL.
            istad.util.Debug.log(ex);
            Debug.getInstance().log("****************************************");
            Debug.getInstance().log("==== Request ====");
            Debug.getInstance().log(strURL);
            Debug.getInstance().log("==== Message ====");
            Debug.getInstance().log(ex.getMessage());
            Debug.getInstance().getStackTrace(ex);
            return false;
        }
    }

    /**
     * addToPriceList saves and commits each part by itself. When one part throws, the loop stops,
     * the parts before it stay saved, and the error is only logged.
     */
    public void addAllToPriceList(UserContext context, ArrayList<SignifyPart> alParts) {
        try {
            // Uses the static list chosen by setupSession, which must therefore have run.
            String listDBID = list.getDBID();
            int nListPartsListIDN = list.getPartsListIDN();
            DebugLogFile.getInstance().log(listDBID + ":"+nListPartsListIDN);
            for (SignifyPart sPart : alParts) {
                addToPriceList(context, listDBID, nListPartsListIDN, sPart);
            }
            Debug.getInstance().log("Done..." + alParts.size());
        } catch (Exception ex) {
            Debug.getInstance().log("exception - add all parts to list");
            Debug.getInstance().log(ex);
        }
    }
    
    /**
     * Falls back to the context's price list when the static list has no database ID, then saves
     * one part. Unlike addAllToPriceList, this method passes exceptions on to the caller.
     */
    public void addOneToPriceList(UserContext context, PriceListContext plc, SignifyPart sPart) throws Exception {
        String listDBID = list.getDBID();
        if (NString.isBlank(listDBID)) {
            list = plc.getPriceList();
            listDBID = list.getDBID();
        }
        int nListPartsListIDN = list.getPartsListIDN();
        DebugLogFile.getInstance().log(listDBID + ":"+nListPartsListIDN);
        addToPriceList(context, listDBID, nListPartsListIDN, sPart);
        Debug.getInstance().log("Done...");
    }

    /**
     * Creates or updates the row for the part's catalog number in the static list and commits at
     * once.
     */
    public void addToPriceList(UserContext context, String listDBID, int nListPartsListIDN, SignifyPart signifyPart) throws SQLException {
        Debug.getInstance().log("Attempting to set - " + signifyPart.getCatalogNumber() + ":" +signifyPart.getMFGPartNumber() + " - Effective End Date " + Yesterday);
        CHSC_MANUFACTURERPARTSLISTDATA part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(context.getAnyConnection(), list, signifyPart.getCatalogNumber());
        if(part == null){
            part = new CHSC_MANUFACTURERPARTSLISTDATA(list);
        }
        part.setPartNumber(signifyPart.getCatalogNumber());
        part.setDescription(signifyPart.getDescription());
        part.setMFGPartNumber(signifyPart.getMFGPartNumber());
        part.setEffectiveEnd(Yesterday); //Will force Pricing to be retrieved immediately when part is re-added to Price List
        part.setStandardCarton(signifyPart.getStandardCarton());
        // The service category is the default stock text; a configurable-product value below
        // replaces it.
        part.setStock(signifyPart.getServiceCategory());
        // A configurable part gets "must configure" in the substitution notes, but a DELISTED
        // status written below overwrites it.
        if(signifyPart.isConfigurable()){
           part.setSubstitutionNotes("must configure");
        }
        //Determine if the part is configurable or not.  If the Configurable product number 
        // is populated and doesn't equal its own part number then it is configurable. 
        if(!NString.isBlank(signifyPart.getConfigurableProduct())){
            part.setSKU(signifyPart.getConfigurableProduct());
            // Compares with the manufacturer part number just set from the same product, so a
            // product that names itself as its configurable product becomes "Config Item".
            if(NString.equals(part.getMFGPartNumber(), signifyPart.getConfigurableProduct())){
                part.setStock("Config Item"); //设置stock字符串为Config Item
            }else{
                part.setStock("Configurable");//设置stock字符串为Configurable
            }
        }
        // The status is compared ignoring case, so "Delisted" also lands in the notes.
        if (signifyPart.getProductStatus() != null && signifyPart.getProductStatus().equalsIgnoreCase("DELISTED")) {
            part.setSubstitutionNotes(signifyPart.getProductStatus());
        }
        part.save(context.getAnyConnection());
        Debug.getInstance().log("Part - " + signifyPart.getCatalogNumber() + " added to the Price List.");
        // Committing here makes each part its own unit of work.
        context.commit();
    }
    
    /**
     * Takes the first positive value in this order: the price's base commission rate, then its
     * base commission, then the manufacturer's standard commission. The result is zero when none
     * is positive. For example, rate 0 and commission 5 give 5.
     */
    public BigDecimal getBaseCommissionRate(PriceListContext plc, SignifyPrice price) throws Exception{
        BigDecimal bdBaseCommission = BigDecimal.ZERO;
        if (BDMath.isPositive(price.getBaseCommissionRate())) {
            bdBaseCommission = price.getBaseCommissionRate();
        } else if (BDMath.isPositive(price.getBaseCommission())) {
            bdBaseCommission = price.getBaseCommission();
        }else{
            // Only the manufacturer fallback is guarded; an error reading it is logged and zero is
            // returned.
            try{
                if(plc != null && BDMath.isPositive(plc.getManufacturer().getStdCommission()) && 
                  !plc.getManufacturer().getStdCommission().equals(BigDecimal.ZERO)){
                    bdBaseCommission = plc.getManufacturer().getStdCommission();
                }
            } catch (Exception ex) {
                istad.util.Debug.log(ex);
                Debug.getInstance().log("****************************************");
                Debug.getInstance().log("ERROR - attempting to parse Standard Commission from Manufacturer failed");
                Debug.getInstance().log(ex.getMessage());
                Debug.getInstance().getStackTrace(ex);
            }
        }
        return bdBaseCommission;
    }

    /**
     * Writes the customer price for the distributor held in strDistributorName, so updatePricing
     * must have set that field. The price and commission are rebuilt as new BigDecimals from their
     * string forms.
     */
    public void setDistPrice(UserContext context, PriceListContext plc, String strCatalog, SignifyPrice signifyPrice) throws Exception {
        ListManager lm = new ListManager(context, list);
        BigDecimal bdCustomerPrice = new BigDecimal(signifyPrice.getCustomerPrice().toString());
        BigDecimal bdCustomerCommission = new BigDecimal(getBaseCommissionRate(plc,signifyPrice).toString());

        lm.setPartNumber(strCatalog);
        // The customer price and the whole row both end at EffectiveEndDate, the day after the
        // last setup.
        lm.setCustomerPriceUsingDistributorID(strDistributorName, null, bdCustomerPrice, bdCustomerCommission, EffectiveEndDate);
        lm.setLeadTime(signifyPrice.getLeadTime());
        lm.setEffectiveEnd(EffectiveEndDate);
        Debug.getInstance().log("New Effective EndDate: " + DateUtil.getHumanReadableTime(EffectiveEndDate));
        Debug.getInstance().log("Signify part added/updated - main price list");
        plc.addMessage("Signify item added/updated - main price list");
        lm.save();
        context.commit();
    }

    /**
     * Fills the price tiers of the static list from one price response. The layout depends on
     * whether the Canada setting is active, matching the labels that setupSession gave the list.
     */
    public void setNewSlidingPrice(UserContext context, PriceListContext plc, String strCatalog, SignifyPrice signifyPrice) throws Exception {
        ListManager lm = new ListManager(context, list);
        BigDecimal bdBaseCommission = getBaseCommissionRate(plc,signifyPrice);
        // US layout: the book commission is written only when it is non-zero, and a fourth level
        // is filled.
        if(!cfg.isCanadaActive()){
            Debug.getInstance().log("us market");
            lm.setPartNumber(strCatalog);
            lm.setLeadTime(signifyPrice.getLeadTime());
            // A null, zero or negative list price skips the book price, leaving any stored book
            // price as it was.
            if (BDMath.isPositive(signifyPrice.getListPrice())) {
                lm.setBookPrice(signifyPrice.getListPrice());
                if(!bdBaseCommission.equals(BigDecimal.ZERO)){
                    lm.setBookCommission(bdBaseCommission);
                }
            }
            /**Target*/
            lm.setPrice(list.getLevel1Label(), signifyPrice.getTargetPrice(), signifyPrice.getTargetCommission());
            if(BDMath.isPositive(signifyPrice.getOverageCommission())){
                lm.setOverageSplit(signifyPrice.getOverageCommission());
            }
            /**Mid*/
            lm.setPrice(list.getLevel2Label(), signifyPrice.getMidPrice(), signifyPrice.getMidCommission());
            /**Min*/
            if (signifyPrice.getMinPrice() != null) {
                // When the response has a minimum price, level 3 takes it. Otherwise level 3 takes
                // the territory price, with no commission when the base commission is zero.
                lm.setPrice(list.getLevel3Label(), signifyPrice.getMinPrice(), signifyPrice.getMinCommission());
            } else if (bdBaseCommission.equals(BigDecimal.ZERO)) {
                lm.setPrice(list.getLevel3Label(), signifyPrice.getTerritoryPrice(), null);
            } else {
                lm.setPrice(list.getLevel3Label(), signifyPrice.getTerritoryPrice(), bdBaseCommission);
            }
            /**TVA*/
            if(BDMath.isPositive(signifyPrice.getTerritoryPrice())){
                // Level 4 is reached only for a positive territory price. It carries that price
                // with the minimum commission only when the price is below the minimum price. For
                // example, territory 90 against minimum 100 stores 90, while 110 against 100, or
                // no minimum at all, stores zero price and zero commission.
                if(signifyPrice.getMinPrice() != null){
                    if(signifyPrice.getTerritoryPrice().compareTo(signifyPrice.getMinPrice()) < 0){
                        lm.setPrice(list.getLevel4Label(), signifyPrice.getTerritoryPrice(), signifyPrice.getMinCommission());
                    }else{
                        lm.setPrice(list.getLevel4Label(), BigDecimal.ZERO, BigDecimal.ZERO);
                    }
                }else{
                    lm.setPrice(list.getLevel4Label(), BigDecimal.ZERO, BigDecimal.ZERO);
                }
            }
        } else {
            // Canada layout: the book commission is always written with the book price, level 3
            // falls back to the territory price with the base commission, and level 4 is not set.
            Debug.getInstance().log("ca market");
            lm.setPartNumber(strCatalog);
            if (BDMath.isPositive(signifyPrice.getListPrice())) {
                lm.setBookPrice(signifyPrice.getListPrice());
                lm.setBookCommission(bdBaseCommission);
            }

            /**Target*/
            lm.setPrice(list.getLevel1Label(), signifyPrice.getTargetPrice(), signifyPrice.getTargetCommission());
            if(BDMath.isPositive(signifyPrice.getOverageCommission())){
                lm.setOverageSplit(signifyPrice.getOverageCommission());
            }
            /**Mid*/
            lm.setPrice(list.getLevel2Label(), signifyPrice.getMidPrice(), signifyPrice.getMidCommission());
            /**Min*/
            if (signifyPrice.getMinPrice() != null) {
                lm.setPrice(list.getLevel3Label(), signifyPrice.getMinPrice(), signifyPrice.getMinCommission());
            } else {
                lm.setPrice(list.getLevel3Label(), signifyPrice.getTerritoryPrice(), bdBaseCommission);
            }
        }
        // Lead time and end date are set after either layout, so both layouts end at
        // EffectiveEndDate.
        lm.setLeadTime(signifyPrice.getLeadTime());
        lm.setEffectiveEnd(EffectiveEndDate);
        Debug.getInstance().log("Signify item added/updated - main price list");
        plc.addMessage("Signify item added/updated - main price list");
        lm.save();
        // Commits the nested transaction that updatePricing opened for this write.
        context.commit();
       
    }

    /**
     * Resolves the code from the current context's territory first. It reads the plc and cfg
     * fields, so updatePricing must have set them; a code that stays blank is returned as it is.
     */
    public String getB2BCode(UserContext context, CHSC_MANUFACTURERS mfg){
        //Determine B2B customer code from the current users quote/order territory 
        String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(plc.getTerritoryID());
        Debug.getInstance().log("initial b2b: " + strB2BCode);
             
        /*if a manufacturer has a specialization module listed in the manufacturer record
         it is treated as a multi brand division */
        if (NString.isBlank(strB2BCode)) {
            Debug.getInstance().log("non-standard pricing - PriceLookup");
            // Only a manufacturer with a specialization module set goes on to search the user's
            // other territories.
            if (!NString.isBlank(mfg.getSpecializationModule())) {
                /*Loop through all the workgroups the user can access and search for a mapping.
                 The first one found wins but workgroups with no mapping are ignored*/
                String[] wkgs = CHSC_USERTERRITORYACCESS.getAccessableTerritories(context, context.getAnyConnection());
                Debug.getInstance().log("fetching workgroups..." + wkgs.length);
                // Territories are tried in the order returned. For example, with A unmapped and B
                // mapped, B's code is used.
                for (String wkg : wkgs) {
                    strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(wkg);
                    if (!NString.isBlank(strB2BCode)) {
                        Debug.getInstance().log("workgroup if stament b2b: " + strB2BCode);
                        break;
                    }
                }
            }
        }
        Debug.getInstance().log("final b2b: " + strB2BCode);

        return strB2BCode;
    }

    /**
     * Prepares shared state for a lookup. It chooses and labels the list, loads the service URL
     * and token once per JVM, resets the effective dates and runs a one-time authorization check.
     * It returns false only when no list can be found.
     */
    public synchronized boolean setupSession(PriceListContext plc, UserContext context) throws Exception {
        try (UserContext contextT = context.startTransaction()) {
            bDebugProducts = cfg.isDebugProductsActive();
            // The context's own list is kept only when its name matches one fixed list name,
            // ignoring case. Any other list is replaced by the quotes or orders list for the
            // manufacturer.
            list = plc.getPriceList();
            if (list == null
                    || !list.getName().equalsIgnoreCase("Philips MyLighting")) {
                boolean bForQuotes = plc.isForQuotes();
                list = getList(contextT, plc.getManufacturer(), plc.getDBO(), bForQuotes);
                if (list == null) {
                    return false;
                }
            }
            Debug.getInstance().log("new pricing logic");
            String LEVEL1LABEL = list.getLevel1Label();
            String LEVEL2LABEL = list.getLevel2Label();
            String LEVEL3LABEL = list.getLevel3Label();
            String LEVEL4LABEL = list.getLevel4Label();
            if(!cfg.isCanadaActive()){
                // When any level label is blank, a blank label of level 1, 2 or 3 is named Target,
                // Mid or Min, and the level named "Target" gets code 1, with level 3 as the
                // fallback. Level 4 is named "TVA" in the non-Canada layout.
                if (NString.isBlank(LEVEL1LABEL) || NString.isBlank(LEVEL2LABEL) || NString.isBlank(LEVEL3LABEL) || NString.isBlank(LEVEL4LABEL)) {
                    list.setLevel1Label(NString.isBlank(LEVEL1LABEL) ? "Target" : LEVEL1LABEL);
                    list.setLevel2Label(NString.isBlank(LEVEL2LABEL) ? "Mid" : LEVEL2LABEL);
                    list.setLevel3Label(NString.isBlank(LEVEL3LABEL) ? "Min" : LEVEL3LABEL);
                    if (list.getLevel1Label().equalsIgnoreCase("Target")) {
                        list.setLevel1Code(1);
                    } else if (list.getLevel2Label().equalsIgnoreCase("Target")) {
                        list.setLevel2Code(1);
                    } else {
                        list.setLevel3Code(1);
                    }
                    // Level 4 is renamed even when it already had a label, whenever any of the
                    // four labels was blank.
                    list.setLevel4Label("TVA");
                }
            }else{
                // In the Canada layout only the first three labels are checked and level 4 is left
                // alone, matching setNewSlidingPrice, which writes no fourth level there.
                if (NString.isBlank(LEVEL1LABEL) || NString.isBlank(LEVEL2LABEL) || NString.isBlank(LEVEL3LABEL)) {
                    list.setLevel1Label(NString.isBlank(LEVEL1LABEL) ? "Target" : LEVEL1LABEL);
                    list.setLevel2Label(NString.isBlank(LEVEL2LABEL) ? "Mid" : LEVEL2LABEL);
                    list.setLevel3Label(NString.isBlank(LEVEL3LABEL) ? "Min" : LEVEL3LABEL);
                    if (list.getLevel1Label().equalsIgnoreCase("Target")) {
                        list.setLevel1Code(1);
                    } else if (list.getLevel2Label().equalsIgnoreCase("Target")) {
                        list.setLevel2Code(1);
                    } else {
                        list.setLevel3Code(1);
                    }
                }
            }
            // The list is saved whether or not a label changed.
            list.save(contextT.getAnyConnection());
            // URL and token are kept in statics and fetched only while blank, so later setups
            // reuse the first values.
            if (NString.isBlank(strURL)) {
                strURL = Locator.getURL("Pricing");
            }
            if (NString.isBlank(strAccessToken)) {
                // The token belongs to the primary brand for this specialization's name. Which
                // helper fetches it depends on whether the login is a web one.
                CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, spec.getName());
                if(!DBLogin.isWEB()){
                    strAccessToken = Util_Legacy.getAccessToken(contextT, mfgP.getManufacturerID());
                }else{
                    strAccessToken = Util_O4.getAccessToken(contextT, mfgP.getManufacturerID());
                }
            }
            // Computed again from the database clock on every setup, so each lookup's prices end
            // one day after that lookup and its new rows the day before it.
            EffectiveEndDate = null;
            Yesterday = null;
            if (EffectiveEndDate == null) {
                EffectiveEndDate = getPartExpiration(contextT);
            }
            if (Yesterday == null) {
                // For example, a database time of noon on day 10 gives noon on day 9.
                Calendar calDays = Calendar.getInstance();
                calDays.setTime(DBObject.getDBTime(contextT.getAnyConnection()));
                calDays.add(Calendar.DAY_OF_YEAR, -1);
                Yesterday = calDays.getTime();
            }
            if (!bSecurityTokenExpirationChecked) { // Check the security authorization once
                boolean bForced = false;
                bSecurityTokenExpirationChecked = true;
                SecurityAuthorization_thread th = new SecurityAuthorization_thread();
                th.checkAuthorization(contextT, spec, bForced);
            }
        }
        return true;
    }

    /**
     * When the reference is a quote or purchase order, that document's context replaces the given
     * one, so the list follows its assigned territory. Errors are logged and give null.
     */
    public CHSC_MANUFACTURER_PARTS_LIST getList(UserContext context, CHSC_MANUFACTURERS mfg, DBObject dboReference, boolean bForQuotes) throws SQLException {
        if (dboReference instanceof CHSC_QUOTE) {
            CHSC_QUOTE quote = (CHSC_QUOTE) dboReference;
            context = quote.getContext();
        } else if (dboReference instanceof QUOTE) {
            QUOTE quote = (QUOTE) dboReference;
            context = quote.getContext();
        } else if (dboReference instanceof CHSC_PO) {
            CHSC_PO po = (CHSC_PO) dboReference;
            context = po.getContext();
        }

        CHSC_MANUFACTURER_PARTS_LIST partsList = null;
        try (UserContext contextT = context.startTransaction()) {
            if (bForQuotes) {
                partsList = CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(contextT, mfg, context.getAssignedTerritoryID());
            } else {
                partsList = CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(contextT, mfg, context.getAssignedTerritoryID());
            }
        } catch (Exception ex) {
            Debug.getInstance().log(ex);
        }
        return partsList;
    }

    /**
     * Adds a leading brace when the response lacks one, then parses it. Returns null when
     * createConfigurationResult is absent.
     */
    public Session getSession(String strResponse, String strCatalogNumber) throws Exception {
        if (!NString.contains(strResponse, "{")) {
            strResponse = "{" + strResponse;
        }
        JObject joResponse = new JObject(strResponse);
        JObject joSession = joResponse.getObjectForKey("createConfigurationResult");
        Session session = null;

        if (joSession != null) {
            session = new Session(strCatalogNumber, joSession.getStringForKey("configurationId"), joSession.getStringForKey("configURL"));
        } else {
            Debug.getInstance().log("failed to get session response");
        }
        return session;
    }

    /**
     * Asks the service for up to nNumberOfParts parts matching strCatalog. A blank B2B code falls
     * back to the mapping for the context's assigned territory. Parsing is handed to the spec's
     * PLU specialization, and a blank response or a parse failure gives an empty list.
     */
    public ArrayList<SignifyPart> requestProductsNoFacetParameter(UserContext context, String strMfgID, String strCatalog, String strURL, String strAccessToken, int nNumberOfParts, String strB2BCode) {
        cfg = spec.getConfiguration(context);
        if(NString.isBlank(strB2BCode)){
            strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(context.getAssignedTerritoryID());
        }
        srvc = new Service(context, spec);
        String strResponse = srvc.requestProductsB2BNoFacetParameter(context, strMfgID, strCatalog, strURL, nNumberOfParts, strB2BCode);
        ArrayList<SignifyPart> alSignifyParts = new ArrayList<>();
        try {
            if (!NString.isBlank(strResponse)) {

                alSignifyParts = spec.getPLUSpecialization().getPartList(strResponse);
            }
        } catch (Exception ex) {
            Debug.getInstance().log("error - failed to parse parts");
            Debug.getInstance().log(ex);
        }

        if (bDebugProducts) {
            String strLoc = "Get Products";
            srvc.writeToLog(strLoc);
        }
        return alSignifyParts;
    }

    /**
     * Returns the first non-delisted part whose catalog number matches ignoring case, or null. For
     * "abc", a DELISTED "ABC" is skipped and an active "Abc" is returned.
     */
    public SignifyPart get12NCFromArray(ArrayList<SignifyPart> alParts, String strCatalogNumber) {
        if (!alParts.isEmpty()) {
            for (SignifyPart part : alParts) {
                if ("DELISTED".equalsIgnoreCase(part.getProductStatus())) {
                    continue;
                }
                if (NString.equals(strCatalogNumber.toUpperCase(), part.getCatalogNumber().toUpperCase())) {
                    Debug.getInstance().log("Found - " + part.getCatalogNumber() + "=" + strCatalogNumber);
                    return part;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * When the request throws (5xx, network or parse failure) the result is null, like a 4xx, so
     * callers report a failure rather than a denied price.
     */
    public SignifyPrice requestSlidingPricing(UserContext context, String strTerritoryID, String strMfgID, String strMfgPart, String strURL, String strAccessToken, String strDistributorAccount, BigDecimal bdSell, String strConfigUID) {
        // Refreshes cfg and srvc, so the debug logging below uses this context's settings and this
        // request's exchange.
        cfg = spec.getConfiguration(context);
        srvc = new Service(context, spec);
        SignifyPrice signifyPrice = null;
        try (UserContext contextT = context.startTransaction()) {
            signifyPrice = srvc.requestPricingSlidingScale(contextT, strTerritoryID, strMfgID, strMfgPart, strURL, strDistributorAccount, bdSell, strConfigUID);
        } catch (Exception ex) {
            istad.util.Debug.log(ex);
            Debug.getInstance().log("****************************************");
            Debug.getInstance().log("==== Request ====");
            Debug.getInstance().log(strURL);
            Debug.getInstance().log("==== Message ====");
            Debug.getInstance().log(ex.getMessage());
            Debug.getInstance().getStackTrace(ex);
        }
        boolean bDebugPricing = cfg.isDebugPricingActive();
        if (bDebugPricing) {
            String strLoc = "Get Sliding Scale";
            srvc.writeToLog(strLoc);
        }
        return signifyPrice;
    }

    /**
     * Pricing counts as synchronized only when the manufacturer's configuration exists and has
     * pricing active; any error gives false.
     */
    public boolean isSynchronized(PriceListContext plc) {
        boolean b = false;
        try (UserContext context = plc.getContext().startTransaction()) {
            Configuration cfg = ConfigurationFactory.getInstance().getConfiguration(context, plc.getManufacturer());
            if (cfg != null) {
                b = cfg.isPricingActive();
            }
        } catch (Exception ex) {
            Debug.getInstance().log(ex);
        }
        return b;
    }

    /**
     * One day after the database clock; for example, noon on day 10 gives noon on day 11.
     */
    public Date getPartExpiration(UserContext context) {
        Calendar calDays = Calendar.getInstance();
        calDays.setTime(DBObject.getDBTime(context.getAnyConnection()));
        calDays.add(Calendar.DAY_OF_YEAR, 1);
        return calDays.getTime();
    }

    /**
     * Counts as expired for a blank part number, a null manufacturer, a missing list or a missing
     * row. A quote lookup checks the quotes list, any other the orders list.
     */
    public boolean isPartExpired(UserContext context, CHSC_MANUFACTURERS mfg, String strPartNo) throws Exception {
        // Starts as expired, so every early exit asks for a refresh.
        boolean bExpired = true;
        if (!NString.isBlank(strPartNo) && mfg != null) {
            CHSC_MANUFACTURER_PARTS_LIST list = plc != null && plc.isForQuotes() ? CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, mfg, context.getAssignedTerritoryID()) : CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, mfg, context.getAssignedTerritoryID());
            if (list != null) {
                Debug.getInstance().log("" + list);
                CHSC_MANUFACTURERPARTSLISTDATA part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(context.getAnyConnection(), list, strPartNo);
                if (part != null) {
                    Debug.getInstance().log("" + part);
                    // Compared with the database time, so a row that addToPriceList stamped with
                    // Yesterday is expired at once.
                    bExpired = part.getEffectiveEnd().before(context.getDBTime());
                }
            }
        }
        return bExpired;
    }

    /*****************************************************************************************************************************
     * Return the 12NC number from the mfg part number
     * @param context
     * @param mfg
     * @param strPartNo - mfg part number to look up
     * @return the part number, or an empty string if none was found
     */
    public static String getRLPartNumber(UserContext context, CHSC_MANUFACTURERS mfg, String strPartNo) throws Exception {
        // Only the orders list is searched, by manufacturer part number, and the row's part number
        // is returned.
        String strCatalogNo = "";
        if (!NString.isBlank(strPartNo) && mfg != null) {
            CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, mfg, context.getAssignedTerritoryID());
            if (list != null) {
                CHSC_MANUFACTURERPARTSLISTDATA part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePartByMFGPartNumber(context.getAnyConnection(), list, strPartNo);
                if (part != null) {
                    strCatalogNo = part.getPartNumber();
                }
            }
        }
        return strCatalogNo;
    }

    /**
     * Returns null for a blank response, and an empty list when the text does not contain
     * "products". A missing leading brace is added before parsing.
     */
    public ArrayList<SignifyPart> getPartList(String strResponse) throws Exception {
        ArrayList<SignifyPart> alSignifyParts = null;
        if (!NString.isBlank(strResponse)) {
            alSignifyParts = new ArrayList<>();
            if (NString.contains(strResponse, "products")) {
                if (!NString.contains(strResponse, "{")) {
                    strResponse = "{" + strResponse;
                }
                JObject json = new JObject(strResponse);
                JArray aProductList = json.getArrayForKey("products");
                if (aProductList != null && aProductList.getSize() > 0) {
                    for (int nIndex = 0; nIndex < aProductList.getSize(); nIndex++) {
                        JValue jValue = aProductList.get(nIndex);
                        // Non-object entries, and products without a mostRelevantFieldValue, are
                        // skipped.
                        if (jValue instanceof JObject) {
                            JObject jObject = (JObject) jValue;
                            String strCatalogNumber = jObject.getStringForKey("mostRelevantFieldValue");
                            if (!NString.isBlank(strCatalogNumber)) {
                                SignifyPart part = new SignifyPart();
                                part.setCommercialCode(jObject.getStringForKey("commercialCode"));
                                part.setMostRelevantFieldName(jObject.getStringForKey("mostRelevantFieldName"));
                                part.setMostRelevantFieldValue(strCatalogNumber);
                                part.setName(jObject.getStringForKey("name"));
                                // Must follow the four setters above, since it derives the catalog
                                // number and description from them.
                                determinePartNumberAndDescription(part);
                                part.setMFGPartNumber(jObject.getStringForKey("code"));
                                part.setStandardCarton(jObject.getBigDecimalForKey("deliveryUnitConversion"));
                                part.setProductStatus(jObject.getStringForKey("productStatus"));
                                part.setServiceCategory(jObject.getStringForKey("serviceCategory"));
                                part.setConfigurable(jObject.getBooleanForKey("configurable"));
                                part.setConfigurableProduct(jObject.getStringForKey("configurableProduct"));
                                
                                alSignifyParts.add(part);
                            }
                        }
                    }
                }
            }
        }
        return alSignifyParts;
    }

    /**
     * Asks the service for the price of one part. updatePricing passes a blank account for the
     * tier prices and a distributor account number for customer pricing. Exceptions from the
     * service reach the caller.
     */
    public SignifyPrice requestPricing(UserContext context, String strTerritoryID, String strMfgID, String strCatalog, String strURL, String strDistributorAccount) throws Exception {
        cfg = spec.getConfiguration(context);
        Debug.getInstance().log(strCatalog + " - calling Signify to get pricing");
        srvc = new Service(context, spec);
        //Request Pricing Of The Specified Part From Signify
        SignifyPrice signifyPrice = srvc.requestPricing(context, strTerritoryID, strMfgID, strCatalog, strURL, strDistributorAccount);

        boolean bDebugPricing = cfg.isDebugPricingActive();
        if (bDebugPricing) {
            String strLoc = "Get Pricing";
            srvc.writeToLog(strLoc);
        }
        
        return signifyPrice;
    }

    /**
     * Builds one SignifyPrice from the "prices" array, passing each object's priceTypeIdentifier
     * and value to setPricing. Returns null when the array is missing or empty, and takes a lead
     * time only when it is a JSON string.
     */
    public SignifyPrice getPrices(UserContext context, String strResponse) throws Exception {
        cfg = spec.getConfiguration(context);
        SignifyPrice signifyPrice = null;
        JObject json = new JObject(strResponse);
        JArray aPriceList = json.getArrayForKey("prices");
        if (aPriceList != null && aPriceList.getSize() > 0) {
            signifyPrice = new SignifyPrice(cfg);
            for (int nIndex = 0; nIndex < aPriceList.getSize(); nIndex++) {
                JValue jValue = aPriceList.get(nIndex);
                if (jValue instanceof JObject) {
                    JObject jObject = (JObject) jValue;
                    BigDecimal bdValue = jObject.getBigDecimalForKey("value");
                    String strLabel = jObject.getForKey("priceTypeIdentifier").getStringValue();
                    signifyPrice.setPricing(strLabel, bdValue);
                }
            }
            JValue jValue = json.getForKey("leadTime");
            if (jValue != null && jValue instanceof JString) {
                signifyPrice.setLeadTime(jValue.getStringValue());
            }
        }
        return signifyPrice;
    }

    /**
     * For "name", the relevant field value becomes the catalog number and the commercial code the
     * description. For "sapEAN" and any other field, the commercial code becomes the catalog
     * number and the name the description.
     */
    private void determinePartNumberAndDescription(SignifyPart part) {
        switch (part.getMostRelevantFieldName()) {
            case Specialization_PLU.NAME:
                part.setCatalogNumber(part.getMostRelevantFieldValue());
                part.setDescription(part.getCommercialCode());
                break;
            case Specialization_PLU.SAPEAN:
            default:
                part.setCatalogNumber(part.getCommercialCode());
                part.setDescription(part.getName());
                break;
        }
    }
}
