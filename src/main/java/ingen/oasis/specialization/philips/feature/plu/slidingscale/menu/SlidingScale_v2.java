/*
 * Adds a menu item that prices only the selected line through the sliding-scale service and shows
 * its availability. On a click it commits pending edits in the editor that owns the selection and
 * checks that the focused row is a line that can be priced. It then hands the line to the
 * quote-side or order-side Specialization's processSingleNewModel. The context, bearer token and
 * configuration passed along come from that row or its transaction set. Any exception, including
 * an unsupported record type, ends in one error dialog.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.menu;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.orders.TransactionSetRow;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.philips.Specialization;

import istad.chs.data._CHSC_POLINE;
import istad.chs.data._CHSC_QUOTELINE;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class SlidingScale_v2 extends JMenuItem implements ActionListener
{
    private Component cmp;
    private WasSelected ws;
    private Specialization spec;
      
    public SlidingScale_v2(Component cmp, WasSelected ws, Specialization spec)
    {
        this.cmp = cmp;
        this.ws = ws;
        this.spec = spec;
        
        setText("Variable Commission and Availability");
                
        addActionListener(this);
    }
           
    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // A null or empty selection returns quietly without any message.
            DBObject dbos[] = ws.getSelected();
            
            if ((dbos != null) && (dbos.length > 0))
            {            
                if (dbos[0] instanceof QUOTELINE)
                {
                    // A quote line is expected to come from a project editor, so ws is cast to it;
                    // another editor type throws here and the catch below shows the error.
                    ProjectEditor ed = (ProjectEditor)ws;
                    BOM bom = ed.getSelectedBOM();
                    
                    // Pricing is only tried on a BOM that can be edited, and the BOM is committed
                    // first so the line's latest values are the ones priced.
                    if ((bom != null) && (bom.isEditable()))
                    {
                        bom.commit();
                        
                        IQuoteTransactionSet set = ed.getSelectedQuoteTransactionSet();
                        IQuoteTransactionSetRow tsrI = bom.getSelectedTSRow();
                        
                        // Only part, accessory or kit component/lamp rows are priced; other row
                        // kinds, or no selected row, are skipped without a message.
                        if ((tsrI != null) && (tsrI.isPart() || tsrI.isAcc() || tsrI.isKitComponentOrLamp(true)))
                        {
                            _CHSC_QUOTELINE qLine = (_CHSC_QUOTELINE)dbos[0];
                                                        
                            ingen.oasis.specialization.philips.feature.plu.slidingscale.quote.Specialization quotespec = new ingen.oasis.specialization.philips.feature.plu.slidingscale.quote.Specialization(cmp, ws, set.getContext(), spec, spec.getBearerToken(set.getContext()),spec.getConfiguration(set.getContext()), (QUOTE)set.getQuote(), qLine);
                            
                            quotespec.processSingleNewModel(dbos);
                        }
                    }
                }
                else if (dbos[0] instanceof CHSC_POLINE)
                {
                    // For order lines the selection owner must be an order editor, and the
                    // customer order comes from its transaction set.
                    OrderEditor ed = (OrderEditor)ws;
                    CHSC_PO po = ed.getTransactionSet().getCustomerPO();
                    
                    ITransactionSetRow tsrI = ed.getControls().getBOM().getTransactionSetRowWithFocus();

                    // Only a focused row of the TransactionSetRow type is priced; the editor
                    // controls are committed first so the request uses the current edits.
                    if (tsrI instanceof TransactionSetRow)
                    {
                        ed.getControls().commit();
                        _CHSC_POLINE poLine = (_CHSC_POLINE)dbos[0];
                        
                        ingen.oasis.specialization.philips.feature.plu.slidingscale.order.Specialization orderspec = new ingen.oasis.specialization.philips.feature.plu.slidingscale.order.Specialization(cmp, ws, tsrI.getContext(), spec, spec.getBearerToken(tsrI.getContext()),spec.getConfiguration(tsrI.getContext()), po, poLine);
                        
                        orderspec.processSingleNewModel(dbos);
                    }
                }
                else throw new Exception("Unselected Line - Please select a line and try again.");
            }
        }
        catch (Exception ex)
        {
            // Every failure in this handler, including a selected record that is neither kind of
            // line, is shown here in one dialog carrying the exception.
            Message.msg(cmp, "Sliding Scale Error", ex);
        }
    }
}
