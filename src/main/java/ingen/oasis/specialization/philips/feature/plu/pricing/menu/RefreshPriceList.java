/*
 * Menu item that, after a Yes confirmation and an access check, replaces every parts list of each
 * manufacturer returned for the "DCO" specialization with one new two-level list. All work runs
 * inside one transaction opened from the user's context. Reads go through that context, while
 * deletes, activation and saves go through the transaction, which is committed after each
 * manufacturer.
 */
package ingen.oasis.specialization.philips.feature.plu.pricing.menu;

import ingen.oasis.specialization.philips.Specialization;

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

public class RefreshPriceList extends JMenuItem implements ActionListener {
	WasSelected ws = null;
	Specialization spec;
	
	public RefreshPriceList(WasSelected ws, Specialization spec) {
		super("Refresh Price Lists");
		this.ws = ws;
		this.spec = spec;
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UserContext context = UserLogin.getContext();

		// Any answer other than exactly "Yes" aborts before anything is read or changed, and that
		// includes a null returned by the dialog.
		String str = Question.question(
				Frame.getAFrame(), "Refreshing all Signify Pricelists", "***WARNING - this will delete ALL SIGNIFY MFG PRICELISTS. OASIS WILL FREEZE FOR A COUPLE MINUTES, AND REPLACE ALL SIGNIFY MANUFACTURER / CHILD BRANDS WITH NEW PRICELISTS WITH NAMED LEVELS.***", 
				"Yes", "No");
		if (str == null || !str.equals("Yes"))
			return;
		// A user lacking this access gets no message; the method just returns after the user has
		// already confirmed.
		if (!context.hasAccess(64, 4)) {
			return;
		}

		try (UserContext contextT = context.startTransaction()) {
			// The formatter and timestamp are taken once, so every list created in this run
			// carries the same month/day/year text in its description.
			DateTimeFormatter date = DateTimeFormatter.ofPattern("MM/dd/yyyy");
			LocalDateTime thisMoment = LocalDateTime.now();

			CHSC_MANUFACTURERS_Factory factory = CHSC_MANUFACTURERS_Factory.getInstance();
			CHSC_MANUFACTURERS[] arrMfgs = factory.getManufacturersForSpecialization(context, "DCO");
			// If no manufacturers come back, the loop body never runs and nothing is committed.
			for (CHSC_MANUFACTURERS mfg : arrMfgs) {
				
				CHSC_MANUFACTURER_PARTS_LIST[] arrList = CHSC_MANUFACTURER_PARTS_LIST.getManufacturerLists(context, mfg.getManufacturerID());
				for (CHSC_MANUFACTURER_PARTS_LIST lst : arrList) {
					lst.delete(contextT.getAnyConnection());
				}
				
				CHSC_MANUFACTURER_PARTS_LIST list = new CHSC_MANUFACTURER_PARTS_LIST(context, mfg, "Signify/Philip Price list", "Auto Created on " + date.format(thisMoment));
				// Level 1 is "Low" with code 0 and level 2 is "Overageable" with code 1; the O and
				// Q paths below follow the same 1, 2 order as the level numbers.
				list.setLevel1Label("Low");
				list.setLevel1Code(0);
				list.setLevel2Label("Overageable");
				list.setLevel2Code(1);
				
				list.setLevel1OPath(1);
				list.setLevel2OPath(2);
				list.setLevel1QPath(1);
				list.setLevel2QPath(2);
				list.activate(contextT);
				
				list.save(contextT.getAnyConnection());
				// Commits once per manufacturer; an exception ends the loop, the failing
				// manufacturer's uncommitted deletes are rolled back when the transaction closes,
				// and the user is told. Manufacturers already committed keep their new lists.
				contextT.commit();
			}
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
			Message.msg(null, "Refreshing all Signify Pricelists", ex);
		}
	}

}
