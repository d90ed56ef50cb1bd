/*
 * Menu item that fetches order status data in the background and opens a viewer on the result. A
 * click gets a user context and calls download, which starts a new thread. That thread runs
 * downloadT1 to fill a MasterEnvelope through the orders specialization, then opens an
 * EnvelopeViewer only if the envelope holds at least one entry.
 */
package ingen.oasis.specialization.philips.feature.orders.menu;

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

public class DownloadOrders extends JMenuItem implements ActionListener {

    WasSelected ws;
    Specialization spec;

    public DownloadOrders(WasSelected ws, Specialization spec) {
        super("Download Orders");
        this.spec = spec;
        this.ws = ws;
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Any failure while getting the context or starting the download is shown with the
            // specialization's name in the message.
            download(Frame.getAFrame(), UserLogin.getContext(Frame.getAFrame(), 8192, 4));
            } catch (Exception ex) {
            Message.msg(this, "Error downloading "+spec.getName()+" orders", ex);
        }
    }
    
    /**
     * Returns null if the envelope cannot be created. If receive fails, the error is shown and the
     * envelope is still returned with whatever it already holds.
     */
    public Envelope downloadT1(Component cmp, UserContext context) {
     
     MasterEnvelope env = null;
     
     try {
                env = new MasterEnvelope(context,"OrderStatus");
                new ingen.oasis.specialization.philips.feature.orders.Specialization(spec).receive(context, null, env, -1L);
        } catch (Exception e) {
            Message.msg(cmp, "Signify Error - Orders",e);
        }
     
     return env;
    }

    public static boolean bRunning = false;

    public void download(final Component cmp, final UserContext context) {
        // The download runs off the event thread, so the menu returns at once. Each click starts a
        // separate thread.
        Thread th = new Thread(new Runnable() {
            public void run() {
                Envelope env =  downloadT1(cmp, context);
                if (env != null && env.getCount() > 0) {
                    EnvelopeViewer.activate(cmp, context, false, env, "Signify Orders");
                }
            }
        });
        th.start();
    }
}
