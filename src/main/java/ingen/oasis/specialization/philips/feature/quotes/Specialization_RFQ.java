/*
 * Implements the quote-side specialization for the manufacturer's RFQ channel. canESend gates
 * sending on configuration, send goes through QuoteTransmit, the JSON send and receive responses
 * are parsed here, and requests, responses and status are kept as project attachments. Two mutable
 * fields carry results between calls: processRFQSendResponse sets strMFGQuoteNumber, and
 * getQuoteGUID and attachXML read it. Background updates run on at most one worker thread started
 * from here at a time, and the caller waits up to 30 seconds for it. getQuoteNumberOrGUID either
 * reads the number from line items or recovers it from the newest saved response attachment.
 */
package ingen.oasis.specialization.philips.feature.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.swing.attachments.IAttachment;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECTBIDPACKAGE;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.PrintRenderer;
import istad.chs.quotes.Specialization;
import istad.chs.quotes.printrenderer.Data;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

import norian.io.RWFile;
import norian.json.JArray;
import norian.json.JObject;
import norian.json.JString;
import norian.json.JValue;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.NString;

public class Specialization_RFQ extends Specialization
	{
	/*
	 * data
	 */
	ingen.oasis.specialization.philips.Specialization spec;
	/**
	 * Set and read only through its accessors in this class.
	 */
	private String strRFQSendResponse;
	/**
	 * Set by processRFQSendResponse on success, cleared by getQuoteGUID before it re-parses, and
	 * used by attachXML to name attachments.
	 */
	private String strMFGQuoteNumber;
	/**
	 * The last update worker started; checked so that a second worker is not started while one is
	 * still alive.
	 */
	Thread th;

	public Specialization_RFQ(ingen.oasis.specialization.philips.Specialization spec)
		{
		super();

		/*
		 * save
		 */
		this.spec = spec;
		}

	/**
	 * Opens a transaction from the manufacturer's context and reads that manufacturer's
	 * configuration; returns false when there is no configuration or any exception occurs.
	 */
	@Override
	public boolean canESend(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote)
		{
		boolean bRFQActive = false;

	
		try(UserContext context = mfg.getContext().startTransaction())
			{
			Configuration cfg = ConfigurationFactory.getInstance().getConfiguration(context, mfg);
			if(cfg != null)
				{
				bRFQActive = cfg.isRFQActive();
				}
			}
		catch(Exception ex)
			{
			Debug.getInstance().log(ex);
			}
		
		return bRFQActive;
		}
	
	@Override
	public boolean acceptsAttachments(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote)
	{
		return(true);
	}
	
	public boolean send(Component cmp, CHSC_QUOTE quote, Data data, File[] fileAttached) throws Exception
		{
		/*
		 * create transmission
		 */
		QuoteTransmit xmit = new QuoteTransmit(data.getContext(), spec);

		/*
		 * send
		 */
		boolean bResult = xmit.send(cmp, quote, data, fileAttached);

		/*
		 * complete
		 */
		return(bResult);
		}

	/**
	 * If an earlier worker is still running, this returns at once with no new download and no
	 * wait; for example, a second call made while the first download is in progress does nothing.
	 */
	public void updateRFQResponse1MFG(Component cmp, UserContext context, CHSC_QUOTE quote, String strManufacturerID)
		{
		boolean bNeedNewThread = false;

		// th is null on the first call, so a worker is always started then.
		if(th == null || th.isAlive() == false)
			{
			bNeedNewThread = true;
			}

		if(bNeedNewThread == true)
			{
			UpdateThread ut = new UpdateThread(cmp, context, quote, strManufacturerID);
			th = new Thread(ut, "Signify Quote Update Thread");
			th.start();
			// Blocks the caller for at most 30 seconds (30 * 1000 ms), or until run() calls
			// imdone(); not at all when run() has already done so.
			ut.stdtimewait();
			}
		}

	public class UpdateThread implements Runnable
		{
		Component cmp;
		UserContext context;
		CHSC_QUOTE quote;
		/**
		 * Guarded by this object's monitor; imdone sets it and stdtimewait checks it, so a finish
		 * that happens before the wait is not missed.
		 */
		boolean bDone;

		public UpdateThread(Component cmp, UserContext context, CHSC_QUOTE quote, String strManufacturerID)
			{
			/*
			 * save
			 */
			this.cmp = cmp;
			this.context = context;
			this.quote = quote;
			}

		public synchronized void stdtimewait()
			{
			try
				{
				// The check and the wait happen under the same lock as imdone, so the notification
				// cannot slip in between them.
				if(bDone == false)
					{
					// 30 * 1000 = 30000 ms; an interrupt is caught and logged, and the method
					// returns.
					wait(30 * 1000);
					}
				}
			catch(Exception x)
				{
				istad.util.Debug.log(x);
				}
			}

		@Override
		public void run()
			{
			// The worker opens its own transaction from the caller's context. The manufacturer
			// comes from the primary brand configured for the specialization's name, not from the
			// ID given to the constructor.
			try (UserContext contextT = context.startTransaction())
				{
				CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, spec.getName());

				QuoteDownload qd = new QuoteDownload(contextT, mfg, spec);
				qd.downloadUpdates(cmp, quote);
				}
			catch(Exception ex)
				{
				Debug.getInstance().log(ex);
				}
				// Runs after the try/catch, so a waiting caller is released even when the download
				// throws.
				imdone();
			}

		public synchronized void imdone()
			{
			bDone = true;
			notifyAll();
			}
		}

	/**
	 * Expects {"ResponseMessage":{"success":...,"quoteId":...}}. Returns true only when success
	 * equals TRUE in any case, and then stores quoteId. A missing or non-object ResponseMessage
	 * gives false. On failure, the error code and message are shown, or thrown when cmp is null.
	 */
	public boolean processRFQSendResponse(Component cmp, String strResponse) throws Exception
		{
		/*
		 * return value
		 */
		boolean bSuccess = false;

		/*
		 * data from Signify
		 */
		JObject jsonResponse = new JObject(strResponse);
		JValue jValue = jsonResponse.getForKey("ResponseMessage");
		if(jValue instanceof JObject)
			{
			JObject jObject = (JObject) jValue;
			String strSuccess = jObject.getForKey("success").getStringValue();
			if(strSuccess.equalsIgnoreCase("TRUE"))
				{
				String strMessage = "Successful transmission to Signify\n";
				setMFGQuoteNumber(jObject.getForKey("quoteId").getStringValue());
				bSuccess = true;
				}
			else
				{
				bSuccess = false;
				String strMessage = "Unsuccessful transmission to Signify\n";
				String strErrorCode = "";
				String strErrorMessage = "";
				try
					{
					// The error field holds a JSON string that is parsed again; for example
					// {"code":"E1","exception":"x"} gives code 'E1' and message 'x'.
					JObject jsonError = new JObject(jObject.getForKey("error").getStringValue());
					strErrorCode = jsonError.getForKey("code").getStringValue();
					strErrorMessage = jsonError.getForKey("exception").getStringValue();
					}
				catch(Exception x)
					{
					/*
					 * error details could not be read, reported blank
					 */
					}
				strMessage = strMessage + "Error Code: '" + strErrorCode + "'" + "\n" + "Message from Signify: '" + strErrorMessage + "'";
				if(cmp == null)
					{
					throw new Exception(strMessage);
					}
				else
					{
					Message.msg(cmp, "Signify Quote Send", strMessage);
					}
				}
			}
		return(bSuccess);
		}

	/**
	 * The quote value is itself a JSON string holding a nested object, which is parsed again. Each
	 * object entry in products yields one Quote that combines the header fields, repeated for
	 * every product, with that product's own fields. Returns null, not an empty list, when there
	 * are no products or no object entries.
	 */
	public ArrayList<Quote> processRFQReceiveResponse(String strResponse) throws Exception
			{
			/*
			 * responses
			 */
			ArrayList<Quote> alQuote = null;

			JObject jsonResponse = new JObject(strResponse);

			String strQuoteResponse = jsonResponse.getForKey("quote").getStringValue();
				// From here on, jsonResponse is the inner quote object, and every header read
				// below comes from it.
				jsonResponse = new JObject(strQuoteResponse);

			JArray aProductList = jsonResponse.getArrayForKey("products");

			if(aProductList != null && aProductList.getSize() > 0)
				{
				for(int nIndex = 0; nIndex < aProductList.getSize(); nIndex++)
					{
					JValue jProductValue = aProductList.get(nIndex);
					if(jProductValue instanceof JObject)
						{
						Quote rfqReceive = new Quote();

						String strheadertext = jsonResponse.getStringForKey("internalheadertext");
						// Internal header text is preferred; the public header text is used when
						// it is blank.
						if(NString.isBlank(strheadertext))
							{
							strheadertext = jsonResponse.getStringForKey("headertext");
							}
						rfqReceive.setQuoteID(jsonResponse.getForKey("quoteId").getStringValue());
						rfqReceive.setID(jsonResponse.getForKey("id").getStringValue());
						rfqReceive.setProjectName(jsonResponse.getForKey("projectName").getStringValue());
						rfqReceive.setRFQNote(strheadertext);

						// A missing key gives a null expiration date, and an unparseable value
						// also gives null through getDateValue.
						JValue jExpirationValue = jsonResponse.getForKey("expirationDate");
						if(jExpirationValue != null)
							{
							/*
							 * parsed
							 */
							rfqReceive.setExpirationDate(getDateValue(jExpirationValue));
							}
						else
							{
							rfqReceive.setExpirationDate(null);
							}
						JObject jObject = (JObject) jProductValue;

						String strCatalog = jObject.getStringForKey("catalogNumber");
						String strDescription = jObject.getStringForKey("description");
						// For example, a blank catalogNumber with the description "LED panel"
						// stores "LED panel" as both the description and the catalog number.
						if(NString.isBlank(strCatalog)) //no catalog number, use the description as catalog number
							{						 
							rfqReceive.setDescription(strDescription);
							rfqReceive.setCatalogNumber(strDescription);
							}
						else
							{
							rfqReceive.setDescription(strDescription);
							rfqReceive.setCatalogNumber(strCatalog);
							}						 

						rfqReceive.setMFGPartNumber(jObject.getForKey("code").getStringValue());
						// Quantity is stored as text, built by string concatenation.
						rfqReceive.setQuantity("" + jObject.getIntegerForKey("quantity"));
						rfqReceive.setFixtureType(jObject.getStringForKey("type"));
						rfqReceive.setRequestedPrice(jObject.getBigDecimalForKey("requestedPrice"));
						rfqReceive.setApprovedPrice(jObject.getBigDecimalForKey("approvedPrice"));
						rfqReceive.setCommissionPercentage(jObject.getBigDecimalForKey("commisionsPercentage"));
						rfqReceive.setLineNote(jObject.getStringForKey("linetext"));
						rfqReceive.setBrand(jObject.getStringForKey("brandcode"));
						// lineNumber becomes the remote line ID and customerReference the local
						// line ID, which links each product back to its originating row.
						rfqReceive.setSignifyLineID(jObject.getStringForKey("lineNumber"));
						rfqReceive.setOASISLineID(jObject.getStringForKey("customerReference"));	
						rfqReceive.setTargetPrice(jObject.getBigDecimalForKey("targetPrice"));
						// The list is created only when the first object product is found.
						if(alQuote==null)
							{
							alQuote = new ArrayList<>();
							}
						alQuote.add(rfqReceive);
						}
					}
				}
			return alQuote;
			}


	/**
	 * Replaces the single fixed-name response attachment on the quote's project bid package. Any
	 * existing one is deleted and committed first, so at most one remains under that name. A new
	 * one is then created, filled and saved on context's connection. Failures are only logged.
	 */
	public void createGetQuoteAttachment(UserContext context, CHSC_QUOTE quote,
			String strResponse)
			{
			try(UserContext contextT = context.startTransaction())
					{
					CHSC_PROJECT_ATTACHMENTS attResp = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(contextT, quote.getParentDBID(), quote.getParentID(), quote.getParentSubID(), "SignifyQuoteResponse.json");
		
					if(attResp != null)
						{
						attResp.delete(context.getAnyConnection());
						context.commit();
						}
	
					CHSC_PROJECTBIDPACKAGE bid = CHSC_PROJECTBIDPACKAGE.getProjectBid(contextT.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
					if(bid != null)
						{
						attResp = new CHSC_PROJECT_ATTACHMENTS(context, bid);
						}
		
				    	attResp.setFileName("SignifyQuoteResponse.json");
				    	attResp.setDescription("SignifyQuoteResponse.json");
				    	// getBytes uses the platform default charset.
				    	attResp.setAttachment(strResponse.getBytes());
				    	attResp.save(context.getAnyConnection());
				    	context.commit();
					}
				catch(Exception ex)
					{
					Debug.getInstance().log("failed to open quote response attachment");
					Debug.getInstance().log(ex);
					}


		
			}

	/**
	 * Has two modes. When bFileMethod is false, it takes the first non-blank MFG quote on the
	 * rows, trimmed, and keeps only the part before the first hyphen: " 4711-01 " becomes
	 * "4711-01" and then "4711". When bFileMethod is true, it asks the legacy specialization.
	 * Returns "" when nothing is found. On an exception it shows a message if cmp is non-null,
	 * logs, and returns whatever was found so far.
	 */
	@Override
	public String getQuoteNumberOrGUID(Component cmp, UserContext context, CHSC_QUOTE quote, boolean bFileMethod)
	{
		String strQuoteNumber = "";
		try
			{
			if(bFileMethod == false)
				{
				/* 
				 * take the first MFG quote number found on the line items
				 */
				IQuoteTransactionSet qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(cmp, context, quote.getDBID(), quote.getQuoteID());
				for(IQuoteTransactionSetRow row: qts.getRows())
					{
				  		if(NString.isBlank(row.getMFGQuote()) == false)
				  			{
				  			strQuoteNumber = NString.trimWhite(row.getMFGQuote());
				  			break;
				  			}
				  	}

				/*
				 * check for combo number
				 */
				if(!NString.isBlank(strQuoteNumber))
					{
					Debug.getInstance().log("WARNING - new quote to order logic detected for get manual quote - " + strQuoteNumber);
					if(NString.contains(strQuoteNumber, "-"))
						{
						Debug.getInstance().log("spliting...");
						String[] arrStringQ = strQuoteNumber.split("-");
						// A value that starts with a hyphen leaves an empty first part here.
						strQuoteNumber = arrStringQ[0];
						}
					}
				}
			else
				{
				if(quote != null)
					{
					strQuoteNumber = spec.getQuotesLegacySpecialization().getQuoteGUID(cmp, quote);	
					}
				}
			}
		catch (Exception ex)
			{
			/*
			 * log
			 */
			if(cmp != null)
				{
				Message.msg(cmp, "Signify RFQ", "Error attempting to build request to send to Signify");				
				}
			Debug.getInstance().log(ex);
			}
		return(strQuoteNumber);
		}

	
	public String getRFQSendResponse()
		{
		return strRFQSendResponse;
		}

	public void setRFQSendResponse(String strRFQSendResponse)
		{
		this.strRFQSendResponse = strRFQSendResponse;
		}

	public String getMFGQuoteNumber()
		{
		return strMFGQuoteNumber;
		}

	public void setMFGQuoteNumber(String strMFGQuoteNumber)
		{
		this.strMFGQuoteNumber = strMFGQuoteNumber;
		}

	/**
	 * Picks the project attachment whose description starts with the response prefix that
	 * attachXML writes and whose create date is the latest. It re-parses that response with
	 * processRFQSendResponse and returns the quote ID only on success, else "". When cmp is null,
	 * an unsuccessful response throws.
	 */
	public String getQuoteGUID(Component cmp, CHSC_QUOTE quote) throws Exception
		{
		String strQuoteUID = "";

		CHSC_PROJECT_ATTACHMENTS rfqAtt = null;
		ArrayList<IAttachment> alAtts = CHSC_PROJECT_ATTACHMENTS.getAttachments(quote.getContext(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
		if(alAtts != null && alAtts.size() > 0)
			{
			Date dateAttachment = null;
			for(IAttachment iatt: alAtts)
				{
				CHSC_PROJECT_ATTACHMENTS att = (CHSC_PROJECT_ATTACHMENTS) iatt;
				if(att.getDescription().startsWith("Signify RFQ Response"))
					{
					// The comparison is strict, so among equal dates the first one seen is kept.
					if(dateAttachment == null || att.getCreateDate().compareTo(dateAttachment) > 0)
						{
						dateAttachment = att.getCreateDate();
						rfqAtt = att;
						}
					}
				}
			}

		if(rfqAtt != null)
			{
			// Decodes with the platform default charset, which matches the getBytes used when
			// attachXML saved it.
			String strResponse = new String(rfqAtt.getAttachment());

			// Cleared first, so the field is left empty when the re-parse fails.
			strMFGQuoteNumber = "";
			if(processRFQSendResponse(cmp, strResponse) == true)
				{
				strQuoteUID = getMFGQuoteNumber();
				}
			}

		return(strQuoteUID);
		}

	/**
	 * Renders the quote as a PDF into a temp file through PrintRenderer, with launching turned
	 * off. The file's bytes are then saved as a new quote attachment on the quote's connection and
	 * committed. The temp file is returned and left on disk for the caller.
	 */
	public File createPDF(Component cmp, UserContext contextT, CHSC_QUOTE quote, Data data) throws Exception
		{
		Connection conn = quote.getConnection();
        String strFileName = quote.getDBID() + "-" + quote.getQuoteNumber();
		strFileName = StringExtras.removeChars(strFileName, " `~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");
        // createTempFile inserts generated characters between the "Quote …" prefix and ".pdf", so
        // names do not collide.
        File file = File.createTempFile("Quote " + strFileName, ".pdf");
        PrintRenderer pr = new PrintRenderer(cmp, contextT, quote, "file:pdf:" + file.getAbsoluteFile(), data.getParmsV(), data.getParmsS());
    	pr.setLaunch(false);
		pr.print();

    	/*
    	 * attach
    	 */
    	IAttachment attPDFCopy = quote.newAttachment(contextT);
    	byte[] bytes = RWFile.readBytes(file);
    	attPDFCopy.setDescription("Sent to Signify: " + strFileName + ".pdf");
    	attPDFCopy.setAttachment(bytes);
    	attPDFCopy.setFileName(file.getName());
		((DBObject)attPDFCopy).save(conn);
		conn.commit();

		return(file);
		}

	/**
	 * Saves the transmit JSON and the response JSON as project-bid attachments named from the MFG
	 * quote number and a database-time snapshot. It then replaces the single status attachment for
	 * that quote number. All saves use context's connection; the commit after deleting an old
	 * status, or the final commit, makes them durable.
	 */
	public void attachXML(UserContext context, CHSC_QUOTE quote, String strTransmit, String strResponse) throws Exception
		{
		/*
		 * the database time tags both the transmit and the response
		 */
		Date dSnapshot = context.getDBTime();

		// The caller must set this first; sendRFQ in SpecializationO4 does so before calling.
		String strQuoteID = getMFGQuoteNumber();

		// The lookup uses the exact name including the timestamp; when nothing matches, a new
		// attachment is created on the bid package.
		CHSC_PROJECT_ATTACHMENTS attTransmit = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(context, quote.getParentDBID(), quote.getParentID(), quote.getParentSubID(), "SignifyRFQTransmit_" + strQuoteID + "_" + dSnapshot + ".json");
		if(attTransmit == null)
			{
			CHSC_PROJECTBIDPACKAGE bid = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
			if(bid != null)
				{
				attTransmit = new CHSC_PROJECT_ATTACHMENTS(context, bid);
				}
			}
    	attTransmit.setFileName("SignifyRFQTransmit_" + strQuoteID + "_" + dSnapshot + ".json");
    	attTransmit.setDescription("Signify RFQ Transmit_" + strQuoteID + "_" + dSnapshot);
    	attTransmit.setAttachment(strTransmit.getBytes());
    	attTransmit.save(context.getAnyConnection());

// --------------------------------------------------------------------

		CHSC_PROJECT_ATTACHMENTS attResponse = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(context, quote.getParentDBID(), quote.getParentID(), quote.getParentSubID(), "SignifyRFQResponse_" + strQuoteID  + "_" + dSnapshot + ".json");
		if(attResponse == null)
			{
			CHSC_PROJECTBIDPACKAGE bid = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
			if(bid != null)
				{
				attResponse = new CHSC_PROJECT_ATTACHMENTS(context, bid);
				}
			}
		attResponse.setFileName("SignifyRFQResponse_" + strQuoteID  + "_" + dSnapshot + ".json");
		attResponse.setDescription("Signify RFQ Response_" + strQuoteID + "_" + dSnapshot);
    	attResponse.setAttachment(strResponse.getBytes());
    	attResponse.save(context.getAnyConnection());

// ---------------------------------------------------------------------------

		CHSC_PROJECT_ATTACHMENTS attStatus = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(context, quote.getParentDBID(), quote.getParentID(), quote.getParentSubID(), "SignifyRFQStatus_" + strQuoteID + ".txt");

		// There is one status per quote number: an old one is deleted and committed before the new
		// one is created.
		if(attStatus != null)
			{
			attStatus.delete(context.getAnyConnection());
			context.commit();
			}

		CHSC_PROJECTBIDPACKAGE bid = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
		if(bid != null)
			{
			attStatus = new CHSC_PROJECT_ATTACHMENTS(context, bid);
			}

    	attStatus.setFileName("SignifyRFQStatus_" + strQuoteID + ".txt");
    	attStatus.setDescription("Signify RFQ Status_" + strQuoteID + ".txt");
    	// For quote number Q9 the content is QuoteID=Q9|Status=SENT|type=API.
    	String strStatus = "QuoteID=" + strQuoteID + "|Status=SENT|type=API";
    	attStatus.setAttachment(strStatus.getBytes());
    	attStatus.save(context.getAnyConnection());
    	context.commit();
		}

	/**
	 * Joins location and state with ", " only when both are non-blank: Springfield and IL give
	 * "Springfield, IL", only IL gives "IL", and neither gives "".
	 */
	public String getLocation(IQuoteTransactionSet qset)
		{
		String strLocation = "";

		if(StringExtras.isBlankNULL(qset.getQuote().getLocation()) == false)
			{
			strLocation = qset.getQuote().getLocation();
			}
		if(StringExtras.isBlankNULL(qset.getQuote().getLocation()) == false
			&& StringExtras.isBlankNULL(qset.getQuote().getLocationState()) == false)
			{
			strLocation = strLocation + ", ";
			}
		if(StringExtras.isBlankNULL(qset.getQuote().getLocationState()) == false)
			{
			strLocation = strLocation + qset.getQuote().getLocationState();
			}
		return(strLocation);
		}

	/**
	 * A Date is returned as it is. A JString is trimmed and parsed with the database standard
	 * first, then the other date-time standard. Any other type, or an exception while parsing,
	 * gives null.
	 */
	public Date getDateValue(Object oValue)
		{
		Date date = null;
		try
			{
			if(oValue instanceof Date)
				{
				/*
				 * date
				 */
				date = (Date) oValue;
				}
			else if(oValue instanceof JString)
				{
				/*
				 * string
				 */
				JString jString = (JString)oValue;
				String strDate = (jString.getStringValue()).trim();
				date = DateUtil.parseToDatabaseStandard(strDate);

				if(date==null)
					{
					date = DateUtil.parseOasisDateTimeStandard(strDate);
					}
				}
			}
		catch(Exception ex)
			{
			/*
			 * not a usable date
			 */
			date = null;
			}
		return(date);
		}
}
