/*
 * Calls the manufacturer's REST endpoints for pricing, product search and configuration,
 * availability, orders, customers, quotes, and token issue and refresh. Each method builds a URL
 * from a passed base or a Locator entry, sends it with a bearer token from the Specialization, and
 * turns the reply into a domain object, JSON or a string. Every request overwrites the shared
 * fields url, req, resp, jwt, httpcode, start, end and deltaTime. As a result, the getters and
 * writeToLog describe only the most recent request made on this instance. Most requests also open
 * a CallTracker through Statistics and report its outcome. processErrors fills the ERROR_ fields
 * that their getters expose.
 */
package ingen.oasis.specialization.philips.supervisor;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.configurator.Session;
import ingen.oasis.specialization.philips.feature.orders.Order;
import ingen.oasis.specialization.philips.feature.orders.multiformpost.JsonPostMultipart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.feature.quotes.QuoteDownload;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.locator.Locator;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;

import norian.io.CRCValidate;
import norian.json.JArray;
import norian.json.JObject;
import norian.net.HTTPSession;
import norian.util.Internet;
import norian.util.NString;

public class Service
{
    /**
     * Tracker for the request in progress. It starts as null, so callServerException needs a
     * request method or iniCallLogging to have set it first.
     */
    CallTracker call      = null;
    UserContext context;
    /**
     * Starts as the Specialization's configuration. Several methods replace it with the primary
     * configuration from ConfigurationFactory, so later methods see whichever one was loaded last.
     */
    Configuration cfg;
    /**
     * url, req and resp hold the endpoint, request body and response body of the latest request,
     * for the getters and writeToLog.
     */
    String       url;
    String       req;
    String       resp;
    /**
     * Token sent with the latest request. The two authorization methods set it to "N/A" because
     * their requests carry no bearer header.
     */
    String       jwt;
    CRCValidate  crc;
    Specialization spec;   
    /**
     * Status of the latest request. The status checks below also treat 0 as success, except in the
     * authorization methods and sendRfqWithFiles.
     */
    int httpcode;
    /**
     * start and end come from System.nanoTime, and deltaTime is end minus start in nanoseconds.
     * writeToLog converts that figure to seconds.
     */
    long start;
    long end;
    long deltaTime;
    /**
     * Copied from the configuration by requestProductsB2BNoFacetParameter.
     */
    boolean isUrlEncodingDisabled = false;
    
    /**
     * Details of the first entry of an "errors" or "fault" array. They are set only by
     * processErrors and never cleared, so values from an earlier failure remain until a later one
     * overwrites them.
     */
    private String ERROR_MSG;
    private String ERROR_SYS;
    private String ERROR_TYPE;
    private String ERROR_UUID;
    
    public           Service(UserContext context, Specialization spec)
    {
        this.context            = context;
        this.spec               = spec;

        // Replaced by refreshAuthorization and writeToLog, which each checksum a token here so
        // that only its length and CRC reach the log.
        crc                      = new CRCValidate();
        cfg                      = spec.getConfiguration(context);
    }
   /**
    * Requests a part's price at a given sell price. When strConfigUID is not blank, the
    * configuration UID sits between the part and "price" in the path. The reply is parsed by the
    * PLU specialization.
    */
   public SignifyPrice requestPricingSlidingScale(UserContext context, String strTerritoryID, String strMfgID, String strMfgPart, String strURL, String strDistributorAccount, BigDecimal bdSell, String strConfigUID) throws Exception
    {             
        // The token is fetched outside the try and before the tracker starts, so a failure here
        // propagates unchanged and no call is recorded.
        jwt = spec.getBearerToken(context);
        
        call = Statistics.getInstance().startNewCall(context, Service.class.getName(), "requestSlidingScale", strMfgID);
        
        SignifyPrice signifyPrice = null;
                
        try
        {
            // A null part fails here. The catch below then turns that failure into the generic
            // HTTP error.
            strMfgPart = strMfgPart.toUpperCase();
            
            
            
            // Example: base "base/", part "ab1" and config UID "C9" give "base/AB1/C9/price". With
            // a blank UID the same inputs give "base/AB1/price".
            if (! NString.isBlank(strConfigUID))
            {
                strURL = strURL + strMfgPart + "/";
                strURL = strURL + strConfigUID + "/price";
            }
            else
                strURL = strURL + strMfgPart + "/price";
            
                     
            // If no primary configuration is found, the customer and distributor parameters are
            // left out.
            cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
            
            if (cfg != null)
            {
                
                String strB2BCode   = cfg.getSignifyB2BCodeFromOASISTerritory(strTerritoryID);
                
                if (! NString.isBlank(strB2BCode))
                {
                    strURL = strURL + "?customer=" +strB2BCode;
                
                    // The distributor parameter is added only together with a customer code, so it
                    // can always use "&".
                    if (! NString.isBlank(strDistributorAccount))
                        strURL = strURL + "&distributorCustomerUid=" +strDistributorAccount;
                }
            }
            // start the query string if no customer parameter was added
            strURL = strURL + (strURL.contains("?") ? "&" : "?") + "sellPrice=" + bdSell.toString();
            
            
            
            // Example: B2B code "X1", no distributor and bdSell 12.50 give a URL ending
            // "/price?customer=X1&sellPrice=12.50". Without a code it ends
            // "/price?sellPrice=12.50".
            this.url = strURL;
            
            HTTPSession s =  new HTTPSession(strURL);
            
            // Non-2xx replies come back as a status rather than an exception, which lets the
            // branches below classify them.
            s.setThrowExceptionIfNotStatus2xx(false);
            
            s.addHeader("Authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            start = System.nanoTime();
                        
            this.resp = s.get();
          
            end  = System.nanoTime();
            
            httpcode = s.getLastStatus();
            
            deltaTime = (end - start);

           
            // Because && binds tighter than ||, this reads as "status is 0, or status is 200 to
            // 299".
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                call.success();
                
                signifyPrice = spec.getPLUSpecialization().getPrices(context, resp);
               
            }
            else if (s.getLastStatus() >= 500)
            {
                call.networkError("http "+httpcode + " - " + resp);
                throw new Exception ("Signify Internal Server Error");
            }
            else
            {
                call.noData();
            }
        }
        catch (Exception ex)
        {
            call.networkError(resp);
           
            throw new Exception("*** Error - HTTP  "+httpcode+" ***");
                        
            
        }
        return signifyPrice;
    }
    
    /**
     * Same flow as requestPricingSlidingScale, without the sell price or configuration UID.
     * Example: base "base/", part "ab1" and code "X1" give "base/AB1/price?customer=X1".
     */
    public SignifyPrice requestPricing(UserContext context, String strTerritoryID, String strMfgID, String strPart, String strURL, String strDistributorAccount) throws Exception
    {             
        jwt = spec.getBearerToken(context);
        
        call = Statistics.getInstance().startNewCall(context, Service.class.getName(), "requestPricing", strMfgID);
        
        SignifyPrice signifyPrice = null;
                
        try
        {
            strPart = strPart.toUpperCase();
            
            strURL = strURL + strPart + "/price";
            
            cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
            
            if (cfg != null)
            {
                
                String strB2BCode   = cfg.getSignifyB2BCodeFromOASISTerritory(strTerritoryID);
                
                if (! NString.isBlank(strB2BCode))
                {
                    strURL = strURL + "?customer=" +strB2BCode;
                
                    if (! NString.isBlank(strDistributorAccount))
                        strURL = strURL + "&distributorCustomerUid=" +strDistributorAccount;
                }
            }
            
            
            this.url = strURL;
            
            HTTPSession s =  new HTTPSession(strURL);
            
            s.setThrowExceptionIfNotStatus2xx(false);
            
            s.addHeader("Authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            start = System.nanoTime();
                        
            this.resp = s.get();
            
          
            end  = System.nanoTime();
            
            httpcode = s.getLastStatus();
            
            deltaTime = (end - start);

           
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                call.success();
                
                signifyPrice = spec.getPLUSpecialization().getPrices(context, resp);
               
            }
            else if (s.getLastStatus() >= 500)
            {
                call.networkError("http "+httpcode + " - " + resp);
                throw new Exception ("Signify Internal Server Error");
            }
            else
            {
                call.noData();
            }
        }
        catch (Exception ex)
        {
            call.networkError(resp);
           
            throw new Exception("*** Error - HTTP  "+httpcode+" ***");
                        
            
        }
        return signifyPrice;
    }
    
    
    
    
    /**
     * POSTs {"productCode": part} to the create endpoint and turns the reply into a configurator
     * Session. Any status other than 0 or 2xx throws with the status and response body. Example:
     * base "base" and code "X1" give "base/create?customer=X1". Unlike the pricing calls, this
     * method does not uppercase the part.
     */
    public Session requestProductsConfigurable(String strPart, String strMfgID, String strURL, int nNumberOfParts, String strB2BCode) throws Exception
    {
        // url is cleared first, so if the tracker or token step throws, getURL returns "" rather
        // than the previous request's URL.
        this.url = "";
        
        this.call      = Statistics.getInstance().startNewCall(context, Service.class.getName(), "requestProducts", strMfgID);
        
        Session session = null;
        
        jwt = spec.getBearerToken(context);  
            
        strURL = strURL + "/create?";
        strURL = strURL + "customer=" + strB2BCode;
        
       
        
        this.url = strURL;
        
        JObject joPart = new JObject();
        
        joPart.set("productCode",strPart);
                  
        start = System.nanoTime();
          
        HTTPSession s  =  new HTTPSession(strURL);
        
        s.addHeader("Authorization", "Bearer "+jwt);
        s.addHeader("Content-Type", "application/json");
        s.setThrowExceptionIfNotStatus2xx(false);
            
        // The posted body is not stored in req, so getReq still shows an earlier request's body.
        this.resp = s.post(joPart.getJSON());
        
        httpcode = s.getLastStatus();
        end  = System.nanoTime();
        
        deltaTime = (end - start);

        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            call.success();            
            session = spec.getPLUSpecialization().getSession(resp, strPart);
        }
        else
        {
            call.networkError(resp);
            throw new Exception("*** Error - HTTP  "+s.getLastStatus()+", Response " + resp + " ***");
        }
        
        return session;
    }
    
    
    /**
     * Searches products and returns the raw JSON reply. It never throws: every failure yields "".
     */
    public String requestProductsB2BNoFacetParameter(UserContext context, String strMfgID, String strPart, String strURL, int nNumberOfParts, String strB2BCode)
    {
        this.url = "";
         
        this.call      = Statistics.getInstance().startNewCall(context, Service.class.getName(), "requestProducts", strMfgID);
        
        jwt = spec.getBearerToken(context);  
        
        // Relies on cfg already being set, by the constructor or an earlier method.
        isUrlEncodingDisabled = cfg.isUrlEncodingDisabled();
        
        try
        {
            strPart = strPart.toUpperCase();
            // The part is uppercased before encoding, so the query is sent in upper case.
            strPart = Internet.url_encode(strPart);
            strURL = strURL + "search";
            
            // Example: base "base/", part "ab1", 20 parts and code "X1" give
            // "base/search?query=AB1&pageSize=20&fields=products(...)&customer=X1".
            strURL = strURL + "?query=" + strPart;
            strURL = strURL + "&pageSize=" + nNumberOfParts;
            strURL = strURL + "&fields=products(code,mostRelevantFieldValue,mostRelevantFieldName,commercialCode,name,deliveryUnitConversion,productStatus,serviceCategory,configurable,configurableProduct)";
            strURL = strURL + "&customer=" + strB2BCode;
            
            this.url = strURL;
            
            start = System.nanoTime();
            
            HTTPSession s =  new HTTPSession(strURL);
            
            s.setThrowExceptionIfNotStatus2xx(false);
            
            s.addHeader("Authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            this.resp = s.get();
            
            httpcode = s.getLastStatus();
            
            end  = System.nanoTime();
        
            deltaTime = (end - start);
                   
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                call.success();
                return resp;
            }
            else if (s.getLastStatus() >= 500)
            {
                call.networkError("http "+httpcode + " - " + resp);
                throw new Exception ("Signify Internal Server Error");
            }
            else
            {
                call.noData();
            }
        }
        catch (Exception ex)
        {     
            // Logs the exception through both debug facilities, then the request URL and the
            // response body.
            Debug.log(ex);
            norian.util.Debug.getInstance().log("****************************************");
            norian.util.Debug.getInstance().log("==== Request ====");
            norian.util.Debug.getInstance().log(this.getURL());
            norian.util.Debug.getInstance().log("==== Message ====");
            norian.util.Debug.getInstance().log(this.getResp());
            norian.util.Debug.getInstance().getStackTrace(ex);
        }
        return "";
    }
    
    /**
     * GETs the configurator entry for the session's configuration UID. It sends no authorization
     * or accept header. Every failure inside the try, including a non-2xx status and a null
     * session, is only logged, so this overload returns null instead of throwing.
     */
    public JObject requestBrowserResponse(Session session) throws Exception
    {
        JObject joResponse = null;
        String strURL       = "";
        
        try
        {
            strURL = Locator.getURL("Configurator");
            strURL = strURL +"/" + session.getConfigurationUID();
            
            this.url = strURL;
        
            start = System.nanoTime();
            
            HTTPSession s       = new HTTPSession(strURL);
            this.resp = s.get();
            
            httpcode    = s.getLastStatus();
            end         = System.nanoTime();
            deltaTime   = (end - start);
           
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                joResponse = s.getToJSON();
            }
            else
            {
                throw new Exception("*** Error - Failed to get back a valid configuration. HTTP " + httpcode + " ***");
            }
        }
        catch (Exception ex)
        {
            norian.util.Debug.getInstance().log(ex);
        }
        
        return joResponse;
    }
    
    /**
     * Same request as the Session overload, keyed by a raw session string. Here failures and
     * non-2xx statuses propagate to the caller.
     */
    public JObject requestBrowserResponse(String strSession) throws Exception
    {
        JObject joResponse = null;
        String strURL       = "";
        
        
        strURL = Locator.getURL("Configurator");
        strURL = strURL +"/" + strSession;
            
        this.url = strURL;
        
        start = System.nanoTime();
            
        HTTPSession s       = new HTTPSession(strURL);
        this.resp = s.get();
            
        httpcode    = s.getLastStatus();
        end         = System.nanoTime();
        deltaTime   = (end - start);
           
        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            joResponse = s.getToJSON();
        }
        else
        {
            throw new Exception("ERROR - Failed to get back a valid configuration, HTTP "+httpcode);
        }      
        return joResponse;
    }
    
    /**
     * Downloads orders created at strDate and returns an empty list rather than null when the
     * request is refused. Example: base "base" and date "D" give "base?Createdat=D&top=10000". No
     * CallTracker is used here.
     */
    public ArrayList<Order> getSOsFromTimeFrame(UserContext context, String strDate, String strURL, String strB2BCode) throws Exception
    {
        ArrayList <Order> aSignifyOrders      = new ArrayList<>();
        
        jwt = spec.getBearerToken(context);
             
        strURL = strURL + "?Createdat="+strDate;
        strURL = strURL + "&top=10000";
        
        this.url = strURL;
        
        start = System.nanoTime();
            
        HTTPSession s =  new HTTPSession(strURL);
        
        s.setThrowExceptionIfNotStatus2xx(false);
            
        s.addHeader("Authorization", "Bearer "+jwt);
        s.addHeader("accept", "application/json");

        this.resp = s.get();
           
        httpcode    = s.getLastStatus();
        end         = System.nanoTime();
        deltaTime   = (end - start);
                   
        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            aSignifyOrders = spec.getOrderSpecialization().generateSignifyOrders(resp);
        }     
        else
        {
            // Only a refused status is logged. Exceptions from the request or from parsing
            // propagate to the caller.
            norian.util.Debug.getInstance().log("*** Error - Signify Download - For Date "+strDate +"failed. Result : " + resp);
        }
        
        return aSignifyOrders;
    }

    /**
     * The call parameter shadows the field, so outcomes go to the caller's tracker. Any failure is
     * recorded on it and the method returns null.
     */
    public JObject getSOHeader(Order order, CHSC_MANUFACTURERS mfg, CallTracker call)
    {
        JObject joResponse = null;
        
        try
        {
            String strURL = Locator.getURL("OrderSend");

            // Example: OrderSend URL "u" and order number "42" give "u/42/header".
            strURL = strURL + "/" + order.getOrderNumber() +"/header";       
            
            jwt = spec.getBearerToken(context);
            
            this.url = strURL;
            
            start = System.nanoTime();
           
            HTTPSession s = new HTTPSession(strURL);
            
            s.setThrowExceptionIfNotStatus2xx(false);

            s.addHeader("Authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            this.resp = s.get();
            
           
            httpcode    = s.getLastStatus();
            end         = System.nanoTime();
            deltaTime   = (end - start);

            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                joResponse = new JObject(resp);
            }
            else
            {
                call.serverError("HTTP "+s.getLastStatus()+", Response: "+resp);
                norian.util.Debug.getInstance().log("Signify Order Header (Header) - For "+order.getOrderNumber()+ "failed. Result " + resp);
            }
        }
        catch (Exception ex)
        {
            call.exception(ex);
        }
        
        return joResponse;
    }
    
    
     /**
      * Fetches an order's line items from the OrderSend URL plus "/" + order number + "/items". A
      * refused status is logged and yields null, while exceptions propagate to the caller.
      */
     public JObject getOrderLines(Order order) throws Exception
    {
        JObject joResponse = null;
        
        cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
        
        String strURL = Locator.getURL("OrderSend");
            
        strURL = strURL + "/" + order.getOrderNumber() +"/items";       
            
        jwt = spec.getBearerToken(context);
            
        this.url = strURL;
            
        start = System.nanoTime();
            
        HTTPSession s = new HTTPSession(strURL);

        s.setThrowExceptionIfNotStatus2xx(false);

        s.addHeader("Authorization", "Bearer "+jwt);
        s.addHeader("accept", "application/json");

        this.resp = s.get();
           
        httpcode    = s.getLastStatus();
        end         = System.nanoTime();
        deltaTime   = (end - start);
        
        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            joResponse = new JObject(resp);
        }
        else
        {
            norian.util.Debug.getInstance().log("Signify Line Item Request - For "+order.getOrderNumber()+" failed. Result " + resp + " - HTTP "+s.getLastStatus());
        }
     
        return joResponse;
    }
    
    /**
     * Returns stock availability for a part number. The customer code comes from the user's
     * assigned territory, not from a parameter.
     */
    public JObject requestAvailability(String str12nc, String strMfgID, String strURL) throws Exception
    {
        JObject joResponse   = null;
       
        this.call = Statistics.getInstance().startNewCall(context, Service.class.getName(), "stockstatus", strMfgID);
        
        this.cfg  = spec.getConfiguration(context);
        
        jwt = spec.getBearerToken(context);
                
        strURL = strURL + str12nc + "/availability";
        
        // Example: base "base/", part "123" and code "X1" give
        // "base/123/availability?customer=X1". A null code is concatenated by Java as the text
        // "null".
        this.url = strURL + "?customer=" + cfg.getSignifyB2BCodeFromOASISTerritory(context.getAssignedTerritoryID());
        
        // Uses the url field, so the session gets the URL including the customer parameter.
        HTTPSession s =  new HTTPSession(url);
        
        s.setThrowExceptionIfNotStatus2xx(false);
        
        s.addHeader("Authorization", "Bearer "+jwt);
   
        s.addHeader("accept", "application/json");
            
        start = System.nanoTime();
        this.resp = s.get();
        end    = System.nanoTime();
        httpcode = s.getLastStatus();
        deltaTime = (end - start);
      
        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            call.success();
        
            joResponse = new JObject(resp);
        }
        else 
        {         
            // A refused status is recorded as a network error and thrown with the status.
            call.networkError(resp);
            throw new Exception ("*** Error Avaibility Failed - HTTP  "+s.getLastStatus()+" ***");               
        }
        
        return joResponse;   
    }
    
    /**
     * Lists customers for a B2B code. Every failure is logged and yields null.
     */
    public JArray getCustomers(String strB2BCode, String strURL)
    {
        JArray jaResponse = null;
        
        // try-with-resources closes the transaction context when the block ends. The configuration
        // is read through that context, while the token is read through the outer one.
        try (UserContext contextT = context.startTransaction())
        {
            jwt           = spec.getBearerToken(context);
            cfg           = ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT, spec.getName());
            
            // Example: base "base" and code "X1" give "bases?customer=X1&fields=FULL".
            strURL = strURL + "s";
        
            strURL = strURL + "?customer="+strB2BCode;
            strURL = strURL + "&fields=FULL";
            
            this.url = strURL;
                                               
            start = System.nanoTime();
                        
            HTTPSession s =  new HTTPSession(strURL);
            
            s.setThrowExceptionIfNotStatus2xx(false);
            
            s.addHeader("Authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            this.resp = s.get();
            
           
            httpcode    = s.getLastStatus();
            end         = System.nanoTime();
            deltaTime   = (end - start);
        
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                jaResponse = new JArray(resp);
            }
            else
            {
                norian.util.Debug.getInstance().log("Signify Customer Request - For "+strB2BCode+ " failed. Result " + resp + " - HTTP "+s.getLastStatus());
            }   
        }
        catch (Exception ex)
        {
            norian.util.Debug.getInstance().log(ex);
        }
        
        return jaResponse;
    }
    
    /**
     * Fetches one customer's details. Every failure is logged and yields null.
     */
    public JObject getCustomerDetail(String strCustomerB2B, String strB2BCode)
    {
        String strURL = "";
        
        JObject joResponse = null;
        
        try (UserContext contextT = context.startTransaction())
        {
            strURL = Locator.getURL("Customer");
            jwt           = spec.getBearerToken(contextT);
                    
            strURL = strURL + "/";

            // Example: Customer URL "c", customer "C1" and code "X1" give
            // "c/C1/details?customer=X1&fields=FULL".
            strURL = strURL + strCustomerB2B;
            strURL = strURL + "/details"; 

            strURL = strURL + "?customer="+strB2BCode;
            strURL = strURL + "&fields=FULL";
        
            this.url = strURL;
            
            start = System.nanoTime();
                        
            HTTPSession s =  new HTTPSession(strURL);
            
            s.setThrowExceptionIfNotStatus2xx(false);
            
            s.addHeader("Authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            this.resp = s.get();
            
           
            httpcode    = s.getLastStatus();
            end         = System.nanoTime();
            deltaTime   = (end - start);
        
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                joResponse = new JObject(resp);
            }
            else
            {
                norian.util.Debug.getInstance().log("Signify Customer Request - For "+strCustomerB2B+ " failed. Result " + resp + " - HTTP "+s.getLastStatus());
            }   
        }
        catch (Exception exCustomerDetail)
        {
            norian.util.Debug.getInstance().log(exCustomerDetail);
        }
        return joResponse;
    }

    /**
     * Downloads a quote request by the identifier in strInput. A 2xx reply is expected to hold a
     * "quote" object whose "status" is checked.
     */
    public JObject receiveRfq(QuoteDownload dl, String strMfgID, String strInput, String strTerritoryID) throws Exception
    {
        JObject joResponse = null;
        this.call = Statistics.getInstance().startNewCall(context, Service.class.getName(), "RFQReceive", strMfgID);
       
        jwt = spec.getBearerToken(context);
        
        String strURL = Locator.getURL("RFQ");
        strURL = strURL + "/" + strInput;
        
        // The customer parameter is added only when a territory is given.
        if (!NString.isBlank(strTerritoryID))
            strURL = strURL + "?customer="+spec.getConfiguration(context).getSignifyB2BCodeFromOASISTerritory(strTerritoryID);
            
        
        this.url = strURL;
        
        start           = System.nanoTime();
                
        HTTPSession s   =  new HTTPSession(strURL);
        
        s.setThrowExceptionIfNotStatus2xx(false);
        
        s.addHeader("authorization", "Bearer "+jwt);
        s.addHeader("accept", "application/json");

        this.resp = s.get();
       
            
        end         = System.nanoTime();
        deltaTime   = (end - start);
        httpcode    = s.getLastStatus();
        
        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            joResponse = new JObject(resp);
            
            JObject joQuote         = joResponse.getObjectForKey("quote");
            
            String strRfqStatus     = joQuote.getStringForKey("status");
            
            // A status containing "Quoted" counts as success, with the user name and ID recorded
            // first. Otherwise the download is flagged with a warning and serverError plus noData
            // are recorded, but the parsed reply is still returned.
            if (NString.contains(strRfqStatus, "Quoted"))
            {
                call.exception("Success - "+context.getUserName() +":"+context.getUserID());  
                call.success();
            }
            else
            {
                call.serverError("User hit the RFQ button before it was processed on Signify's End");
                call.noData();
                dl.setWarn(true);
            }
        }      
        else 
        {            
            // A refused status is recorded and thrown with the status.
            call.networkError(this.resp);
            norian.util.Debug.getInstance().log("Signify Quote Request For : " + strInput + " failed. Result " + resp + " - HTTP "+s.getLastStatus());
            throw new Exception("HTTP Error - " + httpcode);
        }
        return joResponse;
    }
    
    /**
     * Prices a configured product. On a refused status the error body is parsed, passed to
     * processErrors and also returned, so callers tell the cases apart by getHTTPCODE or the
     * ERROR_ fields. Any exception is logged and returns whatever joResponse held at that point.
     */
    public JObject getConfigurablePrice(UserContext context, String strProductCode, String strConfigurationID, String strTerritoryID, String strDistributorAccount)
    {
        JObject joResponse = null;
        
        try (UserContext contextT = context.startTransaction())
        {
            jwt = spec.getBearerToken(context);
            cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT, spec.getName());
            
            String strB2BCode   = cfg.getSignifyB2BCodeFromOASISTerritory(strTerritoryID);
            
            String strURL = Locator.getURL("Pricing");
        
            // Example: Pricing URL "p/", product "P1", configuration "C9" and code "X1" give
            // "p/P1/C9/price?customer=X1".
            strURL = strURL + strProductCode + "/";
            strURL = strURL + strConfigurationID + "/";
            strURL = strURL + "price";
            
            if (!NString.isBlank(strB2BCode))
                strURL = strURL + "?customer=" + strB2BCode;
            
            this.url = strURL;
            
            start = System.nanoTime();
                    
            HTTPSession s   =  new HTTPSession(strURL);
            
            s.setThrowExceptionIfNotStatus2xx(false);
            
            s.addHeader("authorization", "Bearer "+jwt);
            s.addHeader("accept", "application/json");

            this.resp = s.get();
            
            end         = System.nanoTime();
            deltaTime   = (end - start);
        
            httpcode    = s.getLastStatus();
       
            if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
            {
                joResponse = new JObject(resp);
            }
            else 
            {
                joResponse = new JObject(resp);
                
                processErrors(joResponse);
                
                norian.util.Debug.getInstance().log("Request for Configuration Price - "+strConfigurationID+" Result - "+resp + " - HTTP "+s.getLastStatus());
            }
        }
        catch (Exception ex)
        {
            norian.util.Debug.getInstance().log(ex);
        }
        
        return joResponse;
    }
    
    /**
     * Posts a quote request to the RFQ create endpoint. The response body is stored on the quotes
     * specialization only on success.
     */
    public void sendRfq(JObject joRequest, String strB2BCode, String strMfgID) throws Exception
    {
        this.call = Statistics.getInstance().startNewCall(context, Service.class.getName(), "RFQSend", strMfgID);
        
        jwt = spec.getBearerToken(context);
        // Both values are cleared before sending, so after a failure RFQSendResponse stays "".
        spec.getQuotesLegacySpecialization().setMFGQuoteNumber("");
        spec.getQuotesLegacySpecialization().setRFQSendResponse("");
        
        
        
        String strURL = Locator.getURL("RFQ");
        
        strURL = strURL + "/create";
        strURL = strURL + "?customer="+strB2BCode;
        
        this.url = strURL;
        
        start           = System.nanoTime();
                
        HTTPSession s   =  new HTTPSession(strURL);
            
        s.addHeader("Authorization", "Bearer "+jwt);
        s.addHeader("Content-Type", "application/json");
        s.setThrowExceptionIfNotStatus2xx(false);
            
        // req is stored before the post, so writeToLog can show the body even if the post throws.
        this.req = joRequest.getJSON();
            
        this.resp = s.post(joRequest.getJSON());
        
        httpcode    = s.getLastStatus();
        end         = System.nanoTime();
        deltaTime   = (end - start);
 
        if (s.getLastStatus() == 0 || s.getLastStatus() >= 200 && s.getLastStatus() < 300 )
        {
            call.success();
            spec.getQuotesLegacySpecialization().setRFQSendResponse(resp);
        }
        else
        {
            String strMessage = "Error Code: \'"+httpcode+"\'\nMessage from Signify: \'"+resp+"\'";
            call.serverError(strMessage);
        }
            
    }
    
    /**
     * Sends the quote request as a multipart form: the JSON goes in a "request" field and each
     * file becomes an "attachment" part.
     */
    public void sendRfqWithFiles(JObject joRequest, String strB2BCode, String strMfgID, File[] fileAttached) throws Exception
    {
        this.call = Statistics.getInstance().startNewCall(context, Service.class.getName(), "RFQSend w/ Attachments", strMfgID);
        
        jwt = spec.getBearerToken(context);
        spec.getQuotesLegacySpecialization().setMFGQuoteNumber("");
        spec.getQuotesLegacySpecialization().setRFQSendResponse("");
        
        
        String strURL = Locator.getURL("RFQ");
        
        strURL = strURL + "/create";
        strURL = strURL + "?customer="+strB2BCode;
        
        this.url = strURL;
        
        this.req = joRequest.getJSON();
        
        JsonPostMultipart postMulti = new JsonPostMultipart(context, strURL, spec);
        
        start = System.nanoTime();
        
        // The connection is opened with the token before any part is added, and finish is called
        // after the last part and before the response is read.
        postMulti.establishConnection(jwt);
            
        postMulti.addFormField("request", req);
            
        if (fileAttached != null && fileAttached.length > 0)
        {
            for (File attFile:fileAttached)
                postMulti.addFilePart("attachment", attFile);
        }
            
        postMulti.finish();
        
        this.url    = strURL;
            
        this.req    = joRequest.getJSON();
         
        this.resp   = postMulti.getResponse();
        end         = System.nanoTime();
        deltaTime   = (end - start);
        
        // The response body is read before the status code is taken from the connection.
        httpcode = postMulti.getConnection().getResponseCode();
        
        // Both 200 and 201 count as success and store the response. Any other code closes the
        // connection, records the message and throws.
        switch (httpcode)
        {
            case 201:
            {
                postMulti.closeConnection();
                call.success();
                
                spec.getQuotesLegacySpecialization().setRFQSendResponse(resp);

                break;
            }
            case 200:
            {
                postMulti.closeConnection();
                call.success();
                
                spec.getQuotesLegacySpecialization().setRFQSendResponse(resp);

                break;
            }
            default:
            {
                postMulti.closeConnection();
                String strMessage = "Error Code: \'"+httpcode+"\'\nMessage from Signify: \'"+resp+"\'";
                call.serverError(strMessage);
                
                throw new Exception("Signify Rfq Send Failure - HTTP Error - " + httpcode);
            }
        }
    }
    
    
    /**
     * Gets a token by POSTing the stored legacy user and pass code as a form. It returns the
     * response body and throws on any non-2xx status.
     */
    public String    requestAuthorization() throws Exception
    {
        this.resp                = "";
        
        try (UserContext contextT = context.startTransaction())
        {
            this.cfg                = ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT, spec.getName());

            this.url       = Locator.getURL("Security");
            this.url       = this.url + "issue";
            
            String strEmail      = cfg.getAuthorizationUserLegacy(contextT);
            String strAuthCode   = cfg.getAuthorizationPassCodeLegacy(contextT);
                    
            // URLEncoder form-encodes both values. For example, "a b@c" becomes "a+b%40c".
            req     = "email="+URLEncoder.encode(strEmail, "UTF-8")+"&authcode="+URLEncoder.encode(strAuthCode, "UTF-8");
                    
            HttpRequest request = HttpRequest.newBuilder()
                                    .uri(URI.create(this.url))
                                    .header("Content-Type", "application/x-www-form-urlencoded")
                                    .method("POST", HttpRequest.BodyPublishers.ofString(req))
                                    .build();
                    
            start = System.nanoTime();
                    
            // The send blocks until the reply arrives. An IOException or InterruptedException
            // propagates after the transaction context closes.
            HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
                    
            end    = System.nanoTime();
                    
            deltaTime = (end - start);
                    
            this.jwt        = "N/A";
                    
            this.httpcode   = response.statusCode();
                    
            // Unlike the HTTPSession calls, status 0 is not treated as success here.
            if (httpcode >= 200 && httpcode < 300)
            {                
                resp = response.body();
            }
            else
            {
                // The error body is kept in resp, so getResp shows it after the exception.
                resp = response.body();
                                                    
                throw new Exception("Error - could not authorize jwt token");
            }
        }  
        return resp;
    }
    
    /**
     * Exchanges the stored access and refresh tokens for new ones. It returns the last response
     * body, even after three refused tries.
     */
    public String    refreshAuthorization() throws Exception
    {
        String strAccessToken   = "";
        String strRefreshToken  = "";
        this.resp               = "";
        
        try (UserContext contextT = context.startTransaction())
        {
            this.cfg                = ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT, spec.getName());
      
            this.url       = Locator.getURL("Security");
            this.url       = this.url + "refresh";
            
            // The parent manufacturer's ID selects which stored tokens are read.
            CHSC_MANUFACTURERS mfg = spec.getParentMfg(contextT);
            
            strAccessToken          = Util_Legacy.getAccessToken(contextT, mfg.getManufacturerID());
            strRefreshToken         = Util_Legacy.getRefreshToken(contextT, mfg.getManufacturerID());
      
            // Only the access token's length and CRC are logged. String.valueOf turns a null token
            // into the text "null".
            this.crc = new CRCValidate();
            this.crc.count(String.valueOf(strAccessToken).getBytes());

            norian.util.Debug.getInstance().log("length = "+crc.getCount()+", crc = "+crc.getCRC());
                    
            // Unlike requestAuthorization, the tokens are concatenated without form encoding.
            req     = "jwt=" +strAccessToken+ "&refreshcode="+ strRefreshToken;
                    
            HttpRequest request = HttpRequest.newBuilder()
                                    .uri(URI.create(this.url))
                                    .header("Content-Type", "application/x-www-form-urlencoded")
                                    .method("POST", HttpRequest.BodyPublishers.ofString(req))
                                    .build();
                    
            start = System.nanoTime();
                    
            // This first send happens outside the retry loop, so an exception thrown here leaves
            // the method at once.
            HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
                    
            end    = System.nanoTime();
                    
            deltaTime = (end - start);
                    
            this.jwt        = "N/A";
                    
            this.httpcode   = response.statusCode();
        
            // Try 1 checks the response already received, and tries 2 and 3 send again, so there
            // are at most three sends. Example: statuses 500, 500 and 200 give three sends and
            // return the 200 body. After a failed third try a debug attachment is created and
            // nothing is thrown.
            for (int nTry = 1; nTry <= 3; nTry++)
            {
                try
                {
                    // A refused or failed try sends the request again.
                    if (nTry > 1)
                    {
                        response        = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
                        this.httpcode   = response.statusCode();
                    }
                    if (httpcode >= 200 && httpcode < 300)
                    {                
                        resp = response.body();
                        break;
                    }
                    else
                    {
                        resp = response.body();
                                                    
                        throw new Exception("Error "+httpcode+" - Failed to Refresh Token");
                    }
                }
                catch (Exception ex)
                {
                    norian.util.Debug.getInstance().log(ex);
                    if (nTry == 3)
                    {
                        Util_Legacy.CreateDebugAttachmentFailed(context, spec, ex, this);
                    }
                }
            }
            
        }  
        return resp;  
    }
    
    /**
     * Submits an order as a multipart form and reports the outcome from the status code.
     * Attachments are added in this order: file, each extra file, the staging screen, then the
     * JSON file.
     */
    public boolean sendOrder(Component cmp, UserContext context, File file, String strMfgID, JObject joRequest, String strSignifyAgentNumber, File[] fileAttached, File fileStagingScreen, File fileJSON) throws Exception
    {
        this.jwt = spec.getBearerToken(context);
        
        boolean bSuccess = false;
        try (UserContext contextT = context.startTransaction())
        {
            // The message is cleared first, so an earlier order's message is not shown after a
            // failure.
            spec.getOrderSpecialization().setMessage("");

            this.call = Statistics.getInstance().startNewCall(contextT, Service.class.getName(), "sendOrder", strMfgID);

            String strURL = Locator.getURL("OrderSend");
            // Example: OrderSend URL "u" and agent "A1" give "u?customer=A1&fields=DEFAULT".
            strURL = strURL +  "?customer="+strSignifyAgentNumber;
            strURL = strURL + "&fields=DEFAULT";

            JsonPostMultipart postMulti = new JsonPostMultipart(contextT, strURL, spec);
            start = System.nanoTime();
            postMulti.establishConnection(jwt);
            
            postMulti.addFormField("request", joRequest.getJSON());
            
            postMulti.addFilePart("attachment", file);
            
            if (fileAttached != null && fileAttached.length > 0)
            {
                for (File attFile:fileAttached)
                {
                    postMulti.addFilePart("attachment", attFile);
                }
            }
            
            postMulti.addFilePart("attachment", fileStagingScreen);
            postMulti.addFilePart("attachment", fileJSON);
            
            postMulti.finish();
            
            this.url = strURL;
            this.req = joRequest.getJSON();
            
            this.httpcode = postMulti.getConnection().getResponseCode();

            switch (httpcode)
            {
                // On 200, the order status and message from the reply are shown in a dialog, and
                // the method returns false.
                case 200:
                    call.success();
                    resp = postMulti.getResponse();
                    postMulti.closeConnection();
                    // The timing covers the whole upload and the reading of the reply, because
                    // start was taken before the connection was opened.
                    end = System.nanoTime();
                    deltaTime = (end - start);

                    spec.getOrderSpecialization().setOrderSendResponse(resp);

                    JObject jsonResponse                              = new JObject(spec.getOrderSpecialization().getOrderSendResponse());
                    String strStatus                                   = jsonResponse.getForKey("orderStatus").getStringValue();
                    spec.getOrderSpecialization().setMessage(jsonResponse.getForKey("message").getStringValue());

                    Message.msg(cmp, "Signify Order Submission", "Signify Status: " + strStatus + "\nMessage returned by Signify: " + spec.getOrderSpecialization().getMessage());

                    bSuccess = false;
                    break;
                
                // On 201, "salesdocument" is stored as the order number and the method returns
                // true.
                case 201:
                    call.success();
                    resp = postMulti.getResponse();
                    postMulti.closeConnection();
                    end = System.nanoTime();
                    deltaTime = (end - start);
                    spec.getOrderSpecialization().setOrderSendResponse(resp);

                    jsonResponse                                  = new JObject(spec.getOrderSpecialization().getOrderSendResponse());
                    spec.getOrderSpecialization().setSignifyOrderNumber(jsonResponse.getForKey("salesdocument").getStringValue());
                    String str                                    = jsonResponse.getForKey("message").getStringValue();
                    // The "message" value is a string holding JSON array text, so it is parsed a
                    // second time here.
                    JArray jaMessage                              = new JArray(str);
                    if (!NString.isBlank(jaMessage.getJSON()))
                    {
                        spec.getOrderSpecialization().setMessage(jaMessage.getJSON());
                    }

                    bSuccess = true;

                    break;
                
                // Any other code records the body as a server error and throws after closing the
                // connection.
                default:
                    resp = postMulti.getResponse();
                    postMulti.closeConnection();
                    end = System.nanoTime();
                    deltaTime = (end - start);

                    call.serverError(resp);

                    bSuccess = false;
                    throw new Exception("Order Send Failed");
            }
            
        }
    
        return bSuccess;
    }
    
    /**
     * Starts a tracker with a caller-chosen call name. Use it before callServerException when no
     * request method has run.
     */
    public void iniCallLogging(String strCallName, String strMfgId)
    {
        this.call = Statistics.getInstance().startNewCall(context, Service.class.getName(), strCallName,  strMfgId);
    }
    
    public void callServerException(String str)
    {
        this.call.exception(str);
    }
    
    /**
     * Copies the first entry of "errors" (message, system, type, uuid) into the ERROR_ fields. If
     * "fault" is also present, its first entry then overwrites ERROR_MSG with "faultstring" and
     * ERROR_TYPE with detail.errorcode. Example: {"errors":[{"message":"m","type":"t"}]} sets
     * ERROR_MSG to "m" and ERROR_TYPE to "t".
     */
    public void processErrors(JObject joResponse)
    {
        JArray jaResponse = joResponse.getArrayForKey("errors");
        
        if (jaResponse != null)
        {
            JObject joError = jaResponse.getObject(0);
            
            if (joError != null)
            {
                ERROR_MSG = joError.getStringForKey("message");
                ERROR_SYS = joError.getStringForKey("system");
                ERROR_TYPE = joError.getStringForKey("type");
                ERROR_UUID = joError.getStringForKey("uuid");
            }
        }
        jaResponse = joResponse.getArrayForKey("fault");
        
        if (jaResponse != null)
        {
            JObject joError = jaResponse.getObject(0);
            
            if (joError != null)
            {
                ERROR_MSG = joError.getStringForKey("faultstring");
                ERROR_TYPE = joError.getObjectForKey("detail").getForKey("errorcode").toString();
            }
        }
    }
    
    public String getERROR_MSG()
    {
        return ERROR_MSG;                
    }
    
    public String getERROR_SYS()
    {
        return ERROR_SYS;
    }
    
    public String getERROR_TYPE()
    {
        return ERROR_TYPE;
    }
    
    public String getERROR_UUID()
    {
        return ERROR_UUID;
    }
    
    public String getURL()
    {
        return url;
    }
    
    public String getReq()
    {
        return req;
    }
    
    public String getResp()
    {
        return resp;
    }
    
    public int getHTTPCODE()
    {
        return httpcode;
    }
    
    /**
     * Writes a block describing the latest request: endpoint, response, status, token presence,
     * token checksum and elapsed time.
     */
    public void writeToLog(String strLocation)
    {
        JObject joResp      = new JObject();
        // Example: a deltaTime of 1,500,000,000 ns prints as 1.5 seconds.
        double convertedTime = deltaTime/1000000000.0;
        
        try
        {
            if (resp != null)
            {
                // Only bodies starting with "{" are parsed. Arrays and plain text are printed as
                // they are.
                if (resp.startsWith("{"))
                {
                    joResp     = new JObject(resp);
                }
            }
            else
            {
                // This also changes the field, so getResp returns "{ }" after logging a request
                // that had no response.
                resp = "{ }";
            }

            // A fresh CRC for each entry, over this call's token alone.
            this.crc = new CRCValidate();
            if (jwt != null)
            {
                this.crc.count(jwt.getBytes());
            }
            
        }
        catch (Exception exJsonResponse)
        {
            norian.util.Debug.getInstance().log(exJsonResponse);
        }
        
        norian.util.Debug.getInstance().log("\n******************************************************************************************************");
        norian.util.Debug.getInstance().log("\t\t\t~~~~[api: "+ strLocation + "]~~~~");
        norian.util.Debug.getInstance().log("\tendpoint: "+url);
        // Prints the parsed JSON when it is non-empty, otherwise the raw response text.
        norian.util.Debug.getInstance().log("\tresponse: "+((!NString.isBlank(joResp.getJSON()) && joResp.getSize() > 0) ? joResp.getJSON(): resp));
        norian.util.Debug.getInstance().log("\tcode: "+httpcode);
        // The token itself is never printed, only whether it is present. Its length and CRC follow
        // on the next line.
        norian.util.Debug.getInstance().log("\tjwt: "+((jwt != null) ? "<redacted>" : "***ERROR - authorization token is missing***"));
        norian.util.Debug.getInstance().log("\tlength="+crc.getCount()+", crc="+crc.getCRC());
        norian.util.Debug.getInstance().log("\ttime: "+convertedTime+" seconds");
        norian.util.Debug.getInstance().log("******************************************************************************************************");
    }
}
