package ingen.oasis.specialization.philips.feature.quotes;

import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.interapp.quotes.IQuoteCustomer;
import ingen.oasis.interapp.quotes.IQuoteManufacturer;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.CHSC_QUOTELINE;
import istad.chs.quotes.CHSC_QUOTEMANUFACTURER;
import istad.chs.quotes.printrenderer.Data;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_USERS;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.math.BDMath;
import norian.util.NString;

/**
 * Validates a quote, builds the RFQ JSON and sends it to Signify. Per-send state lives in fields
 * (joLine, running quantities, zero-quantity tracking, matcher), so an instance handles one send
 * at a time.
 */
public class QuoteTransmit {

	//------------------------------------------------------------------------------------------------------------------
	// Section: Variable Declaration
	//------------------------------------------------------------------------------------------------------------------

	private UserContext context;
	private Specialization spec;
	private Service srvc;
	private QUOTE quote;
	private Data data;
	private IQuoteTransactionSet qts;

	private Configuration cfg;

	// Max length of 100 characters for the project name
	static int PROJECTNAME_LIMIT = 100;

	// 50MB limit for the sum of all file attachments
	static long SIGNIFY_FILE_LIMIT = 52428800;

	// Bad characters that are not allowed in building attributes
	static String BAD_CHARACTERS = "[<>]";
	/**
	 * The pattern is compiled per instance in the constructor. getBuildAttributes stores its
	 * matcher in match, so one instance must not run getBuildAttributes on two threads at once.
	 */
	Pattern pattern = null;
	Matcher match = null;

	// Max build attributes length
	public static int MAX_KMAT_LENGTH = 11;

	//------------------------------------------------------------------------------------------------------------------
	// Section: Constructor
	//------------------------------------------------------------------------------------------------------------------

	public QuoteTransmit(UserContext context, Specialization spec) {

		this.context = context;
		this.spec = spec;
		// send replaces this Service with one on its transaction context.
		this.srvc = new Service(context, spec);

		// Compile the regular expression for maitenance over use
		if (pattern == null) {
			pattern = Pattern.compile(BAD_CHARACTERS);
		}
	}

	//------------------------------------------------------------------------------------------------------------------
	// Section: Send
	//------------------------------------------------------------------------------------------------------------------

	/**
	 * Send a quote to Signify.
	 *
	 * @param cmp
	 * @param quote
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public boolean send(Component cmp, CHSC_QUOTE quote, Data data, File[] fileAttached) throws Exception {

		// Value to return
		boolean bSent = false;

		// Set the new data value
		this.data = data;

		// Grab a new context.
		this.context = UserLogin.getContext(cmp, 512, 1);
		// Getting the login context and loading the transaction set happen outside the try below.
		// Failures here propagate to the caller instead of reaching the failure dialog.
		this.qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, context, quote.getDBID(), quote.getQuoteID());
		// The quote field keeps the reloaded QUOTE, while validation and the header use the
		// CHSC_QUOTE parameter.
		this.quote = (QUOTE) this.qts.getQuote();

		// Grab transaction context.
		try (UserContext contextT = context.startTransaction()) {

			// Grab the B2B code.
			this.cfg = spec.getConfiguration(contextT);
			// The B2B code follows the territory the quote was created in, and both send calls
			// receive it.
			String strB2BCode = this.cfg.getSignifyB2BCodeFromOASISTerritory(quote.getCreateTerritoryID());

			// Test for valid RFQ.
			if (isQuoteValid(cmp, contextT, quote, data, fileAttached)) {

				// Construct the header with BP checks
				JObject joRequest = this.joBuildRequestHeader(cmp, contextT, quote, data, qts, strB2BCode);

				// Start up a new connection.
				this.srvc = new Service(contextT, this.spec);

				// A null or empty attachment array uses the plain send.
				if (fileAttached != null && fileAttached.length > 0) {

					// Add attachment to RFQ send.
					this.srvc.sendRfqWithFiles(joRequest, strB2BCode, getManufacturerID(), fileAttached);

				}
				else {

					// Load a normal RFQ.
					this.srvc.sendRfq(joRequest, strB2BCode, getManufacturerID());
				}

				// Logs the outbound/inbound requests for debugging.
				boolean bDebugQuote = this.cfg.isDebugQuotesActive();

				// The log is written before the response is checked, so failed sends are logged
				// too.
				if (bDebugQuote) {

					// Create and write log to the drop.
					this.srvc.writeToLog("Rfq Send");
				}

				// Check if there is an error.
				if (NString.isBlank(this.srvc.getResp())) {

					// Report the failure.
					throw new Exception("Signify RFQ Send - Unsuccessful..");
				}

				// Inspect JSON object was there an issue?
				bSent = this.processRFQSendResponse(cmp, this.srvc.getResp());

				// Send unsuccessfully.
				if (!bSent) {

					// Report the failure.
					throw new Exception("Signify RFQ Send - Unsuccessful..");
				}

				// Now create a hard copy of the quote as PDF.
				this.spec.getQuotesLegacySpecialization().createPDF(cmp, contextT, quote, data);

				// Attach the RFQ Send Response.
				this.spec.getQuotesLegacySpecialization().attachXML(contextT, quote, joRequest.toString(), this.spec.getQuotesLegacySpecialization().getRFQSendResponse());
			}
		}
		catch (Exception ex) {

			// Any failure after the transaction opens ends here, and send returns false. If it
			// happens before the new Service is created, the lines below log the Service made in
			// the constructor or by a previous send.
			Debug.log(ex);

			// Log the error message
			norian.util.Debug.getInstance().log("****************************************");
			norian.util.Debug.getInstance().log("==== Request ====");
			norian.util.Debug.getInstance().log(this.srvc.getURL());
			norian.util.Debug.getInstance().log(this.srvc.getReq());
			norian.util.Debug.getInstance().log("==== Message ====");
			norian.util.Debug.getInstance().log(this.srvc.getResp());

			norian.util.Debug.getInstance().getStackTrace(ex);

			Message.msg(cmp, "Signify Quote Request Failure", ex);
		}

		// Return the send status.
		return bSent;
	}

	private HashSet<CHSC_QUOTELINE> hsLines = null;

	/**
	 * Test for a valid RFQ
	 *
	 * @param cmp
	 * @param context
	 * @param quote
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public boolean isQuoteValid(Component cmp, UserContext context, CHSC_QUOTE quote, Data data, File[] fileAttached)
		throws Exception {

		// Default response.
		boolean bRet = true;

		// Initial message.
		String strMessage = "";
		// Text in strMessage blocks the send; text only in strWarning lets the user choose.
		String strWarning = "";

		// Lets grab the quote id for this transaction.
		String strQuoteID = Util.getPhilipsQuoteID(cmp, quote);

		/// Load the attached status.
		CHSC_PROJECT_ATTACHMENTS att = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(
			context,
			quote.getParentDBID(),
			quote.getParentID(),
			quote.getParentSubID(),
			"SignifyRFQStatus_" + strQuoteID + ".txt");

		// Test if a record exists.
		if (att != null) {

			// Grab the content...
			String strAttContent = new String(att.getAttachment());

			// Test to see if the quote has been acknowledged.
			if (strAttContent.contains("Status=SENT")) {
				// A status attachment containing "Status=SENT" blocks a resend. Its bytes are
				// decoded with the platform default charset.
				strMessage += "Dear Agent Partner,\n" +
					"Your previous request is still in process.\n" +
					"Please contact your Zone Quote Lead for multi-brand or Brand quotation person for single brand request.\n" +
						"Thank you,\n" +
					"Signify Quotations Team\n\n";
			}
		}

		// Test for valid project.
		if (NString.isBlank(quote.getProject())) {

			strMessage += "This quote does not have a project name.\nProject name is required to send an RFQ to Signify\n\n";
		}
		// An over-long name only raises a warning; joBuildRequestHeader cuts it to the same limit.
		// The message states 100 literally, so it must follow PROJECTNAME_LIMIT.
		if (quote.getProject() != null && quote.getProject().length() > PROJECTNAME_LIMIT) {
			strWarning += "The project name is greater than 100 characters.\nOnly the first 100 characters will be sent to Signify: \n" +
				quote.getProject().substring(0, Math.min(quote.getProject().length(), PROJECTNAME_LIMIT));
		}

		// Test for location information.
		if (NString.isBlank(quote.getLocation())) {

			strMessage += "This quote does not have all location information.\nLocation city is required to send an RFQ to Signify\n\n";
		}

		if (NString.isBlank(quote.getLocationState())) {

			// State is required because the header sends it uppercased with a country prefix.
			strMessage += "This quote does not have all location information.\nLocation state is required to send an RFQ to Signify\n\n";
		}

		// Test for quoter information.
		CHSC_USERS user = CHSC_USERS.getUser(quote.getContext(), quote.getQuoterUserID());
		if (user != null) {

			// Test for e-mail address for quoter.
			if (NString.isBlank(user.getEMail())) {

				strMessage += "This quote does not have all quoter contact information.\n" + "E-mail address of the quoter is required to send an RFQ to Signify\n\n";
			}
		}
		else {

			// A missing quoter user gets the same message as a blank e-mail. joBuildRequestHeader
			// relies on both being present.
			strMessage += "This quote does not have all quoter contact information.\n" + "E-mail address of the quoter is required to send an RFQ to Signify\n\n";
		}

		// Loop through rows.
		boolean bValidQuoteLineFound = false;
		boolean isInconfiguredParts = false;

		// Tracking each qty zero item
		this.bZeroQty = false;
		// Reset on each validation so lines from an earlier quote are not reported.
		this.hmZeroQty = new HashMap<Integer,CHSC_QUOTELINE>();

		//loop through all lines looking for a valid line to send.
		for (int nRow = 0; nRow < quote.getRowCount(); nRow++) {
			CHSC_QUOTELINE quoteLine = quote.getLine(nRow);

			//test each line for, qty greater than zero, is a part or kit and is not a Courtesy quote item
			//Note: test rows to ensure at least one qualifies for quoting to Signify
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(data.getContext(), quoteLine.getManufacturerID());
			// Manufacturer lookups here use data's context, not the transaction context passed in.
			String strParentMfgID = Util.getParentMFGID(data.getContext(), mfg);
			if ((NString.equals(quoteLine.getManufacturerID(), this.getManufacturerID())
				|| NString.equals(this.getManufacturerID(), strParentMfgID))) {

				//log that a valid line was found
				if (this.doesQuoteLineHaveZeroQtyOrLess(quoteLine)) {
					// Only lines of the partner manufacturer, or of manufacturers whose parent it
					// is, count here. One valid line is enough to pass this check.
					bValidQuoteLineFound = true;
				}
			}

		}
		// Any recorded zero-quantity line blocks the send, even when other lines are valid.
		if (this.bZeroQty) {
			//append message to show quotelines that have zero quantities
			strMessage += "Quantities that are missing and/or that were set as ZERO or less were detected."
				+ "Please ensure all lines have a quantities over zero. A quantity of ZERO or less are not "
				+ "accepted per Signify.\nThe following lines are missing or have zero quantities: ";
			// HashMap order is unspecified, so lines may be listed out of quote order. Example:
			// line number 0 is shown as "Line: 1".
			for (int i: this.hmZeroQty.keySet()) {
				int nIncrement = this.hmZeroQty.get(i).getLineNumber() + 1;
				strMessage += "\n\tLine: " + nIncrement + ", part: "
					+ this.hmZeroQty.get(i).getPartNumber() + " - " + this.hmZeroQty.get(i).getQuantityCodeName();
			}

		}
		//show dialog that no items qualify for Signify
		if (!bValidQuoteLineFound) {

			//append message to show that no items qualify for Signify
			strMessage += "No items in the quote qualify to send to Signify";
		}

		//------------------------------------------------------------------------------------------------------
		// Is the file attachment size greater than the limit?
		//------------------------------------------------------------------------------------------------------
		if (fileAttached != null) {
			if (fileAttached.length > 0) {

				// 52428800 bytes is 50 × 1024 × 1024. The comparison is strict, so exactly 50MB
				// passes. File.length() is 0 for a file that does not exist.
				long nAttachmentSizeSum = 0;

				// Loop through each file attachment in the system
				for (File file : fileAttached) {

					// Grab the sum of all the attachments.
					nAttachmentSizeSum += file.length();
				}

				// Is the sum larger than the limit?
				if (nAttachmentSizeSum > SIGNIFY_FILE_LIMIT) {
					strMessage += "The File Attachment size is greater than the 50MB limit. Please remove excessive sized attachments and try again.";
				}
			}
		}

		//------------------------------------------------------------------------------------------------------
		// Decides whether to display the message and/or warning of file attachments.
		//------------------------------------------------------------------------------------------------------

		// Test for an empty message and warning.
		if (!NString.isBlank(strMessage) && !NString.isBlank(strWarning)) {
			// When there are errors and a warning, both are shown, nothing is sent, and the user
			// is not asked.
			strMessage += "\nWarning " + strWarning;

			// Display message to the user.
			Message.msg(cmp, "Quote Send to Signify", strMessage + "\nNo information sent to Signify.");
			bRet = false;
		}

		// Test for a non-empty message and empty warning.
		else if (!NString.isBlank(strMessage)) {

			// Display message to the user
			Message.msg(cmp, "Quote Send to Signify", strMessage + "\nNo information sent to Signify.");
			bRet = false;
		}

		// Test for a non-empty warning and an empty message.
		else if (!NString.isBlank(strWarning)) {

			// With only a warning, a null answer or "No" cancels; any other answer lets the send
			// go ahead.
			String strAnswer = Question.question(cmp, "Quote Send to Signify", "Warning " + strWarning + "\nDo you still wish to send the RFQ?", "Yes", "No");

			if (strAnswer == null || strAnswer.equals("No")) {

				// Return false.
				bRet = false;
			}
		}

		// Return the status of this evaluation.
		return bRet;
	}

	/**
	 * Recreated on every validateConfiguredItems call, so it holds at most the last line checked.
	 */
	private HashMap<Integer, CHSC_QUOTELINE> hmBadConfigured;

	/**
	 * Validate a configured line
	 *
	 * @param context
	 * @param line
	 * @return
	 */
	public boolean validateConfiguredItems(UserContext context, CHSC_QUOTELINE line) {

		// Initialize the hashmap.
		this.hmBadConfigured = new HashMap<Integer, CHSC_QUOTELINE>();

		// Initialize the value to false.
		boolean bBadConfigured = false;

		// Grab the context.
		try (UserContext contextT = context.startTransaction()) {

			// Grab the manufacturer with context
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, line.getManufacturerID());

			// Grab the configuration
			String strConfigUID = this.spec.getConfiguratorSpecialization().getConfigurationFromAttachmentQuotes(line.getQuote(), contextT, line.getPartNumber());

			// manufacturer part
			String strMfgPart = this.spec.getRLMfgPartNumber(contextT, mfg, line.getPartNumber());
			String strKMAT = this.spec.getConfiguratorSpecialization().getProductCodeFromConfigurationFileCache(line.getPartNumber());
			//Build attributes
			String strBuildAttributes = "";
			if (!NString.isBlank(line.getBuildAttributes())) {
				// getBuildAttributes returns an empty string for text containing '<' or '>', so
				// such text counts as no build attributes.
				strBuildAttributes = this.getBuildAttributes(line.getBuildAttributes());
			}
			if (!NString.isBlank(strMfgPart) || !NString.isBlank(strBuildAttributes)) {
				// Is the part or build attribute at most 7 characters long
				if (strMfgPart.length() <= 7 || (!NString.isBlank(strBuildAttributes) && strBuildAttributes.length() <= 7)) {
					// The line is flagged as badly configured, and true is returned, only when the
					// part or build attribute text is 7 characters or fewer and neither a
					// configuration UID nor a product code was found.
					if (NString.isBlank(strConfigUID) && NString.isBlank(strKMAT)) {
						bBadConfigured = true;
						this.hmBadConfigured.put(line.getLineNumber(), line);
					}
				}
			}
		}
		catch (Exception ex) {
			// Failures are logged and the line is left unflagged.
			norian.util.Debug.getInstance().log(ex);
		}

		// Return the value.
		return bBadConfigured;
	}

	// Tracking zero qty usage in line for the dialog in addition to validating
	private boolean bZeroQty;
	// Holds a hashmap of quote lines for tracking which zero qty quote lines
	private HashMap<Integer, CHSC_QUOTELINE> hmZeroQty;

	/**
	 * @param qline QuoteLine Object from Oasis Core
	 * @return Valid quote line boolean based on Quantity greater than zero
	 */
	public boolean doesQuoteLineHaveZeroQtyOrLess(CHSC_QUOTELINE qline){

		// Insure the line quantity is greater than zero
		boolean bValidLine = false;
		try {
			// A null line returns false. Exceptions are logged, and the value reached so far is
			// returned.
			if(qline != null){
				//Ensure the qty is greater than zero and valid line information
				bValidLine = !qline.isBlank() && !qline.isCourtesyQuote() && (!qline.isLamp(true) || qline.isPart() || qline.isAcc() || qline.isKitComponentOrLamp(true)) && !qline.isNote() && !qline.isINote();
				// A sendable line with quantity zero or less is recorded by line UID and marked
				// invalid. A null quantity is not recorded and leaves the line valid.
				if(bValidLine && qline.getBaseQuantity() != null  && qline.getBaseQuantity().compareTo(BigDecimal.ZERO) <= 0){
					//add the line to the hashmap for tracking here
					this.hmZeroQty.put(qline.getLineUID(), qline);
					//the boolean that a zero qty exist is true and not a valid line then
					this.bZeroQty =  true;
					bValidLine = bValidLine && false;
				}
			}
		}
		catch (Exception ex)
		{
			norian.util.Debug.getInstance().log(ex);
		}
		// Return the value.
		return bValidLine;
	}

	/**
	 * @param quoteLine QuoteLine Object from Oasis Core
	 * @param data Quote Data
	 * @return Valid quote line boolean based on DB and suppressed zeros
	 */
	public boolean isValidQuoteLine(CHSC_QUOTELINE quoteLine, Data data) {

		boolean bValidQuoteLine = false;
		try {
			if (quoteLine != null) {
				CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(data == null ? this.context : data.getContext(), quoteLine.getManufacturerID());
				String strParentMfgID = Util.getParentMFGID(data == null ? this.context : data.getContext(), mfg);
				// A line is sendable when it is not blank and not a courtesy quote, is a lamp,
				// part, accessory or kit component, and belongs to the partner manufacturer
				// directly or through its parent.
				bValidQuoteLine = !quoteLine.isBlank() && !quoteLine.isCourtesyQuote()
					&& (quoteLine.isLamp(true) || quoteLine.isPart() || quoteLine.isAcc() || quoteLine.isKitComponentOrLamp(true))
					&& (NString.equals(quoteLine.getManufacturerID(), this.getManufacturerID())
					|| NString.equals(this.getManufacturerID(), strParentMfgID));
				// With zero suppression on, a null quantity or one whose intValue is 0 is
				// rejected. With it off, this step keeps the line.
				if(bValidQuoteLine) {
					//only valid if zeros are not suppressed or the base quantity is not null and not zero
					bValidQuoteLine = data == null || !data.suppressZeros() ||
						data.suppressZeros() && quoteLine.getBaseQuantity() != null && quoteLine.getBaseQuantity().intValue() != 0;
					//if null, or zero or less on a part, return false otherwise return default
					if (quoteLine.getBaseQuantity() == null || quoteLine.getBaseQuantity().intValue() <= 0 && quoteLine.isPart()) {
						bValidQuoteLine = false;
					}
				}
			}
		} catch (SQLException ex) {
			// Only SQLException is absorbed here; other failures from the lookups propagate to the
			// caller.
			bValidQuoteLine = false;
		}

		return bValidQuoteLine;
	}

	// Line object for Json series
	JObject joLine = null;

	// Set to true when the line is a configured item.
	public boolean isConfiguredItem;

	/**
	 * Generate the JSON for the RFQ
	 *
	 * @param cmp
	 * @param contextT
	 * @param quote
	 * @param data
	 * @param qts
	 * @param strB2BCode
	 * @return
	 * @throws Exception
	 */
	public JObject joBuildRequestHeader(Component cmp, UserContext contextT, CHSC_QUOTE quote, Data data, IQuoteTransactionSet qts, String strB2BCode) throws Exception {

		// JSON object for the request.
		JObject joRequest = new JObject();

		// Lets grab the quote id for this transaction.
		String strQuoteID = Util.getPhilipsQuoteID(null, quote);

		// Inspect the quote for a win.
		String strWinningCustomer = getCustomerIfQuoteHasWin(contextT, qts);

		// Test for a winning customer.
		if (!NString.isBlank(strWinningCustomer)) {

			// Add to the JSON object.
			joRequest.set("customerId", strWinningCustomer);
		}

		// Test for a previous quote.
		if (!NString.isBlank(strQuoteID)) {
			// Add to the JSON object.
			joRequest.set("revisionOf", strQuoteID);
		}

		// Fires on 'Initial Phase' / 'Initial Bid' quotes.
		// Requires special logic to remove and test length removed sizing now test for max string size.
		String strProject = StringExtras.replace(StringExtras.replace(quote.getCleanJobName(false), " - Initial Phase", ""), " - Initial Bid", "");

		// Truncate the project name to the limit.
		if (strProject.length() > PROJECTNAME_LIMIT) {
			// The suffixes are removed before measuring. A 110-character name ending in " -
			// Initial Bid" (14 characters) becomes 96 and is kept whole; longer names keep their
			// first 100 characters.
			strProject = strProject.substring(0, Math.min(strProject.length(), PROJECTNAME_LIMIT));
		}

		// Project Name
		joRequest.set("projectName", strProject);

		// Region
		Configuration cfg = this.spec.getConfiguration(contextT);
		// The Canada flag sets country, region prefix and currency together: CA, CA-state and CAD,
		// otherwise US, US-state and USD.
		boolean bCanada = cfg.isCanadaActive();
		if (bCanada) {
			joRequest.set("country", Locale.CANADA.getCountry());
		}
		else {
			joRequest.set("country", Locale.US.getCountry());
		}

		// City
		joRequest.set("city", quote.getLocation());

		// Region (State), prefixed with the country code
		if (bCanada) {
			// Example: state "on" is sent as "CA-ON".
			joRequest.set("region", "CA-" + quote.getLocationState().toUpperCase());
		}
		else {
			joRequest.set("region", "US-" + quote.getLocationState().toUpperCase());
		}

		//	CHSC Quoter.
		CHSC_USERS user = CHSC_USERS.getUser(quote.getContext(), quote.getQuoterUserID());
		// send reaches here only after isQuoteValid, which rejects a quote without a quoter user
		// or e-mail.
		joRequest.set("quoter", user.getEMail());

		// Add the tag for the quoter full name.
		joRequest.set("quotername", user.getFullName());

		// External Quote Number
		joRequest.set("externalquoteno", "" + quote.getQuoteID());

		// Currency...
		// Returns CAD or USD depending on country above.
		if (bCanada) {
			joRequest.set("currency", "CAD");
		}
		else {
			joRequest.set("currency", "USD");
		}

		// Check if the quote has a bid date value.
		if (quote.getBidDate() != null) {
			// Bid date
			joRequest.set("biddate", Util.convertDate(quote.getBidDate()));
		}

		// Header text / comment.
		// Get MFG quotes specialization.
		CHSC_QUOTEMANUFACTURER qmSpecialization = null;

		// Get the OASIS Quote Manufacturer specialization.
		for (Object o : data == null ? new java.util.Vector() : data.getParmsV()) {
			// Look for the parameter this is from OASIS.
			if (o instanceof CHSC_QUOTEMANUFACTURER) {

				// Set the specialization.
				qmSpecialization = (CHSC_QUOTEMANUFACTURER) o;

				// Break out.
				break;
			}
		}

		// Grab the agent notes.
		String strAgentNotes = qmSpecialization == null ? null : qmSpecialization.getRemarks();

		// Test if the agent notes are populated or not.
		if (!NString.isBlank(strAgentNotes)) {
			// Add the JSON tag to the request object for this line.
			joRequest.set("internalheadertext", strAgentNotes);
		}

		// One bearer token serves all lines. Each line is built into the joLine field, which
		// setLineBuildAttributes and setLineMfgPart also write, and the field is cleared after
		// every row. Rows whose line UID is not in quote are skipped.
		String strAccessToken = this.spec.getBearerToken(contextT);

		// Make a array of JSON objects for all the lines.
		JArray jaLines = new JArray();

		// Allocate object with array.
		joRequest.set("products", jaLines);

		// Debug line start
		norian.util.Debug.getInstance().log("************ rfq build request - start ************");

		// Loop through each quote line.
		for (IQuoteTransactionSetRow row : qts.getRows()) {

			// Test for quote line grab a database instance for test.
			if (quote.getLineByUID(row.getLineUID()) != null) {

				// Grab a single quote line.
				this.joLine = this.joBuildRequestItem(cmp, contextT, data, quote, row, strB2BCode, strAccessToken);

				// If needed.
				if (this.joLine != null) {

					// Add to the array.
					jaLines.add(this.joLine);
				}
			}

			// Null this out.
			this.joLine = null;
		}

		// Debug line end
		norian.util.Debug.getInstance().log("************ rfq build request - end ************");

		// Return the JSON object.
		return joRequest;
	}

	/**
	 * Build a JSON request for a single quote item
	 *
	 * @param cmp
	 * @param context
	 * @param data
	 * @param quote
	 * @param row
	 * @param strB2BCode
	 * @param strAccessToken
	 * @return
	 * @throws Exception
	 */
	public JObject joBuildRequestItem(Component cmp, UserContext context, Data data, CHSC_QUOTE quote, IQuoteTransactionSetRow row, String strB2BCode, String strAccessToken)
		throws Exception {

		// Grab the quote line for this row.
		CHSC_QUOTELINE ql = quote.getLineByUID(row.getLineUID());

		// Part Catalog.
		CHSC_MANUFACTURERS mfg = null;

		// Is the quote line known?
		if (isValidQuoteLine(ql, data)) {

			// Set the lookup to be false.
			this.isConfiguredItem = false;

			// JSON Object with line.
			this.joLine = new JObject();

			// Debug line start
			norian.util.Debug.getInstance().log("************build request - " + row.getPartNumber() + "************");

			// Customer reference
			this.joLine.set("customerReference", ql.getLineUID());

			// Reload to get internals.
			QUOTE quoteReloaded = QUOTE_Factory.getInstance().getQuote(context, ql.getDBID(), ql.getQuoteID());

			// Test for build attributes.
			String strBuildAttributes = getBuildAttributes(ql.getBuildAttributes());

			// Boolean test to see if the line has build attributes.
			boolean hasBuildAttributes = !NString.isBlank(strBuildAttributes);

			// Test if the line has build attributes.
			if (hasBuildAttributes) {

				// Debug Meta Line.
				norian.util.Debug.getInstance().log("detected build attributes");
				norian.util.Debug.getInstance().log(ql.getBuildAttributes());
				// setLineBuildAttributes sets code to kmat when only kmat is present, to 12nc
				// whenever 12nc is present, and to nothing when both are blank. configurationId is
				// added only when 12nc is blank.
				setLineBuildAttributes(ql);
			}

			// Manufacturer part number / 12NC
			// Check if the JSON object returns a part number otherwise call a standard line builder construct regex
			// code does not catch items that are standard items but configured as building attributes
			if (!hasBuildAttributes || NString.isBlank(this.joLine.getStringForKey("code"))) {
				// Runs when the line has no usable build attributes or they gave no code. joLine
				// must already be set, because setLineMfgPart writes into that field.
				setLineMfgPart(context, quoteReloaded, row);
			}

			// Quantity.
			BigDecimal bdQuantity = getQuantity(ql);

			// Failsafe to prevent blank quantities.
			if (bdQuantity == null || NString.isBlank(bdQuantity.toString())) {

				// Default to a hard coded zero.
				this.joLine.set("quantity", 0);
			}
			else {

				// Set the quantity to be the value.
				this.joLine.set("quantity", bdQuantity.intValue());
			}

			// Fixture type
			String strFixtureType = ql.getType(); // if no type then this is possible

			// Fixture type is blank default it.
			if (NString.isBlank(strFixtureType)) {

				// Default to a period becasue Signify cannot handle a blank value.
				strFixtureType = ".";
			}

			// Fixture type max size push it.
			if (strFixtureType.length() > 50) {

				// Cut off the string.
				strFixtureType = NString.left(strFixtureType, 50);
			}

			// Set JSON attribute.
			this.joLine.set("type", strFixtureType);

			// Description
			String strPart = ql.getPartNumber();

			// Is the part not blank?
			if (!NString.isBlank(strPart)) {

				// Is the partnumber greater than the max size allowed?
				if (strPart.length() > 250) {

					// Truncate the string length.
					strPart = NString.left(strPart, 250);
				}

				// Set the description.
				this.joLine.set("description", strPart);
			}

			// Requested price
			BigDecimal bdTargetPrice = ql.getMFGTargetPrice();

			// Is the target price not a positive value?
			if (!BDMath.isPositive(bdTargetPrice)) {

				// Set default.
				bdTargetPrice = new BigDecimal("0.01");
			}

			// A target price that BDMath.isPositive rejects is sent as 0.01. The quantity above
			// was sent as intValue, so 2.7 becomes 2.
			this.joLine.set("requestedPrice", bdTargetPrice);

			// Line Template
			// Signify only allows a 5000 character block...
			String strLineNote = ql.getLineNote();

			// Not a blank string.
			if (!NString.isBlank(strLineNote)) {

				// Is the line note string too large?
				if (strLineNote.length() > 5000) {
					// Truncate the string length.
					strLineNote = NString.left(strLineNote, 5000);
				}

				// Set in the tag.
				this.joLine.set("linetext", strLineNote);
			}
		}

		// Line isn't known...
		else {
			// A line that fails isValidQuoteLine still updates the running kit or accessory
			// quantity here. A kit that is not sent itself therefore still multiplies the
			// components and accessories that follow it.
			if (ql.isKit()) {
				this.bdCurrKitQty = ql.getBaseQuantity();
			}
			else if (ql.isAcc()) {
				// Grab the accessory Qty.
				this.bdCurrAccQty = ql.getBaseQuantity();
			}
		}

		// Return the JSON line.
		return this.joLine;
	}

	/**
	 * get Build Attributes
	 *
	 * @param strBuildAttributes
	 * @return
	 * @throws Exception
	 */
	public String getBuildAttributes(String strBuildAttributes)
		throws Exception {

		// Need a new raw string.
		String strClean = "";

		// CHek if not blank.
		if (!NString.isBlank(strBuildAttributes)) {

			// Is the raw string not null
			this.match = this.pattern.matcher(strBuildAttributes);

			// Check if the "bad" values exist in the string.
			if (!this.match.find()) {

				// Assign value of the elements.
				strClean = strBuildAttributes;
			}
		}

		// Return the string.
		return strClean;
	}

	/**
	 * Return a CHS customer ID if the quote is a win
	 *
	 * @param context
	 * @param qts
	 * @return
	 */
	public String getCustomerIfQuoteHasWin(UserContext context, IQuoteTransactionSet qts) {

		// A win is WinLoss == 1. The account number is accepted only when it has no lowercase
		// letter and at least one digit: "AB123" passes, while "ab123" and "ABCD" do not.
		String strWinningCustomer = "";

		// Any failure leaves the empty string, and the request then goes without customerId.
		try (UserContext contextT = context.startTransaction()) {

			// Grab the quote customer.
			for (IQuoteCustomer qccT : qts.getCustomerList()) {

				// Do we have a win?
				if (qccT.getWinLoss() == 1) {

					// Get a valid MFG quote for a transaction.
					for (IQuoteManufacturer iqm : qts.getManufacturerList()) {

						// Check if the quote is a valid Signify customer.
						if (isValidSignifyCustomer(iqm)) {

							// Create a new distributor account.
							CHSC_DISTRIBUTORACCOUNTS dist = CHSC_DISTRIBUTORACCOUNTS.getAccount(contextT, qccT.getDistributorID(), iqm.getManufacturerID());

							// Test for the distributor to be valid and that it
							// contains no lowercase letters and at least one digit.
							if (dist != null && !dist.getAccountNumber().matches(".*[a-z].*") && dist.getAccountNumber().matches(".*\\d.*")) {
								// And the string and break out of the loop.
								strWinningCustomer = dist.getAccountNumber();

								// break leaves only the manufacturer loop. The customer loop keeps
								// going, so a later winning customer with a matching account
								// replaces this one.
								break;
							}
						}
					}
				}
			}
		}
		catch (Exception ex) {

			norian.util.Debug.getInstance().log("error - attemping to pull winning customer on quote");
			norian.util.Debug.getInstance().log(ex);
		}

		// Return the customer for this transaction.
		return strWinningCustomer;
	}

	/**
	 * Test for a valid Signify customer.
	 *
	 * @param qMfg
	 * @return
	 */
	public boolean isValidSignifyCustomer(IQuoteManufacturer qMfg) {

		// Returns feedback if the customer is valid.
		boolean isCustomer = false;

		// Uses this.context, the login context from send, not a transaction context. Any failure
		// yields false and logs no exception detail.
		try {

			// Get the parent manufacturer and test against Signify
			if (NString.equals(Util.getParentMFGID(this.context, qMfg.getManufacturer()), this.spec.getParentMfg(this.context).getManufacturerID())) {

				// Set the boolean to true due to manufacturer resolution.
				isCustomer = true;
			}
		}
		catch (Exception ex) {

			// Signal error feedback.
			norian.util.Debug.getInstance().log("ERROR - failed to resolve Signify Customer Validity Check..");
		}

		// Return the valid state of this quote.
		return isCustomer;
	}

	/**
	 * gets the product code stored in the price list SKU column
	 *
	 * @param context
	 * @param row
	 * @return
	 */
	public String getMfgPartFromPriceListSKU(UserContext context, IQuoteTransactionSetRow row) {

		// Standard logger
		norian.util.Debug.getInstance().log("attemping to pull sku for " + row.getPartNumber());

		// product code
		String strProductCode = "";

		// Grab the context.
		try (UserContext contextT = context.startTransaction()) {

			// grab price data for payload
			PriceListContext plc = new PriceListContext(contextT);
			// plc runs on the transaction context and is committed at the end, but the part lookup
			// itself gets the outer context.
			plc.setDBO(row.getTransactionSet().getQuote());
			plc.setManufacturerID(row.getManufacturerID());
			plc.setNoWaitDirtyOk();
			plc.setForQuotes(true);

			// create a manufacturer part object.
			CHSC_MANUFACTURERPARTSLISTDATA part = this.spec.getConfiguratorSpecialization().getPartFromList(context, plc, row.getPartNumber());

			// Grab the product code.
			if (part != null) {

				// Grab the product code.
				strProductCode = part.getSKU();
			}

			// Unload the plc
			plc.getContext().commit();
		}
		catch (Exception ex) {

			// Panic
			norian.util.Debug.getInstance().log("error - failed to get product code stored in the mfg part SKU column");
			// A failure or a missing part returns an empty string, which lets getMfgPartLine fall
			// through to the API.
			norian.util.Debug.getInstance().log(ex);
		}

		// Return the data
		return strProductCode;
	}

	/**
	 * returns the quantity of a particular item for building Philips Quote.
	 * Kits return zero; accessories and kit components are multiplied by
	 * the current part or kit quantity.
	 *
	 * @param line
	 * @return
	 */
	public BigDecimal getQuantity(CHSC_QUOTELINE line) {

		// Value to return
		BigDecimal bdRetQty = null;

			//------------------------------------------------------------------------------------------------------
			// Test for a null value in line quantity or blank item.
			//------------------------------------------------------------------------------------------------------
			if (line.getBaseQuantity() == null) {

				// Set to return value.
				bdRetQty = BigDecimal.ZERO;

				// Also reset the these as well. This kills off phantom/abnormal data.
				if (line.isPart() || line.isKit()) {
					// A null quantity on a part or kit clears both running values, so the lines
					// after it get no multiplier from an earlier item.
					this.bdCurrPartQty = BigDecimal.ZERO;
					this.bdCurrKitQty = BigDecimal.ZERO;
				}
			}
			//------------------------------------------------------------------------------------------------------
			// Test for false logic with part because default is part.
			//------------------------------------------------------------------------------------------------------
			else if (line.isPart()) {

				// Set to the return value.
				bdRetQty = line.getBaseQuantity();

				// Set the current part and reset other values.
				this.bdCurrPartQty = line.getBaseQuantity();
				// Running quantities are fields, so they carry over from earlier lines and earlier
				// calls on this instance, and lines must arrive in quote order. Example: a part of
				// qty 3 sets the running part value to 3, and an accessory of qty 2 after it
				// returns 3 × 2 = 6. Kit and accessory running values are cleared here.
				this.bdCurrKitQty = BigDecimal.ZERO;
				// An accessory that follows neither a positive part nor a positive kit returns
				// null, and joBuildRequestItem sends that as quantity 0.
				this.bdCurrAccQty = BigDecimal.ZERO;
			}
			//------------------------------------------------------------------------------------------------------
			// Is the line a kit?
			//------------------------------------------------------------------------------------------------------
			else if (line.isKit()) {

				// Set the current part and reset other values.
				this.bdCurrKitQty = line.getBaseQuantity();
				// A kit itself returns 0; its quantity only multiplies later lines. Example: a kit
				// of 4 followed by a component of 5 returns 20. The running accessory value is
				// left as it is.
				this.bdCurrPartQty = BigDecimal.ZERO;

				// Set to zero base value.
				bdRetQty = BigDecimal.ZERO;
			}
			//------------------------------------------------------------------------------------------------------
			// Is the line a accessory of the current part or kit?
			//------------------------------------------------------------------------------------------------------
			else if (line.isAcc()) {

				// Check if an accessory is tied to a part.
				if (this.bdCurrPartQty.compareTo(BigDecimal.ZERO) > 0) {

					// Create new value.
					bdRetQty = this.bdCurrPartQty.multiply(line.getBaseQuantity());
				}

				// Check if an accessory is tied to a kit.
				else if (this.bdCurrKitQty.compareTo(BigDecimal.ZERO) > 0) {

					// Create new value.
					bdRetQty = this.bdCurrKitQty.multiply(line.getBaseQuantity());
				}
			}
			//------------------------------------------------------------------------------------------------------
			// Is the line a component of a kit/(series of parts)?
			//------------------------------------------------------------------------------------------------------
			else if (line.isKitComponentOnly() || line.isKitComponentOrLamp(true)) {

				// Make sure the child component of a kit does not roll negative.
				if (line.getBaseQuantity() == null) {
					// Set to the return value.
					bdRetQty = BigDecimal.ZERO;
				}
				else {

					// Create new value.
					bdRetQty = this.bdCurrKitQty.multiply(line.getBaseQuantity());
				}
			}

		// Return the value.
		return bdRetQty;
	}

	//------------------------------------------------------------------------------------------------------------------
	// Section: getQuantity from the quote transaction table
	//------------------------------------------------------------------------------------------------------------------

	// Part Running Value
	BigDecimal bdCurrPartQty = BigDecimal.ZERO;

	// Kit Running Value
	BigDecimal bdCurrKitQty = BigDecimal.ZERO;

	// Acc Running Value
	BigDecimal bdCurrAccQty = BigDecimal.ZERO;

	/**
	 * returns the quantity of a particular item for building Philips Quote.
	 * Kits return zero; accessories and kit components are multiplied by
	 * the current part or kit quantity.
	 *
	 * @param row
	 * @return
	 */
	public BigDecimal getQuantity(IQuoteTransactionSetRow row) {

		// Value to return
		BigDecimal bdRetQty = null;

		//------------------------------------------------------------------------------------------------------
		// Test for a null value in line quantity or blank item.
		//------------------------------------------------------------------------------------------------------
		if (row.getQuantity() == null) {

			// Set to return value.
			bdRetQty = BigDecimal.ZERO;

			// Also reset the these as well. This kills off phantom/abnormal data.
			if (row.isPart() || row.isKit()) {
				this.bdCurrPartQty = BigDecimal.ZERO;
				this.bdCurrKitQty = BigDecimal.ZERO;
			}
		}
		//------------------------------------------------------------------------------------------------------
		// Test for false logic with part because default is part.
		//------------------------------------------------------------------------------------------------------
		else if (row.isPart()) {
			// Set to the return value.
			bdRetQty = row.getQuantity();

			// Set the current part and reset other values.
			this.bdCurrPartQty = row.getQuantity();
			// Unlike the line version, the running accessory value is not cleared here.
			this.bdCurrKitQty = BigDecimal.ZERO;
		}
		//------------------------------------------------------------------------------------------------------
		// Is the row a kit?
		//------------------------------------------------------------------------------------------------------
		else if (row.isKit()) {
			// Set the current part and reset other values.
			this.bdCurrKitQty = row.getQuantity();
			// Components are tested before accessories here, the reverse of the line version. A
			// row that is both gets the kit multiplier.
			this.bdCurrPartQty = BigDecimal.ZERO;

			// Set to zero base value.
			bdRetQty = BigDecimal.ZERO;
		}
		//------------------------------------------------------------------------------------------------------
		// Is the row a component of a kit/(series of parts)?
		//------------------------------------------------------------------------------------------------------
		else if (row.isKitComponentOnly() || row.isKitComponentOrLamp(true)) {
			// Create new value.
			bdRetQty = this.bdCurrKitQty.multiply(row.getQuantity());
		}
		//------------------------------------------------------------------------------------------------------
		// Is the line a accessory of the current part or kit?
		//------------------------------------------------------------------------------------------------------
		else if (row.isAcc()) {
			// Check if an accessory is tied to a part.
			if (this.bdCurrPartQty.compareTo(BigDecimal.ZERO) > 0) {
				// Create new value.
				bdRetQty = this.bdCurrPartQty.multiply(row.getQuantity());
			}
			// Check if an accessory is tied to a kit.
			else if (this.bdCurrKitQty.compareTo(BigDecimal.ZERO) > 0) {
				// Create new value.
				bdRetQty = this.bdCurrKitQty.multiply(row.getQuantity());
			}
		}

		// Return the value.
		return bdRetQty;
	}


	//------------------------------------------------------------------------------------------------------------------
	// Section: Process RFQ Response
	//------------------------------------------------------------------------------------------------------------------

	/**
	 * Process the RFQ response from Signify, depending on the results will
	 * either allow an .xml file to be attached or not
	 *
	 * @param cmp
	 * @param strResponse
	 * @return
	 * @throws Exception
	 */
	public boolean processRFQSendResponse(Component cmp, String strResponse) throws Exception {

		// Default the message.
		boolean bSuccess = false;

		// New Object for reading a potential JSON object.
		JObject jsonResponse = new JObject(strResponse);

		// Try to get the 'ResponseMessage' tag from the JSON response.
		JValue jValue = jsonResponse.getForKey("ResponseMessage");

		// The response retuns a object.
		if (jValue instanceof JObject) {

			// Cast the value to a JSON object.
			JObject jObject = (JObject) jValue;

			// Get a deep cut of the value.
			String strSuccess = jObject.getForKey("success").getStringValue();

			// Test if the RFQ passed, otherwise report the failure.
			if (strSuccess.equalsIgnoreCase("TRUE")) {

				// Set the message for the quote.
				bSuccess = true;

				// Set the MFG quote number
				this.spec.getQuotesLegacySpecialization().setMFGQuoteNumber(jObject.getForKey("quoteId").getStringValue());

			}

			// Failure...
			else {

				// Start the error message.
				String strMessage = "Unsuccessful transmission to Signify\n";

				// This tag might not be there... and some error messages might not
				// have a JSON object to load.
				JObject jsonError = new JObject(jObject.getForKey("error").getStringValue());

				// Map the feedback
				String strErrorCode = "" + jsonError.getForKey("code").getStringValue();
				// The error value is a JSON document held as a string, so it is parsed a second
				// time to read code and exception.
				String strErrorMessage = "" + jsonError.getForKey("exception").getStringValue();

				// Build a string of data...
				strMessage += "Error Code: '" + strErrorCode + "'\nMessage from Signify: '" + strErrorMessage + "'";

				// Output the code and message to the user
				Message.msg(cmp, "Signify Quote Send", strMessage);

				// Selfless safety.
				throw new Exception("Signify RFQ Send - Unsuccessful..");
			}
		}

		// Default value just monkey safety.
		else {

			// Set the message to failure.
			bSuccess = false;

			// Start the error message.
			String strMessage = "Unsuccessful transmission to Signify\n";

			// Outcome
			if (NString.contains(strResponse, "errors")) {

				// Map the feedback
				String strErrorCode = "" + this.srvc.getHTTPCODE();
				// Both failure paths show a dialog and then throw, so this method never returns
				// false, and send's catch shows a second dialog. Only a response containing
				// "errors" shows the HTTP code and the raw body.
				String strErrorMessage = "" + this.srvc.getResp();

				// Build a string of data...
				strMessage += "Error Code: '" + strErrorCode + "'\nMessage from Signify: '" + strErrorMessage + "'";
			}

			// Output the code and message to the user
			Message.msg(cmp, "Signify Quote Send", strMessage);

			// selfless safety
			throw new Exception("Signify RFQ Send - Unsuccessful..");
		}

		// Return the value.
		return bSuccess;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	// Section: Convenience Methods
	//------------------------------------------------------------------------------------------------------------------

	/**
	 * Retrieve the based id of the manufacturer partner that was assigned to quote lines
	 */
	public String getManufacturerID() {

		// Return via the spec.
		return this.spec.getQuotesLegacySpecialization().getManufacturerID();
	}

	/**
	 * Sets the Configured item in the payload
	 *
	 * @param ql
	 */
	public void setLineBuildAttributes(CHSC_QUOTELINE ql) {

		// Grab the objects from the database.
		try {

			// JSON Object.
			JObject joBA = new JObject(ql.getBuildAttributes());

			// kmat
			String strKMAT = joBA.getStringForKey("kmat");

			// 12NC
			String str12nc = joBA.getStringForKey("12nc");

			// config session
			String strConfigID = joBA.getStringForKey("config");

			//---------------------------------------------------------------------------------------
			// Need to make sure we use the kmat not the 12nc when kmat is populated
			//-----------------------------------------------------------------------------------
			// Test for kmat sizing...
			if (!NString.isBlank(strKMAT)) {

				// Debug Meta Line.
				norian.util.Debug.getInstance().log("Setting Build Attribute Logic - kmat exists");

				// Test for non variant match
				if (NString.isBlank(str12nc)) {

					// Set the boolean to true.
					this.isConfiguredItem = true;

					// Debug Meta Line.
					norian.util.Debug.getInstance().log("Case 1: Configuration Exists and is not Variant Match....Setting code = kmat");

					// Set the kmat value to the code.
					this.joLine.set("code", strKMAT);
				}
				//---------------------------------------------------------------------------------------
				// Variant match: use the 12nc
				//-----------------------------------------------------------------------------------
				else {

					// Set the boolean to true.
					this.isConfiguredItem = true;

					// Debug Meta Line.
					norian.util.Debug.getInstance().log("Case 2: Configuration Exists and is Variant Match....Setting code = 12nc");

					// Overwrite the code with the 12nc.
					this.joLine.set("code", str12nc);
				}
			}
			//---------------------------------------------------------------------------------------
			// No kmat we test for a standard part since configuration would have straight kmat
			//-----------------------------------------------------------------------------------
			else {

				// Debug Meta Line.
				norian.util.Debug.getInstance().log("Setting Build Attribute Logic - kmat does not exist");

				// Check for a 12nc part.
				if (!NString.isBlank(str12nc)) {

					// Debug Meta Line.
					norian.util.Debug.getInstance().log("Case 3: Standard Part...Setting code = 12nc");

					// standard override add mfg code and skip bad item.
					this.joLine.set("code", str12nc);
				}
			}

			// Set the configurationid
			if (!NString.isBlank(strConfigID)) {

				// Debug Meta Line.
				norian.util.Debug.getInstance().log("Setting Build Attribute Logic - Configuration Session exists");

				// Check if string is not blank and the 12nc is missing.
				if (NString.isBlank(str12nc)) {

					// Debug Meta Line.
					norian.util.Debug.getInstance().log("12nc is missing...Setting the configuration session");

					// Set the session tag.
					this.joLine.set("configurationId", strConfigID);
				}
			}

			//Debug Meta Line.
			norian.util.Debug.getInstance().log("12nc: " + str12nc + ", Part: " + ql.getPartNumber() + ", Kmat: " + strKMAT + ", SessionID:" + strConfigID + " : " + this.isConfiguredItem);

		}
		catch (Exception ex) {

			// Build attribute text that is not valid JSON ends up here with no code set, so
			// joBuildRequestItem falls back to setLineMfgPart.
			Debug.log(ex);

			// Log the error message
			norian.util.Debug.getInstance().log("****************************************");
			norian.util.Debug.getInstance().log("Error setting quote line revision");
			norian.util.Debug.getInstance().getStackTrace(ex);
		}
	}

	/**
	 * Sets a non-kmatted item in the payload as the mfg part
	 *
	 * @param context
	 * @param quote
	 * @param row
	 */
	public void setLineMfgPart(UserContext context, QUOTE quote, IQuoteTransactionSetRow row) {

		// Grab the objects from the database.
		try (UserContext contextT = context.startTransaction()) {
			// Mfg part number / 12NC.
			String strMfgPart = this.getMfgPartLine(contextT, row);

			// Add the parsed code to the line.
			this.joLine.set("code", strMfgPart);

			norian.util.Debug.getInstance().log("12nc: " + strMfgPart + ", Part: " + row.getPartNumber() + " : " + this.isConfiguredItem);

		}
		catch (Exception ex) {

			// Log the failure.
			norian.util.Debug.getInstance().log("RFQ Send ERROR - failure in setting non revision line");
			// On failure the line keeps whatever code it already had, which is none when build
			// attributes gave none.
			norian.util.Debug.getInstance().log(ex);
		}
	}
	
	/**
	 * Resolves the manufacturer part code in this order: price list part number, price list SKU,
	 * product API, then a fixed fallback. Each step runs only when the one before left the value
	 * blank. The result can still be blank when the API step throws.
	 */
	public String getMfgPartLine(UserContext context, IQuoteTransactionSetRow row) throws Exception {
		//Denote no kmat was found in the configuration string.
		norian.util.Debug.getInstance().log("Non-Build Attributes Logic");
		//--------------------------------------------------------------------------------------------------------------------
		//Pull from the pricing list
		//--------------------------------------------------------------------------------------------------------------------			
		String strMfgPart = this.spec.getRLMfgPartNumber(context, row.getManufacturer(), row.getPartNumber());	

		//---------------------------------------------------------------------------------------------------------------------
		//Fail-over - Pull the 12NC from the price list SKU product code
		//---------------------------------------------------------------------------------------------------------------------
		if(NString.isBlank(strMfgPart)) {
			//if the rlmfgFacade call fails to retrieve the 12nc then fail over to the price list cache to pull the product code in the sku column
			norian.util.Debug.getInstance().log("Failed to Find 12nc in Price List - attempting to pull kmat from Price List SKU");
			// Second source: the SKU column of the price list.
			strMfgPart =  this.getMfgPartFromPriceListSKU(context, row);
		}

		//--------------------------------------------------------------------------------------------------------------------------
		//Last ditch option grab 
		//--------------------------------------------------------------------------------------------------------------------------
		if(NString.isBlank(strMfgPart)) {				
			// Last resort: query the product API by part number.
			norian.util.Debug.getInstance().log("Last ditch effort - call api to get back data");
			
			// Grab the context.
			try (UserContext contextT = context.startTransaction()) {
			
				// Replaces the cfg field set by send. As in send, the B2B code comes from the
				// quote's create territory.
				this.cfg = this.spec.getConfiguration(contextT);
				
				// Attempt to get the products
				norian.util.Debug.getInstance().log("calling api to get products");
				
				// Build request
				String strURL = Locator.getURL("pricing");
	
				// No facet call to get all the products
				ArrayList<SignifyPart> alParts = this.spec.getPLUSpecialization().requestProductsNoFacetParameter(
					contextT,
					row.getManufacturerID(),
					row.getPartNumber(),
					strURL,
					this.spec.getBearerToken(contextT),
					Specialization_PLU.MAXPARTS,
					this.cfg.getSignifyB2BCodeFromOASISTerritory(row.getTransactionSet().getQuote().getCreateTerritoryID()));
	
				// Default value
				norian.util.Debug.getInstance().log("Defaulting to Dummy - Incase Fail to Find Part in API Call"); 	
				// The fallback code is set before the lookup, so a null list or no match still
				// sends it. A failure before this line leaves strMfgPart blank instead.
				strMfgPart = "000000912300009304";
				
				//grab the 12nc if not null via the description or the part sku
				if(alParts != null){
					SignifyPart part = this.spec.getPLUSpecialization().get12NCFromArray(alParts, row.getPartNumber());		
					if (part != null) {
						// The part matched by part number replaces the fallback with its
						// manufacturer part number.
						strMfgPart = part.getMFGPartNumber();
					}			
				}			
			}			
			catch(Exception ex){
				// Log the failure.
				norian.util.Debug.getInstance().log("ERROR - failure in calling price api to find 12nc");
				norian.util.Debug.getInstance().log(ex);
			}
		}
		return strMfgPart;
	}
}
