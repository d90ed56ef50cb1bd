/*
 * Menu item that asks the order specialization to reset its download dates, using a user context
 * obtained against the selection source's window.
 */
package ingen.oasis.specialization.philips.feature.orders.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.UserLogin;
import istad.chs.specialization.WasSelected;
import istad.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ResetDownloadDate extends JMenuItem implements ActionListener {

    WasSelected ws;
    Specialization spec;

    public ResetDownloadDate(WasSelected ws, Specialization spec) {
        super("Reset Download Date");
        this.ws = ws;
        this.spec = spec;
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // ws must also be a Component, because it serves as the parent for the login context,
            // the reset call and any error message.
            spec.getOrderSpecialization().resetDates(UserLogin.getContext((Component) ws, 8192, 4), (Component) ws);
        } catch (Exception ex) {
            Message.msg((Component) ws, "Error resetting download date", ex);
        }
    }
}
