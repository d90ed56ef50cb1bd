/*
 * Menu item that checks whether the customer on the order open in an order editor qualifies for
 * Stock Ready shipping. On click it looks at the first selected row; for an order header or an
 * order line it takes the order's customer PO and opens a transaction from the focused BOM row. It
 * then loads the configuration and a Service and requests the customer detail JSON for the PO's
 * account and a code mapped from the PO's create territory. A customerClassification of MA, MB or
 * MC opens CustomerClassification with the type Stock Ready; any other value, a missing detail or
 * an exception ends in a message.
 */
package ingen.oasis.specialization.philips.feature.orders.menu;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.TransactionSetRow;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class MarketClassification extends JMenuItem implements ActionListener {

    Component cmp;
    WasSelected ws;
    Service srvc;
    Specialization spec;
    /**
     * srvc and cfg are rebuilt on every click from that click's transaction context.
     */
    Configuration cfg;
    
    /**
     * s must be the philips Specialization, or the cast throws.
     */
    public MarketClassification(Component cmp, WasSelected ws, istad.chs.supervisor.Specialization s) {
        super();
        this.cmp = cmp;
        this.ws = ws;
        spec = (Specialization) s;
        setText("Market Class");
        this.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

        String strType = "";
        
        // Only the first selected object decides the branch. An empty or null selection, or any
        // other type, does nothing.
        DBObject[] dbos = ws.getSelected();
        if (dbos != null && dbos.length > 0 && dbos[0] instanceof CHSC_PO) {
            // ws must be an OrderEditor here. This cast sits outside the try, so a failure is not
            // reported through this method's messages.
            OrderEditor ed = (OrderEditor) ws;
            CHSC_PO po = ed.getTransactionSet().getCustomerPO();
            ITransactionSetRow tsrI = ed.getControls().getBOM().getTransactionSetRowWithFocus();
            // Without a focused TransactionSetRow there is no context to open a transaction from,
            // so the click does nothing.
            if (tsrI instanceof TransactionSetRow) {
                
                TransactionSetRow tsr = (TransactionSetRow) tsrI;
                
                // try-with-resources closes the transaction context on every exit.
                // CustomerClassification is a non-modal frame whose labels hold only strings, so
                // it stays open after the context closes.
                try (UserContext contextT = tsr.getContext().startTransaction()) {
                    cfg = spec.getConfiguration(contextT);
                    srvc = new Service(contextT, spec);
                    
                    // The territory the PO was created in is turned into the code the customer
                    // lookup expects.
                    JObject joCustomer = srvc.getCustomerDetail(po.getAccountNumber(), cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID()));

                    // When order debugging is on, a marker naming this step is written to the
                    // service log after the lookup.
                    boolean bOrderDebug = cfg.isDebugOrdersActive();
                    if (bOrderDebug) {
                        String strLocation = "Get Customer Details";
                        srvc.writeToLog(strLocation);
                    }

                    if (joCustomer != null) {
                        String strCustomerClass = joCustomer.getStringForKey("customerClassification");

                        // Only these three exact codes qualify. CustomerClassification then shows
                        // the letter after M, for example MB as B.
                        if (NString.equals(strCustomerClass, "MA") || NString.equals(strCustomerClass, "MB") || NString.equals(strCustomerClass, "MC")) {
                            strType = "Stock Ready";
                            CustomerClassification.activate(cmp, joCustomer, strType);
                        } else {
                            Message.msg(cmp, "Not Stock Ready Customer", "Dear Agent the requested Customer does not qualitfy for Stock Ready Shipping.");
                        }
                    } else {
                        // A null detail is reported with the PO's account number rather than as an
                        // exception.
                        Message.msg(cmp, "Customer Details Failed", "Attempting to call customer details for account: "+po.getAccountNumber()+" failed.");
                    }
                } catch (Exception ex) {
                    // Errors are both written to the debug log and shown to the user.
                    Debug.getInstance().log(ex);
                    Message.msg(cmp, "Customer Details Failed", ex);
                }

            }
        } else if (dbos != null && dbos.length > 0 && dbos[0] instanceof CHSC_POLINE) {
            
            // Same steps as the header branch. The customer still comes from the order's PO, not
            // from the selected line.
            OrderEditor ed = (OrderEditor) ws;
            CHSC_PO po = ed.getTransactionSet().getCustomerPO();
            ITransactionSetRow tsrI = ed.getControls().getBOM().getTransactionSetRowWithFocus();
            if (tsrI instanceof TransactionSetRow) {
                
                TransactionSetRow tsr = (TransactionSetRow) tsrI;
                
                try (UserContext contextT = tsr.getContext().startTransaction()) {
                    cfg = spec.getConfiguration(contextT);
                    srvc = new Service(contextT, spec);
                    
                    JObject joCustomer = srvc.getCustomerDetail(po.getAccountNumber(), cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID()));

                    boolean bOrderDebug = cfg.isDebugOrdersActive();
                    if (bOrderDebug) {
                        String strLocation = "Get Customer Details";
                        srvc.writeToLog(strLocation);
                    }

                    if (joCustomer != null) {
                        String strCustomerClass = joCustomer.getStringForKey("customerClassification");

                        if (NString.equals(strCustomerClass, "MA") || NString.equals(strCustomerClass, "MB") || NString.equals(strCustomerClass, "MC")) {
                            strType = "Stock Ready";
                            CustomerClassification.activate(cmp, joCustomer, strType);
                        } else {
                            Message.msg(cmp, "Not Stock Ready Customer", "Dear Agent the requested Customer does not qualitfy for Stock Ready Shipping.");
                        }
                    } else {
                        Message.msg(cmp, "Customer Details Failed", "Attempting to call customer details for account: "+po.getAccountNumber()+" failed.");
                    }
                } catch (Exception ex) {
                    Debug.getInstance().log(ex);
                    Message.msg(cmp, "Customer Details Failed", ex);
                }

            }            
            
        }
         
    }
}
