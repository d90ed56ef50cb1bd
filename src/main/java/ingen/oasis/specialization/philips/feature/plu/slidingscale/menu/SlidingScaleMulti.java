/*
 * Adds a menu item that prices every line of the open order or project at once through the
 * sliding-scale pricing service. On a click it reads the login context, bearer token and
 * configuration, then asks the user to confirm. It then looks at the first selected record. An
 * order line loads its saved order and a quote line loads its saved quote; each is handed, with a
 * new statistics call, to the matching Specialization's processMulti. A selected quote header only
 * gets a message asking for one line to be highlighted.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.menu;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;

import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.data._CHSC_POLINE;
import istad.chs.data._CHSC_QUOTELINE;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import norian.util.Debug;

public class SlidingScaleMulti extends JMenuItem implements ActionListener
{
    /**
     * Each click re-reads the context, token and configuration into these fields before using
     * them, and starts a fresh call tracker, so nothing carries over from an earlier click.
     */
    Component cmp;
    WasSelected ws;
    UserContext context;
    Specialization spec;
    Configuration cfg;
    CallTracker call;
    
    String strJWT;
    
    public SlidingScaleMulti(Component cmp, WasSelected ws, Specialization spec)
    {
        this.cmp = cmp;
        this.ws = ws;
        this.spec = spec;
        
        setText("Variable Commission - Entire BOM");
        
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {               
        context = UserLogin.getContext();
        
        strJWT = spec.getBearerToken(context);
        cfg = spec.getConfiguration(context);
        
        // Only an exact "Yes" goes on; a null or any other answer ends the click and does nothing.
        String str = Question.question(Frame.getAFrame(),"Warning", 
                         "Using the sliding scale option for the entire bill of materials may temporarily freeze OASIS while pricing is being checked.", 
                         "Yes", "No");
        
        if ((str != null) && (str.equals("Yes")))
        {
            DBObject dbos[] = ws.getSelected();
            
            // Only the first selected record decides which path runs; an empty selection or any
            // type not tested here does nothing.
            if ((dbos != null) && (dbos.length > 0) && (dbos[0] instanceof _CHSC_POLINE))
            {
                _CHSC_POLINE poLine = (_CHSC_POLINE)dbos[0];
                
                CHSC_PO po = null;
                
                // The order is reread by its database and order IDs inside a short transaction; if
                // that fails the error is only logged and po stays null, which is reported below
                // as an unsaved order.
                try (UserContext contextT = context.startTransaction())
                {
                    CHSC_PO_Factory poFactory = CHSC_PO_Factory.getInstance();                
                    po = poFactory.getPO(contextT, poLine.getDBID(), poLine.getPOID());
                }
                catch (Exception ex)
                {
                    Debug.getInstance().log(ex);
                }
                
                // The statistics call is started before the null check and tagged with the primary
                // brand's manufacturer ID, so both a pricing run and the unsaved-order outcome are
                // recorded on it.
                CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
                
                call = Statistics.getInstance().startNewCall(context, SlidingScaleMulti.class.getName(), "SlidingScaleMulti", mfg.getManufacturerID());
                
                if (po != null)
                {
                    // The order-side Specialization gets everything this click gathered;
                    // processMulti then walks all rows of the order editor, not only the selected
                    // one.
                    ingen.oasis.specialization.philips.feature.plu.slidingscale.order.Specialization specOrder = new ingen.oasis.specialization.philips.feature.plu.slidingscale.order.Specialization(cmp, ws, context, spec, strJWT, cfg, po, poLine);
                    specOrder.processMulti(call);
                }
                else
                {
                    call.exception("unsaved po");
                    Message.msg(null, "Unsaved Order", "\nThe Sliding Scale feature requires a saved version of the order before calculating pricing. Please save the order and try again.");
                }
            }            
            else if ((dbos != null) && (dbos.length > 0) && (dbos[0] instanceof _CHSC_QUOTELINE))
            {
                _CHSC_QUOTELINE qLine = (_CHSC_QUOTELINE)dbos[0];
                
                QUOTE quote = null;
                
                // Same load as for orders, but for the quote the selected line belongs to; a
                // failed load leaves quote null and leads to the unsaved-project message.
                try (UserContext contextT = context.startTransaction())
                {
                    QUOTE_Factory quoteFactory = QUOTE_Factory.getInstance();                
                    quote = quoteFactory.getQuote(contextT, qLine.getDBID(), qLine.getQuoteID());
                }
                catch (Exception ex)
                {
                    Debug.getInstance().log(ex);
                }
                
                CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
                                
                call = Statistics.getInstance().startNewCall(context, SlidingScaleMulti.class.getName(), "SlidingScaleMulti", mfg.getManufacturerID());
                                
                if (quote != null)
                {
                    ingen.oasis.specialization.philips.feature.plu.slidingscale.quote.Specialization specQuote = new ingen.oasis.specialization.philips.feature.plu.slidingscale.quote.Specialization(cmp, ws, context, spec, strJWT, cfg, quote, qLine);
                    specQuote.processMulti(call);
                }
                else
                {
                    call.exception("unsaved quote");
                    Message.msg(null, "Unsaved Project", "\nThe Sliding Scale feature requires a saved version of the project before calculating pricing. Please save the project and try again.");
                }
            }
            else if ((dbos != null) && (dbos.length > 0) && (dbos[0] instanceof QUOTE))
            {
                Message.msg(null, "No Line Selected", "\nThe Sliding Scale feature requires one line to be highlighted. Please click on one line of the Bill of Materials");
            }
        }
    }
      
}
