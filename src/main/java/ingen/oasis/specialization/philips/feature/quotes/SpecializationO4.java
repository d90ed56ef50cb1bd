/*
 * Connects quote transaction sets to a manufacturer's electronic RFQ channel. It reports which
 * electronic actions are offered: RFQ send is offered, while specification registration,
 * attachments and forecasts are not. sendRFQ looks up a B2B code from the quote's creating
 * territory, has QuoteTransmit build a JSON request header, and passes that request to
 * Util.sendRFQ. After a successful send it copies the quote number and response held by Util into
 * the legacy quote specialization and stores them as attachments. updateRFQResponse1MFG hands the
 * quote to QuoteDownload for one manufacturer. The Specialization given to the constructor
 * supplies the name and the legacy specialization that both paths use.
 */
package ingen.oasis.specialization.philips.feature.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;

import istad.chs.UserContext;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.awt.Component;
import java.io.File;
import java.util.List;

import norian.json.JObject;
import norian.util.Debug;

public class SpecializationO4 extends ingen.oasis.interapp.quotes.SpecializationO4
	{
	/*
	 * data
	 */
	Specialization spec;
	/**
	 * Holds the transaction set from the most recent sendRFQ call.
	 */
	IQuoteTransactionSet quoteData;

	public SpecializationO4(Specialization spec)
		{
		super();

		/*
		 * save
		 */
		this.spec = spec;
		}

	@Override
	public boolean canESendRFQ(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
		{
		return true;
		}

	@Override
	public boolean canESendSpecificationRegistration(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
		{
		return false;
		}

	public void updateRFQResponse1MFG(UserContext context, IQuoteTransactionSet qts, String strManufacturerID)
		{
		try
			{
			// Any exception from the lookup, construction or update is logged and not rethrown, so
			// the caller gets no signal of failure.
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
			QuoteDownload qd = new QuoteDownload(context, mfg, spec);
			qd.update(qts.getQuote());
			}
		catch(Exception ex)
			{
			Debug.getInstance().log(ex);
			}
		}

	@Override
	public boolean sendRFQ(UserContext context, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows, File[] fileAttached) throws Exception
		{
		boolean bSent = false;
		quoteData = qts;
		// No UI component is available on this path, so null is passed through to Util.sendRFQ.
		Component cmp = null;

		/*
		 * create transmission
		 */
		QuoteTransmit xmit = new QuoteTransmit(context, spec);

		/*
		 * send
		 */
		try (UserContext contextT = context.startTransaction())
			{
			//first determine the correct Signify B2B code from the quote's OASIS territory
			Configuration cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT);
			// The same B2B code goes into the request header and the send call, so both refer to
			// one target.
			String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(qts.getQuote().getCreateTerritoryID());

			JObject req = xmit.joBuildRequestHeader(null, contextT, (CHSC_QUOTE) qts.getQuote(), null, qts, strB2BCode);

			//now send to Signify
			bSent = Util.sendRFQ(cmp, contextT, strB2BCode, mfg.getManufacturerID(), req.getJSON(), this.getClass().getName(), spec.getName());

			/*
			 * what to do?
			 */
			if (bSent == true) //yes, attach as well
				{
				// Specialization_RFQ.attachXML builds its attachment names from the stored MFG
				// quote number, so the number is set before attachXML runs.
				spec.getQuotesLegacySpecialization().setMFGQuoteNumber(Util.getMFGQuoteNumber());
				spec.getQuotesLegacySpecialization().attachXML(context, (CHSC_QUOTE) qts.getQuote(), req.getJSON(), Util.getRFQSendResponse());
				}
			else //no, log
				{
				Debug.getInstance().log("Signify RFQ Send");
				Debug.getInstance().log("Unsuccessful...");
				Debug.getInstance().log("Request: " + req.getJSON());
				Debug.getInstance().log("Response: " + Util.getRFQSendResponse());
				}
			}
		catch (Exception ex)
			{
			// Exceptions are logged rather than thrown, and bSent keeps its last value, so a
			// failure while attaching after a successful send still returns true.
			Debug.getInstance().log(ex);
			}

		/*
		 * complete
		 */
		return(bSent);
		}

	@Override
	public boolean sendSpecificationRegistration(UserContext context, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows, File[] fileAttached) throws Exception
	{
		return(false);
	}

	@Override
	public boolean acceptsAttachments(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
	{
		return(false);
	}

	public static void checkUpdateForecast(UserContext context, IQuoteTransactionSet qts) throws Exception
	{
	}
	
	@Override
	public boolean hasForecast(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
	{
		return(false);
	}
	
	@Override
	public void updateForecast(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) throws Exception
	{
		/*
		 * nothing
		 */
	}
	
	public boolean validQuote(UserContext context, CHSC_QUOTE quote, List<IQuoteTransactionSetRow> qlRows)
	{
		return true;
	}
	
	}
