/*
 * Builds the Signify menu with a Download Orders item and a Reset Download Date item, both given
 * the same selection source and specialization.
 */
package ingen.oasis.specialization.philips.feature.orders.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.specialization.WasSelected;

import javax.swing.JMenu;

public class OrderListMenu extends JMenu {

    WasSelected ws;
    Specialization spec;

    public OrderListMenu(WasSelected ws, Specialization spec) {
        super();
        this.ws = ws;
        this.spec = spec;
        setText("Signify");
        add(new DownloadOrders(ws, spec));
        add(new ResetDownloadDate(ws, spec));
    }
}
