/*
 * A menu item that works on a quote or quote line selected in the project editor. It commits the
 * editable BOM, looks up the quote's number or GUID and the primary brand, and asks a Service for
 * the RFQ response. An empty response counts as an error. If the quote status in the response does
 * not contain "Quoted", a message tells the user to verify the quote and retry. Every failure is
 * caught inside actionPerformed and only logged, with the last Service's URL and response, so the
 * user sees no error dialog.
 */
package ingen.oasis.specialization.philips.feature.quotes.menu;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.quotes.QuoteDownload;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import norian.json.JObject;
import norian.util.NString;

/**
 Retrieve the quote response from Signify via API.
 **/

public class CheckAttachments extends JMenuItem implements ActionListener
{
	/**
	 * Source of the current selection. actionPerformed also casts it to ProjectEditor.
	 */
	WasSelected ws;
	Specialization spec;
	private String strURL;
	/**
	 * Kept as a field so the catch block can log its URL and response. It keeps its value between
	 * clicks, so the log shows whichever Service was created last.
	 */
	private Service srvc;

/*_______________________________________________________________________________________________________________________________*/

	public CheckAttachments(WasSelected ws, Specialization spec)
	{
		super("Check Attachments");
		this.ws = ws;
		this.spec = spec;
		// The item listens to itself, so choosing it runs actionPerformed.
		addActionListener(this);
	}

/*_______________________________________________________________________________________________________________________________*/

	@Override
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			// Resolve the selected database object.
			DBObject[] dbos = ws.getSelected();
			// A null or empty selection is treated as an error and goes to the logging catch.
			if (dbos == null || dbos.length <= 0)
				throw new Exception("*** Error - corrupt database object ***");
			// Only the first selected object decides the branch; any others are ignored.
			if (dbos[0] instanceof QUOTE)
			{
				// If ws is not a ProjectEditor, this cast raises ClassCastException, which the
				// catch below logs.
				ProjectEditor ed = (ProjectEditor)ws;
				BOM bom = ed.getSelectedBOM();
				// A missing or read-only BOM ends the action silently, with no request sent.
				if (bom != null && bom.isEditable())
				{
					// Ensure the latest changes are reflected for this BOM.
					bom.commit();
					IQuoteTransactionSet set = ed.getSelectedQuoteTransactionSet();
					strURL = Locator.getURL("RFQ");
					srvc = new Service(set.getContext(), spec);
					CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(set.getContext(), spec.getName());
					CHSC_QUOTE quote = (CHSC_QUOTE)set.getQuote();
					String strQuoteGUID = spec.getQuotesLegacySpecialization().getQuoteNumberOrGUID(null, set.getContext(), quote, true);
					// receiveRfq gets the download helper, the brand's manufacturer ID, the quote
					// identifier and the quote's creating territory.
					JObject joResponse = srvc.receiveRfq(new QuoteDownload(set.getContext(), mfg, spec), mfg.getManufacturerID(), strQuoteGUID, quote.getCreateTerritoryID());
					if (joResponse == null || joResponse.getSize() <= 0)
						throw new Exception("*** Error - No Data From API ***");
					else
					{
						// Only a status without "Quoted" prompts the user. A quoted response ends
						// the action with nothing further shown.
						if(!NString.contains(joResponse.getObjectForKey("quote").getStringForKey("status"), "Quoted"))
							Message.msg(null, "Quote Has Not Been Processed", "Please verify that your Quote has been processed by checking email for the response from Signify, and then retry.");
					}
				}
			}
			else if (dbos[0] instanceof QUOTELINE)
			{
				// Takes the same steps as the quote branch when the first selection is a quote
				// line.
				ProjectEditor ed = (ProjectEditor) ws;
				BOM bom = ed.getSelectedBOM();
				if (bom != null && bom.isEditable())
				{
					// Ensure the latest changes are reflected for this BOM.
					bom.commit();

					IQuoteTransactionSet set = ed.getSelectedQuoteTransactionSet();

					strURL = Locator.getURL("RFQ");
					srvc = new Service(set.getContext(), spec);

					CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(set.getContext(), spec.getName());
					CHSC_QUOTE quote = (CHSC_QUOTE) set.getQuote();
					String strQuoteGUID = spec.getQuotesLegacySpecialization().getQuoteNumberOrGUID(null, set.getContext(), quote, true);

					JObject joResponse = srvc.receiveRfq(new QuoteDownload(set.getContext(), mfg, spec), mfg.getManufacturerID(), strQuoteGUID, quote.getCreateTerritoryID());
					if (joResponse == null || joResponse.getSize() <= 0)
						throw new Exception("*** Error - No Data From API ***");
					else
					{
						if(!NString.contains(joResponse.getObjectForKey("quote").getStringForKey("status"), "Quoted"))
							Message.msg(null, "Quote Has Not Been Processed", "Please verify that your Quote has been processed by checking email for the response from Signify, and then retry.");
					}
				}
			}
			else
				throw new Exception("*** Error - unsupported location in oasis ***");
		}
		catch (Exception ex)
		{
			Debug.log(ex);
			norian.util.Debug.getInstance().log("****************************************");
			// srvc is null only if no Service has yet been created by this item.
			if (srvc != null)
			{
				norian.util.Debug.getInstance().log("==== Request ====");
				norian.util.Debug.getInstance().log(srvc.getURL());
				norian.util.Debug.getInstance().log("==== Message ====");
				norian.util.Debug.getInstance().log(srvc.getResp());
			}
			norian.util.Debug.getInstance().getStackTrace(ex);
		}
	}
}
