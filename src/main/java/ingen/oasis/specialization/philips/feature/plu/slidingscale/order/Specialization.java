/*
 * Runs sliding-scale pricing for a saved customer order, either for every row of the order editor
 * or for one selected line. Each row takes one of two paths. Without a configuration UID from the
 * order's attachments, it searches products by part number and prices the matched part. Otherwise
 * it reads the part from the price list and prices its SKU with that UID. An approved reply, one
 * that carries an agent sell price, rewrites the row's net price, commission and overage percent;
 * the editor is then reloaded from its transaction set and a window shows the returned prices.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.order;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.commissioned.OrderEditor;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.SelectedPrice;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.gui.PriceAndAvailability;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.gui.SlidingScale_Multi;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.UserContext;
import istad.chs.data._CHSC_POLINE;
import istad.chs.oasis.OASISTray;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import norian.util.Debug;
import norian.util.NString;

/**
 * Holds the order, the selected line and the request inputs gathered by a menu click; the
 * constructor only stores them, so the order must already be loaded when a process method is
 * called.
 */
public class Specialization
{
    private Component cmp;
    private WasSelected ws;
    private UserContext context;
    private ingen.oasis.specialization.philips.Specialization spec;
    private String strJWT;
    private Configuration cfg;
    private CHSC_PO po;
    private _CHSC_POLINE poLine;
                          
    public Specialization(Component cmp, WasSelected ws, UserContext context, ingen.oasis.specialization.philips.Specialization spec, String strJWT, Configuration cfg, CHSC_PO po, _CHSC_POLINE poLine)
    {
        this.cmp = cmp;
        this.ws = ws;
        this.context = context;  
        this.spec = spec;
        this.strJWT = strJWT;
        this.cfg = cfg;
        this.po = po;
        this.poLine = poLine;
    }
    
    /**
     * Prices each row that is not blank, not a note and has a part number, collecting the replies
     * in a SlidingScale_Multi window that opens once at the end. Errors on a single row are logged
     * and the loop moves on, so one failing part does not stop the others. The call tracker gets a
     * server error when a configured item's pricing request throws, and success only after the
     * window has been shown and the editor reloaded.
     */
    public void processMulti(CallTracker call)
    { 
        PriceListContext plc = new PriceListContext(context);        
                
        SlidingScale_Multi guiSLD = null;
        
        // The B2B code sent with each product search comes from the territory the order was
        // created in.
        String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID());
        
        // ws must be the commissioned order editor here; its transaction set supplies the rows
        // that are priced and later reloaded.
        OrderEditor ed = (OrderEditor)ws;        
        ArrayList<ITransactionSetRow> altset = ed.getTransactionSet().getRows();
        
        if (altset != null)
        {
            guiSLD = new SlidingScale_Multi(cmp);
            
            for (ITransactionSetRow row : altset)
            {           
                SignifyPrice price = null;

                // Before each row the price list context is pointed back at this order, marked as
                // not for quotes and given the order's creating territory.
                plc.setDBO(po);
                plc.setForQuotes(false);
                plc.setTerritoryID(po.getCreateTerritoryID());

                if ((!row.isBlank()) && (!row.isINote()) && (!row.isNote()) && (!NString.isBlank(row.getPartNumber())))
                {
                    // The row's current net price is the sell price put to the service for
                    // approval.
                    BigDecimal bdSell = row.getNetPrice();
                                
                    String strURL = "";

                    try
                    {
                        // A failed Locator lookup is only logged, and the requests below then go
                        // out with an empty URL.
                        strURL = Locator.getURL("Pricing");
                    }    
                    catch (Exception ex)
                    {
                        Debug.getInstance().log("ERROR: Failed to reach Locator - " + ex);
                    }

                    // The configurator is told which row it works on before it searches the
                    // order's attachments for that row's configuration.
                    spec.getConfiguratorSpecialization().setOrderRow(row);

                    String strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentOrders(po, context, row.getPartNumber());

                    // A blank configuration UID marks a standard catalog part: search by part
                    // number, pick the matching entry from the results, and price its manufacturer
                    // part number with an empty configuration UID.
                    if (NString.isBlank(strConfigUID))
                    {
                        ArrayList<SignifyPart> parts = spec.getPLUSpecialization().requestProductsNoFacetParameter(context, po.getManufacturerID(), row.getPartNumber(), strURL, strJWT, 100, strB2BCode);

                        if (parts != null)
                        {        
                            SignifyPart part = spec.getPLUSpecialization().get12NCFromArray(parts, row.getPartNumber());

                            if (part != null)
                            {   
                                price = spec.getPLUSpecialization().requestSlidingPricing(context, po.getCreateTerritoryID(), row.getManufacturerID(), part.getMFGPartNumber(), strURL, strJWT, po.getAccountNumber(), bdSell, "");
                            }
                            else
                            {
                                Debug.getInstance().log("failed to get matching part with the data signify returned to us");
                            }
                        }
                        else
                        {
                            Debug.getInstance().log("error - no match from get products");
                            Debug.getInstance().log("We could not match part - " + row.getPartNumber() + " from what Signify sent back.");                        
                        }
                    }
                    else
                    {        
                        // A configured item is priced by the SKU stored in the manufacturer price
                        // list, with the configuration UID passed along; the lookup and the
                        // request each run in their own short transaction.
                        CHSC_MANUFACTURERPARTSLISTDATA partMfg = null;

                        try (UserContext contextT = context.startTransaction())
                        {
                            spec.getConfiguratorSpecialization().setPriceListContext(plc);
                            spec.getConfiguratorSpecialization().setOrderRow(row);

                            partMfg = spec.getConfiguratorSpecialization().getPartFromList(contextT, plc, row.getPartNumber());
                        }
                        catch (Exception ex)
                        {
                            Debug.getInstance().log("failed to pull from MFGPARTSLISTDATA");
                            Debug.getInstance().log(ex);
                        }
                        
                        Debug.getInstance().log("sliding pricing configured item");

                        if (partMfg != null)
                        {
                            try (UserContext contextT = context.startTransaction())
                            {
                                price = spec.getPLUSpecialization().requestSlidingPricing(contextT, po.getCreateTerritoryID(), row.getManufacturerID(), partMfg.getSKU(), strURL, strJWT, po.getAccountNumber(), bdSell, strConfigUID);
                            }
                            catch (Exception ex)
                            {
                                call.serverError("pricing call error");
                                
                                istad.util.Debug.log(ex);

                                Debug.getInstance().log("****************************************");
                                Debug.getInstance().log("==== Request ====");
                                Debug.getInstance().log(strURL);
                                Debug.getInstance().log("==== Message ====");
                                Debug.getInstance().log(ex.getMessage());
                                Debug.getInstance().getStackTrace(ex);                        
                            }
                        }
                        else
                        {
                            Debug.getInstance().log("Part: " + row.getPartNumber() + ", failed to pull from price list");
                        }
                    }

                    // For a requested sell price of 100, a reply with an agent sell price of 95
                    // approves the request and the row's net price becomes 95; a reply without one
                    // is denied, the row keeps 100 and a tray error is shown. Either way the reply
                    // is added to the window's list.
                    if (price != null)
                    {
                        // Catalog and row UID tie the reply back to its row when the window lists
                        // it.
                        price.setCatalog(row.getPartNumber());
                        price.setRowUID(row.getLineUID());

                        plc.setManufacturerID(row.getManufacturerID());

                        try (UserContext contextT = context.startTransaction())
                        {
                            BigDecimal bdAgentPrice = price.getAgentSellPrice();
                                                        
                            if (bdAgentPrice != null)
                            {
                                Debug.getInstance().log("Sliding Scale Request - Approved for price - " + bdSell);
                                
                                BigDecimal bdCommissionPercent = price.getBaseCommissionRate();
                                
                                row.setNetPrice(bdAgentPrice);                                                            
                                row.setOveragePercent(price.getTargetCommission());    
                                
                                // A missing base commission rate sets the commission to zero
                                // instead of leaving the old value.
                                if (bdCommissionPercent != null) row.setCommission(bdCommissionPercent);
                                else
                                {
                                    row.setCommission(BigDecimal.ZERO);
                                    Debug.getInstance().log("ERROR - BaseCommissionRate (Price59) was missing from the getPrice call for part: " + row.getPartNumber() + " commisson was set to 0");
                                }
                                                                        
                                contextT.commit();
                            }
                            else
                            {
                                OASISTray.showError("Sliding Scale Request", "Denied for Price - " + bdSell);
                                Debug.getInstance().log("price51 (AgentSellPrice) - was missing in the getPrice for part: " + row.getPartNumber());
                            }

                            contextT.commit();
                        }
                        catch (Exception ex)
                        {
                            Debug.getInstance().log(ex);
                        }

                        guiSLD.addPriceToArrayList(price);                    
                    }
                    else Debug.getInstance().log("Call FAILED - failed to get a price from signify for part - " + row.getPartNumber());
                }
            }

            if (guiSLD != null)
            {
                ArrayList<SignifyPrice> alPrices = guiSLD.getPricesArray();                             

                // An empty list means no row got a reply, so no window opens and the user gets a
                // failure message instead.
                if ((alPrices == null) || (alPrices.isEmpty()))
                {
                    Message.msg(cmp, "Sliding Scale Service Failed", "A Critical Error has occured please contact support@vendor.example.");
                }
                else
                {
                    try (UserContext contextT = context.startTransaction())
                    {                            
                        // The window is shown first; the editor is then reloaded from its
                        // transaction set so the changed rows appear on screen.
                        guiSLD.activate(cmp, spec);
                        
                        TransactionSet tset = ed.getTransactionSet();
                        
                        ed.setValues(contextT, tset);
                        
                        call.success();
                    }
                    catch (Exception ex)
                    {
                        Debug.getInstance().log("failed to rerender screen - " + ex);
                    }
                }
            }
            else Debug.getInstance().log("we did not get back any data from Signify to display");
        }
        else Debug.getInstance().log("failed to get transaction set for po " + po.getPONumber());
    }
                      
    /**
     * Prices one selected order line, applies an approved reply to the matching editor row,
     * reloads the editor and opens the price and availability window for the part. A price picked
     * in that window is written straight to the selected line unless the order has already been
     * transmitted. Unlike processMulti, a part that is not found or returns no results is reported
     * to the user in a dialog.
     */
    public void processSingleNewModel(DBObject dbos[])
    {              
        PriceListContext plc = new PriceListContext(context);

        // The selected line's net price is the sell price submitted for approval.
        BigDecimal bdSell = poLine.getNetPrice();

        plc.setDBO(po);

        Debug.getInstance().log("request " + bdSell + " for part - " + poLine.getPartNumber());

        String strURL = "";

        try
        {
            strURL = Locator.getURL("Pricing");
        }
        catch (Exception ex)
        {
            Debug.getInstance().log("ERROR: Failed to reach Locator - " + ex);
        }

        SignifyPart part = null;
        
        // A null order is treated as unsaved; the user is told to save first and nothing is
        // priced.
        if (po != null)
        {
            ITransactionSetRow row = null;
            
            OrderEditor ed = (OrderEditor)ws;
            ArrayList<ITransactionSetRow> altset = ed.getTransactionSet().getRows();

            plc.setForQuotes(false);
            plc.setManufacturerID(poLine.getManufacturerID());

            SignifyPrice price = null;
            
            String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(po.getCreateTerritoryID());

            // find the editor row matching the selected order line
            try
            {
                for (ITransactionSetRow tsrl : altset)
                {                                
                    // A row matches on line UID and on equal part numbers, with two nulls counting
                    // as equal; the loop does not stop, so with several matches the last one is
                    // kept, and no match leaves row null.
                    if ((tsrl.getLineUID() == poLine.getLineUID()) && ((tsrl.getPartNumber() == null) ? (poLine.getPartNumber() == null) : tsrl.getPartNumber().equals(poLine.getPartNumber()))) 
                    {
                        row = tsrl;

                        spec.getConfiguratorSpecialization().setOrderRow(tsrl);
                    }
                }
            }
            catch (Exception ex)
            {
                Debug.getInstance().log("ERROR - failed to resolve order transaction set [could not find valid order row object]");
                Debug.getInstance().log(ex);
            }

            // As in processMulti, a blank configuration UID selects the product search path and
            // any other value the price-list path.
            String strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentOrders(po, context, poLine.getPartNumber());

            if (NString.isBlank(strConfigUID))
            {
                ArrayList<SignifyPart> parts = spec.getPLUSpecialization().requestProductsNoFacetParameter(context, po.getManufacturerID(), poLine.getPartNumber(), strURL, strJWT, 100, strB2BCode);

                if (parts != null)
                {                
                    part = spec.getPLUSpecialization().get12NCFromArray(parts, poLine.getPartNumber());

                    if (part != null)
                    {   
                        price = spec.getPLUSpecialization().requestSlidingPricing(context, po.getCreateTerritoryID(), poLine.getManufacturerID(), part.getMFGPartNumber(), strURL, strJWT, po.getAccountNumber(), bdSell, "");
                    }
                    else
                    {
                        // Only one line was asked for, so a miss is shown in a dialog; price stays
                        // null and the failure is logged further down.
                        Message.msg(null, "Part Not Found", "" + poLine.getPartNumber() + " was not found in the response from Signify. Please see log for more information.");
                        Debug.getInstance().log("failed to get matching part with the data signify returned to us");
                    }
                }
                else
                {
                    Message.msg(null, "No Associated Parts", "" + poLine.getPartNumber() + " failed to return any associated parts from Signify. Please see log for more information.");
                    Debug.getInstance().log("error - we did not get back any parts from signify");
                }
            }
            else
            {        
                CHSC_MANUFACTURERPARTSLISTDATA partMfg = null;

                spec.getConfiguratorSpecialization().setPriceListContext(plc);

                try (UserContext contextT = context.startTransaction())
                {
                    partMfg = spec.getConfiguratorSpecialization().getPartFromList(contextT, plc, poLine.getPartNumber());

                    // The price-list entry is copied into a SignifyPart, so the availability
                    // window below gets a part on this path as well, with the stock value as its
                    // service category.
                    part = new SignifyPart();
                    part.setCatalogNumber(partMfg.getPartNumber());
                    part.setMFGPartNumber(partMfg.getSKU());
                    part.setServiceCategory(partMfg.getStock());
                }
                catch (Exception ex)
                {
                    Debug.getInstance().log("failed to pull 12nc - " + ex);
                }

                try (UserContext contextT = context.startTransaction())
                {
                    Debug.getInstance().log("sliding pricing configured item");

                    price = spec.getPLUSpecialization().requestSlidingPricing(contextT, po.getCreateTerritoryID(), poLine.getManufacturerID(), partMfg.getSKU(), strURL, strJWT, po.getAccountNumber(), bdSell, strConfigUID);
                }
                catch (Exception ex)
                {
                    istad.util.Debug.log(ex);

                    Debug.getInstance().log("****************************************");
                    Debug.getInstance().log("==== Request ====");
                    Debug.getInstance().log(strURL);
                    Debug.getInstance().log("==== Message ====");
                    Debug.getInstance().log(ex.getMessage());
                    Debug.getInstance().getStackTrace(ex);                        
                }
            }

            if (price != null )
            {                  
                // The reply's price levels are stored on the part, and this part is what the
                // availability window receives.
                part.setSignifyPriceLevels(price);
                
                price.setIsForQuotes(false);
                price.setCatalog(poLine.getPartNumber());
                price.setRowUID(poLine.getLineUID());

                try (UserContext contextT = context.startTransaction())
                {
                    BigDecimal bdAgentPrice = price.getAgentSellPrice();

                    // With no editor row matching the selected line, an approved price changes no
                    // row; the window below still opens and a pick goes to the selected line.
                    if (bdAgentPrice != null && row != null)
                    {
                        Debug.getInstance().log("Sliding Scale Request - Approved for price - " + bdSell);

                        BigDecimal bdCommissionPercent = price.getBaseCommissionRate();

                        row.setNetPrice(bdAgentPrice);                                                                                                        
                        // Commission is first written from the base rate and then replaced with
                        // zero when that rate is null.
                        row.setCommission(bdCommissionPercent);
                        row.setOveragePercent(price.getTargetCommission());

                        if (bdCommissionPercent == null)
                        {
                            row.setCommission(BigDecimal.ZERO);                                                                    
                        }

                        contextT.commit();
                    }
                    else if (bdAgentPrice == null)
                    {                                                                             
                        OASISTray.showError("Sliding Scale Request", "Denied for Price - " + bdSell);
                        Debug.getInstance().log("Sliding Scale Request - Denied for Price - " + bdSell);
                    }

                    // The editor is reloaded whether the request was approved or denied, so the
                    // window opens over the current values.
                    TransactionSet tset = ed.getTransactionSet();  
                    
                    ed.setValues(contextT, tset);
                    
                    // The window returns the user's pick; a null result leaves the selected line
                    // unchanged.
                    SelectedPrice sp = PriceAndAvailability.activate(cmp, context, spec, po.getAccountNumber(), part.getCatalogNumber(), poLine.getManufacturerID(), part);
                    
                    OrderEditor oe = (OrderEditor)ws;

                    CHSC_POLINE line = (CHSC_POLINE)dbos[0];

                    // A picked price and commission go to the selected line's record, not to the
                    // editor row, and only while the order has not been transmitted.
                    if ((sp != null) && (!oe.getTransactionSet().getCustomerPO().isTransmitted()))
                    {
                        line.setNetPrice(sp.getPrice());
                        line.setCommission(sp.getComm());

                        oe.repaint();
                    }                     
               
                    contextT.commit();
                }
                catch (Exception ex)
                {
                    Debug.getInstance().log(ex);
                }              
            }
            else Debug.getInstance().log("Call FAILED - failed to get a price from signify for part - " + poLine.getPartNumber());
        }
        else Message.msg(null, "Unsaved Order", "\nThe Sliding Scale feature requires a saved version of the order before calculating pricing. Please save the order and try again.");
    }
}
