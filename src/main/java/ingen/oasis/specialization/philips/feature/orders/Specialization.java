/*
 * Turns an order open in the order editor into a JSON order request for a manufacturer's web order
 * service, sends it with PDF and JSON copies, and records the result on the PO. It also reads back
 * order status and lists of sales orders. send drives the main path: buildBOMCache fills hsLines,
 * the order send dialog gathers shipping, contact and quote choices, validPOData checks and warns,
 * buildRequest builds the header and one item per row through buildRequestItem, and a successful
 * sendOrder leads to attachments and shipment lines. Instance fields carry state from step to
 * step, so these calls rely on running in that order.
 */
package ingen.oasis.specialization.philips.feature.orders;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.orders.PrintRenderer;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.orders.resell.TransactionSetRow;
import ingen.oasis.specialization.philips.feature.orders.staging.OrderSend_dialog;
import ingen.oasis.specialization.philips.feature.orders.staging.status.Document;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.Service;
import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.shipments.CHSC_SHIPMENTLINE;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_USERS;
import istad.chs.swing.PrinterJob;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;
import istad.swing.TimeframeComboPickDay;
import istad.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import norian.io.RWFile;
import norian.io.TempFile;
import norian.json.JArray;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

/**
 * Holds per-send state in instance fields (hsLines, the bad-line maps, hsDELISTED, joLine, the
 * response strings), so its methods are meant to be called in the sequence that send uses rather
 * than on their own.
 */
public class Specialization extends istad.chs.orders.Specialization
{

	public static final int KMAT_LENGTH = 7; //length of a kmat
    /**
     * Built up by validPOData and identifyAddressFieldMissing; a non-blank value after validation
     * means the order is rejected.
     */
    private String strErrorMsg;
    /**
     * Replaced by send, validPOData and getSOsFromTimeFrame; the catch block in send reads
     * whichever instance was stored last.
     */
    private Service srvc;
	private ingen.oasis.specialization.philips.Specialization spec;

    public static HashMap<String, ArrayList<Order>> hmInvoicedOrders;
    /**
     * Reassigned by canESend, send, getMfgPartLine and getSOsFromTimeFrame, so it holds the
     * configuration of the most recent call.
     */
    public Configuration cfg;
	/**
	 * Static and shared by every instance; gives the yyyy-MM-dd form passed to the service when
	 * listing sales orders.
	 */
	static SimpleDateFormat sdfDateEditor = new SimpleDateFormat("yyyy-MM-dd");
	
	public static final String AGENT_REGULAR = "R";
    public static final String AGENT_SPEC = "S";
    public static final String AGENT_TERRITORY = "T";


    /**
     * Order reason codes sent as orderReason; getOrderReason maps the dialog text onto these, and
     * validPOData compares against STANDARD_ORDER.
     */
    public static final String STANDARD_ORDER = "000";
    public static final String DROP_SHIP = "001";
	
	/**
	 * Optional message shown beside the sales order number after a successful send; within this
	 * class only the setter writes it.
	 */
	public String strMessage = "";
	public String strOrderSendResponse = ""; //used for attachment
	public String strSignifyOrderNumber = ""; //used for attachment
	/**
	 * Character limits checked by validPOData: header text (ship mark plus notes), additional text
	 * (instructions plus call ahead) and each line's fixture type.
	 */
	int nMAXHEADERTEXT = 211;
	int nMAXADDITIONALTEXT = 255;
	int nMAXFIXTURETYPE = 19;

	// price limit for Color Kinetics orders
	public static final BigDecimal COLOR_KINETICS_MAX_PRICE = new BigDecimal(25000);
    HashSet<CHSC_POLINE> 	hsLines = null;			// lines to build BOM from
    /**
     * Filled by validFixtureTypeLength, keyed by zero-based line number, and read by validPOData
     * to list the offending lines.
     */
    HashMap<Integer,CHSC_POLINE>	hmBadFixtureTypes = null;
    /**
     * Filled by validateConfiguredItems with lines whose configuration could not be confirmed,
     * keyed by line number.
     */
    HashMap<Integer, CHSC_POLINE>hmBadConfigured = null;
    /**
     * Recreated by validPOData for quoted orders but not filled in this class.
     */
    HashMap<Integer, CHSC_POLINE>hmBadQuotedLines = null;
    /**
     * Created empty by buildRequest for each request and filled by get12NCFromArray;
     * DelistedPartsLogging reads it, so it must run after buildRequest.
     */
    public HashSet<String> hsDELISTED = null;

    /**
     * Keeps the parent specialization, which supplies configuration, bearer tokens, part lookups
     * and the configurator helpers used throughout.
     */
    public Specialization(ingen.oasis.specialization.philips.Specialization s)
    {
        spec = s;
    }

    /**
     * Decides whether the order may be sent electronically, returning true only when order send is
     * active in the configuration, a locator URL exists and none of the exclusions below apply;
     * any exception yields false.
     */
    public boolean canESend(CHSC_MANUFACTURERS mfg, CHSC_PO po)
    {
        boolean bReturn = true;
        try (UserContext contextT = po.getContext().startTransaction();)
		{
            // Side effect: later calls read this cfg field until another method replaces it.
            cfg = spec.getConfiguratonForMFG(contextT, mfg);
            // get B2B Code from Oasis Table based on territory
            String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID());

            // A PO with no account number gets the territory's B2B code written onto it, which
            // getCustomerAccount then prefers over the distributor account.
            if (NString.isBlank(po.getAccountNumber()))
            	po.setAccountNumber(strB2BCode);

            String     strLocatorSetting       = Locator.getURL("OrderSend");
            boolean    bConfigSetting          = cfg.isOrderSendActive();
            // Both switches are needed: an active configuration with no OrderSend URL, or a URL
            // with order send inactive, falls to the else branch and returns false.
            if (bConfigSetting && !NString.isBlank(strLocatorSetting))
            {
                // Exclusions, checked in order: buy-sell or canceled orders, PO actions 3 and 5,
                // held orders, and orders of flagged configurations whose released net total is at
                // or below COLOR_KINETICS_MAX_PRICE (for example 25000.00 is excluded, 25000.01 is
                // allowed).
                if (po.isBuySell() || po.isCanceledOrder())
                    bReturn = false;
                else if ((po.getAction() == 3) || (po.getAction() == 5) ||
                        (po.isHoldOrder()))
                    bReturn = false;
                //	Color Kinetics orders at or below the price limit are not sent through the Signify Service
                else if (cfg.isColorKinetics() && (po.getTotalNetPriceReleased().compareTo(COLOR_KINETICS_MAX_PRICE) <= 0))
                    bReturn = false;
            }
            else
                bReturn = false;

            // Commits the transaction, including any account number set above.
            contextT.commit();

        } catch (Exception ex) 
        {
        	// Any failure, including a missing configuration, is logged and treated as not
        	// sendable.
        	Debug.getInstance().log(ex);
        	bReturn = false;
        }

        return bReturn;
    }


    public boolean acceptsAttachments(CHSC_MANUFACTURERS mfg, CHSC_PO po)
    {
        return true;
    }

    public boolean canReceive()
    {
        return true;
    }

    /**
     * Rebuilds hsLines from the PO's rows; validFixtureTypeLength and validateConfiguredItems
     * iterate it, so this must run before validation.
     */
    public void buildBOMCache(CHSC_PO		po, TransactionSet	tset)
    {
        hsLines = new HashSet<>();
        for (ITransactionSetRow row: tset.getRowsForTransaction(po))
        {
            CHSC_POLINE poLine = getPOLine(row);

            // Since && binds tighter than ||, a row qualifies when it is a non-blank part row, or
            // when it is not a note and has a part number.
            if (!row.isBlank() && row.isPart() || !row.isNote() && !NString.isBlank(row.getPartNumber()))
            	hsLines.add(poLine);
        }
    }


    ////////////////////////////////////////////////
    //
    //	return values:
    //	 0 -	means the order did not send/post successfully
    //	 1 -	means the order successfully posted
    //
    ////////////////////////////////////////////////
        
    public int send(Component cmp, CHSC_PO po, Data data, File[] fileAttached)
            throws Exception
    {
    	// Stays 0 unless every step through sendOrder and the success messages completes; any
    	// exception is caught below, so callers see 0 rather than an exception.
    	int nRetCode = 0;
        try (UserContext contextT = po.getContext().startTransaction())
        {
			// The bearer token is kept in a field because buildRequest passes it to each
			// buildRequestItem call.
			strAccessToken = spec.getBearerToken(contextT);
			cfg                 = spec.getConfiguration(contextT);
			srvc                = new Service(contextT, spec);	// the catch reads it, also for failures before the web call
            // use MFG to determine B2B, not Customer
            CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(contextT, po.getManufacturerID());
            String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID());
            // The order flow runs only when the component sits two levels below an OrderEditor;
            // otherwise nothing is sent and 0 is returned after the commit.
            if (cmp.getParent().getParent() instanceof OrderEditor)
            {
	            OrderEditor ed = (OrderEditor) cmp.getParent().getParent();
	            TransactionSet tset = ed.getTransactionSet();
	            // Held orders and editors without a transaction set skip the dialog and return 0.
	            if ((tset != null) && (!po.isHoldOrder()))
	            {
	            	// build cache from POLINES
	            	buildBOMCache(po, tset);
					// create  UI and capture info
					OrderSend_dialog.activate(cmp, tset, po, fileAttached, spec);
					// return if user selected cancel or close
					if (OrderSend_dialog.isUserFormOK())
					{
                        // validate order data prior to conversion process
                        if (validPOData(po,tset,mfg,cmp))
                        {
                            // run conversion to convert po to json, only if order passes initial setup and validation
                            JObject joRequest = buildRequest(contextT, po, tset ,strB2BCode,cfg);
                            // create pdf file for attachment
                            File fileOASISPO = createPDF(cmp, contextT, po);
							// log delisted parts
							DelistedPartsLogging();

							// create the staging screen document and its pdf
							Document stagingScreenDoc = OrderSend_dialog.createStagingScreenDoc(contextT,po);
                            // The staging document's PDF is one of the files handed to sendOrder
                            // along with the PO PDF, the user's attachments and the request JSON.
                            File fileStagingScreen = stagingScreenDoc.getPDF(contextT);
                            // create json attachment for record
                            File fileJSON = createRequestJSONAttachment(cmp, contextT, po, joRequest);
							// SEND ORDER REQUEST TO SIGNIFY
							Debug.getInstance().log("Before SendOrder B2B: " + strB2BCode);
							// A fresh Service is used for the send itself, and the catch below
							// logs its URL, request and response on failure.
							srvc 			= new Service(contextT, spec);
                            // Everything after this runs only on success; strSignifyOrderNumber
                            // and strMessage are read after this call, and within this class only
                            // their setters write them.
                            if (srvc.sendOrder(cmp, contextT, fileOASISPO, mfg.getManufacturerID(), joRequest, strB2BCode, fileAttached, fileStagingScreen, fileJSON))
							{
                                // Each call stores the request JSON plus a copy of the given file,
                                // so the PO ends up with two request JSON attachments, one beside
                                // each PDF.
                                createRequestAttachment(cmp, contextT, po, joRequest, fileOASISPO);
								createRequestAttachment(cmp, contextT, po, joRequest, fileStagingScreen);
								// Saves the raw response text held in strOrderSendResponse.
								createResponseAttachment(po);
								// Staging, move the pdf to audit file
								stagingScreenDoc.setSignifyOrderNumber(strSignifyOrderNumber);
								stagingScreenDoc.createLogAttachment(contextT, po, strSignifyOrderNumber);
								// set transmitted
                                po.setTransmitted("Y");
                                // create shipment records
                                for (ITransactionSetRow row: tset.getRowsForTransaction(po))
									if (wasSent(joRequest, row))
									{
										// Only rows whose line UID appears among the request items
										// get a shipment, so rows skipped by buildRequestItem (no
										// part number or nothing to release now) get none.
										CHSC_SHIPMENTLINE	shipLine	= row.newShipment();
			
			                            shipLine.setMFGOrder(strSignifyOrderNumber);
									}
                                // inform user of order successfully sent
                                if (!NString.isBlank(strMessage))
                                    Message.msg(cmp, "Signify Order Accepted", "SO Number: " + strSignifyOrderNumber + "\nMessage returned by Signify: : " + strMessage);
                                else
                                    Message.msg(cmp, "Signify Order Accepted", "SO Number: " + strSignifyOrderNumber);
								// Set only after the success message, so a failure while writing
								// attachments or shipments still leaves the return code at 0 via
								// the catch.
								nRetCode = 1;

								//call server for logging
								boolean bOrderDebug = cfg.isDebugOrdersActive();
								// Server-side logging happens only when order debugging is
								// switched on in the configuration.
								if (bOrderDebug)
								{
									String 	strLoc 		= "Order Send";
									srvc.writeToLog(strLoc);
								}
							}
                        }
	            	}
	            }
            }
            // Commits in every path that reaches here, including a cancelled dialog or failed
            // validation, where no changes are expected.
            contextT.commit();
		}
		catch (Exception ex)
		{
			// Logs the exception and the last service URL, request and response, then shows the
			// response text to the user.
			istad.util.Debug.log(ex);
			Debug.getInstance().log("****************************************");
			Debug.getInstance().log("==== Request ====");
			Debug.getInstance().log(srvc.getURL());
			Debug.getInstance().log(srvc.getReq());
			Debug.getInstance().log("==== Message ====");
			Debug.getInstance().log(srvc.getResp());
			Debug.getInstance().getStackTrace(ex);
			Debug.getInstance().log(ex);
            // The same service response text goes into the user message, so the user sees what the
            // remote side returned.
            Message.msg(cmp, "Signify Order Submission Failed \n", "Exception Returned From Signify Service: \n" + ex + "\t\t\n\nMessage From Signify: \t\t\n" + srvc.getResp());
		}
        return nRetCode;
	}

	/**
	 * Returns true when any request item carries this row's line UID as externalLineReference; the
	 * whole items array is scanned for each row.
	 */
	boolean wasSent(JObject joRequest, ITransactionSetRow row)
	{
		boolean bSent = false;
		
		// Reads the items array that buildRequest stored on the request.
		JArray		jaLines = joRequest.getArrayForKey("items");		
		
		for (int n = 0; n < jaLines.getSize(); n++)
		{
			JObject			joLine = jaLines.getObject(n);
			
			CHSC_POLINE		poLine	= getPOLine(row);
			
			// The item stores the UID as a string and it is read back here as an integer for the
			// comparison with the line UID.
			if (joLine.getIntegerForKey("externalLineReference") == poLine.getLineUID())
				bSent = true;
		}			
		
		
		return bSent;
		
	}

    /**
     * Item being built; buildRequestItem creates it and setLineRevision and setLineMfgPart write
     * its code into it, so those two must only run while buildRequestItem has it set.
     */
    JObject joLine = null;
    /**
     * Set by send before buildRequest and passed to each buildRequestItem call.
     */
    String strAccessToken;
    /**
     * Set to true by setLineRevision when a kmat is present and otherwise only logged; nothing in
     * this class resets it between lines.
     */
    public boolean isConfiguredItem;
    public static String strURL;
    
    /**
     * Builds the root request from PO fields and the order send dialog's static values, then
     * appends one item per sendable row; the dialog must already have been completed, because most
     * header values come from it.
     */
    public JObject buildRequest(UserContext contextT, CHSC_PO po, TransactionSet tset , String strB2BCode, Configuration cfg)throws Exception
    {
    	// Country code is US unless the configuration marks the Canadian setup, and feeds both
    	// regionIsoCode and countryIsoCode.
    	boolean 			bCanada 				= cfg.isCanadaActive();
        boolean             bLotBill                = false;
        JObject 			jo 						= new JObject();
        
        // PONumber from CHSC_PO
        String              strPONumber             = po.getPONumber();
        // The PO number is cut to its first 35 characters, for example a 40-character number keeps
        // characters 1 to 35.
        if (strPONumber.length() > 35)
        	strPONumber = NString.left(strPONumber, 35);
        
        // shipTogether from CHSC_PO
        String              strShipComplete;
        // Only Y (any case) gives 1; anything else, including N, gives an empty string.
        if(po.getShipTogether().equalsIgnoreCase("Y"))
         strShipComplete="1";
        else
            strShipComplete="";

        // CountryCode from Locale US or Locale Canada
        String              strCountryCode          = Locale.US.getCountry();
        if(bCanada)
        	strCountryCode = Locale.CANADA.getCountry();

        // add upper level details to root object
        jo.set("purchaseOrderNumber", strPONumber);
        // Uses the PO account number or the distributor account; validPOData has already rejected
        // orders where this is blank.
        jo.set("customerUid", NString.trim( getCustomerAccount(po)));

        // External Reference:  Oasis id followed by colon then release no
        String strCompression = "" + po.getPOID();
        // For POID 1234 on release 2 this gives 1234:2; the string always contains the colon, so
        // the error branch below is never reached.
        strCompression +=  ":" + po.getReleaseCount();
        if (!NString.isBlank(strCompression))
            jo.set("externalReference", strCompression);
        else
            Debug.getInstance().log("*** ERROR - compression failed. Nothing set on externalReference ***");

		// when sending quote # - if it contains a dash ("-"), send the part after the dash.
		// example: if quote is 01-1234, send 1234.  If dash not contained, send whole number.
		String strQuoteNumber = OrderSend_dialog.getSignifyQuoteNumber();
		if (!NString.isBlank(strQuoteNumber))
		{
			if (NString.contains(strQuoteNumber, "-"))
			{
				// Only a split into exactly two parts sends the right-hand part; a value like
				// 01-12-34 sends no quoteNumber at all.
				String[] aMFGQuote = NString.splitBy(strQuoteNumber, '-');
				if (aMFGQuote.length == 2)
					jo.set("quoteNumber", aMFGQuote[1]);
			}
			else
				jo.set("quoteNumber", strQuoteNumber);
		}

        // headerText: marking (ship mark) + external notes
        String 		strMarkings = "";
        // The marking text is prefixed with Mark Carton: so it stays recognizable after being
        // merged into headerText.
        if (!NString.isBlank(po.getShipMark()))
        	 strMarkings = "Mark Carton:" + po.getShipMark();

        String 		strPONotes = po.getPONotes();
        if(!NString.isBlank(strPONotes) || !NString.isBlank(strMarkings))
        {
			// combine these fields and send them in a single string
			String 		strHeaderText = strPONotes + "\n" + strMarkings;
            // Newlines and their surrounding spaces become single spaces, so notes Hello and
            // marking Mark Carton:A7 give Hello Mark Carton:A7.
            jo.set("headerText", getZapBadCharacters(strHeaderText));
        }

        //additionalText from CHSC_PO (shipInstr + shipCallAhead)
        String strPOShipInstructions = "";
        if (!NString.isBlank(po.getShippingInstructions()))
        	strPOShipInstructions = po.getShippingInstructions();

        String strPOShipCallAhead = "";
        if (!NString.isBlank(po.getShipCallAhead()))
        	strPOShipCallAhead = po.getShipCallAhead();

        // Always contains the newline separator; getZapBadCharacters then collapses it, and a
        // result of only whitespace is still sent as an empty string.
        String 		strAdditionalText = strPOShipInstructions + "\n" + strPOShipCallAhead;
        // This test is on the joined string, which includes the newline, so it passes even when
        // both parts are blank.
        if(!NString.isBlank(strAdditionalText))
            jo.set("additionalText", getZapBadCharacters(strAdditionalText));

        //ORDERINGPERSONEMAIL  from CHSC_USERS -  the CSR of the order
        CHSC_USERS	user	= CHSC_USERS.getUser(contextT, po.getCSRUserID());
        
		// Email and name come from the CSR user recorded on the PO, not from the person sending.
		jo.set("orderingPersonEmail", user.getEMail());
		jo.set("orderingPersonName",  user.getFullName());

        //contactPersonName from the order send dialog
        String strFullName = OrderSend_dialog.getContactName();
        if (!NString.isBlank(strFullName))
        	jo.set("contactPersonName", strFullName);

        //contactPersonNumber from the order send dialog
        String strPhoneNumber = OrderSend_dialog.getContactPhone();
        if (!NString.isBlank(strPhoneNumber))
        	jo.set("contactPersonNumber", strPhoneNumber);

        // lotBill true or false from CHSC_PO, Y converted in Local method
        bLotBill = po.getLotPriceOrder().equalsIgnoreCase("Y");
        // lotBill is sent as a JSON boolean, unlike shipComplete, which is a string.
        jo.set("lotBill", bLotBill);	

		// order level voucherCode if not blank, for non-Canadian agencies
		if (!spec.isCanadianAgency(contextT))
		{
			String strVoucherCode = getVoucherCode();
			if (!NString.isBlank(strVoucherCode))
				jo.set("voucherCode", strVoucherCode);			
		}

		//shipping condition from the order send dialog
		String strCondition = OrderSend_dialog.getFreightCondition();
        // Sent unchanged, whatever the dialog returns, with no blank check.
        jo.set("shippingCondition", strCondition);

		//shipComplete is 1 or blank instead of Y or N
        jo.set("shipComplete", strShipComplete);

        // freight type & account no fields
		String strForwarder = OrderSend_dialog.getFreightType();
        String strAccountNumber = OrderSend_dialog.getAccountNumber();
        // The forwarding agent object is added only when both the freight type and the account
        // number are filled in.
        if (!NString.isBlank(strForwarder) && !NString.isBlank(strAccountNumber))
        {
        	JObject joForwardingAgent = new JObject();
            joForwardingAgent.set("forwarder", strForwarder);
            joForwardingAgent.set("accountNumber", strAccountNumber);
        	jo.set("forwardingAgent", joForwardingAgent);
        }

		//orderReason ("000" or "001")
        jo.set("orderReason", getOrderReason());

        // when using alternate shipping address, alternate shipping address and when to use are
        // both sent together
		String strAltWhenToUse = po.getAltWhenToUse();
        // Blank values are normalised to empty strings so the pair check below can use them
        // without null handling.
        if (NString.isBlank(strAltWhenToUse))
            strAltWhenToUse = "";

		String strAltShipping = getAltShippingAddress();
		if (NString.isBlank(strAltShipping))
            strAltShipping = "";
		// Both parts are needed; for example address 12 Main St with when-to-use Weekdays gives 12
		// Main St Weekdays.
		if (!NString.isBlank(strAltShipping) && !NString.isBlank(strAltWhenToUse))
		{
			jo.set("alternativeAddress", strAltShipping + " " + strAltWhenToUse);
		}
	
		// alternate shipto (drop ship number) - not allowed for standard orders (000)
		String strAltShipTo = getAltShipTo();	
		// validPOData has already rejected a standard order (000) that carries an alternate
		// ship-to, so this is set only for other order reasons.
		if (!NString.isBlank(strAltShipTo))
			jo.set("shipToUid", strAltShipTo);

		//shipToAddress (populate these even if no altshipto)
		JObject joShipTo = new JObject();
        joShipTo.set("companyName", OrderSend_dialog.getShipName());
        joShipTo.set("companyName2", OrderSend_dialog.getShipCO());
        joShipTo.set("street", OrderSend_dialog.getShipLine1());
        joShipTo.set("houseNumber", OrderSend_dialog.getShipLine2());
        joShipTo.set("town",OrderSend_dialog.getShipCity());
        joShipTo.set("district",OrderSend_dialog.getShipCounty());
        joShipTo.set("postalCode",OrderSend_dialog.getShipZip());
        // region is sent as <country>-<state>, e.g. US-PA
        joShipTo.set("regionIsoCode", strCountryCode + "-" + OrderSend_dialog.getShipState().toUpperCase());
        // The region is upper-cased state prefixed by the country, for example pa with a Canadian
        // setup off gives US-PA.
        joShipTo.set("countryIsoCode", strCountryCode);

		jo.set("shipToAddress", joShipTo);

        //alternateAddress
		String strAltAddress = OrderSend_dialog.getAltShippingAddress();
		// Written again from the dialog's alternate address when non-blank, after the combined
		// value written above.
		if (!NString.isBlank(strAltAddress))
	        jo.set("alternativeAddress", strAltAddress);

        JArray jaLines = new JArray();

        // Reset for each request so delisted parts are counted per order before
        // DelistedPartsLogging reads them.
        hsDELISTED = new HashSet<>();	//order logging - mfg delisted parts

	    jo.set("items", jaLines);
        // Rows that yield no item (blank part number or zero release quantity) are left out of
        // items.
        for (ITransactionSetRow row: tset.getRowsForTransaction(po))
        {
            // Clearing joLine after adding it keeps the next row from reusing the same object.
            joLine = buildRequestItem(contextT, po, row,strB2BCode,strAccessToken);
            if (joLine != null)
            {
	            jaLines.add(joLine);
	            joLine = null;
			}
        }

        // eliminate spaces and line breaks between the semicolon separated emails
        JArray 			jaEmails 	= new JArray();
        
        String strEmails = OrderSend_dialog.getAdditionalEmails();
        if (strEmails.length() > 0)
        {
        	if (NString.contains(strEmails, "\n" ))
        		strEmails = NString.replaceAll(strEmails, "\n", "");

        	if (NString.contains(strEmails, " "))
        		strEmails = NString.replaceAll(strEmails, " ", "");

   		 	String strNewString = NString.replaceAll(strEmails, " ", "");	
   		 	// Adjacent semicolons or a trailing one produce empty entries that are still added to
   		 	// the array.
   		 	String[] strParts = strNewString.split(";"); // String array, each element is text between semicolons
   		 	for (String strPart : strParts)
   		 		jaEmails.add(strPart);   

	        jo.set("additionalEmails", jaEmails);
        }

        // the first line's ros date is sent with the order request
        jo.set("requestedDeliveryDate", jaLines.getObject(0).getStringForKey("requestedDeliveryDate"));   

        // requestedDeliveryDate above is taken from the first item, so the request needs at least
        // one sendable row.
        return jo;
    }

    /**
     * Returns null when the line has no part number or nothing to release now, otherwise an item
     * with code, quantity, date, reference, price, text and type.
     */
    public JObject buildRequestItem(UserContext contextT, CHSC_PO po, ITransactionSetRow row, String strB2BCode, String strAccessToken) throws Exception
    {
    	// Cleared first so a skipped row returns null instead of the previous row's item.
    	joLine = null;

        CHSC_POLINE pl		= getPOLine(row);
        
        String		strCatalog = pl.getPartNumber();
        // check to make sure that line has a catalog number and a quantity
        if(!NString.isBlank(strCatalog) && row.getRelNow() > 0)
        {
        	// Must exist before setLineRevision and setLineMfgPart run, since both write into this
        	// object.
        	joLine  = new JObject();
        	
        	// step 1 check if build attributes exist
            String strBuildAttributes = getBuildAttributes(pl.getBuildAttributes());
            // getBuildAttributes returns an empty string for values containing angle brackets, so
            // such values count as no build attributes.
            boolean hasBuildAttributes = !NString.isBlank(strBuildAttributes);
            
            if(hasBuildAttributes)//line item was configured or from a quote
            {
                Debug.getInstance().log("build attributes detected - line was configured or from a quote");
                // Sets code from the kmat or 12nc in the attributes when they are present; if
                // neither gives a code, the lookup below fills it.
                setLineRevision(pl);
            }

            // look up the mfg part when there are no build attributes or no code was set from them
            if(!hasBuildAttributes || NString.isBlank(joLine.getStringForKey("code")))
            	setLineMfgPart(contextT,po,row);
            
            // SET LINE ITEM INFO
            BigDecimal 	bdSell;
            // Resell rows price at net plus overage, others at sell price; for example net 10.125
            // plus overage 1.00 gives 11.125, sent as 11.13.
            if (row instanceof TransactionSetRow)
            {
                bdSell 	= row.getNetPrice().add(row.getOverage());
                bdSell  = roundUpTo2Decimals(bdSell);
            }
            else
                bdSell  = roundUpTo2Decimals(row.getSellPrice());

            // The quote line ID comes from the row's manufacturer quote, for example 01-20 gives
            // 20, and a quote without a dash gives 0.
            joLine.set("itemNumber",getSignifyQuoteLineID(row.getMFGQuote())); //sets to 0 unless otherwise indicated on the quote         
            joLine.set("quantity", row.getRelNow());
            
			//requestedDeliveryDate from table
			joLine.set("requestedDeliveryDate", OrderSend_dialog.getROSDateForLine(pl.getLineUID()));
            //externalLineReference = unique number for each line   (use line uid)
            joLine.set("externalLineReference", ""+pl.getLineUID());
            // A null sell price has already become zero through roundUpTo2Decimals.
            joLine.set("expectedPrice", bdSell);    
            joLine.set("itemText",pl.getLineNote());
            joLine.set("type", pl.getFixtureType());

			// line level voucher code for Canadian agencies
			if (spec.isCanadianAgency(contextT))
	            joLine.set("voucherCode", OrderSend_dialog.getVoucherCodeForLine(pl.getLineUID()));
        }
        
        // Returns the shared field, which buildRequest then clears after adding it.
        return joLine;
    }
    
    /**
     * Resell rows map to their vendor PO line, other rows to the customer PO line; a null row
     * gives null.
     */
    CHSC_POLINE getPOLine(ITransactionSetRow row)
    {
    	CHSC_POLINE poLine = null;
    	if (row instanceof TransactionSetRow)
            poLine = ((TransactionSetRow) row).getVendorPOLine();
        else if (row != null)
            poLine 	= row.getCustomerPOLine();
    
    	return poLine;
    }
    
    /**
     * Looks up the manufacturer part code for the row and writes it into joLine's code; failures
     * are logged and leave code unset.
     */
    public void setLineMfgPart(UserContext context, CHSC_PO po, ITransactionSetRow row)
    {
    	// A nested transaction is opened around the lookup chain, which may open further
    	// transactions of its own.
    	try (UserContext contextT = context.startTransaction())
    	{
			String strMfgPart = getMfgPartLine(contextT,row);
			joLine.set("code", strMfgPart);
			Debug.getInstance().log("12nc: " + strMfgPart + ", Part: " + row.getPartNumber() + " : " + isConfiguredItem);

    	}
		catch(Exception ex)
		{
			Debug.getInstance().log("Order Send ERROR - failure in setting non revision line");
			Debug.getInstance().log(ex);
		}
    }
    
    /**
     * Tries three sources in turn: the manufacturer part number lookup, the price list SKU, then
     * the pricing API; the first non-blank result wins.
     */
    public String getMfgPartLine(UserContext context, ITransactionSetRow row) throws Exception
    {
    		Debug.getInstance().log("Non-Build Attributes Logic");

    		// The result here is the 12nc, as the debug text calls it.
    		String strMfgPart = spec.getRLMfgPartNumber(context, row.getManufacturer(), row.getPartNumber()); //get 12nc
			if (NString.isBlank(strMfgPart))
			{
	    		// tries to pull the product code from the sku from price list
	    		Debug.getInstance().log("Failed to Find 12nc in Price List - attempting to pull kmat from Price List SKU");
	    		// Returns an empty string when the price list lookup fails or finds nothing, which
	    		// moves on to the API step.
	    		strMfgPart = getMfgPartFromPriceListSKU(context, row);
			}
			// last ditch effort
			if (NString.isBlank(strMfgPart))
			{
     			Debug.getInstance().log("Last ditch effort - call api to get back data");
				// Only reached when both earlier lookups returned blank; an exception before the
				// part number default leaves the result blank.
				try (UserContext contextT = context.startTransaction())
	     		{
					cfg                      	= spec.getConfiguration(contextT);
					Debug.getInstance().log("order - calling api to get products");

					String strURL = Locator.getURL("Pricing");
					ArrayList<SignifyPart> alParts = spec.getPLUSpecialization().requestProductsNoFacetParameter(contextT, row.getManufacturer().getManufacturerID(), row.getPartNumber(), strURL, spec.getBearerToken(contextT), Specialization_PLU.MAXPARTS,
							cfg.getSignifyB2BCodeFromOASISTerritory(row.getTransactionSet().getCustomerPO().getCreateTerritoryID()));
					Debug.getInstance().log("Defaulting to PartNumber - Incase Fail to Find Part in API Call");
					// The catalog number is the fallback value when the API returns no usable
					// part.
					strMfgPart = row.getPartNumber();
					// A match on a delisted part returns null from get12NCFromArray, so the
					// catalog number fallback stays in place.
					if (alParts != null)
					{
						SignifyPart part = get12NCFromArray(alParts, row.getPartNumber());
						if (part != null)
							strMfgPart = part.getMFGPartNumber();
					}
				}
				catch(Exception ex)
				{
					Debug.getInstance().log("Order Send ERROR - failure in calling price api to find 12nc");
					Debug.getInstance().log(ex);
				}
			}
			// May be blank if the API step failed early; the caller still writes it as code.
			return strMfgPart;
    }
    
    /**
     * Sets code and configurationId on joLine from the line's build attributes, read as JSON with
     * keys kmat, 12nc and config.
     */
    public void setLineRevision(CHSC_POLINE pl)
    {
    	try
    	{
    		// A value that is not valid JSON throws here, is logged by the catch, and leaves code
    		// unset so buildRequestItem falls back to setLineMfgPart.
    		JObject 	joBA 		= new JObject(pl.getBuildAttributes());
     		String 		strKMAT 	= joBA.getStringForKey("kmat");
     		String 		str12nc 	= joBA.getStringForKey("12nc");
     		String 		strConfigID = joBA.getStringForKey("config");
     		
     		// Decision table: kmat with no 12nc sends the kmat, kmat with 12nc sends the 12nc, no
     		// kmat with a 12nc sends the 12nc, and neither sets no code.
     		if(!NString.isBlank(strKMAT))
     		{
     			Debug.getInstance().log("Setting Build Attribute Logic - kmat exists");
         		if(NString.isBlank(str12nc))
         		{
         			isConfiguredItem = true;
         			Debug.getInstance().log("Case 1: Configuration Exists and is not Variant Match....Setting code = kmat"); 
             		joLine.set("code" , strKMAT);	
         		}
         		else
         		{
         			isConfiguredItem = true;
         			Debug.getInstance().log("Case 2: Configuration Exists and is Variant Match....Setting code = 12nc");
         			joLine.set("code" , str12nc);	
         		}		
     		}
     		else
     		{
     			Debug.getInstance().log("Setting Build Attribute Logic - kmat does not exist");
         		if(!NString.isBlank(str12nc))
         		{
         			Debug.getInstance().log("Case 3: Standard Part...Setting code = 12nc");
         			joLine.set("code" , str12nc);	
         		}	
     		}
     		
     		// The configuration ID is sent only when there is no 12nc; for example kmat K1 and
     		// config C9 with no 12nc gives code K1 and configurationId C9.
     		if(!NString.isBlank(strConfigID))
     		{
     			Debug.getInstance().log("Setting Build Attribute Logic - Configuration Session exists");
         		if(NString.isBlank(str12nc))
         		{
         			Debug.getInstance().log("12nc is missing...Setting the configuration session");
         			joLine.set("configurationId" , strConfigID);
         		}	
     		}
     		
 			Debug.getInstance().log("12nc: " + str12nc + ", Part: " + pl.getPartNumber() + ", Kmat: " + strKMAT + ", SessionID:" + strConfigID + " : " + isConfiguredItem);       

    	}
    	catch(Exception ex)
    	{
			// Errors are logged only; the item is still sent with whatever fields were set before
			// the failure.
			istad.util.Debug.log(ex);
			Debug.getInstance().log("****************************************");
			Debug.getInstance().log("Error setting order line revision");
			Debug.getInstance().getStackTrace(ex);
    	}
    }

    
    /**
     * Replaces every newline, together with whitespace around it, by one space, then trims the
     * ends.
     */
    public String getZapBadCharacters(String str)
    {
        return str.replaceAll("\\s*\n\\s*", " ").trim();
    }
    
    // quote line # for the PO Build
	public String getSignifyQuoteLineID(String strQuoteNum)
	{
		// Only the part after the dash is checked, and it must contain a digit; for example 01-AB
		// gives 0 while 01-7A gives 7A.
		String strQuoteLineID = "0"; //default value to bypass if no quote selected or MFGQuote field is blank
		if (!NString.isBlank(strQuoteNum))
       if (NString.contains(strQuoteNum, "-"))
       {
        	//look for the Line ID # to be sent to Signify - everything after the -  :  01-1234  we want 1234
          	String[] arrMfgQuotes	= NString.splitBy(strQuoteNum, '-');
          	// Reads the second part after splitting, so text like 01-1234-5 yields the part
          	// between the first two dashes, if splitBy splits on each dash.
          	return (arrMfgQuotes[1].matches(".*\\d.*")) ? arrMfgQuotes[1] : strQuoteLineID;
       	}
       return strQuoteLineID;
	}

    /**
     * Returns the value unchanged unless it holds both a < and a >; for example <cfg/> becomes
     * empty while a JSON object passes through.
     */
    public String getBuildAttributes(String strBuildAttributes) throws Exception
    {
    	String strAttributes = "";

    	// Only the presence of both characters clears the value; a string with just one of them is
    	// kept.
    	if(!NString.contains(strBuildAttributes, "<") || !NString.contains(strBuildAttributes, ">"))
    			strAttributes = strBuildAttributes;
    		
        return strAttributes;
    }

    // return boolean to line up with error message for user
    public boolean validateShipping(CHSC_PO po)
    {
        // The same five checks as identifyAddressFieldMissing; the two must stay in sync so the
        // message lists every failed field.
        boolean 	bShippingValid = true;
        
        // either (not both) address lines may be blank
        if (NString.isBlank(po.getShipName()) || (NString.isBlank(po.getShipLine1()) && NString.isBlank(po.getShipLine2())) || NString.isBlank(po.getShipCity()) || NString.isBlank(po.getShipState()) ||
                NString.isBlank(po.getShipZip()))
         	bShippingValid = false;

        return bShippingValid;
    }

    /**
     * Appends one tab-indented line per missing field to strErrorMsg, which must already be
     * initialised, as validPOData does first.
     */
    public void identifyAddressFieldMissing(CHSC_PO po)
    {
        if (NString.isBlank(po.getShipName()))
            strErrorMsg += "\tShip To Name is blank\n";

        if ((NString.isBlank(po.getShipLine1())) && (NString.isBlank(po.getShipLine2())))
            strErrorMsg += "\tShip To Address Lines are blank\n";

        if (NString.isBlank(po.getShipCity()))
        	strErrorMsg += "\tShip To City is blank\n";

        if (NString.isBlank(po.getShipState()))
            strErrorMsg += "\tShip To State is blank\n";

        if (NString.isBlank(po.getShipZip()))
            strErrorMsg += "\tShip To ZIP is blank\n\n";
    }

	/**
	 * Splits problems into errors, which are shown and block the send, and warnings, which are
	 * shown and then need a Yes from the user; returns false when blocked or declined.
	 */
	public boolean validPOData(CHSC_PO po, TransactionSet tset, CHSC_MANUFACTURERS mfg, Component cmp) throws SQLException
    {
    	// Reset first so messages from an earlier validation do not carry over and
    	// identifyAddressFieldMissing has a string to append to.
    	strErrorMsg = "";
    	boolean 			bValid = true;
        boolean             bValidWarn = false;
        String             strWarningMsg="";
       boolean             isShippingDataPresent = validateShipping(po);
        
        // flag if shipping data is blank
        if (!isShippingDataPresent)
        {
	    	// The heading is added only when something is missing, followed by the field lines.
	    	strErrorMsg += "Required Ship To Address information is missing. Please correct the following field(s): \n";
	    	identifyAddressFieldMissing(po); //used for appending strErrorMsg
        }

        // Check that a customer account is present from distributor to Signify
        if (NString.isBlank(getCustomerAccount(po)))
        	strErrorMsg += "The customer in this order does not have an account defined with the selected manufacturer.\n";

        // check alt ship to and standard order conflicts
        String                 strOrderReason      = getOrderReason();
		// A standard order (000) with an alternate ship-to counts as an error.
		String			strAltShipTo = getAltShipTo();	
        // An empty reason from an unrecognised dialog choice does not match STANDARD_ORDER, so it
        // skips this check.
        if ((strOrderReason.equalsIgnoreCase(Specialization.STANDARD_ORDER)) && (!NString.isBlank(strAltShipTo)))			
        	strErrorMsg += "The Order Type is not Drop Ship, therefore no Alternate ShipTo is allowed.\n";
        
        UserContext context = po.getContext();

        // field character limit check
        // combined HEADER TEXT (max 211): ship mark + po notes
        // combined ADDITIONAL TEXT (max 255): shipping instructions + call ahead
        String strShipMark = "";
        if (!NString.isBlank(po.getShipMark()))
        	strShipMark = po.getShipMark();
        
        String strPONotes = "";
        if (!NString.isBlank(po.getPONotes()))
        	strPONotes = po.getPONotes();

		// Limits are checked on the raw field lengths, without the prefix and separator that
		// buildRequest adds; for example 150 plus 70 characters gives 220, over the 211 limit.
		String strHeaderText = strShipMark + strPONotes;

		String strShipInstructions = "";
        if (!NString.isBlank(po.getShippingInstructions()))
            strShipInstructions = po.getShippingInstructions();

        String strShipCallAhead = "";
        if (!NString.isBlank(po.getShipCallAhead()))
            strShipCallAhead = po.getShipCallAhead();

		// Instructions of 200 and call ahead of 60 characters total 260, over 255, and raise a
		// warning.
		String strAdditionalText = strShipInstructions + strShipCallAhead;

		// Relies on hsLines from buildBOMCache and refills hmBadFixtureTypes for the listing
		// below.
		boolean bFixtureTypeIsValid		= validFixtureTypeLength();
		boolean bHeaderLimit			= (strHeaderText.length() > nMAXHEADERTEXT);
		boolean bAdditionalLimit		= (strAdditionalText.length() > nMAXADDITIONALTEXT);
		if (!bFixtureTypeIsValid || bHeaderLimit || bAdditionalLimit)
			strWarningMsg	+= "Character limit(s) exceeded. Please correct/reduce the following field(s):\n";

		// BAD FIXTURE TYPE POPUP MESSAGE - shows the line # vs array index
		if (!bFixtureTypeIsValid)
		{
			bValidWarn = true;
			strWarningMsg += "\nFixture Type (Limit is 19)\nLine(s): \n";
	        // The map is keyed by the zero-based line number, so each value's line number is
	        // shifted by one for display.
	        for (int nLineNumber : hmBadFixtureTypes.keySet())
			{
	        	// user line numbers are one based
				int nUserLineNumber = hmBadFixtureTypes.get(nLineNumber).getLineNumber() + 1;
	            // Each entry shows the line, part number and current fixture type length, for
	            // example Line Number: 3, Part: ABC:24.
	            strWarningMsg += "\tLine Number: " + nUserLineNumber + ", Part: " + hmBadFixtureTypes.get(nLineNumber).getPartNumber() + ":" + hmBadFixtureTypes.get(nLineNumber).getFixtureType().length() + "\n";
			}
		}

		if (bHeaderLimit)
		{
			bValidWarn = true;
			strWarningMsg += "\nWarehouse Instruction Fields (Total Combined Limit is 211)\n\tMarkings: " + strShipMark.length() + "\n\tExternal Notes, Notes Subtab: " + strPONotes.length() + "\n";
		}

		if (bAdditionalLimit)
		{
			bValidWarn = true;
			strWarningMsg += "\nDelivery Instruction Fields (Total Combined Limit is 255)\n\tExternal Notes, Shipping Instructions Subtab: " + strShipInstructions.length() + "\n\tCall Ahead: " + strShipCallAhead.length() + "\n";
		}

        // display error message
		if (!NString.isBlank(strErrorMsg))
		{
			// Errors are shown at once, but warnings are still collected and shown below so the
			// user sees both.
			bValid = false;
			Message.msg(cmp, "Error Sending Order To Signify", strErrorMsg);
		}

		// warn when the ship to address differs from the bill to address on a standard order
		if ((!NString.equals(po.getShipName(), po.getBillName()) || !NString.equals(po.getShipLine1(), po.getBillLine1()) || !NString.equals(po.getShipCity(), po.getBillCity()) || !NString.equals(po.getShipZip(), po.getBillZip())
				|| !NString.equals(po.getShipState(), po.getBillState())) && strOrderReason.equalsIgnoreCase(Specialization.STANDARD_ORDER))
		{
			// The warning applies only when a ship-to field differs from bill-to and the order
			// reason is standard.
			bValidWarn = true;
							strWarningMsg	+= "\n\tWhenever a ship to address that is different than the sold to address is provided and a standard order type is selected, the ship to address is not sent to Signify. "+
													"\n\tPlease select \u201cdrop ship\u201d or \u201cproject\u201d as the order type if you would like the ship to address to be sent with this order";
		}

		// multiple quote numbers - warn if there is more than one and none of them contains a "-"
		ArrayList <String> alMFGQuoteNumbers = getMFGQuoteNumbers(po, tset);
		// Two or more distinct quote numbers warn only when none of them has a dash; one dashed
		// quote suppresses the warning.
		if (alMFGQuoteNumbers.size() > 1)
		{
    		// a quote number containing "-" (e.g. 01-1234) suppresses the warning
    		boolean bIgnoreQuoteWarnMsg = false;
			for (String strQuoteNumber : alMFGQuoteNumbers)
				if (NString.contains(strQuoteNumber, "-"))
				{
    				bIgnoreQuoteWarnMsg = true;
    				break;
				}
			if (!bIgnoreQuoteWarnMsg)
			{
				bValidWarn = true;
				strWarningMsg += "\n\tMore than one Signify quote number is present on this order.\n\tOnly one quote number can be accepted by Signify.\n\tOnly the first quote number will be sent to Signify";			
			}
		}

		// log quoted orders to the server when a line of the parent mfg has a quote without "-"
		boolean bQuotedOrder = !NString.isBlank(po.getMFGQuote());
		// For quoted orders, a server log call is made for the first customer line under the same
		// parent manufacturer whose quote has no dash, then the loop stops.
		if (bQuotedOrder)
		{
			hmBadQuotedLines = new HashMap<>();
			for (CHSC_POLINE line : tset.getCustomerLines())
			{
				CHSC_MANUFACTURERS mfgline = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, line.getManufacturerID());
				// The comparison walks each line's manufacturer up to its top parent and compares
				// it with the specialization's parent manufacturer ID.
				if (NString.equals(getParentMfgID(context, mfgline), spec.getParentMfg(context).getManufacturerID()))
				{
					// The line's quote is tested directly, so it must be non-null for lines of
					// this manufacturer.
					if (!line.getMFGQuote().contains("-"))
					{
						// Replaces srvc, so a later failure in send logs this service's data
						// unless send has created its own first.
						srvc 		= new Service(context, spec);
						srvc.iniCallLogging("QuotedPO", line.getManufacturerID());
						srvc.callServerException("Bad Process Quoted Order - " + po.getPONumber() + ":" + context.getUserName() + ":" + context.getUserID() + ":" + po.getMFGQuote()+ ":" + context.getDBID());
						break;
					}
				}
			}
		}
		
		// display user warning message
		if (bValidWarn)
		{
			// Warnings are always shown before the question, even when errors already made the
			// order invalid.
			Message.msg(cmp,"WARNING - Please Read Carefully", strWarningMsg);
			if (bValid)
			{
				// The question is asked only when there were no errors; any answer other than No
				// keeps the order valid.
				String strAnswer = Question.question(Frame.getAFrame(), "Send the Order", "Do you wish to send the order through anyway?", "Yes", "No");
				if (strAnswer.equals("No"))
	        		bValid = false;
			}
		}	

        return bValid;
    }

	// account number from the PO, else from the distributor account with the manufacturer
	public String getCustomerAccount(CHSC_PO po)
	{
		// Returns an empty string when neither source has an account or the lookup fails.
		String strAccountNumber = "";
		
        // The PO's account number wins, including a B2B code placed there by canESend.
        if(!NString.isBlank(po.getAccountNumber()))
        	strAccountNumber = po.getAccountNumber();
        else
        {
        	CHSC_DISTRIBUTORACCOUNTS		acct = null;
        	
            // The distributor account is looked up by the PO's distributor and manufacturer in a
            // separate transaction; exceptions are logged and yield no account.
            try (UserContext contextT = po.getContext().startTransaction();)
        	{
            	acct = CHSC_DISTRIBUTORACCOUNTS.getAccount(contextT, po.getDistributorID(), po.getManufacturerID());
        	}
        	catch (Exception ex) {Debug.getInstance().log(ex);}
        	
        	if (acct != null)
        		strAccountNumber = acct.getAccountNumber();
        }
        
        return strAccountNumber;
	}

	// from the order send dialog
	public String getOrderReason()
	{
		// Maps the dialog text to a code, for example Drop Ship gives 001; any other choice
		// returns an empty string, which is then sent as orderReason.
		String 		strOrderReason 		= OrderSend_dialog.getOrderReason();
		if (strOrderReason.equalsIgnoreCase("Standard Order"))
			return STANDARD_ORDER;
	
		if (strOrderReason.equalsIgnoreCase("Drop Ship"))
			return DROP_SHIP;
		
		return "";
	}

	// from the order send dialog
	public String getAltShipTo()
	{
		return OrderSend_dialog.getAltShipTo();
	}

	// from the order send dialog
	public String getVoucherCode()
	{
		return OrderSend_dialog.getVoucherCode();
	}

	// from the order send dialog
	public String getAltShippingAddress()
	{
		return OrderSend_dialog.getAltShippingAddress();
	}
    
	//  round half up to 2 decimals; null becomes zero
    public BigDecimal roundUpTo2Decimals(BigDecimal 	bdAmt)
    {
        // Values with two or fewer decimals are returned as they are, for example 12.3 stays 12.3,
        // while 12.345 becomes 12.35.
        if (bdAmt == null)
            return BigDecimal.ZERO;

        if(bdAmt.scale() > 2)
            return bdAmt.setScale(2, RoundingMode.HALF_UP);
        else
            return bdAmt;
    }

    /**
     * Saves two attachments on the PO, the request JSON and a copy of the given file, and commits;
     * failures are logged and shown as a notice that the order itself went through.
     */
    public void createRequestAttachment(Component cmp, UserContext contextT, CHSC_PO po, JObject joRequest, File file)
    {
		try
    	{
        	// Both saves use the PO's connection, so the single commit below covers both
        	// attachments.
        	Connection conn = po.getConnection();
            // The cast assumes newAttachment returns the PO attachment type.
            CHSC_PO_ATTACHMENTS	att = (CHSC_PO_ATTACHMENTS) po.newAttachment(contextT);
            att.setFileName("REQUEST_TO_SIGNIFY.json");
            att.setDescription("Create order request sent to Signify for SO number " + this.strSignifyOrderNumber);
            att.setAttachment(joRequest.getJSON().getBytes());
            att.save(po.getConnection());
            
            // The file copy keeps the file's own name, so the PO PDF and the staging PDF can be
            // told apart.
            IAttachment attPDFCopy = po.newAttachment(contextT);

            byte[] bytes = istad.util.File.getBytes(file);
            attPDFCopy.setDescription("Sent to Signify: " + file.getName());
            attPDFCopy.setAttachment(bytes);
            attPDFCopy.setFileName(file.getName());
            ((DBObject) attPDFCopy).save(conn);
        	// A failure here is reported but not rethrown, so send goes on to record the order as
        	// transmitted.
        	conn.commit();

    	}
		catch(Exception ex)
		{
			Debug.getInstance().log(ex);
			Debug.getInstance().log("~~~~OASIS ATTACHMENT SAVE ERROR - THE ORDER WENT THROUGH BUT THE CONNECTION TIMED OUT TO SAVE THE ATTACHMENT TO THE PO. SIGNIFY ORDER NUMBER - " + strSignifyOrderNumber);
			norian.swing.Message.msg(cmp,"ORDER SUCCESSFULLY SENT TO SIGNIFY", "The attachment for the order did not save in oasis, but the order was sent to Signify successfully.\nThe SO# is "+this.strSignifyOrderNumber);			
		}
    }


	public static void createFileAttachments(Component cmp, UserContext context, File[] fileAttached) throws Exception
    {
	}

	/**
	 * Stores the response text kept in strOrderSendResponse as a JSON attachment and commits;
	 * errors show a notice and are logged, not thrown.
	 */
	public void createResponseAttachment(CHSC_PO po)
    {
        try
        {
            // Uses the PO's own context rather than the send transaction.
            CHSC_PO_ATTACHMENTS att = (CHSC_PO_ATTACHMENTS) po.newAttachment(po.getContext());
            att.setFileName("RESPONSE_FROM_SIGNIFY.json");
            att.setDescription("Create order response received from Signify for SO number " + this.strSignifyOrderNumber);
            att.setAttachment(strOrderSendResponse.getBytes());
            att.save(po.getConnection());
            // Commits on the PO connection straight after the save.
            po.getConnection().commit();
        }
        catch(Exception ex)
        {
            norian.swing.Message.msg(null,"ORDER SUCCESSFULLY SENT TO SIGNIFY", "The attachment for the order did not save in oasis, but the order was sent to Signify successfully.\nThe SO# is "+this.strSignifyOrderNumber);
            Debug.getInstance().log(ex);
            Debug.getInstance().log("~~~~OASIS ATTACHMENT SAVE ERROR - THE ORDER WENT THROUGH BUT THE CONNECTION TIMED OUT TO SAVE THE ATTACHMENT TO THE PO. SIGNIFY ORDER NUMBER - " + strSignifyOrderNumber);
        }
    }

	// writes the request json to a temp file named with the PO number and release number
	public File createRequestJSONAttachment(Component cmp, UserContext contextT, CHSC_PO po, JObject joRequest)
    {
	    // Returns null when writing fails, and send still passes that result on to sendOrder.
	    File file=null;
	    try
	    {
	    	// For PO A100 on release 2 the name passed is A100RELEASE2.json.
	    	String strFileName = po.getPONumber() + "RELEASE" + po.getReleaseCount() + ".json";
	    	// Any failure is only logged and the exception itself is not kept.
	    	file = TempFile.createTempFile(strFileName);
            RWFile.writeString(file,joRequest.getJSON());
	    }
	    catch(Exception ex)
	    {
	    	Debug.getInstance().log("error - failed to create json file for "+po.getPONumber());
	    }
	    return file;
    }

	// prints the PO to a pdf file and attaches a copy to the PO
	public File createPDF(Component cmp, UserContext contextT, CHSC_PO po) throws Exception
	{
		// Prints the PO for the manufacturer audience to a PDF temp file, saves a copy as a PO
		// attachment, commits, and returns the file; exceptions propagate to send.
		Connection conn = po.getConnection();
    	UserContext context = po.getContext();

        String strFileName = po.getPONumber();
        // Strips spaces and punctuation from the PO number, for example PO-12/3 becomes PO123, so
        // it is usable in a file name.
        strFileName = StringExtras.removeChars(strFileName," `~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");

		// File.createTempFile adds a unique part between the prefix and .pdf, so the attachment
		// file name differs from the description's name.
		File file = File.createTempFile("PO "+strFileName,".pdf");
        PrintRenderer pr = new PrintRenderer(contextT, po, null);
        pr.getControl().setAudienceManufacturer(true);
        // The file:pdf: target sends the printout to the temp file instead of a printer.
        PrinterJob 		job 		= new PrinterJob(contextT, cmp, "file:pdf:"+file.getAbsoluteFile());
		job.setFrontAndBack(false);
        job.setLaunch(false);
        job.print(pr.getDocuments());
        job.closePrinter();



        // Uses the PO's own context, while printing used the send transaction.
        IAttachment attPDFCopy = po.newAttachment(context);

        byte[] bytes = RWFile.readBytes(file);
        attPDFCopy.setDescription("Sent to Signify: " + strFileName+".pdf" );
        attPDFCopy.setAttachment(bytes);
        attPDFCopy.setFileName(file.getName());
        ((DBObject) attPDFCopy).save(conn);
        // Commits the attachment before the order is sent, so the PDF stays on the PO even if the
        // send later fails.
        conn.commit();


        // The same file is then sent to the service and attached again by createRequestAttachment
        // after a successful send.
        return file;
	}
    
    // to validate the fixture type places the line in a hash map
    public boolean validFixtureTypeLength()
    {
    	// Rebuilt on each call from hsLines; a blank fixture type passes, and only types longer
    	// than nMAXFIXTURETYPE (19) fail.
    	hmBadFixtureTypes	= new HashMap<>();
    	boolean bIsValid = true;
    	for (CHSC_POLINE poLine : hsLines)					 
    	{
	        // A 20-character fixture type fails and its line is recorded by line number.
	        if (!NString.isBlank(poLine.getFixtureType()) && poLine.getFixtureType().length() > nMAXFIXTURETYPE) // Not Null
	        {
	        		bIsValid = false;
	        		hmBadFixtureTypes.put(poLine.getLineNumber(), poLine);
	        }
    	}
    	
    	return bIsValid;
    }
    

    // flags lines whose configuration can not be validated and collects them in hmBadConfigured
    public boolean validateConfiguredItems(UserContext context)
    {
    	// Returns true when at least one line in hsLines can't be matched to a configuration or
    	// part, recording those lines in hmBadConfigured.
    	hmBadConfigured = new HashMap<>();
    	boolean bAnyBad = false;
    	
    	// Lookups use the nested transaction except the manufacturer fetch, which uses the outer
    	// context.
    	try (UserContext contextT = context.startTransaction())
    	{
	    	for (CHSC_POLINE line : hsLines)
	    	{
				CHSC_MANUFACTURERS mfgline = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, line.getManufacturerID());
	    		String strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentOrders(line.getPO(), contextT, line.getPartNumber());
	    		// A line is accepted when a configuration UID or kmat is found, when 12nc and
	    		// attributes are both blank, or when the 12nc is longer than KMAT_LENGTH and the
	    		// attributes are blank or also longer.
	    		String strMfgPart = spec.getRLMfgPartNumber(contextT, mfgline, line.getPartNumber());
	    		// The kmat comes from the configuration file cache keyed by part number.
	    		String strKMAT = spec.getConfiguratorSpecialization().getProductCodeFromConfigurationFileCache(line.getPartNumber());
	    		String strBuildAttributes = "";
	    		
	    		if (!NString.isBlank(line.getBuildAttributes()))
	                strBuildAttributes = getBuildAttributes(line.getBuildAttributes());
	    		
	    		// skip if 12nc and build attributes are both blank
	    		if (NString.isBlank(strMfgPart) && NString.isBlank(strBuildAttributes)
	    				//             or if mfg part is longer than a kmat and build attributes are blank or longer than a kmat
	    				|| strMfgPart.length() > KMAT_LENGTH && (NString.isBlank(strBuildAttributes) || strBuildAttributes.length() > KMAT_LENGTH)
	    					// or a configuration UID or a kmat was found
	    					|| !NString.isBlank(strConfigUID) || !NString.isBlank(strKMAT))
	    			continue;

	    		// For example a 5-character 12nc with no config UID, no kmat and no attributes
	    		// reaches here and is flagged.
	    		bAnyBad = true;
	    		hmBadConfigured.put(line.getLineNumber(), line);
	    	}      
    	}
    	catch (Exception ex){Debug.getInstance().log(ex);}  
    	
    	return bAnyBad;
    }
    
    /**
     * Finds the first part whose catalog number matches without regard to case; returns it when it
     * is not delisted, and null when it is delisted or none matches.
     */
    public SignifyPart get12NCFromArray(ArrayList<SignifyPart> alParts, String strCatalogNumber)
    {
    	// An empty list returns null at once.
    	if (!alParts.isEmpty())
    	{
	    	for (SignifyPart part: alParts)
	    	{
	    		if (NString.equals(strCatalogNumber.toUpperCase(), part.getCatalogNumber().toUpperCase()))
	    		{
	    			// A delisted match ends the search, so later entries with the same catalog
	    			// number are not checked.
	    			if(!part.getProductStatus().equalsIgnoreCase("DELISTED"))
	    			{
	    				Debug.getInstance().log("Found: " + part.getCatalogNumber() + " = " + strCatalogNumber);
	    				return part;
	    			}
	    			Debug.getInstance().log("part - " +strCatalogNumber + " is DELISTED");
	    			// Needs hsDELISTED, which buildRequest creates, to be set before this runs.
	    			hsDELISTED.add(strCatalogNumber);
	    			return null;
	    		}
	    	}
    	}
    
    	return null;
    }
 
	// DELISTED PARTS LOGGING
	public void DelistedPartsLogging()
	{
		
		// Reads the delisted parts gathered while building the request; send calls this right
		// after buildRequest.
		if (!hsDELISTED.isEmpty())
		{
			Debug.getInstance().log("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			Debug.getInstance().log("\tThis Order Contains the following DELISTED part(s): ");
			for (String strDelistedPart : hsDELISTED)
			{
				Debug.getInstance().log(strDelistedPart + " is DELISTED.");
			}
			Debug.getInstance().log("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		}
		else
		{
			Debug.getInstance().log("\tThis Order Contains 0 DELISTED Parts.");
		}
		
	}
	
	/**
	 * Delegates to OrderStatusDownload, which applies the status updates contained in the
	 * envelope.
	 */
	public void receive(UserContext context, CHSC_MANUFACTURERS mfg, MasterEnvelope env, long lID) throws Exception
	{
		OrderStatusDownload osd = new OrderStatusDownload(context, mfg, spec);

		osd.downloadUpdates(env);
	}


	/**
	 * Asks the service for sales orders created from the start date on, passing the date as
	 * yyyy-MM-dd.
	 */
	public ArrayList<Order> getSOsFromTimeFrame(UserContext context, CHSC_MANUFACTURERS mfg, Date dateStart, String strURL, String strB2BCode) throws Exception
	{
      cfg 				= spec.getConfiguration(context);
      String 		strDate 	= sdfDateEditor.format(dateStart);
      ArrayList<Order> alOrders 	= null;

      srvc 				= new Service(context, spec);
	  // The returned list comes straight from the service call; this method adds only optional
	  // debug logging.
	  alOrders			= srvc.getSOsFromTimeFrame(context, strDate, strURL, strB2BCode);

      boolean bDebugOrder      = cfg.isDebugOrdersActive();	
      if (bDebugOrder)
      {
		//call server for logging
		String strLoc = "Get Order SO#s";
		srvc.writeToLog(strLoc);	
      }
      
      return alOrders;
	}


	/**
	 * Turns a JSON response with a result array into Order objects; a missing or empty result
	 * gives an empty list.
	 */
	public ArrayList<Order> generateSignifyOrders(String strResponse) throws Exception
	{
		ArrayList<Order> alOrders = new  ArrayList<>();

		// The response must be a JSON object; other text throws to the caller.
		JObject joResponse = new JObject(strResponse);
	    JArray jaResult = joResponse.getArrayForKey("result");

	    //skip when there are no results
       if (jaResult != null && jaResult.getSize() > 0)
	     {

	     for(int nResult = 0; nResult < jaResult.getSize() ; nResult++)
	     {
	        JObject joResult = jaResult.getObject(nResult);

	        // Each result needs a netValue object holding a currency object; without them the
	        // reads below fail.
	        JObject jonetValue = joResult.getObjectForKey("netValue");

	        JObject joCurrency = jonetValue.getObjectForKey("currency");

	        Order sosItem = new Order();

	        // net price
	        sosItem.setNetPrice(jonetValue.getBigDecimalForKey("value"));

	        // The creation date is kept as text, not parsed into a date.
	        sosItem.setCreationDate(joResult.getForKey("creationDate").toString());

	        //currency ISO type
	        sosItem.setCurrencyType(joCurrency.getStringForKey("iso"));

	        //ordering method
	        sosItem.setOrderMethod(joResult.getStringForKey("orderingMethod"));

	        // order number
	        sosItem.setOrderNumber(joResult.getStringForKey("orderNumber"));

	        // purchase order number
	        sosItem.setPO(joResult.getStringForKey("purchaseOrderNumber"));

	        // order type
	        sosItem.setOrderType(joResult.getStringForKey("orderType"));
	        
	        sosItem.setStatus(joResult.getStringForKey("status"));

	        alOrders.add(sosItem);

	     }

	     }

       return alOrders;

	}

	/**
	 * Reads the saved ORDER_DATENOW preference for this specialization, lets the user pick a date
	 * and stores the choice back.
	 */
	public void resetDates(UserContext context, Component cmp) throws Exception
	{
		// Preference values are held in the standard date text form in both directions.
		Date 			date = istad.util.Date.parseStandard(context.getGlobalPreferences(spec.getName()).get("ORDER_DATENOW",null));
		date = TimeframeComboPickDay.activate(cmp,date);
		context.getGlobalPreferences(spec.getName()).set("ORDER_DATENOW", istad.util.Date.getStandard(date));
	}

	public int update1Order(UserContext context, CHSC_MANUFACTURERS mfg, long lID, CHSC_PO po) throws Exception
	{
		// Updates a single PO from the manufacturer's status and turns the download result into a
		// return code.
		OrderStatusDownload osd = new OrderStatusDownload(context, mfg, spec);
		int nDownloadResult =  osd.updatePO(po);
		int nRC;
		
		// Maps DOWNLOAD_FOUND to 1 and DOWNLOAD_TO_FOLDER to 2; DOWNLOAD_NOT_FOUND and any other
		// value give -1.
		switch(nDownloadResult)
		{
			case OrderStatusDownload.DOWNLOAD_NOT_FOUND:
				nRC=-1;
				break;
			case OrderStatusDownload.DOWNLOAD_FOUND:
				nRC=1;
				break;
			case OrderStatusDownload.DOWNLOAD_TO_FOLDER:
				nRC=2;
				break;
			default:
				nRC=-1;
				break;
		
		}
		
		return nRC;
	}

	/**
	 * Parses an eight-digit yyyyMMdd date; any parse failure or null input gives null.
	 */
	public Date convDateNoHyphen(String str)
	{
        Date returnDate=null;
        try
        {
            // A new formatter per call avoids sharing state with sdfDateEditor.
            SimpleDateFormat sdfYYMMDD = new SimpleDateFormat("yyyyMMdd");
            returnDate=sdfYYMMDD.parse(str);
        }
        catch (Exception ex) {}
        return returnDate;
    }

    // true when the line's manufacturer (or its parent) uses this specialization module
    public boolean isValidPart (CHSC_POLINE poLine) throws SQLException
	{
        // Checks only one level up: if the manufacturer has a parent, the parent's specialization
        // module is compared with this specialization's name.
        boolean  			bRet 		= false;
        UserContext 		context 	= poLine.getPO().getContext();

	    CHSC_MANUFACTURERS  mfg     	= CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, poLine.getManufacturerID());
        if (mfg != null)
        {
        	// A parent ID that does not resolve makes the result false rather than falling back to
        	// the child.
        	if (!StringExtras.isBlankNULL(mfg.getParentCompany()))
        		mfg                    = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, mfg.getParentCompany());
	        // The comparison ignores case.
	        if (mfg != null && mfg.getSpecializationModule() != null && mfg.getSpecializationModule().equalsIgnoreCase(spec.getName()))
	            bRet = true;
        }
        return bRet;
    }
    
    /**
     * Gathers distinct quote numbers from the PO and its sendable lines, normalised to start with
     * 00, for example 1234 becomes 001234.
     */
    public ArrayList <String> getMFGQuoteNumbers(CHSC_PO po, TransactionSet tset) throws SQLException
    {
    	ArrayList<String> alMFGQuoteNumbers = new ArrayList<>();

    	String strQuoteNumber = null;
		// The header entry is chosen by the PO's quote but taken from the transaction set's
		// referenced PO.
		if (!NString.isBlank(po.getMFGQuote()) && !alMFGQuoteNumbers.contains(po.getMFGQuote()))
		{
            // quote numbers are prefixed with "00"
            if (!NString.startsWith(tset.getReferencedPO().getMFGQuote(), "00"))
            {
                // Stored with the 00 prefix so 1234 and 001234 count as the same quote.
                strQuoteNumber = "00" + tset.getReferencedPO().getMFGQuote();
                alMFGQuoteNumbers.add(strQuoteNumber);
            }
            else
                alMFGQuoteNumbers.add(tset.getReferencedPO().getMFGQuote());
		}

		// Resell rows use their vendor line and other rows the customer line, as in getPOLine.
		for (ITransactionSetRow row : tset.getRowsForTransaction(po))
		{
			CHSC_POLINE poLine;

			if (row instanceof TransactionSetRow)
	            poLine = ((TransactionSetRow) row).getVendorPOLine();
	        else
	            poLine = row.getCustomerPOLine();

	        String strCatalogNumber = poLine.getPartNumber();

        	if (!NString.isBlank(strCatalogNumber) && poLine.getQuantity() > 0)
        	{

				// if quote number is not blank for line item
				if (!NString.isBlank(poLine.getMFGQuote()) && !alMFGQuoteNumbers.contains(poLine.getMFGQuote()) && !alMFGQuoteNumbers.contains("00" + poLine.getMFGQuote()))
				{
                    // quote numbers are prefixed with "00"
                    if (!NString.startsWith(poLine.getMFGQuote(), "00"))
                    {
                        // Both the raw and prefixed forms were checked above, so 1234 is not added
                        // again after 001234.
                        strQuoteNumber = "00" + poLine.getMFGQuote();
                        alMFGQuoteNumbers.add(strQuoteNumber);
                    }
                    else
                        alMFGQuoteNumbers.add(poLine.getMFGQuote());
				}
        	}
		}

    	return alMFGQuoteNumbers;
    }

     // pulls the product code stored in the price list SKU column
     public String getMfgPartFromPriceListSKU(UserContext context, ITransactionSetRow row)
     {
     	// Returns the SKU of the matching price list part, or an empty string if there is none or
     	// the lookup fails.
     	Debug.getInstance().log("attemping to pull sku for " +row.getPartNumber());
     	String strProductCode = "";
     	try(UserContext contextT = context.startTransaction())
     	{
	     	// The price list context is scoped to the referenced PO and the row's manufacturer,
	     	// allows dirty reads without waiting, and excludes quote pricing.
	     	PriceListContext plc = new PriceListContext(contextT);
	     	plc.setDBO(row.getTransactionSet().getReferencedPO());
	     	plc.setManufacturerID(row.getManufacturerID());
	     	plc.setNoWaitDirtyOk();
	     	plc.setForQuotes(false);

	     	// The part lookup receives the outer context along with the price list context.
	     	CHSC_MANUFACTURERPARTSLISTDATA part = spec.getConfiguratorSpecialization().getPartFromList(context,plc,row.getPartNumber());
	     	if(part != null)
	     		strProductCode = part.getSKU();

	     	// Commits through the price list context's own context.
	     	plc.getContext().commit();
     	}
		catch(Exception ex)
		{
			Debug.getInstance().log("error - failed to get product code stored in the mfg part SKU column");
			Debug.getInstance().log(ex);
		}

     	return strProductCode;
     }

     /**
      * Accessors for the send results read by send and the attachment methods.
      */
     public String getMessage() { return strMessage; }
     public void setMessage(String strMessage) { this.strMessage = strMessage; }

     public String getOrderSendResponse() { return strOrderSendResponse; }
     public void setOrderSendResponse(String strOrderSendResponse) { this.strOrderSendResponse = strOrderSendResponse; }

     public String getSignifyOrderNumber() { return strSignifyOrderNumber; }
     public void setSignifyOrderNumber(String strSignifyOrderNumber) { this.strSignifyOrderNumber = strSignifyOrderNumber; }
     
     // walks up the parent company chain, stopping at missing parents and cycles
     public String getParentMfgID(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
     {
    	 // Returns the ID of the topmost parent reached, the manufacturer's own ID when it has no
    	 // parent, or null for a null manufacturer.
    	 String strMFGParentID = null;
    	 
         // Records visited parents so a loop in the parent chain ends the walk.
         HashSet<String>    hs = new HashSet<>();
         
         // Follows parents while one is set; a parent that cannot be loaded stops the walk at the
         // current manufacturer.
         while (mfg != null && !StringExtras.isBlankNULL(mfg.getParentCompany()))
	     {
	         CHSC_MANUFACTURERS parentMfg    = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, mfg.getParentCompany());
	         // For a loop A to B to A starting at A, the walk moves to B, then back to A, then
	         // stops because B was seen, and returns A.
	         if (parentMfg != null && !parentMfg.getManufacturerID().equalsIgnoreCase(mfg.getManufacturerID()) && !hs.contains(parentMfg.getManufacturerID()))
	         {
	             mfg                    = parentMfg;
	             hs.add(mfg.getManufacturerID());
	         }
	         else
	    		 break;
	     }
    
	     // mfg is non-null here whenever it was non-null on entry, since it is only ever replaced
	     // by a non-null parent.
	     if (mfg != null)
	    	 strMFGParentID = mfg.getManufacturerID();
	     
	     return strMFGParentID;
     }

}
