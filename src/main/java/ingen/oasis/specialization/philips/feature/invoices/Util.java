package ingen.oasis.specialization.philips.feature.invoices;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.interapp.objects.TransactionIDCompressor;
import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.IInvoiceLine;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.Routines;
import ingen.oasis.specialization.philips.feature.orders.Order;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.math.BDMath;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import norian.json.JArray;
import norian.json.JObject;
import norian.net.HTTPSession;
import norian.util.Debug;
import norian.util.NString;

public class Util
{
	static SimpleDateFormat sdfDateEditor=new SimpleDateFormat("yyyy-MM-dd");
	
	// Confirming the invoice amounts at the end of download
	public static int nCount = 0;
	/**
	 * Static counters accumulate across all calls and are never reset in this class.
	 */
	public static int nCountDebit = 0;
	public static int nCountCredit = 0;
	public static int nCountLogic = 0;
	// Using to verify that all ord number are checked - Make sure we don't miss invoices for individual orders
	public static HashSet<String> hsInvoicesRecord;
	
	private static String strMSG;
	
	// Supporting Legacy INVOICE TYPES
	// ( D )ebit and ( C )redit
	static final String DEBIT = "D";
	static final String CREDIT = "C";
	
	// SIGNIFY ORDERTYPES MAPPING TO DEBIT AND CREDIT
	// H + K = CREDITS
	// C + J + I = DEBIT 
	
	static final String RETURN_ORDER 	= "H";
	static final String FREE_OF_CHARGE = "I";
	static final String DEBIT_MEMO 		= "J";
	static final String CREDIT_MEMO 	= "K";
	static final String SALES_ORDER 	= "C";
	
	// Tracking the kind of Orders 
	public static HashMap<String, ArrayList<Order>> hmInvoices;			
	// Invoce Lines Map
	public static HashMap<String, JArray> hmInvoiceLines;
		
	/**
	 * Gets a list of Orders created on a given date from Signify
	 * This logic will drive the customized Invoice Download Logic for Signify
	 *  		
	 * @param context
	 * @param mfg
	 * @param WKG
	 * @param dateStart
	 * @param dateEnd
	 * @param strSpecName
	 * @return
	 * @throws Exception
	 */
	public static HashMap<String, ArrayList<Order>> getOrdersForInvoices(UserContext context, CHSC_MANUFACTURERS mfg, String WKG, Date dateStart, Date dateEnd, String strSpecName) throws Exception
	{
		// Rebuilt on every call. FilterOrdersByType needs both keys present, so it must only run
		// after this setup.
		hmInvoices=new HashMap<String, ArrayList<Order>>();		
		
		// Setting it up for all Invoice Types returned by SIGNIFY ORDERS Endpoint
		hmInvoices.put(CREDIT, 			new ArrayList<Order>());
		hmInvoices.put(DEBIT,  			new ArrayList<Order>());
		

		ArrayList <Order> alOrders = new ArrayList<Order>();
		try
		{
			// If the call throws, alOrders stays the empty list and both categories come back
			// empty rather than failing the download.
			alOrders = getUIDsFromTimeFrame(context, mfg, WKG, dateStart, dateEnd, strSpecName);
			Debug.getInstance().log(dateStart +" we got back - "+ alOrders.size() +" orders total from Signify");
		}
		catch (Exception exGetOrders)
		{
			Debug.getInstance().log(exGetOrders);
		}
		
		FilterOrdersByType(alOrders);
		
		/**
		 * Simple print statements for results
		 */		
		String strOrderNumbers="";
		Debug.getInstance().log("\n***********************[ SO#'s found ]********************************************");
		for(String strKey: hmInvoices.keySet())
		{
			for(Order order: hmInvoices.get(strKey))
			{
				if(NString.isBlank(strOrderNumbers)){
					strOrderNumbers +=order.getOrderNumber();
				}else{strOrderNumbers +=(", "+order.getOrderNumber());}
				
			}Debug.getInstance().log(strKey+": "+strOrderNumbers);
		}Debug.getInstance().log("\n*******************************************************************");
		/// end prints results			
		

		return hmInvoices;
	}
	
	/**
	 * In the Interests of keep the invoice download logic generic and easy to support over all legacy transaction types.
	 * I'm mapping the Signify Specific Order Types to the existing invoice types ("C" (Credit) and "D"(Debit))(use Old DEFINED Strings)
	 * @param alOrders
	 */
	public static void FilterOrdersByType(ArrayList<Order> alOrders)
	{
		for (Order order : alOrders)
		{
			// A String switch throws NullPointerException on a null order type. Types outside H,
			// I, J, K and C are left out of both lists.
			switch (order.getOrderType())
			{
				case RETURN_ORDER:
					hmInvoices.get(CREDIT).add(order);    // Monitor Returns
					break;
				case FREE_OF_CHARGE:
					hmInvoices.get(DEBIT).add(order);      // Monitor Debits
					break;
				case DEBIT_MEMO:
					hmInvoices.get(DEBIT).add(order);      // Monitor Debits
					break;
				case CREDIT_MEMO:
					hmInvoices.get(CREDIT).add(order);   // Monitor Returns
					break;
				case SALES_ORDER:
					hmInvoices.get(DEBIT).add(order);      // Monitor Sales
					break;
			}
		}
	}
	
	
	/**
	 * Call to Signify to get the orders created on the start date.
	 * @param context		User Context
	 * @param mfg			Manufacturer Object
	 * @param WKG			CHS Brand ('SIGNIFY')
	 * @param dateStart		Date the orders were created at
	 * @param dateEnd
	 * @param strSpecName
	 * @return				Array of Order Objects
	 * @throws Exception
	 */
	public static ArrayList<Order> getUIDsFromTimeFrame(UserContext context, CHSC_MANUFACTURERS mfg, String WKG, Date dateStart, Date dateEnd, String strSpecName) throws Exception
	{
		// Only the calendar day of dateStart goes into the query.
		String strDate = sdfDateEditor.format(dateStart);
		ArrayList<Order> aSignifyOrders = new ArrayList<Order>();
		CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);
		
		// token  
		String strAccessToken = Util_Legacy.getAccessToken(context, mfgP.getManufacturerID());
		String strURL = Locator.getURL("OrderSend");
		
		strURL += "?Createdat="+strDate;
		// At most 10000 orders come back per day in one request.
		strURL += "&top=10000";
		
		HTTPSession s = new HTTPSession(strURL);
		// Failures come back as a status instead of an exception. A status of 0 is not treated as
		// an error and goes on to parsing.
		s.setThrowExceptionIfNotStatus2xx(false);
		s.addHeader("Authorization", "Bearer "+strAccessToken);
		s.addHeader("accept", "application/json");
	
		String strResponse = s.get();	
				
		if(s.getLastStatus()!=0 && (s.getLastStatus()<200 || s.getLastStatus()>=300))
		{
			Debug.getInstance().log("ENDPOINT: "+strURL);
			Debug.getInstance().log("HTTP - "+s.getLastStatus());				
			Debug.getInstance().log("Response from Signify for given date: "+strDate+" so#s: "+strResponse);				
		}
		else
		{
			Debug.getInstance().log("HTTP - "+s.getLastStatus());				
			Debug.getInstance().log("Response from Signify for given date: "+strDate+" so#s: "+strResponse);
			JObject joResponse = new JObject(strResponse);
			JArray jaResult = joResponse.getArrayForKey("result");	
			// A missing or empty result array yields an empty list.
			if(jaResult!=null && jaResult.getSize()>0 )
			{
				for(int nResult=0; nResult<jaResult.getSize(); nResult++)
				{
					JObject joResult = jaResult.getObject(nResult);	
					JObject joNetValue = joResult.getObjectForKey("netValue");
					JObject joCurrency = joNetValue.getObjectForKey("currency");
					
					
					Order sosItem = new Order();
					sosItem.setNetPrice(joNetValue.getBigDecimalForKey("value"));
					sosItem.setCreationDate(joResult.getForKey("creationDate").toString());
					sosItem.setCurrencyType(joCurrency.getStringForKey("iso"));
					sosItem.setOrderMethod(joResult.getStringForKey("orderingMethod"));	// NEW FIELD SIGNIFY
					sosItem.setOrderNumber(joResult.getStringForKey("orderNumber"));
					sosItem.setPO(joResult.getStringForKey("purchaseOrderNumber"));
					sosItem.setOrderType(joResult.getStringForKey("orderType"));
					sosItem.setStatus(joResult.getStringForKey("status"));
					
					aSignifyOrders.add(sosItem);
				}
			}			
		}
		
		return aSignifyOrders;
	}



	/**
	 * Initial Call to Sales Order Header endpoint to get PO DBID and ID information
	 * Professional Lighting needs to get an invoice record created for each invoice number returned
	 * @param context
	 * @param mfg
	 * @param WKG
	 * @param order
	 * @param strInvoiceType
	 * @param call
	 * @param strSpecName
	 * @return
	 * @throws Exception
	 */
	public static HashSet<IInvoice> getO2OsFromUID(UserContext context, CHSC_MANUFACTURERS mfg, String WKG, Order order, String strInvoiceType, CallTracker call, String strSpecName) throws Exception
	{
		HashSet<IInvoice> hsO2Os = new HashSet<IInvoice>();
		
		IInvoice o2o = null;
		JObject joResponse = null;		

		// Config code we need 
		Configuration cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, strSpecName);
		String strURL = Locator.getURL("OrderSend");
		
		strURL += "/"+ order.getOrderNumber() + "/header";
		
		// Requires pulling primary SIGNIFY mfg
		CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);
		// token  
		String strAccessToken = Util_Legacy.getAccessToken(context, mfgP.getManufacturerID());
		HTTPSession s = new HTTPSession(strURL);
		s.setThrowExceptionIfNotStatus2xx(false);
		s.addHeader("Authorization", "Bearer "+strAccessToken);
		s.addHeader("accept", "application/json");
		
		String strResponse = s.get();
		// No retry here. The failure is recorded on the tracker and an empty set is returned.
		if(s.getLastStatus()!=0 && (s.getLastStatus()<200 || s.getLastStatus()>=300))
		{
			call.serverError("HTTP RESPONSE CODE: "+s.getLastStatus()+", RESPONSE: "+s.getLastStatusPhrase());	
			Debug.getInstance().log("Signify Order Header (Header) - For "+ order.getOrderNumber() +"failed. Result : "+strResponse);
		}
		else
		{
			call.success();
			joResponse = new JObject(strResponse);
		 	hsO2Os = getO2Os(context, joResponse, order, cfg, strInvoiceType, strSpecName);			
		}
		
		return hsO2Os;
	}
	
	
	
	/**
	 * Returns a set of invoices, one for each invoice number found on the order's line items.
	 * @throws Exception 
	 */
	public static HashSet<IInvoice> getO2Os(UserContext context, JObject joHeader, Order order, Configuration cfg, String strInvoiceType, String strSpecName) throws Exception
	{
		HashSet<IInvoice> hsO2Os = new HashSet<IInvoice>();
		// FilterInvoicesAndGroupInvoiceLines writes into this static map instead of a local one.
		// It must be reset here first, or keys and lines from the previous order would carry into
		// this one.
		hmInvoiceLines = new HashMap<String, JArray>();
		
		// Created once and reused. getO2O adds to it and this method clears it at the end.
		if(hsInvoicesRecord==null)
		{
			hsInvoicesRecord = new HashSet<String>();
		}
		
		IInvoice o2o = (IInvoice) Routines.getDocumentFactory().newDocument(11);		
		JObject joBasicHeader = joHeader.getObjectForKey("basicHeader");
		String strOrderID = joBasicHeader.getStringForKey("orderNumber");
		CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);				
		JObject joLineResponse = null;
		
		// Up to 3 attempts at the line item call
		for(int nAttempts=0; nAttempts<3 && joLineResponse==null; nAttempts++)
		{
		try (UserContext contextT = context.startTransaction())
		{
			// Fully qualified because this class is also named Util.
			joLineResponse = ingen.oasis.specialization.philips.feature.orders.Util.getLineItemsFromOrderID(contextT, strOrderID, cfg, mfg, strSpecName);			
		}
		catch (Exception exLineItems)
		{
			Debug.getInstance().log(exLineItems);
			Debug.getInstance().log(" Signify's Line Item API Call Failed... try#: "+nAttempts);			
		}
		}
		if(joLineResponse!=null)
		{
			JArray jaResult = joLineResponse.getArrayForKey("result");
	
			// Create a Key set with the invoice numbers		
			hmInvoiceLines = FilterInvoicesAndGroupInvoiceLines(jaResult);
		 	
			/**
		 	 * Once these invoice lines have been grouped by their invoice. 
		 	 */
			for(String strKey : hmInvoiceLines.keySet())
			{
				JArray jaLines = hmInvoiceLines.get(strKey);
				o2o = getO2O(context, joHeader, jaLines, strKey, strInvoiceType, strSpecName, order);
				// add the o2o to the HashSet
				hsO2Os.add(o2o);
			}
			
			if(hsInvoicesRecord==null || hsInvoicesRecord.isEmpty())
			{
				Debug.getInstance().log("\t\t\t  NO ASSOCIATED INVOICES FOR GIVEN ORDER: "+strOrderID);
			}
			else
			{
				// nCount is static and never reset in this class, so it totals distinct invoice
				// numbers across every order in the run. An order with invoices A and B adds 2.
				nCount +=hsInvoicesRecord.size();
				Debug.getInstance().log("   Completed Invoice Generation for given order: "+ strOrderID);
				Debug.getInstance().log("   Associated Invoices: "+ hsInvoicesRecord.toString());
				Debug.getInstance().log("   Invoice Count: "+ nCount);				
			}
		}
		else 
		{
			Debug.getInstance().log("\t\t\t  NO ASSOCIATED INVOICES FOR GIVEN ORDER: "+strOrderID);
			hsO2Os.clear();
		}
		// Cleared only after nCount has taken its size, so the next order starts with an empty
		// record. nCount keeps the running total.
		hsInvoicesRecord.clear();
		hmInvoiceLines.clear();
			return hsO2Os;
	}
	
	
	/**
	 * Group the lines by Invoice number from Signify, skipping lines without an invoice number
	 */
	public static HashMap<String, JArray> FilterInvoicesAndGroupInvoiceLines(JArray jaResponse)
	{		
		// Two passes over the same lines. The first collects each distinct non-blank invoice
		// number as a key, so duplicates collapse. The second appends the lines to their key in
		// response order. For example, invoices 9, 8, 9 on lines 0 to 2 give {9: [line0, line2],
		// 8: [line1]}. Lines with a blank invoice are dropped.
		for(int nIndex=0; nIndex<jaResponse.getSize(); nIndex++)
		{
			JObject joLine = jaResponse.getObject(nIndex);	
			
			String strInvoice = joLine.getStringForKey("invoice");
			if(!NString.isBlank(strInvoice))
			{
				hmInvoiceLines.put(strInvoice, new JArray());		
			}
		}
		
		for(String strKey: hmInvoiceLines.keySet())
		{
			// Iterate over the array for the right one
			for(int nIndex=0; nIndex<jaResponse.getSize(); nIndex++)
			{
				JObject joLine = jaResponse.getObject(nIndex);	
				
				if(NString.equals(strKey, joLine.getStringForKey("invoice")) )
				{
					hmInvoiceLines.get(strKey).add(joLine);	
				}
			}
		}
		
		 return hmInvoiceLines;
	}
	
	
	/*
	 *  use BD Math to get the BigDecimal value for the String value
	 */
	public static BigDecimal conv(String strValue)
	{
		return BDMath.convert(strValue);
	}
	
	/*
	 * Convert String date to Date Object
	 */
	public static Date convDate(String strValue)
	{
		// Returns null when the text is null or does not start with a yyyy-MM-dd date. parse stops
		// after the pattern, so a longer timestamp gives midnight of that day in the default time
		// zone.
		Date date = null;
		try
		{
			SimpleDateFormat sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
			date = sdfYYMMDD.parse(strValue);
		}
		catch (Exception e){}
		return date;
	}
	

	/**
	 * Adds a line to the invoice from the line JSON; lines with a reject reason code are skipped
	 */
	public static IInvoiceLine getO2OLine(IInvoice o2o, JObject jlineValue, IInvoiceLine o2oLine, Order order)
	{
			// A rejected line adds nothing, and the o2oLine passed in comes back unchanged to the
			// caller.
			if(NString.isBlank(jlineValue.getStringForKey("rejectReasonCode")))
			{
				o2oLine = o2o.addLine();						
	
				/* invoice header */
				o2o.setInvoiceDate(ingen.oasis.specialization.philips.feature.orders.Util.convDateNoHyphen(jlineValue.getStringForKey("shipDate")));
				
				JObject joNetPrice = jlineValue.getObjectForKey("netPrice");				// THE SELL PRICE
				JObject joInvoiceOvg = jlineValue.getObjectForKey("invoiceOverageCommission");
				JObject joInvoiceComm = jlineValue.getObjectForKey("invoiceBasicCommission");
				JObject joInvoiceQty = jlineValue.getObjectForKey("invoicedQty");
				JObject joQtyOrder = jlineValue.getObjectForKey("orderqty");
				
				o2oLine.setSellPrice(joNetPrice.getBigDecimalForKey("value"));
				o2oLine.setMyManufacturerID(jlineValue.getStringForKey("brand"));
				String strFixtureType = jlineValue.getStringForKey("fixtureType");
				if(!NString.isBlank(strFixtureType)){
					o2oLine.setFixtureType(strFixtureType);
				}
				// Setting order line item (cat#) if populated
				String strCatalog = jlineValue.getStringForKey("catalog");
				if(!NString.isBlank(strCatalog)){
					// Setting Catalog Number
					o2oLine.setCatalogNumber(jlineValue.getStringForKey("catalog"));
					// and Description
					o2oLine.setDescription(jlineValue.getStringForKey("materialDesc"));// one line only			
				}else{
					// Setting Material Description if catalog is null
					o2oLine.setCatalogNumber(jlineValue.getStringForKey("materialDesc"));
					// and comment
					o2oLine.setDescription("using material description");// one line only
				} 			
				// Credit memos fall back to the ordered qty when the invoiced qty is zero
				if(order.getOrderType().equals(CREDIT_MEMO))
				{
					// compareTo ignores the scale, so an invoiced quantity of 0 or 0.00 falls back
					// to the ordered quantity.
					if(BigDecimal.ZERO.compareTo(joInvoiceQty.getBigDecimalForKey("value")) == 0)
					{
						o2oLine.setQuantity(joQtyOrder.getBigDecimalForKey("value"));
					}
					else
					{
						o2oLine.setQuantity(joInvoiceQty.getBigDecimalForKey("value"));
					}				
				}
				else
				{
					o2oLine.setQuantity(joInvoiceQty.getBigDecimalForKey("value"));		
				}
				o2oLine.setYourLineUID(jlineValue.getBigDecimalForKey("externalLineReference"));
				o2oLine.setExpectedCommission(joInvoiceComm.getBigDecimalForKey("value"));
				o2oLine.setExpectedOverage(joInvoiceOvg.getBigDecimalForKey("value"));			
			}
			
		return o2oLine;
	}


	/*
	 * Builds one invoice from the order header and the lines of a single invoice number
	 */

	public static IInvoice getO2O(UserContext context, JObject joResponseH, JArray jaLines, String strInvoice, String strInvoiceType, String strSpecName, Order order) throws Exception
	{
		HashSet<String> hsInvoice = null;

		
		String strAccountID ="";
		JObject joBasicHeader = joResponseH.getObjectForKey("basicHeader");
		IInvoice o2o = (IInvoice) Routines.getDocumentFactory().newDocument(11);

			Debug.getInstance().log("*******************************************************************");
			Debug.getInstance().log("PONUMBER: "+joBasicHeader.getStringForKey("purchaseOrderNumber"));
			Debug.getInstance().log("SIGNIFYPO: "+joBasicHeader.getStringForKey("orderNumber"));
			
			/* from */
			IPartyFactory pf = Routines.getPartyFactory();
			
			// The from party is always the primary Signify brand for the spec, not a manufacturer
			// passed in by the caller.
			CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, strSpecName);
				
			o2o.setFromDBID("SIGNIFY");
			o2o.setFrom(pf.getParty(mfg));
	
			/* o2o header */
			o2o.setDocumentDate(context.getDBTime());
		
			/* shipto */		
			JObject joShipTo = joResponseH.getObjectForKey("shipToAddress");			
			if (joShipTo != null)
			{
				IParty pShipTo = pf.getParty();
				pShipTo.setName(joShipTo.getStringForKey("name"));			// Address Line1		
				pShipTo.setLine1(joShipTo.getStringForKey("street"));		// Address Line2.1
				pShipTo.setCity(joShipTo.getStringForKey("city")); 			// Address Line2.2
				pShipTo.setState(joShipTo.getStringForKey("region"));		// Address Line2.3.1
				pShipTo.setZip(joShipTo.getStringForKey("postCode"));		// Address Line2.3.2
				o2o.setShipTo(pShipTo); 									// Ship To..
			}
		
			/* soldto */		
			JObject joCustomer = joBasicHeader.getObjectForKey("customer");
			if (joCustomer != null)
			{
				strAccountID = joCustomer.getStringForKey("id");
			}
			
			/* lookup to our side */
			if(!NString.isBlank(strAccountID))
			{
				// Retry the lookup with a "00" prefix if the account isn't found
				CHSC_DISTRIBUTORACCOUNTS dist = CHSC_DISTRIBUTORACCOUNTS.getAccountByMFGIDAndNumber(context, mfg.getManufacturerID(), strAccountID);
				
				if(dist==null)
				{
					// The account number is retried with a 00 prefix, so 12345 becomes 0012345. If
					// both lookups fail, the prefixed value is what appears in the placeholder
					// sold-to below.
					strAccountID = "00"+ strAccountID;
					dist =  CHSC_DISTRIBUTORACCOUNTS.getAccountByMFGIDAndNumber(context, mfg.getManufacturerID(), strAccountID);
				}
				if(dist!=null)
				{
					CHSC_DISTRIBUTORS customer = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, dist.getDistributorID());
					// An account that resolves to no distributor leaves sold-to unset, with no
					// placeholder.
					if (customer != null)
					{
						IParty pSoldTo = pf.getParty();
						pSoldTo.setName(customer.getSoldName());
						pSoldTo.setLine1(customer.getSoldLine1());
						pSoldTo.setCity(customer.getSoldCity());
						pSoldTo.setState(customer.getSoldState());
						pSoldTo.setZip(customer.getSoldZip());					
						o2o.setSoldTo(pSoldTo); 
					}
				}
				else// if no dist account was found for soldTo Signify's Account ID Given
				{
					// joCustomer is non-null here, because strAccountID can only be non-blank when
					// it was read from joCustomer.
					IParty pSoldTo = pf.getParty();
					pSoldTo.setName(joCustomer.getStringForKey("name")); 
					pSoldTo.setLine1("Reverse Lookup Failed For: "+strAccountID);
					pSoldTo.setLine2("no sold to");
					o2o.setSoldTo(pSoldTo);				
				}
			}

			/* lookup-none */ 
			if (joShipTo != null)
			{
				// Bill-to is a copy of the ship-to address, since no bill-to lookup is done.
				IParty pBillTo = pf.getParty();
				pBillTo.setName(joShipTo.getStringForKey("name"));			// Address Line1		
				pBillTo.setLine1(joShipTo.getStringForKey("street"));		// Address Line2.1
				pBillTo.setCity(joShipTo.getStringForKey("city")); 			// Address Line2.2
				pBillTo.setState(joShipTo.getStringForKey("region"));		// Address Line2.3.1
				pBillTo.setZip(joShipTo.getStringForKey("postCode"));		// Address Line2.3.2
				o2o.setBillTo(pBillTo);
			}
			
			if(joBasicHeader!=null)
				o2o.setEntryDate(convDate(joBasicHeader.getStringForKey("creationDate")));
			o2o.setNotes(joResponseH.getStringForKey("paymentTermDesc"));
			o2o.setPONumber(joBasicHeader.getStringForKey("purchaseOrderNumber"));
			o2o.setProjectName(joResponseH.getStringForKey("projectName"));
			o2o.setSONumber(joBasicHeader.getStringForKey("orderNumber"));
			
			String strPONumber  = joBasicHeader.getStringForKey("purchaseOrderNumber");
			String strCompression = joBasicHeader.getStringForKey("externalReference");
			
			String strPOID  = "";
			String strDBID  = "";
			
				// An externalReference with more than two colon-separated parts carries compressed
				// ids. Otherwise the first part is taken as the PO id and its DBID is looked up.
				if(!NString.isBlank(strCompression) && NString.contains(strCompression, ":") )
				{
					String[] strArr = ingen.oasis.specialization.philips.feature.orders.Util.getSplitArray(strCompression);
					
					if ( strArr.length > 2)
					{
						strPOID  = ""+TransactionIDCompressor.getInstance().decompressTXID(strCompression);
						strDBID  = ""+TransactionIDCompressor.getInstance().decompressDBID(strCompression);
					}
					else 
					{
						strPOID  = strArr[0];
						//  Getting the dbid for a given PO 
						strDBID  = ingen.oasis.specialization.philips.feature.orders.Util.getDBIDFromPO(context, strPONumber, strPOID);
					}
			
					// Setting the PO DBID and POID when a DBID was found
					if(!NString.isBlank(strDBID))
					{
						// Only reached with a DBID. A PO id that is not numeric throws
						// NumberFormatException from this constructor.
						BigDecimal bdPOID = new BigDecimal(strPOID);
						
						o2o.setYourPODBID(strDBID);
						o2o.setYourPOID(bdPOID);
						
						nCountLogic++;
					}
				}
				else if(!NString.contains(strCompression, ":"))
				{
					Debug.getInstance().log(" EXTERNAL REFERENCE HEADER IS INVALID FROM SIGNIFY - Decompression Failed...");
				}
				else
				{
					Debug.getInstance().log(" EXTERNAL REFERENCE HEADER IS NULL FROM SIGNIFY - Decompression Failed...");
				}			
			
			
			/** RAW JSON: the header with this invoice's line items */
			joResponseH.set("LineItems", jaLines);
			o2o.setRaw(joResponseH.getJSON());
	
			String strInvoiceTotal = "";
			
			hsInvoice=new HashSet<String>();
			IInvoiceLine o2oLine=null;
				// Only "D" takes the debit path. Any other type, including null, is built as a
				// credit.
				if(DEBIT.equals(strInvoiceType))
				{
					for(int nResult=0; nResult<jaLines.getSize(); nResult++)
					{
						JObject jlineValue = jaLines.getObject(nResult);
						// STANDARDIZE INVOICE NUMBER
						strInvoice = jlineValue.getStringForKey("invoice");
						JObject joInvoiceTotal = jlineValue.getObjectForKey("sumInvoiceSalesAmount");
						strInvoiceTotal = joInvoiceTotal.getStringForKey("value");
						
					
						Debug.getInstance().log("Invoice: "+ strInvoice);
						if(!NString.isBlank(strInvoice))
						{
							// The lines arrive already grouped by invoice number, so the first
							// non-blank one names the whole invoice.
							if(o2o.getInvoiceNumber()==null)
							{ 
								// Setting it at the doc level the first time around is all we need for the invoice number setting
								o2o.setInvoiceNumber(strInvoice);
								
								// Adding Invoices to pass back an array of the invoice numbers
								hsInvoice.add(jlineValue.getStringForKey("invoice"));
							}
			
							o2oLine = getO2OLine(o2o, jlineValue, o2oLine, order);
						}
						else
						{
							Debug.getInstance().log("Invoice # was null...");
						}
					}				
					// Debit invoices are stored with type "I", not "D".
					o2o.setInvoiceType("I"); // [D]ebit
					
					// strInvoice holds the last line's value. Grouped lines are never blank, so
					// this counts once per invoice.
					if(!NString.isBlank(strInvoice)){
						nCountDebit++;
					}
					
				}
				else			
				{
				for(int nResult=0; nResult<jaLines.getSize(); nResult++)
				{
					JObject jlineValue = jaLines.getObject(nResult);
					strInvoice = jlineValue.getStringForKey("invoice");
				
					Debug.getInstance().log("Invoice: "+ strInvoice);
					if(!NString.isBlank(strInvoice))
					{
						if(o2o.getInvoiceNumber()==null)
						{
							o2o.setInvoiceNumber(strInvoice);
							// Adding Invoices to pass back an array of the invoice numbers
							hsInvoice.add(strInvoice);
						}
		
						o2oLine = getO2OLine(o2o, jlineValue, o2oLine, order);
					}
					else
					{
						Debug.getInstance().log("Invoice # was null...");
					}
				}
					o2o.setInvoiceType("C"); // [C]redit
					if(!NString.isBlank(strInvoice)){
						nCountCredit++;
					}
					
				}				
				
				// Passing the Set of Invoice Numbers into the record of invoices for the order
				// If invoiceNumber != NULL then Set invoices to hm  
				if(o2o.getInvoiceNumber() != null){				
					// These numbers feed the per-order record that getO2Os counts and then clears.
					if(hsInvoicesRecord !=null)
					{
						for(String strInvoiceNumber: hsInvoice)
						{
							hsInvoicesRecord.add(strInvoiceNumber);	
						}					
					}
					else
					{
						Iterator iterator = hsInvoice.iterator();
						if(iterator.hasNext())	// If there is an item to get / retrieve
						{
							String strInvoiceNumber = (String) iterator.next();
							hsInvoicesRecord.add(strInvoiceNumber);
						}
					}
				}else{
					Debug.getInstance().log("\n\tInvoice Download did not have an invoice number associated..");
				}
			hsInvoice.clear();
			Debug.getInstance().log("Total (o2o file): " + o2o.getTotalSellPrice().toString());
			Debug.getInstance().log("*******************************************************************\n");
		 
		return o2o;
	}
}
