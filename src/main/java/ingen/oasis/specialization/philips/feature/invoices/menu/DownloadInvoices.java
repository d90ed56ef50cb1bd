/*
 * A menu item that, when chosen, fetches invoices into a new envelope on a background thread and
 * opens a viewer only if something came back. actionPerformed obtains a user context and passes it
 * to download. download starts a thread that calls downloadT1 and then EnvelopeViewer.activate.
 * downloadT1 shows its own errors, so the thread sees a null or empty envelope rather than an
 * exception.
 */
package ingen.oasis.specialization.philips.feature.invoices.menu;

import ingen.oasis.specialization.philips.Specialization;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.datatransfer.Envelope;
import istad.chs.datatransfer.EnvelopeViewer;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.specialization.WasSelected;
import istad.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class DownloadInvoices extends JMenuItem implements ActionListener {

	WasSelected ws; 
	Specialization spec; 

	public DownloadInvoices(WasSelected ws, istad.chs.supervisor.Specialization s ) {
		super("Download Invoices"); 
		// The supervisor specialization must be an instance of the imported Specialization type,
		// or this cast throws at construction.
		spec = (Specialization) s; 
		this.ws = ws; 
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			download(Frame.getAFrame(), UserLogin.getContext(Frame.getAFrame(), 1048576, 2  ));
		}catch(Exception ex ) {
			Message.msg(this, "Error downloading " + spec.getName() + " invoices", ex ); 
		}
	}

	/**
	 * The envelope is created before receiving, so a receive failure still returns the envelope
	 * built so far. Null comes back only if the MasterEnvelope constructor itself throws.
	 */
	public Envelope downloadT1(Component cmp, UserContext context)  {
		MasterEnvelope env = null ; 
		try {
			env = new MasterEnvelope(context, "Invoice"); 
			new ingen.oasis.specialization.philips.feature.invoices.Specialization(spec).receive(cmp, context, null, env ); 
		}catch(Exception e ) {
			Message.msg(cmp, "Error - Invoices", e ); 
		}
		return env; 
	}
	
	public static boolean bRunning = false; 
	public void download(Component cmp, UserContext context  ) {
		
		Thread th = new Thread(new Runnable() {
			    public void run() {
			    	Envelope env = downloadT1(cmp, context ); 
			    	// No viewer opens when nothing was received, which also covers an envelope
			    	// that could not be created.
			    	if(env != null && env.getCount() > 0 ) {
			    		EnvelopeViewer.activate(cmp, context, false, env, "Signify Invoices" ); 
			    	}
			    }
		});
		th.start();
	}
}
