/*
 * Runs a delete-and-recreate refresh for every "DCO" manufacturer, giving the new lists Target,
 * Mid and Min levels and an optional TVA level. It differs from the Mid and Target items only in
 * the O and Q paths: Mid gets path 1, Min path 2 and Target path 3. The configuration is fetched
 * into the cfg field before confirmation, and its Canada flag decides whether level 4 is added.
 */
package ingen.oasis.specialization.philips.feature.plu.pricing.menu;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JMenuItem;

import norian.util.Debug;

public class RefreshPriceListMin extends JMenuItem implements ActionListener {
	Configuration cfg;
	WasSelected ws = null;
	Specialization spec;
	
	public RefreshPriceListMin(WasSelected ws, Specialization spec) {
		super("Refresh Price Lists - Min");
		this.ws = ws;
		this.spec = spec;
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UserContext context = UserLogin.getContext();

		// A failed load is logged and ignored; cfg then holds whatever an earlier click stored, or
		// null the first time, and null means no TVA level.
		try {
			cfg = spec.getConfiguration(context);
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}
		
		
		String str = Question.question(
				Frame.getAFrame(), "Refreshing all Signify Pricelists", "***WARNING - this will delete ALL SIGNIFY MFG PRICELISTS. OASIS WILL FREEZE FOR A COUPLE MINUTES, AND REPLACE ALL SIGNIFY MANUFACTURER / CHILD BRANDS WITH NEW PRICELISTS WITH NAMED LEVELS.***", 
				"Yes", "No");
		if (str == null || !str.equals("Yes"))
			return;
		if (!context.hasAccess(64, 4)) {
			return;
		}

		try (UserContext contextT = context.startTransaction()) {
			DateTimeFormatter date = DateTimeFormatter.ofPattern("MM/dd/yyyy");
			// Each run stamps the same month/day/year text, taken once here, into every new list's
			// description.
			LocalDateTime thisMoment = LocalDateTime.now();

			CHSC_MANUFACTURERS_Factory factory = CHSC_MANUFACTURERS_Factory.getInstance();
			CHSC_MANUFACTURERS[] arrMfgs = factory.getManufacturersForSpecialization(context, "DCO");
			for (CHSC_MANUFACTURERS mfg : arrMfgs) {
				
				CHSC_MANUFACTURER_PARTS_LIST[] arrList = CHSC_MANUFACTURER_PARTS_LIST.getManufacturerLists(context, mfg.getManufacturerID());
				for (CHSC_MANUFACTURER_PARTS_LIST lst : arrList) {
					lst.delete(contextT.getAnyConnection());
				}
				
				// The list is built on the plain context but activated with the transaction and
				// saved on its connection, so it stays uncommitted until the commit below.
				CHSC_MANUFACTURER_PARTS_LIST list = new CHSC_MANUFACTURER_PARTS_LIST(context, mfg, "Signify/Philip Price list", "Auto Created on " + date.format(thisMoment));
				list.setLevel1Label("Target");
				list.setLevel1Code(1);
				list.setLevel2Label("Mid");
				list.setLevel2Code(0);
				list.setLevel3Label("Min");
				list.setLevel3Code(0);
				
				// O and Q paths do not follow level order here: level 1 (Target) gets 3, level 2
				// (Mid) gets 1 and level 3 (Min) gets 2.
				list.setLevel1OPath(3);
				list.setLevel1QPath(3);
				list.setLevel2OPath(1);
				list.setLevel2QPath(1);
				list.setLevel3OPath(2);
				list.setLevel3QPath(2);
				
				if (cfg != null && !cfg.isCanadaActive()) {
					list.setLevel4Label("TVA");
					list.setLevel4Code(0);
					list.setLevel4OPath(4);
					list.setLevel4QPath(4);
				}
				
				list.activate(contextT);
				
				list.save(contextT.getAnyConnection());
				// Commits per manufacturer; an exception stops the loop, the failing manufacturer's
				// uncommitted deletes are rolled back when the transaction closes, and the user is
				// told. Manufacturers already handled keep their new lists.
				contextT.commit();
			}
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
			Message.msg(null, "Refreshing all Signify Pricelists", ex);
		}
	}

}
