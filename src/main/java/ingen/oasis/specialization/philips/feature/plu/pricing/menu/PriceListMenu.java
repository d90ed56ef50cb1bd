package ingen.oasis.specialization.philips.feature.plu.pricing.menu;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.plu.pricing.setup.PriceListDialog;

import istad.chs.UserLogin;
import istad.chs.specialization.WasSelected;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu holding the three refresh variants, the two-level refresh and the price-list setup dialog;
 * each refresh item receives the same ws and spec.
 */
public class PriceListMenu extends JMenu {
	WasSelected ws;
	Specialization spec;
	
	public PriceListMenu(WasSelected ws, Specialization spec) {
		this.ws = ws;
		this.spec = spec;
		
		this.setText("Signify");
		
		// Items are added in this order, so the menu lists Min, Mid and Target from the top.
		add(new RefreshPriceListMin(ws, spec));
		add(new RefreshPriceListMid(ws, spec));
		add(new RefreshPriceListTarget(ws, spec));
		add(new RefreshPriceList(ws, spec));
		add(new JMenuItem("Dynamic Price List Setup")).addActionListener(e -> PriceListDialog.activate(this, UserLogin.getContext()));
	}

}
