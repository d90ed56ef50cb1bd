/*
 * Builds a menu holding the invoice download and reset-date items. The supervisor specialization
 * is cast once, stored, and the stored value is handed to both items.
 */
package ingen.oasis.specialization.philips.feature.invoices.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.specialization.WasSelected;

import javax.swing.JMenu;

public class InvoiceMenu extends JMenu { 
	
	
	public InvoiceMenu (WasSelected ws, istad.chs.supervisor.Specialization s ) {
		spec = (Specialization) s; 
		this.ws = ws; 
		setText("Signify"); 
		
		add(new DownloadInvoices(ws, spec)); 
		add(new ResetDownloadDate(ws, spec ) ); 	
	}
	
	WasSelected ws; 
	Specialization spec;
	
}
