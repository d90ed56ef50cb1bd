package ingen.oasis.specialization.philips.feature.plu.pricing.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.specialization.WasSelected;

import javax.swing.JMenu;

/**
 * Menu holding the three refresh variants; each item receives the same ws and spec.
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
	}

}
