/*
 * Runnable that opens a configurator session in the browser for a part being edited in a quote,
 * project bid or order editor. run picks the path from the component's type, and both paths build
 * or request a session URL, open it and then commit their transaction. If the configurator
 * specialization already has a config ID, the URL is built from it. Otherwise a new session is
 * requested from the specialization.
 */
package ingen.oasis.specialization.philips.feature.configurator;

import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.util.Internet;

import java.awt.Component;

import norian.util.Debug;
import norian.util.NString;

public class Session_Thread implements Runnable {
	
	final static int SLEEP_TIME = 10000;
	final static int MAX_ATTEMPTS = 30;

	Session session;
	Component cmp;
	UserContext context;
	
	Configuration cfg;
	
	String strManufacturerID;
	String createTerritoryID;
	ingen.oasis.interapp.plu.Part partLU;
	ingen.oasis.specialization.philips.Specialization spec;
	QUOTE quote;
	CHSC_PO po;
	
	boolean done = false;
	Part configuration;

	public Session_Thread(Component cmp, UserContext context, String strManufacturerID, String createTerritoryID,
			ingen.oasis.interapp.plu.Part partLU,
			ingen.oasis.specialization.philips.Specialization spec, QUOTE quote, CHSC_PO po) {
		this.cmp = cmp;
		this.context = context;
		this.strManufacturerID = strManufacturerID;
		this.createTerritoryID = createTerritoryID;
		this.partLU = partLU;
		this.spec = spec;
		done = false;
		this.quote = quote;
		this.po = po;
		
		Debug.getInstance().log("creating new session thread");
	}

	/**
	 * Dispatches on the editor type. IAnyEditor is checked before ProjectEditorBid, and any other
	 * component does nothing.
	 */
	@Override
	public void run() {
		Debug.getInstance().log("running thread");
		
		if (cmp instanceof IAnyEditor)
			quotes(cmp, quote, false);
		else if (cmp instanceof ProjectEditorBid)
			quotes(cmp, quote, true);
		else if (cmp instanceof OrderEditor)
			orders(cmp, po);
		
	}

	/**
	 * Builds the session URL from an existing config ID or requests a new one, then opens it in
	 * the browser.
	 */
	public void quotes(Component cmp, QUOTE quote, boolean bProjectBid) {

		String strConfigUID = "";
		String strURL = "";
		try (UserContext contextT = context.startTransaction()){

			strConfigUID = spec.getConfiguratorSpecialization().getConfigID();
			if (!NString.isBlank(strConfigUID)) {
				// With config ID X and a base Session URL B from Locator, the URL becomes
				// B?sessionId=X.
				strURL =  Locator.getURL("Session");
				strURL = strURL  +  "?sessionId=";
				strURL = strURL + strConfigUID;
				// In this branch the session is stored only on the specialization, so getSession
				// on this thread returns the field as it was before.
				spec.getConfiguratorSpecialization().session = new Session(partLU.getSKU(), strConfigUID, strURL); // kept for Return Configuration
			} else {
				// No config ID yet, so a new session is requested for the part's SKU, capped at
				// Specialization_PLU.MAXPARTS parts.
				session = spec.getConfiguratorSpecialization().getResponseConfigure(contextT, strManufacturerID, createTerritoryID, partLU.getSKU(), Specialization_PLU.MAXPARTS);
				if (session != null) {
					strURL = session.getURL();

					// The supervisor configuration is fetched only once per thread and reused on
					// later calls.
					if (cfg == null) cfg = spec.getConfiguration(contextT);
				}
			}			
			// Any exception in this block is only logged. The commit happens only after the
			// browser call returns; without a session there is no URL to open.
			if (!NString.isBlank(strURL)) Internet.surfURL(strURL);

			contextT.commit();
			
		} catch (Exception ex) {
			Debug.getInstance().log("quotes waiting for finished configuration");
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * Same logic as quotes, with messages logged under orders.
	 */
	public void orders(Component cmp, CHSC_PO po) {

		String strURL = "";
		try (UserContext contextT = context.startTransaction()){

			String strConfigUID = spec.getConfiguratorSpecialization().getConfigID();
			if (!NString.isBlank(strConfigUID)) {
				strURL =  Locator.getURL("Session");
				strURL = strURL  +  "?sessionId=";
				strURL = strURL + strConfigUID;
				spec.getConfiguratorSpecialization().session = new Session(partLU.getSKU(), strConfigUID, strURL); // kept for Return Configuration
			} else {
				session = spec.getConfiguratorSpecialization().getResponseConfigure(contextT, strManufacturerID, createTerritoryID, partLU.getSKU(), Specialization_PLU.MAXPARTS);
				if (session != null) {
					strURL = session.getURL();

					if (cfg == null) cfg = spec.getConfiguration(contextT);
				}
			}			
			// A blank URL, from a null session, skips the browser call but the transaction is
			// still committed.
			if (!NString.isBlank(strURL)) Internet.surfURL(strURL);

			contextT.commit();
		} catch (Exception ex) {
			Debug.getInstance().log("orders waiting for finished configuration");
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * Returns only a session obtained through getResponseConfigure, and null if none has been
	 * requested on this thread.
	 */
	public Session getSession(){
		return session;
	}

	public Part getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Part configuration) {
		this.configuration = configuration;
	}
}
