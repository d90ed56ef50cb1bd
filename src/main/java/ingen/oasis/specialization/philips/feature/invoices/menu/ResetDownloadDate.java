/*
 * A menu item that asks the specialization's invoice feature to reset its download dates, using a
 * user context obtained with the selection source as the component.
 */
package ingen.oasis.specialization.philips.feature.invoices.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.UserLogin;
import istad.chs.specialization.WasSelected;
import istad.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ResetDownloadDate extends JMenuItem implements ActionListener  {
	
	WasSelected ws; 
	Specialization spec; 
	
	public ResetDownloadDate(WasSelected ws, Specialization spec ) {
		super("Reset Download Date"); 
		this.ws = ws; 
		this.spec = spec; 
		
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The selection source is cast to Component here and again in the catch block. It acts
			// as the parent both for obtaining the context and for the error message.
			spec.getInvoiceSpecialization().resetDates(UserLogin.getContext((Component) ws, 1048576, 4  ), (Component) ws ) ;
		} catch (Exception ex ) {
			Message.msg((Component) ws, "Error resetting download date", ex ); 
		}
	}

}
