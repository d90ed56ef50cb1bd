/*
 * Fetches a quote response for an OASIS quote from the Signify RFQ service and stores it as an o2o
 * quote document attached to that quote. update and downloadUpdates look up the quote's GUID
 * (downloadUpdates falls back to the quote number plus the creating territory, which marks a
 * manual receive) and call receiveRFQ. receiveRFQ calls the shared Service, accepts only a
 * "Quoted" status, parses the lines and hands them to process. process skips responses already
 * saved, builds the document through conv, saves it as an attachment and rewrites a status text
 * file on the project bid package. joResponse holds the latest response and is reset at each entry
 * point.
 */
package ingen.oasis.specialization.philips.feature.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.o2o.IDocument;
import ingen.oasis.o2o.IDocumentFactory;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.IQuote;
import ingen.oasis.o2o.IQuoteLine;
import ingen.oasis.o2o.Routines;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Service;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import istad.chs.UserContext;
import istad.chs.data._CHSC_QUOTE;
import istad.chs.oasis.OASISTray;
import istad.chs.projects.CHSC_PROJECTBIDPACKAGE;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import norian.json.JObject;
import norian.util.NString;

public class QuoteDownload {
	/**
	 * Catalog numbers containing this text get catalog number and description swapped on the
	 * document line.
	 */
	public static final String NIS = "NIS-";
	UserContext context;
	Specialization spec;
	private Service srvc;
	CHSC_MANUFACTURERS mfg;
	IPartyFactory pf;
	String strURL;
	String strMFGQuoteNumber;
	JObject joResponse; //current response saved in RFQ
	/**
	 * Read through isWarn after a failed receive in downloadUpdates, to show the pending-quote
	 * message.
	 */
	boolean bWarn;
	
	//*******************************
	public QuoteDownload(UserContext context, CHSC_MANUFACTURERS mfg, Specialization spec) throws Exception {
		this.context = context;
		this.mfg = mfg;
		this.spec = spec;
		strURL = Locator.getURL("RFQ");
		// One Service serves every call; its last URL and response are what the catch blocks log.
		srvc = new Service(context, spec);

	}
	
	//*******************************
	public void update(_CHSC_QUOTE qObject) throws Exception {

		// Cleared first so a failed lookup leaves no earlier response in the field.
		joResponse = null;

		try(UserContext contextT = context.startTransaction()) {
			// With true the lookup yields the GUID; when it is blank, update does nothing and
			// shows no message.
			String strGUID = spec.getQuotesLegacySpecialization().getQuoteNumberOrGUID(null, contextT, (CHSC_QUOTE)qObject, true);

			if(!NString.isBlank(strGUID)) {
				// An empty territory ID makes receiveRFQ treat this as a standard, not manual,
				// receive.
				receiveRFQ(null, contextT, (CHSC_QUOTE)qObject, mfg.getManufacturerID(), strGUID, "");
			}
			

		}
		catch(Exception ex) {Debug.log(ex);
			// Exceptions are logged here with the Service's last request URL and response, and not
			// rethrown.
			norian.util.Debug.getInstance().log("****************************************");
			norian.util.Debug.getInstance().log("==== Request ====");
			norian.util.Debug.getInstance().log(srvc.getURL());
			norian.util.Debug.getInstance().log("==== Message ====");
			norian.util.Debug.getInstance().log(srvc.getResp());
			norian.util.Debug.getInstance().getStackTrace(ex);
		}
	}
	
	//*******************************
	public void downloadUpdates(Component cmp, CHSC_QUOTE quote) {
		joResponse = null; //current response saved in RFQ
		
		try(UserContext contextT = context.startTransaction()) {//done to protect base context
			// Same lookup as update, but with a component so messages have a parent.
			String strGUID = spec.getQuotesLegacySpecialization().getQuoteNumberOrGUID(cmp, contextT, quote, true);
			// The tray notice is shown before it is known whether a GUID exists.
			OASISTray.showInformation("Signify", "Updating quote from Signify");
			if(!NString.isBlank(strGUID)) { 
				// Shown when no quoted response was received and the warning is on, e.g. set by a
				// not-yet-quoted status.
				if(!receiveRFQ(cmp, contextT, quote, mfg.getManufacturerID(), strGUID, "") && isWarn())
						Message.msg(cmp, "Quote Pending", "Dear Agent, Please Verify that you have received an RFQ response from Signify. This will be in the form of an email, and then try again.");
			}
			else {
				// Fallback when no GUID exists: false asks for the quote number, and passing the
				// creating territory ID makes the receive manual.
				String strQuoteNumber = spec.getQuotesLegacySpecialization().getQuoteNumberOrGUID(cmp, contextT, quote, false);
				
				if(!NString.isBlank(strQuoteNumber)) { 
					// The result is not used further; receiveRFQ has already shown any error
					// message.
					if(receiveRFQ(cmp, contextT, quote, mfg.getManufacturerID(), strQuoteNumber, quote.getCreateTerritoryID())) {
					}
				}
				else {
					Message.msg(cmp, 
							"Signify RFQ", 
							"Error attempting to build request to send to Signify\n" 
							+ "No Signify quote number found for the quote"
							+ "\n\nHas an RFQ been sent to Signify previously?"
						);
				}
			}
		}
		catch(Exception ex) {Debug.log(ex);
			norian.util.Debug.getInstance().log("****************************************");
			norian.util.Debug.getInstance().log("==== Request ====");
			norian.util.Debug.getInstance().log(srvc.getURL());
			norian.util.Debug.getInstance().log("==== Message ====");
			norian.util.Debug.getInstance().log(srvc.getResp());
			norian.util.Debug.getInstance().getStackTrace(ex);
		}
	}
	
	//*******************************
	public boolean receiveRFQ(Component cmp, UserContext context, CHSC_QUOTE quote, String strManufacturerID, String strInput, String strTerritoryID) throws Exception {
		// Manual receive is inferred only from a non-blank territory ID.
		boolean isManualQuote = false;
		boolean bReceived = false;
		
		if(!NString.isBlank(strTerritoryID))
			isManualQuote = true; //Implies Manual Quote
		
		// Label under which the Service writes its log entry for this call.
		String strLocation = "RFQ Standard Receive";
		if(isManualQuote)
			strLocation = "RFQ Manual Receive";
		
		// A null response means the request failed; otherwise the response is kept in the field as
		// well as used here.
		joResponse = srvc.receiveRfq(this, strManufacturerID, strInput, strTerritoryID);
		srvc.writeToLog(strLocation);
		
		if(joResponse != null) {
			// A substring test, so any status text containing "Quoted" is accepted as a quoted
			// response.
			String strStatus = joResponse.getObjectForKey("quote").getStringForKey("status");
			if (NString.contains(strStatus, "Quoted")) { //Received quote response
				
				// The response is passed as JSON text to the legacy specialization, which turns it
				// into one Quote per line.
				ArrayList<Quote> alQuotes = spec.getQuotesLegacySpecialization().processRFQReceiveResponse(joResponse.toString()); 
				
				if(alQuotes != null && !alQuotes.isEmpty()) {
					// process logs its own errors instead of throwing, so bReceived becomes true
					// once lines were handed over, even if saving failed.
					process(context, strInput, quote, joResponse, alQuotes, isManualQuote);
					bReceived = true;
				}
				else {
					Message.msg(cmp, 
							"Signify RFQ", 
							"Error in RFQ response from Signify\nNo quote lines returned by Signify");
				}
			}
			else { 
				Message.msg(cmp, 
						"Quote Has Not Been Processed", 
						"Please verify that your Quote has been processed by checking email for the " 
								+ "response from Signify, and then retry.");
			}
		
		}
		else { 
			Message.msg(cmp, 
					"Signify RFQ", 
					"Error in RFQ request sent to Signify\n"
					+ "See log for more details");
		}
		 
		// True only when a quoted response with at least one line reached process.
		return bReceived;
		
	}
		
	//*******************************
	public void process(UserContext context, String strInput, CHSC_QUOTE quote, JObject joResponse, ArrayList<Quote> alQuotes, boolean bManualQuote) {
		boolean bNewStatus = false;
		
		try (UserContext contextT = context.startTransaction()) {
		
			// Duplicate key, e.g. RFQ ID 5001 with 3 lines gives "5001 - 3"; the same response
			// again is skipped, while a different line count is saved anew.
			String strKey = alQuotes.get(0).getID() + " - " + alQuotes.size();
			boolean bO2OAlreadySaved = false;
			// Manual and standard receives are stored under separate file names, so each has its
			// own duplicate check.
			String strFileName = "RFQ.o2o";
			if(bManualQuote)
				strFileName = "RFQ-Manual.o2o";
			
			// check to see if we already have this quote for this quote number
			CHSC_QUOTE_ATTACHMENTS[] atts = CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(contextT, quote.getDBID(), quote.getQuoteID(), strFileName);
			if(atts != null) {
				for(CHSC_QUOTE_ATTACHMENTS att : atts) {
					if(NString.equals(strKey, att.getNote())) {
						bO2OAlreadySaved = true;
					}
				}
			}
			if(!bO2OAlreadySaved) {
				//we have NOT already saved this document
				bNewStatus = true;
				// conv also saves the quote and writes a separate attachment with the raw
				// response.
				IQuote rfq = conv(context, strInput, quote, alQuotes, joResponse, bManualQuote);
				
				// The quote itself acts as the attachment factory, so the new attachment belongs
				// to this quote.
				IAttachmentFactory fact = quote;
				CHSC_QUOTE_ATTACHMENTS att = (CHSC_QUOTE_ATTACHMENTS) fact.newAttachment(context);
				
				//manual and standard RFQs are saved under different file names
				att.setFileName(strFileName);
				
				// Description reads project, then OASIS quote ID, then RFQ ID.
				att.setDescription(quote.getProject() + " - " + alQuotes.get(0).getQuoteID() + "-" + alQuotes.get(0).getID());
				att.setNote(strKey);
				String strXML = Routines.getDocumentFactory().getXML(rfq);
				
				// getBytes with no charset uses the platform default encoding.
				att.setAttachment(strXML.getBytes());
				att.save(context.getAnyConnection());
				context.commit();
			}
			
			//Create/update SignifyRFQStatus_<quote id>.txt file
			if (bNewStatus) {
				// Reached only when a new o2o was saved, so an already-saved response leaves the
				// status file as it is.
				norian.util.Debug.getInstance().log("New Status - Updating/Creating txt file");
				String strQuoteID = alQuotes.get(0).getQuoteID();
				
				//separate transaction for the status file
				try (UserContext contextStatus = context.startTransaction()) {
					
					// The status file lives on the parent project, one per OASIS quote ID, and is
					// found by its file name.
					CHSC_PROJECT_ATTACHMENTS attStatus = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(contextStatus, quote.getParentDBID(), quote.getParentID(), quote.getParentSubID(), "SignifyRFQStatus_" + strQuoteID + ".txt");
					
					// Any existing status file is deleted and a fresh one created, so its content
					// is replaced, not appended.
					if (attStatus != null) {
						attStatus.delete(context.getAnyConnection());
						contextStatus.commit();
					}
					
					CHSC_PROJECTBIDPACKAGE bid = CHSC_PROJECTBIDPACKAGE.getProjectBid(contextStatus.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
					if (bid != null)
						attStatus = new CHSC_PROJECT_ATTACHMENTS(contextStatus, bid);
					
					
					attStatus.setFileName("SignifyRFQStatus_" + strQuoteID + ".txt");
					attStatus.setDescription("Signify RFQ Status_" + strQuoteID + ".txt");
					
					// For quote ID 7 on a standard receive the text is
					// "QuoteID=7|Status=RECEIVE|type=API".
					String strStatus = "QuoteID=" + strQuoteID +"|Status=RECEIVE";
					if(bManualQuote)
						strStatus += "|type=MANUAL";
					else
						strStatus += "|type=API";
					
					norian.util.Debug.getInstance().log("new status: " + strStatus);
					
					attStatus.setAttachment(strStatus.getBytes());
					attStatus.save(contextStatus.getAnyConnection());
					contextStatus.commit();
				}
				catch(Exception ex) {
					// Failures here are only logged; the o2o saved above stays committed.
					norian.util.Debug.getInstance().log(ex);
				}
			}
		}
		catch(Exception ex) {
			// Logged and swallowed, so the caller still reports the response as received.
			norian.util.Debug.getInstance().log("*** ERROR - failed to save o2o from rfq ***");
			norian.util.Debug.getInstance().log(ex);
		}
	}
	
	//*******************************
	public IQuote conv(UserContext context, String strInput, CHSC_QUOTE quote, ArrayList<Quote> alQuotes, JObject joResponse, boolean bManualQuote) throws Exception {
		
		IQuote rfqdoc = null;
		IDocumentFactory documentFactory = Routines.getDocumentFactory();
		IDocument doc = Routines.getDocumentFactory().newDocument(3);
		// The factory returns a generic document that is used here as a quote.
		rfqdoc = (IQuote)doc;
		
		try (UserContext contextT = context.startTransaction()) {
			
			//save the quote before building the transaction set
			quote.save(contextT.getAnyConnection());
			// Rows of the quote's transaction set, used below to match response lines to OASIS
			// lines.
			IQuoteTransactionSet qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, contextT, quote.getDBID(), quote.getQuoteID());
			
			// header
			Quote philipsQuoteHeader = alQuotes.get(0);
			rfqdoc.setProjectName(philipsQuoteHeader.getProjectName());
			rfqdoc.setRaw(joResponse.getJSON());
			// Marks every document from this path as coming from Signify.
			rfqdoc.setFromDBID("SIGNIFY");
			rfqdoc.setDocumentDate(DBObject.getDBTime(contextT.getAnyConnection()));
			// String.valueOf turns a null quote ID into the text "null".
			rfqdoc.setMyQuoteNumber(String.valueOf(philipsQuoteHeader.getQuoteID()));
			rfqdoc.setMyQuoteDBID(quote.getDBID());
			rfqdoc.setExpirationDate(philipsQuoteHeader.getExpirationDate());
			// The OASIS quote ID must be numeric text or BigDecimal throws.
			rfqdoc.setMyQuoteID(new BigDecimal(quote.getQuoteID()));
			IParty from = Routines.getPartyFactory().getManufacturer(contextT, spec.getQuotesLegacySpecialization().getManufacturerID());
			// Sender is the manufacturer and receiver is the workgroup of the quote's creating
			// territory.
			IParty to = Routines.getPartyFactory().getWorkgroup(contextT, quote.getCreateTerritoryID());
			rfqdoc.setFrom(from);
			rfqdoc.setTo(to);
			rfqdoc.setNotes(philipsQuoteHeader.getRFQNote());
			
			// attachment to original reply
			String strResp = joResponse.getJSON();
			// Replaces the raw value set above with the request input followed by the response
			// JSON.
			rfqdoc.setRaw("Request...\n" + strInput + "\n\n\nResponse...\n" + strResp);
			// Keeps the raw response as its own quote attachment besides the o2o document.
			spec.getQuotesLegacySpecialization().createGetQuoteAttachment(contextT, quote, strResp);
			
			// go through quote lines
			IQuoteTransactionSetRow tsrMatch = null;
			for (Quote responseLine : alQuotes) {
				// Reset for each response line so a match never carries over from the previous
				// line.
				tsrMatch = null;
				IQuoteLine rfqline = rfqdoc.addLine();
				// A fixture type of "." is treated like a blank one and stored as empty.
				String strFixtureType = "";
				if(!NString.isBlank(responseLine.getFixtureType()) && !(responseLine.getFixtureType().equals(".")))
					strFixtureType = responseLine.getFixtureType();
				rfqline.setFixtureType(strFixtureType);
				rfqline.setMyManufacturerID(responseLine.getBrand());
				// Quantity, Signify line ID and quote ID must be numeric text. Any exception ends
				// the loop and is passed on, so process saves no partly built document.
				rfqline.setQuantity(new BigDecimal(responseLine.getQuantity()));
				
				//find the matching OASIS line by catalog number, description or OASIS line ID
				for(IQuoteTransactionSetRow row : qts.getRows()) {
					// Written once per row compared, so the log grows with lines times rows.
					norian.util.Debug.getInstance().log("Inside the comparasion between oasis bom & what we got back from signify");
					// && binds tighter than ||, so each test is a non-blank guard paired with its
					// comparison, and the null check covers all three. The first row that passes
					// any test wins. A "base-suffix" line ID maps to a line as for YourLineUID below.
					if(row != null && (!NString.isBlank(responseLine.getCatalogNumber()) &&row.getPartNumber().equalsIgnoreCase(responseLine.getCatalogNumber()) 
							|| !NString.isBlank(responseLine.getDescription()) && row.getPartNumber().equalsIgnoreCase(responseLine.getDescription())					
							|| !NString.isBlank(responseLine.getOASISLineID()) && row.getLineUID() == Integer.parseInt(responseLine.getOASISLineID().contains("-") ? nextBaseRounded(responseLine.getOASISLineID()) : responseLine.getOASISLineID()))) {
								norian.util.Debug.getInstance().log("Quote o2o - Found Match For Line in OASIS & Response Line");
								tsrMatch = row;
								break;
					}
				}	
				
				// Blank catalog number: the description fills both catalog number and description.
				if(NString.isBlank(responseLine.getCatalogNumber())){
					//no catalog number - use description
					rfqline.setCatalogNumber(responseLine.getDescription());
					rfqline.setDescription(responseLine.getDescription());
				}
				else if(NString.contains(responseLine.getCatalogNumber(), NIS)) { //NIS- catalog number: swap catalog number and description
					rfqline.setCatalogNumber(responseLine.getDescription());
					rfqline.setDescription(responseLine.getCatalogNumber());
				} 
				else {
					rfqline.setCatalogNumber(responseLine.getCatalogNumber());
					rfqline.setDescription(responseLine.getDescription());
				}
				
				//OASIS line IDs of the form "base-suffix" map to line base + suffix - 1
				if(!NString.isBlank(responseLine.getOASISLineID()) &&responseLine.getOASISLineID().contains("-")) {
					// E.g. "12-3" gives "14", stored as the line's OASIS line UID; a plain ID
					// without a dash sets nothing here.
					String strYourLineID = nextBaseRounded(responseLine.getOASISLineID());
					rfqline.setYourLineUID(new BigDecimal(strYourLineID));
				}
				
				// The Signify line ID must be numeric text.
				rfqline.setMyLineUID(new BigDecimal(responseLine.getSignifyLineID()));
				String strConfig = "";
				JObject joBA = new JObject();
				if (tsrMatch != null) {
					String strBuildAttributes = tsrMatch.getBuildAttributes();
					// Build attributes are parsed as JSON only when their text contains "config";
					// the value is copied to the new line's attributes.
					if (!NString.isBlank(strBuildAttributes) && NString.contains(strBuildAttributes, "config")) {						
						JObject jo = new JObject(strBuildAttributes);
						strConfig = jo.getStringForKey("config");
					}				
				}
				if (!NString.isBlank(strConfig))
					joBA.set("config", strConfig);
				// Part numbers longer than the transmit limit are stored under "12nc", shorter
				// ones under "kmat".
				if (responseLine.getMFGPartNumber().length() > QuoteTransmit.MAX_KMAT_LENGTH)
					joBA.set("12nc", responseLine.getMFGPartNumber());
				else
					joBA.set("kmat", responseLine.getMFGPartNumber());
				rfqline.setBuildAttributes(joBA.getJSON());
				
				//Line notes
				if(!NString.isBlank(responseLine.getLineNote()))
					rfqline.setNotes(responseLine.getLineNote());
				
				// The approved price becomes the sell price, not the requested price.
				rfqline.setSellPrice(responseLine.getApprovedPrice());
				rfqline.setSellCommissionRate(responseLine.getCommissionPercentage());
				if(responseLine.getTargetPrice() != null) //Target Price
					rfqline.setOverageablePrice(responseLine.getTargetPrice()); //Overageable Price
				// BigDecimal drops leading zeros, e.g. RFQ 5001 with line "0010" gives "5001-10".
				String strNewID = responseLine.getID() + "-" + new BigDecimal(responseLine.getSignifyLineID());
				rfqline.setMyLineQuoteNumber(strNewID);
			}
		}
		catch(Exception ex) {
			norian.util.Debug.getInstance().log("*** ERROR - failed to generate o2o document for quote");
			norian.util.Debug.getInstance().log(ex);
			// Rethrown so process saves no partly built document.
			throw ex;
		}
		
		return rfqdoc;
		
	}
	
	//*******************************
	public String nextBaseRounded(String strLineNumber) {
		// Precondition: the text contains a dash; callers check this, since without one
		// substring(0, -1) throws.
		int dash = strLineNumber.indexOf('-');
		int base = Integer.parseInt(strLineNumber.substring(0,dash).trim());
		int suffix = Integer.parseInt(strLineNumber.substring(dash+1).trim());
		// Base plus suffix minus one: "12-1" gives "12", "12-3" gives "14"; spaces around each
		// part are trimmed first.
		return "" + (base + (suffix-1));
	}
	
	//*******************************
	public boolean isWarn() {
		return bWarn;
	}
	public void setWarn(boolean bWarn) {
		this.bWarn = bWarn;
	}
	
}
