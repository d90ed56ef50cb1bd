/*
 * Downloads order status updates from a remote order service and applies them to local purchase
 * orders. downloadUpdates moves a date cursor kept in the global preferences forward, asks the
 * order specialization for the orders of each B2B code, builds an IOrderStatus for each one
 * through getOrderHeaderAndLines and conv, and hands it to autoApply. Statuses that fail to apply
 * are queued in the MasterEnvelope. updatePO does the same for one PO found by its PO number
 * through getUIDsForOneOrder. Instance fields hold state that calls share: mfg and cfg are read
 * throughout, and conv sets pf before convShip, convSold and convSoldOldMethod use it.
 */
package ingen.oasis.specialization.philips.feature.orders;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.interapp.objects.TransactionIDCompressor;
import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.IOrderStatusLine;
import ingen.oasis.o2o.IOrderStatusShipment;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.Routines;
import ingen.oasis.orders.o2o.routines.AutoApply;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.datatransfer.OrderStatusEnvelope;
import istad.chs.oasis.OASISTray;
import istad.chs.orders.CHSC_PO;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import norian.json.JArray;
import norian.json.JObject;
import norian.net.HTTPSession;
import norian.util.Debug;
import norian.util.DebugLogFile;
import norian.util.Internet;
import norian.util.NString;

public class OrderStatusDownload {
	Service srvc;
	/**
	 * Shared by every instance. It is set at the start of downloadUpdates and cleared before that
	 * method returns from the manufacturer check or after its download loop, so a second call made
	 * meanwhile only logs and returns.
	 */
	public static boolean bRunning = false;
	/**
	 * Result codes of updatePO. It returns NOT_FOUND when nothing was applied, FOUND when a PO was
	 * matched and TO_FOLDER when applying failed and the status was queued.
	 */
	public static final int DOWNLOAD_UNKNOWN = 0;
	public static final int DOWNLOAD_NOT_FOUND = 1;
	public static final int DOWNLOAD_FOUND = 2;
	public static final int DOWNLOAD_TO_FOLDER = 3;
	/**
	 * The most days one pass of downloadUpdates moves the saved cursor forward.
	 */
	public static final int WINDOW = 1;
	/**
	 * B2B codes of the primary brand, filled once in the constructor. Each pass of downloadUpdates
	 * queries the service once per code.
	 */
	public HashSet<String> hsSignifyB2Bs;
	UserContext context;
	CHSC_MANUFACTURERS mfg;
	// todo this class is very tightly coupled to the specialization - refactor to open all references.
	ingen.oasis.specialization.philips.Specialization spec;
	/**
	 * Assigned in conv. The party builders below read it, so they only work after conv has run.
	 */
	IPartyFactory pf;
	/**
	 * Endpoint resolved from the locator name "OrderSend". It is passed to the time-frame order
	 * query.
	 */
	String strURL;
	/**
	 * Re-read at the start of each download pass, in updatePO and in getOrderHeaderAndLines, so
	 * configuration changes take effect without a new instance.
	 */
	Configuration cfg;

	/**
	 * The B2B codes are loaded for the brand that replaces the argument, so mfg and hsSignifyB2Bs
	 * always describe the same brand. If no primary brand is found, mfg stays null here and
	 * downloadUpdates looks it up again.
	 */
	public OrderStatusDownload(UserContext context, CHSC_MANUFACTURERS mfg,
			ingen.oasis.specialization.philips.Specialization spec)
			throws Exception {
		// the mfg argument is replaced by the primary Signify brand
		mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
		this.context = context;
		this.mfg = mfg;
		this.spec = spec;
		this.strURL = Locator.getURL("OrderSend");
		this.hsSignifyB2Bs = spec.getB2BCodes(context, mfg);
	}

	/**
	 * Applies every order returned for each date window and each B2B code to local POs, and queues
	 * the statuses that could not be applied into env. On completion it shows a tray message that
	 * reflects whether an exception ended the run.
	 */
	public void downloadUpdates(MasterEnvelope env) throws Exception {
		if (bRunning) {
			Debug.getInstance().log("Signify Download already in progress");
			return;
		}
		bRunning = true;
		CHSC_MANUFACTURERS mfgDefault = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());

		// A missing brand falls back to the current primary brand. A brand that no longer matches
		// the primary brand ends the call without downloading, and the running flag is cleared
		// first so later calls are not blocked.
		if(mfg == null) {
			mfg = mfgDefault;
		}
		else if(mfgDefault != null && !NString.equals(mfg.getManufacturerID(), mfgDefault.getManufacturerID())) {
			bRunning = false;
			return;
		}

		boolean bHasErrors = false;
		try {
			boolean bEnd = false;
            // Each pass starts at dateStart and moves the saved ORDER_DATENOW cursor forward by at
            // most WINDOW days, so a long gap is worked off one window per pass. The loop stops
            // after the pass whose saved cursor already equals today or lies in the future.
            while (!bEnd && !bHasErrors) {
            	cfg = spec.getConfiguration(context); 
            	Calendar cal = Calendar.getInstance();

            	Date dateNow = cal.getTime();
            	Date dateToday = cal.getTime();
                // Only the three-months-back value stays in cal. It becomes the start date when no
                // cursor has been saved yet.
                cal.add(Calendar.MONTH, -3);
                
                Date dateStart;
                Date dateCursor = istad.util.Date.parseStandard(context.getGlobalPreferences(spec.getName()).get(
                        "ORDER_DATENOW", ""));
                // A cursor dated today ends the loop after this pass, and a cursor in the future
                // is pulled back to now. Either way one last pass still runs.
                if (dateCursor != null) {
                    if (istad.util.Date.diffDays(dateCursor, dateNow) == 0) {
                        bEnd = true;
                    } 
                    if (dateCursor.after(dateNow)) {
                        dateStart = dateNow;
                        bEnd = true;
                    } else {
                        dateStart = dateCursor;
                    }
                } else {
                    dateStart = cal.getTime();
                }
                
                int nDownloadWindowDays = WINDOW;

                // The end of the window is capped at start plus WINDOW days and then clamped to
                // today. Example: with the start on the 5th, today on the 10th and a window of 1,
                // the end becomes the 6th, and that date is saved as the next start.
                if (istad.util.Date.diffDays(dateNow, dateStart) > nDownloadWindowDays) {
                    cal.setTime(dateStart);
                    cal.add(Calendar.DAY_OF_YEAR, nDownloadWindowDays);
                    dateNow = cal.getTime();
                } 
                if (istad.util.Date.diffDays(dateNow, dateToday) > 0) {
                    dateNow = dateToday;
                } 

                OASISTray.showInformation(
                        "Order Status Download",
                        "Downloading new order status list. Start date: "
                        + dateStart);
                Debug.getInstance().log("S:" + dateStart + ", E:" + dateNow);

                // The time-frame query receives only dateStart. dateNow serves only as the value
                // saved as the cursor.
                for(String strB2BCode:hsSignifyB2Bs) {
                
	                // get all the orderIDs from this time date range (CALLS STATUSES)
	               ArrayList<Order> alOrders = spec.getOrderSpecialization().getSOsFromTimeFrame(
	                        context, mfg, dateStart, this.strURL, strB2BCode);
		            Debug.getInstance().log("ORDER STATUS - Today: " + dateStart.toString() + " we got back - " + alOrders.size() + " orders total from Signify");
	                // Commits whatever the query wrote before the orders are applied one by one.
	                context.commit();
	                for (Order order : alOrders) {
	
	                    // One statistics call is recorded per order. It is closed as a success or
	                    // an exception after the apply step.
	                    CallTracker call = Statistics.getInstance().startNewCall(
	                            context, OrderStatusDownload.class.getName(),
	                            "OrderStatus", mfg.getManufacturerID());
	                    
	                    IOrderStatus o2o = null;
	                    // With replacements disabled, orders of type "I" produce no status and
	                    // fall to the bad-data log below.
	                    if(cfg.isReplacementsDisabled() ) {
	                    	o2o = getNoWarrantiesReplacementO2O(order, strB2BCode, call);
	                    } else {
	                        o2o = getStandardO2O(order, strB2BCode, call);
	                    }
	
	                    if (o2o != null) {
	                        Messages messages = new Messages();
	                        CHSC_PO po = null;
	
	                        try {
	                            // No PO is passed in, so the order routines must find the matching
	                            // PO themselves. A null result counts as a failed match.
	                            po = Routines.getOrderRoutines().autoApply(null,
	                                    context, messages, o2o, null,
	                                    mfg.getManufacturerID(), true);
	
	                            // Messages that mention repeated non-shipment updates are only
	                            // written to the debug file and are not queued. Other errors are
	                            // queued unless they say there was nothing to update.
	                            if (NString.contains(messages.toString(),
	                                    "Non Shipment Updates")) {
	                                DebugLogFile.getInstance().log(
	                                        "Multiple Non Shipment Updates for PO: "
	                                                + po);
	                            } else if (messages.hasErrors()) {
	                                String strE = messages.toString();
	                                if (strE != null
	                                        && !strE.contains("Nothing to update")) {
	                                    messages.addErrorMessage(messages
	                                            .toString());
	                                    env.addTransactionNoDuplicate(
	                                            new OrderStatusEnvelope(context,
	                                                    o2o, messages.toString()),
	                                                    messages.toString());
	                                }
	                            }
	                        } catch (Exception ex) {
	                            // An exception while applying leaves po null, so the status is
	                            // queued by the null check below with the exception text in its
	                            // messages.
	                            messages.addErrorMessage(ex.toString());
	                            istad.util.Debug.log(ex);
	                        }
	
	                        if (po == null) {
	                            call.exception("o2o failed to match - error: "
	                                    + messages.toString());
	                            env.addTransactionNoDuplicate(new OrderStatusEnvelope(
	                                    context, o2o, messages.toString()));
	
	                        } else {
	                            call.success();                        
	                        }
	
	                    } else {
	                        Debug.getInstance()
	                                .log("O2O File contains bad data from Signify... Forcefully Ignoring this Order Status...");
	                    }
	                    // The cursor is advanced to the window end after each order and again
	                    // after all codes are done. It is persisted by the next context.commit().
	                    if (!bHasErrors) {
	                        context.getGlobalPreferences(spec.getName()).set(
	                                "ORDER_DATENOW",
	                                istad.util.Date.getStandard(dateNow));
	                    }
	                }
                }
                if (!bHasErrors) {
                    context.getGlobalPreferences(spec.getName()).set("ORDER_DATENOW",
                            istad.util.Date.getStandard(dateNow));
                }
                context.commit();
            }
		} catch (Exception ex) {
			Message.msg(null, "Signify Order Status Error", ex);
			bHasErrors = true;
		}
		bRunning = false;
		if (bHasErrors) {
			OASISTray.showError("Order Status Download",
					"Download completed with errors");
		} else {
			OASISTray.showInformation("Order Status Download",
					"Download complete");
		}
	}

	/**
	 * Downloads and applies the status of one PO. The B2B code comes from the PO's create
	 * territory, the order is searched by PO number, and a single-apply AutoApply is bound to this
	 * exact PO. Every outcome is shown in a dialog. The return value is one of the DOWNLOAD_*
	 * codes.
	 */
	public int updatePO(CHSC_PO po) throws Exception {
	
		// Get configuration for this brand/territory - if we have multiple
		// Signify B2B codes this needs to be smarter.
		cfg = spec.getConfiguration(context);
        String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID());
			
		int nRC = DOWNLOAD_NOT_FOUND;
		MasterEnvelope env = new MasterEnvelope(context, "OrderStatus");
		ArrayList<Order> alSignifyOrderStatus = new ArrayList<Order>();
		String strPO = po.getPONumber();
		// A blank PO number skips the search, and the result stays DOWNLOAD_NOT_FOUND.
		if (!NString.isBlank(strPO)) {
			alSignifyOrderStatus = getUIDsForOneOrder(context,
					mfg.getManufacturerID(), strPO,strB2BCode);
		}
		String strUID = "";
		// only the first returned order is applied
		for (Order update : alSignifyOrderStatus) {
			CallTracker call = Statistics.getInstance().startNewCall(context,
					OrderStatusDownload.class.getName(), "OrderStatus - 1OrderUpdate",
					mfg.getManufacturerID());
			strUID = update.getOrderNumber();
			if (!NString.isBlank(strUID)) {
				IOrderStatus o2o = getStandardO2O(update, strB2BCode,call);
				// A failed header or lines fetch, or an order without usable lines, gives no status:
				// nothing is applied and the result stays DOWNLOAD_NOT_FOUND.
				if (o2o == null)
					break;
				Messages msgs = new Messages();
				// Unlike the bulk path, the target PO is passed in and single-apply mode is on, so
				// the status cannot be matched to another PO.
				AutoApply ap = new AutoApply();
				ap.setSingleApply(true);
				CHSC_PO poR = ap.autoApply(null, context, msgs, o2o, po,
						mfg.getManufacturerID(), true);
				if (poR == null) {
					env.addTransactionNoDuplicate(new OrderStatusEnvelope(context, 
							o2o, msgs.toString()), msgs.toString());
					Message.msg(Frame.getAFrame(),
							"Error Downloading Status For Order",
							"Added to Download Folder.\n"
							+ "The following error occurred while downloading status.\n"
							+ msgs.toString());
					nRC = DOWNLOAD_TO_FOLDER;
				} else {
					// A silent apply is a plain success. The up-to-date message is shown but not
					// queued, while other messages are shown and queued in env. The result is
					// DOWNLOAD_FOUND in all three cases.
					if (!msgs.hasErrors() && !msgs.hasMessages()) {
						Message.msg(Frame.getAFrame(), "Download Success PO# "
								+ poR.getPONumber(), "Attached to order\n"
								+ "Applied Order Status: "
								+ poR.getPONumber());
					} else {
						if (msgs.toString().contains("Order status is current, no updates available.")) {
							Message.msg(Frame.getAFrame(), "Error applying status PO# " + poR.getPONumber(), 
									"Order status is current, no updates available.");
						}
						else {
							Message.msg(Frame.getAFrame(), "Error applying status PO# " + poR.getPONumber(), 
									"Attached to order\n"
											+ msgs.toString());
							env.addTransactionNoDuplicate(new OrderStatusEnvelope(context, 
									o2o, msgs.toString()), msgs.toString());
						}
					}
					nRC = DOWNLOAD_FOUND;
				}
			}
			break;
		}
		return nRC;
	}

	/**
	 * Queries the order service by customer PO number with a bearer token taken from the primary
	 * brand and an upper limit of 10000 results. Each element of "result" is copied into an Order,
	 * with net price and currency read from the nested netValue object.
	 */
	public ArrayList<Order> getUIDsForOneOrder(UserContext context,
			String strMfgID, String strPO, String strB2BCode) throws Exception {
		ArrayList<Order> aSignifyOrders = new ArrayList<Order>();
		CHSC_MANUFACTURERS mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
		String strAccessToken = Util_Legacy.getAccessToken(context,
				mfgP.getManufacturerID());
		String strURL = Locator.getURL("OrderSend");
		// The PO number is URL-encoded, so characters such as '&' or spaces cannot break the query
		// string.
		strURL += "?Customerpoid=" + Internet.url_encode(strPO);
		strURL += "&top=" + 10000;
		HTTPSession s = new HTTPSession(strURL);
		// Non-2xx replies do not throw. They are logged and yield an empty list, while status 0 is
		// treated as success and parsed.
		s.setThrowExceptionIfNotStatus2xx(false);
		s.addHeader("Authorization", "Bearer " + strAccessToken);
		s.addHeader("accept", "application/json");
		String strResponse = s.get();

		if (s.getLastStatus() != 0 && (s.getLastStatus() < 200
				|| s.getLastStatus() >= 300)) {
			Debug.getInstance().log(
					"Signify Download - For Date " + strPO + "failed."
							+ " Result : " + strResponse);
		} else {
			JObject joResponse = new JObject(strResponse);
			JArray jaResult = joResponse.getArrayForKey("result");
			// A missing or empty "result" array gives an empty list. A result without netValue or
			// currency makes the nested reads throw out of this method.
			if (jaResult != null && jaResult.getSize() > 0) {
				for (int nResult = 0; nResult < jaResult.getSize(); nResult++) {
					JObject joResult = (jaResult.getObject(nResult));
					JObject jonetValue = (joResult
							.getObjectForKey("netValue"));
					JObject joCurrency = (jonetValue
							.getObjectForKey("currency"));
					Order sosItem = new Order();
					sosItem.setNetPrice(jonetValue.getBigDecimalForKey("value"));
					sosItem.setCreationDate(joResult.getForKey("creationDate")
							.toString());
					sosItem.setCurrencyType(joCurrency.getStringForKey("iso"));
					sosItem.setOrderMethod(joResult
							.getStringForKey("orderingMethod"));
					sosItem.setOrderNumber(joResult
							.getStringForKey("orderNumber"));
					sosItem.setPO(joResult.getStringForKey("purchaseOrderNumber"));
					sosItem.setOrderType(joResult
							.getStringForKey("orderType"));
					sosItem.setStatus(joResult.getStringForKey("status"));
					aSignifyOrders.add(sosItem);
				}
			}
		}
		return aSignifyOrders;
	}

	public IOrderStatus getNoWarrantiesReplacementO2O(Order order, String strB2BCode, 
			CallTracker call) {
		IOrderStatus o2o = null;
		// orders of type "I" are skipped
		if (!order.getOrderType().equalsIgnoreCase("I")) {
			// The header, customer and lines are fetched in a separate transaction that
			// try-with-resources closes. Any exception is logged and turns into a null status.
			try (UserContext contextT = context.startTransaction()) {
				o2o = getOrderHeaderAndLines(contextT, mfg, order, strB2BCode, call);
			} catch (Exception ex) { Debug.getInstance().log(ex); }
		}

		return o2o;
	}

	public IOrderStatus getStandardO2O(Order order, String strB2BCode, 
			CallTracker call) {
		IOrderStatus o2o = null;
		// Same fetch as the method above but without the order-type filter. Any exception is
		// logged and null is returned.
		try (UserContext contextT = context.startTransaction()) {
			o2o = getOrderHeaderAndLines(contextT, mfg, order, strB2BCode, call);
		} catch (Exception ex) { Debug.getInstance().log(ex); }
		return o2o;
	}

	/**
	 * Calls the service in a fixed order: header, then customer detail using the id read from the
	 * header, then lines. After each call the service log is written when order debugging is on or
	 * the result is null. Both header and lines are needed to build a status. A missing customer
	 * only changes how conv finds the sold-to party.
	 */
	public IOrderStatus getOrderHeaderAndLines(UserContext context,
			CHSC_MANUFACTURERS mfg, Order order, String strB2BCode, 
			CallTracker call)
			throws Exception {
		cfg = spec.getConfiguration(context); 
		boolean bOrderDebug = cfg.isDebugOrdersActive();
		IOrderStatus o2o = null;
		JObject joHeader = null;
		JObject joLines = null;
		JObject joCustomer = null;

		// get header detail
		srvc = new Service(context, spec);
		joHeader = srvc.getSOHeader(order, mfg, call);
		if (bOrderDebug || joHeader == null) {
			String strLocation = "Order Header Detail";
			srvc.writeToLog(strLocation);
		}
		// With a null header this lookup throws, so the callers' catch blocks return null before
		// the customer or lines are requested.
		String strCustB2B = getCustomerIdFromHeader(joHeader);
		joCustomer = srvc.getCustomerDetail(strCustB2B,strB2BCode);
		
		if (bOrderDebug || joCustomer == null) {
			String strLocation = "Get Customer Sold To";
			srvc.writeToLog(strLocation);
		}		

		joLines = srvc.getOrderLines(order);

		if (bOrderDebug || joLines == null) {
			String strLocation = "Order Line Detail";
			srvc.writeToLog(strLocation);
		}

		if ((joHeader != null) && (joLines != null)) {
			ArrayList<OrderStatusLine> alStatusLines = generateOrderStatusLines(
					joLines, joHeader);
			o2o = conv(joHeader, joLines, joCustomer, alStatusLines);
		} else {
			Debug.getInstance()
					.log(
							"order detail ines level failed... most likely agent doesn't have access to order: "
									+ order.getOrderNumber());
			return null;
		}
		return o2o;
	}

	/**
	 * Builds one OrderStatusLine per element of the lines' "result" array, pairing each with the
	 * header's order number and the parsed ship date. Because the catch is outside the loop, a
	 * malformed element stops the loop, and the lines built so far are returned.
	 */
	public ArrayList generateOrderStatusLines(JObject joLines, JObject joHeader) {
		ArrayList<OrderStatusLine> alStatusLines = new ArrayList<OrderStatusLine>();
		try {
			JObject joBasic = joHeader.getObjectForKey("basicHeader");
			JArray jaLines = joLines.getArrayForKey("result");
			for (int nIndex = 0; nIndex < jaLines.getSize(); nIndex++) {
				JObject joLine = jaLines.getObject(nIndex);
				JObject joShipQty = joLine.getObjectForKey("shipQty");
				JObject joNetPrice = joLine.getObjectForKey("netPrice");
				JObject joQty = joLine.getObjectForKey("orderqty");

				// Every line is given a shipment status of zero.
				BigDecimal bdShipmentStatus = BigDecimal.ZERO;
				Date dShip = spec.getOrderSpecialization().convDateNoHyphen(
						joLine.getStringForKey("shipDate"));
				OrderStatusLine line = new OrderStatusLine(joLine
						.getBigDecimalForKey("externalLineReference"), joLine
						.getBigDecimalForKey("lineItemNum"), joShipQty
						.getBigDecimalForKey("value"), joLine
						.getStringForKey("fixtureType"), joLine
						.getStringForKey("brand"), joLine
						.getStringForKey("catalog"), joLine
						.getStringForKey("materialDesc"), joNetPrice
						.getBigDecimalForKey("value"), joLine
						.getBooleanForKey("shipped"), bdShipmentStatus,
						joBasic.getStringForKey("orderNumber"), dShip, joLine
								.getStringForKey("carrier"), joLine
								.getStringForKey("proNumber"), joLine
								.getStringForKey("plant"), joLine
								.getStringForKey("rejectReasonCode"), joQty
								.getBigDecimalForKey("value"));

				alStatusLines.add(line);
			}
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}
		return alStatusLines;
	}

	/**
	 * Maps the header, customer and line JSON onto a new status document. It sets parties, PO
	 * identifiers and raw JSON, then builds lines grouped by line id. It returns null when no line
	 * survives, for example when every row carries a reject reason.
	 */
	public IOrderStatus conv(JObject joHeader, JObject joLines,
			JObject joCustomer, ArrayList<OrderStatusLine> alStatusLines) {
		JObject joBasic = joHeader.getObjectForKey("basicHeader");
		IOrderStatus o2o = (IOrderStatus) Routines.getDocumentFactory()
				.newDocument(7);

		// The POID and DBID are derived before the try block, so an exception in convPOID leaves
		// this method and ends up in the caller's catch.
		String strProjectName = convProject(joHeader);
		BigDecimal bdPOID = convPOID(joBasic.getStringForKey("externalReference"));
		String strDBID = convDBID(joBasic.getStringForKey("externalReference"), 
				joBasic.getStringForKey("purchaseOrderNumber"), 
				bdPOID);

		pf = Routines.getPartyFactory();
		try {
			o2o.setFromDBID("SIGNIFY");
			o2o.setFrom(pf.getParty(mfg));
			o2o.setDocumentDate(context.getDBTime());
			o2o.setSONumber(joBasic.getStringForKey("orderNumber"));
			o2o.setEntryDate(joBasic.getDateForKey("creationDate"));
			o2o.setNotes(joHeader.getStringForKey("paymentTermDesc"));
			o2o.setPONumber(joBasic.getStringForKey("purchaseOrderNumber"));
			o2o.setProjectName(strProjectName);
			if (!NString.isBlank(strDBID)){
				o2o.setYourPODBID(strDBID);
			}
			// A zero POID means no id could be derived, so it is not set.
			if(!NString.isBlank(bdPOID.toString()) && !bdPOID.equals(BigDecimal.ZERO)) {
				o2o.setYourPOID(bdPOID);
			}
			// set shipto
			IParty shipto = convShip(joHeader);
			o2o.setShipTo(shipto);
			// set soldto
			
			IParty soldto = null;
			
			if(joCustomer != null) {
				soldto = convSold(joCustomer,mfg.getManufacturerID());
			}

			if (soldto == null) {
				Debug.getInstance().log("new get address stuff failed...defaulting to old reverse lookup logic");
				soldto = convSoldOldMethod(joBasic);
			}
			
			o2o.setSoldTo(soldto);
			// set BillTO
			IParty billto = o2o.getShipTo();
			o2o.setBillTo(billto);
			JArray jaLines = joLines.getArrayForKey("result");
			if (jaLines != null) {
				// The lines are stored under "LineItems" so that the raw JSON keeps them next to
				// the header.
				joHeader.set("LineItems", jaLines);
			}
			o2o.setRaw(joHeader.getJSON());
			IOrderStatusLine o2oLine = null;
			HashMap<String, IOrderStatusLine> hmOASISLineUID = new HashMap<String, IOrderStatusLine>();
			HashMap<String, IOrderStatusLine> hmSIGNIFYLineUID = new HashMap<String, IOrderStatusLine>();

			// Rows are grouped first by the getOASISLineUID value, when it parses as an int, and
			// otherwise by the getSignifyLineUID value. The first row of a group creates the line
			// with one shipment, and each later row adds another shipment to it. Example: two rows
			// with id 3 give one line with two shipments.
			for (OrderStatusLine line : alStatusLines) {
				String strOASISLineID = "";
				// A zero id becomes an empty string. Integer.valueOf then throws on it and the row
				// falls through to the getSignifyLineUID branches.
				if (!line.getOASISLineUID().equals(BigDecimal.ZERO)){
					strOASISLineID = line.getOASISLineUID().toString();
				}

				String strSIGNIFYLineID = "";
				if (!line.getSignifyLineUID().equals(BigDecimal.ZERO)){
					strSIGNIFYLineID = line.getSignifyLineUID().toString();
				}

				int nLineNumber;
				
				try {
					nLineNumber = Integer.valueOf(strOASISLineID);
			    } catch (Exception ex) {
			    	nLineNumber = -1;
			    }
			    
				if (nLineNumber > -1 && !hmOASISLineUID.containsKey(strOASISLineID)) {
					o2oLine = getNewLine(o2o, line, null);
					if (o2oLine != null) {
						o2oLine = setShipment(o2oLine, line);
						hmOASISLineUID.put(line.getOASISLineUID().toString(),
								o2oLine);
						o2oLine = null; // after an add is completed, need to
										// flag as null
					}
				} else if(!NString.isBlank(strOASISLineID) && hmOASISLineUID.containsKey(strOASISLineID) && !NString.contains(strOASISLineID, ":")) {
						o2oLine = hmOASISLineUID.get(strOASISLineID);
						o2oLine = getNewLine(o2o, line, o2oLine);
						o2oLine = null;
				    } else if (!hmSIGNIFYLineUID.containsKey(strSIGNIFYLineID) && !NString.isBlank(strSIGNIFYLineID)) { 
					o2oLine = getNewLine(o2o, line, null); // call the getNewLine
															// to create the line
					if (o2oLine != null) {
						o2oLine = setShipment(o2oLine, line);
						hmSIGNIFYLineUID.put(line.getSignifyLineUID()
								.toString(), o2oLine);
						o2oLine = null; // after an add is completed, need to
										// flag as null
					}
				} else if (hmSIGNIFYLineUID.containsKey(strSIGNIFYLineID) && !NString.isBlank(strSIGNIFYLineID)) { 	
					o2oLine = hmSIGNIFYLineUID.get(strSIGNIFYLineID);
					o2oLine = getNewLine(o2o, line, o2oLine);
					o2oLine = null;
				}
			}
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}

		if (o2o.getLines().isEmpty()) {
			return null;
		} else {
			return o2o;
		}
	}

	/**
	 * With no existing line, creates a new one unless the row has a reject reason, in which case
	 * it returns null and the caller stores nothing. With an existing line, adds one shipment to
	 * it. The release quantity is set in both non-rejected cases.
	 */
	public IOrderStatusLine getNewLine(IOrderStatus o2o, OrderStatusLine line,
			IOrderStatusLine o2oLine) {
		boolean bInvalidLine = false;
		if (o2oLine == null) {
			if (NString.isBlank(line.getRejectreasoncode())) {
				o2oLine = o2o.addLine();
				o2oLine.setSellPrice(line.getNetPrice());
				o2oLine.setMyManufacturerID(line.getMyManufacturerID());
				o2oLine.setFixtureType(line.getFixtureType());
				// Without a catalog number, the material description is used as the catalog number
				// and a fixed note replaces the description.
				if(!NString.isBlank(line.getCatalogNumber())) {
					o2oLine.setCatalogNumber(line.getCatalogNumber());
					o2oLine.setDescription(line.getDescription());
				}
				else {
					o2oLine.setCatalogNumber(line.getDescription());
					o2oLine.setDescription("missing catalog - using material description");
				}
				if (line.getOASISLineUID() != null) {
					o2oLine.setYourLineUID(line.getOASISLineUID());
				}
				if (line.getSignifyLineUID() != null) {
					o2oLine.setMyLineUID(line.getSignifyLineUID());
				}
				o2oLine.setQuantity(line.getOrderedQuantity());
			} else {
				bInvalidLine = true;
				Debug.getInstance().log(
						"null line because reject code was detected...");
			}
		} else {
			o2oLine = setShipment(o2oLine, line);
		}

		if (!bInvalidLine) {
			o2oLine.setReleaseQuantity(line.getReleaseQuantity());
		}
		return o2oLine;
	}

	/**
	 * Each call adds exactly one shipment. Its date type is 2 when the row is shipped, 1 when it
	 * is unshipped but has a ship date, and 0 otherwise.
	 */
	public IOrderStatusLine setShipment(IOrderStatusLine o2oLine,
			OrderStatusLine line) {
		Date shipdate = line.getDate();
		IOrderStatusShipment shipline;
		if (line.isShipped()) {
			shipline = addShipment(o2oLine, line);
			shipline.setDateType(new BigDecimal(2));
		} else if (!line.isShipped() && shipdate != null) {
			shipline = addShipment(o2oLine, line);
			shipline.setDateType(new BigDecimal(1));
		} else {
			shipline = addShipment(o2oLine, line);
			shipline.setDateType(new BigDecimal(0));
		}
		return o2oLine;
	}

	public IOrderStatusShipment addShipment(IOrderStatusLine o2oLine,
			OrderStatusLine line) {
		IOrderStatusShipment shipline = o2oLine.addShipment();
		shipline.setMFGSalesOrder(line.getMFGSalesOrder());
		// The shipment quantity is the row's release quantity, not its ordered quantity.
		shipline.setQuantity(line.getReleaseQuantity());
		shipline.setPRONumber(line.getPRONumber());
		shipline.setSCAC(line.getSCAC());
		shipline.setMFGWarehouseID(line.getMFGWarehouseID());
		shipline.setDate(line.getDate());
		return shipline;
	}

	/**
	 * Orders whose ordering method is "DFUE" get an "EDI" prefix. Example: project "Main" gives
	 * "EDI-Main", and a blank project gives just "EDI". Other orders keep the project name as it
	 * is, which may be null.
	 */
	public String convProject(JObject joHeader) {
		String str = "";
		JObject joBasic = joHeader.getObjectForKey("basicHeader");
		if (NString.equals(joBasic.getStringForKey("orderingMethod"), "DFUE")) {
			Debug.getInstance().log(
					"detected edi order... appending prefix");
			str = "EDI";
			if (!NString.isBlank(joHeader.getStringForKey("projectName"))) {
				str += "-" + joHeader.getStringForKey("projectName");
			}

		} else {
			str = joHeader.getStringForKey("projectName");
		}
		return str;
	}

	public IParty convShip(JObject joHeader) {
		// Requires pf to have been set by conv. The party stays null only if the factory returns
		// null.
		IParty shipto = pf.getParty();
		if (shipto != null) {
			JObject joShip = joHeader.getObjectForKey("shipToAddress");
			shipto.setName(joShip.getStringForKey("name"));
			shipto.setLine1(joShip.getStringForKey("street"));
			shipto.setCity(joShip.getStringForKey("city"));
			shipto.setState(joShip.getStringForKey("region"));
			shipto.setZip(joShip.getStringForKey("postCode"));
		}
		return shipto;
	}

	/**
	 * Builds the sold-to party from the customer's default address, or returns null for an empty
	 * object so that conv falls back to the reverse lookup. The region isocode is split at '-':
	 * "US-TX" gives country US and state TX.
	 */
	public IParty convSold(JObject joCustomer, String strMfgId) {
		IParty sold = null;

		if (joCustomer.getSize() > 0) {
			sold = pf.getParty();
			JObject joDefaultAddress = joCustomer.getObjectForKey("defaultAddress");
			JObject joRegion = joDefaultAddress.getObjectForKey("region");

			String[] strArr = NString.splitBy(joRegion.getStringForKey("isocode"), '-');
			String strCountry = strArr[0];
			String strState = strArr[1];
				
			sold.setName(joDefaultAddress.getStringForKey("companyName"));
			sold.setAccount(joCustomer.getStringForKey("uidForDisplay"));
			sold.setManufacturerID(strMfgId);
			sold.setLine1(joDefaultAddress.getStringForKey("line1"));
			sold.setCity(joDefaultAddress.getStringForKey("town"));
			sold.setState(strState);
			sold.setZip(joDefaultAddress.getStringForKey("postalCode"));
			sold.setCountry(strCountry);
			sold.setCounty(joDefaultAddress.getStringForKey("district"));
		} else if(joCustomer.getSize() == 0) {
			Debug.getInstance().log("customer detail was blank");
		} else {
			Debug.getInstance().log("customer detail was null");
		}

		return sold;
	}

	/**
	 * Finds the sold-to party by the customer id in the header. It searches local distributor
	 * accounts first with the id as given, then with "00" prepended (for example "12345" becomes
	 * "0012345"), and copies the distributor's sold-to address. Each lookup runs in its own
	 * transaction, and its exceptions are only logged.
	 */
	public IParty convSoldOldMethod(JObject joBasic) {
		JObject joCustomer;
		IParty sold = pf.getParty();
		String strAccountID = "";

		joCustomer = joBasic.getObjectForKey("customer");
		if (joCustomer != null) {
			strAccountID = joCustomer.getStringForKey("id");
		}

		CHSC_DISTRIBUTORACCOUNTS dist = null;
		CHSC_DISTRIBUTORS customer = null;

		if (!NString.isBlank(strAccountID)) // if we have a strAccountID
		{
			// reverse lookup HBPAccountID
			try (UserContext contextT = context.startTransaction()) {
				dist = CHSC_DISTRIBUTORACCOUNTS.getAccountByMFGIDAndNumber(contextT, mfg
								.getManufacturerID(), strAccountID);
			} catch (Exception exDistFirst) {
				Debug.getInstance().log(exDistFirst);
			}
			
			if(dist == null) {
				Debug.getInstance().log("Distributor Account look-up failed to return any results for " + strAccountID + ". Now appending 00 and trying again...");
				
				strAccountID = "00" + strAccountID;
				
				try (UserContext contextT = context.startTransaction()) {
					dist = CHSC_DISTRIBUTORACCOUNTS.getAccountByMFGIDAndNumber(contextT, mfg
									.getManufacturerID(), strAccountID);
				} catch (Exception exDistSecond) {
					Debug.getInstance().log(exDistSecond);
				}
			}
			
			if (dist != null) {
				try (UserContext contextT = context.startTransaction()) {
					customer = CHSC_DISTRIBUTORS_Factory.getInstance()
							.getDistributor(contextT, dist.getDistributorID());
				} catch (Exception exCustomer) {
					Debug.getInstance().log(exCustomer);
				}
				
				// When the account is found but its distributor is not, the party is returned with
				// no fields set.
				if (customer != null) {
					Debug.getInstance().log("Reverse Lookup suceeded for " + strAccountID + " - " + customer.getCompanyName());
					sold.setName(customer.getSoldName());
					sold.setLine1(customer.getSoldLine1());
					sold.setCity(customer.getSoldCity());
					sold.setState(customer.getSoldState());
					sold.setZip(customer.getSoldZip());
				}
			} else {
				// On a failed lookup the party holds the header's customer name and a placeholder
				// address naming the id that was tried last, including any added prefix.
				sold.setName(joCustomer.getStringForKey("name"));
				sold.setLine1("Reverse Lookup Failed For: " + strAccountID);
				sold.setLine2("no sold to");
			}

		} else { // if we did not get a HBPAccountID to lookup, populated temp
					// AccountID text
			sold.setName(joCustomer.getStringForKey("name"));
			sold.setLine1("Reverse Lookup Failed For: " + strAccountID);
			sold.setLine2("no sold to");
		}
		return sold;
	}

	public BigDecimal convPOID(String strCompression) {
		String str = "0";
		BigDecimal bdPOID = BigDecimal.ZERO;
		String[] strArr = spec.getSplitArray(strCompression);

		if (strArr != null) {
			try {
				// More than two parts means a compressed transaction ID is decompressed; otherwise
				// the first part is the POID as is. A null split or a failed decompression yields zero.
				if (strArr.length > 2) {
					str = ""
							+ TransactionIDCompressor.getInstance()
									.decompressTXID(strCompression);
				} else {
					str = strArr[0];
				}
			} catch (Exception ex) {
				Debug.getInstance().log(ex);
			}

			// This conversion is outside the try, so a first part that is not numeric throws out
			// of this method.
			bdPOID = new BigDecimal(str);
		} else {
			Debug
					.getInstance()
					.log(
							"compression lookup failed for poid... externalreference was missing in the response from signify.");
		}
		return bdPOID;
	}

	/**
	 * Derives the DBID from the same external reference as convPOID. It decompresses the reference
	 * when the split has more than two parts, and otherwise asks the specialization using the PO
	 * number and the plain POID. Any exception is swallowed, and a blank result means conv sets no
	 * DBID.
	 */
	public String convDBID(String strCompression, String strPO,
			BigDecimal bdPOID) {
		String strDBID = "";
		String[] strArr = spec.getSplitArray(strCompression);
		try {
			if (strArr != null) {
				if (strArr.length > 2) {
					strDBID = "" + TransactionIDCompressor.getInstance()
							.decompressDBID(strCompression);
				} else {
					strDBID = spec.getDBIDFromPO(context, strPO, bdPOID
							.toPlainString());
				}
			} else {
				Debug
						.getInstance()
						.log(
								"compression lookup failed for dbid... externalreference was missing in the response from signify.");
			}
		} catch (Exception e) {
		}
		return strDBID;
	}

	/**
	 * Reads basicHeader.customer.id without null checks, so a header missing either object makes
	 * this throw to the caller.
	 */
	public String getCustomerIdFromHeader(JObject joHeader) {
		String strAccountID = "";
		JObject joBasic = joHeader.getObjectForKey("basicHeader");
		JObject joCust = joBasic.getObjectForKey("customer");
		strAccountID = joCust.getStringForKey("id");
		return strAccountID;
	}
}
