/*
 * Runs one configurator round-trip for the row selected in a quote project or customer order
 * editor, as a Runnable. run() picks a branch from the type of the first selected record and opens
 * a transaction on the row's context. It takes the configuration UID from the configurator
 * session, or else from a stored attachment, then fetches the configurator response and a price
 * for that UID. It writes the part number, prices and build attributes back to the row, saves,
 * commits and stores the configuration details. Any Exception is logged and shown in a dialog, and
 * imdone() then resets the configurator session and wakes threads waiting on this instance.
 */
package ingen.oasis.specialization.philips.feature.configurator;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.orders.TransactionSetRow;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.data.Recalculate;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.specialization.WasSelected;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.SQLException;

import norian.json.JObject;
import norian.util.NString;

/**
 * Keeps the editor, dialog parent and specialization handed in at construction. cfg is filled
 * later, inside run(), from the transaction context of whichever branch runs.
 */
public class Configuration_Thread implements Runnable {
    private UserContext context;
    /**
     * Parent component for every dialog the run shows: the pricing-failure notice and the failure
     * dialog raised from the catch block.
     */
    private Component   cmp;
    /**
     * Source of the selection. Depending on the selected record's type, run() casts it to
     * ProjectEditor or OrderEditor, so it must be the matching editor for the branch that runs.
     */
    private WasSelected ws;
    /**
     * Not set by the constructor. Each branch assigns it from spec.getConfiguration with its own
     * transaction context and passes it to getBrowserResponse.
     */
    private Configuration cfg;
    /**
     * Supplies the Configuration and the configurator specialization. That specialization carries
     * the session, takes the row hand-off and provides the browser response, pricing, attachment
     * lookup and configuration-data storage.
     */
    private ingen.oasis.specialization.philips.Specialization spec;

    /**
     * Only stores references; no lookup or configurator call happens until run() is called.
     */
    public Configuration_Thread(final Component cmp, final UserContext context, final WasSelected ws, final ingen.oasis.specialization.philips.Specialization spec) {
        this.cmp = cmp;
        this.context = context;
        this.ws = ws;
        this.spec = spec;
    }

    /**
     * Only one of the four branches runs for a given selection, and each follows the same order:
     * start transaction, hand over row, resolve UID, fetch and validate response, price, write
     * row, save and commit, store config data, commit. Any other selection type falls through to
     * imdone() without doing anything.
     */
    public void run() {
        // Holds the row's build attributes. '12nc' is added only when the response carries a
        // non-blank variant ID; 'kmat' and 'config' are added only on the priced path, just before
        // the JSON is written to the row.
        JObject joBA = new JObject();
        // Create the thing that will hold the configuration UID
        String strConfigUID = "";

        // One catch serves all four branches. The throws for a null or invalid response end the
        // run in a dialog, before the row's part number or prices are set. The try-with-resources
        // closes the transaction context as the exception leaves the block.
        try
        {
            // Only the first selected record decides the branch. A null or empty selection matches
            // none of them and the run goes straight to imdone().
            DBObject[] dbos = ws.getSelected();
            if(dbos == null || dbos.length <= 0) {
                // Nothing selected
            }
            else if(dbos[0] instanceof QUOTE) {
                // Casts without an instanceof test, so ws must be a ProjectEditor whenever a QUOTE
                // is selected; otherwise the ClassCastException lands in the catch block and its
                // dialog.
                ProjectEditor ed = (ProjectEditor) ws;
                BOM bom = ed.getSelectedBOM();
                // A missing BOM or one that is not editable leaves the row and the configurator
                // untouched.
                if(bom == null || !bom.isEditable()) {
                    // Nothing to do
                }
                else {
                    // Called before the set and selected row are read; the BOM is committed again
                    // at the end of either pricing path.
                    bom.commit();
                    // The set provides the transaction context and the quote, which is used for
                    // the attachment lookup, the territory passed to pricing and the
                    // recalculation. The BOM provides the row that gets rewritten.
                    IQuoteTransactionSet set = ed.getSelectedQuoteTransactionSet();
                    IQuoteTransactionSetRow tsrI = bom.getSelectedTSRow();
                    // Only part, accessory, or kit-component/lamp rows are configured. No selected
                    // row, or any other row type, skips the branch with no message.
                    if(tsrI == null || !(tsrI.isPart() || tsrI.isAcc() || tsrI.isKitComponentOrLamp(true))) {
                    }
                    else {
                        // Every read and write below shares this transaction. It is closed when
                        // the block ends, whether normally or through one of the throws.
                        try (UserContext contextT = set.getContext().startTransaction() )
                        {
                            cfg = spec.getConfiguration(contextT);
                            PriceListContext plc = new PriceListContext(contextT);
                            plc.setDBO(dbos[0]);
                            plc.setBlockingOk();
                            plc.setManufacturerID(tsrI.getManufacturerID());
                            plc.setForQuotes(true);

                            // Hand the selected row to the configurator
                            spec.getConfiguratorSpecialization().setQuoteRow(tsrI);

                            // Get the current configurator session
                            Session session = spec.getConfiguratorSpecialization().getSession();

                            // Get the ConfigurationUID from the session
                            if(session != null) {
                                // A session that exists but holds a blank UID falls through to the
                                // attachment lookup below, the same as a null session.
                                strConfigUID = session.getConfigurationUID();
                            }

                            // If the ConfigurationUID is blank, get the value from the XML attachment
                            if(NString.isBlank(strConfigUID)) {
                                // Looks up the UID stored with the quote for this row's current
                                // part number. A blank result is still passed on to
                                // getBrowserResponse as is.
                                strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentQuotes((QUOTE) set.getQuote(), contextT, tsrI.getPartNumber());
                            }

                           // The response from Signify
                            JObject joResponse = spec.getConfiguratorSpecialization().getBrowserResponse(contextT, cfg, null, strConfigUID);

                            // Fail when no response came back
                            if(joResponse == null) {
                                // Caught by the outer catch, which shows this text in the failure
                                // dialog.
                                throw new Exception("The Response from Signify was NULL. Please try again or reach out to OASIS support if it continues to happen.");
                            }

                            // Check to see if the response is valid
                            boolean isValid = joResponse.getBooleanForKey("valid");

                            // Throw an exception when the response is not valid
                            if(!isValid) {
                                // Stops incomplete configurations before any pricing call is made.
                                throw new Exception("Configuration is not valid or complete. Please reconfigure part to proceed with the request.");
                            }

                            // The response is valid and complete
                            else {
                                // Create a Part object from the response
                                Part configuration = new Part(joResponse);

                                // Grab the ProductCode that will be used for the Price API
                                String strSKU = joResponse.getStringForKey("productCode");

                                // Grab the unique ConfigurationName
                                String strCatalog = joResponse.getStringForKey("configurationName");

                                // Build SignifyPart object
                                SignifyPart part = new SignifyPart();
                                // Combines the parsed response with the productCode. The same
                                // productCode is the key for the price lookup and is stored later
                                // as 'kmat'.
                                part.parse(configuration, strSKU);

                                // Check to see if we have a value in the variantID
                                if (!NString.isBlank(configuration.getVariantID())) {
                                    // The variant ID goes both into the build attributes under
                                    // '12nc' and onto the part as its manufacturer part number.
                                    // When it is blank, neither is set and the stored JSON holds
                                    // only 'kmat' and 'config'.
                                    joBA.set("12nc", configuration.getVariantID());

                                    part.setMFGPartNumber(configuration.getVariantID());
                                }

                                // Get the part price from Signify
                                SignifyPrice price = spec.getConfiguratorSpecialization().getConfigurablePrice(contextT, strSKU, strConfigUID, set.getQuote().getCreateTerritoryID(), "", tsrI.getManufacturerID());

                                // Not NULL
                                if(price != null) {
                                    // Apply the price to the configuration
                                    configuration.parse(part, price);
                                    // The part number comes from the Part after it has been
                                    // combined with the price, not from the raw response. The
                                    // unpriced path uses configurationName instead.
                                    tsrI.setPartNumber(configuration.getConfiguredPartName());

                                    // The list price becomes the book value, and the target price
                                    // is copied to sell, original base and base. The target
                                    // commission goes as a string into each of the three matching
                                    // commission fields. Example: list 120 and target 95 give book
                                    // 120 and sell, OBase and base all 95.
                                    tsrI.setBook(price.getListPrice());
                                    tsrI.setSell(price.getTargetPrice());
                                    tsrI.setSellCommissionWithPD(price.getTargetCommission().toString());
                                    // Clears any description left from the part the row held
                                    // before.
                                    tsrI.setDescription("");
                                    tsrI.setOBase(price.getTargetPrice());
                                    tsrI.setOBaseCommissionWithPD(price.getTargetCommission().toString());
                                    tsrI.setBase(price.getTargetPrice());
                                    tsrI.setBaseCommissionWithPD(price.getTargetCommission().toString());

                                    // Added only here, so an unpriced configuration never writes
                                    // 'kmat' or 'config' to the row.
                                    joBA.set("kmat", strSKU);
                                    joBA.set("config", strConfigUID);

                                    // Example: with a variant ID present, the stored JSON has
                                    // three keys: '12nc', 'kmat' holding the productCode and
                                    // 'config' holding the UID.
                                    tsrI.setBuildAttributes(joBA.getJSON());

                                    // The editor is saved and the transaction committed before
                                    // quoteRecalc, so the recalculation runs after the new row
                                    // values are stored.
                                    ed.save();
                                    contextT.commit();

                                    // A SQLException from the scan propagates to the catch block,
                                    // after the row has already been committed.
                                    quoteRecalc(set);

                                    // Refreshes the editor's values after the recalculation, then
                                    // commits the BOM.
                                    ed.setValues();
                                    bom.commit();
                                }
                                else { // !Price
                                    // Use the unique ConfigurationName as the part number
                                    tsrI.setPartNumber(strCatalog);

                                    // On this path the row keeps its previous prices and only the
                                    // part number changes. The transaction is committed on each
                                    // side of setValues, and no recalculation runs because no
                                    // price changed.
                                    ed.save();
                                    contextT.commit();

                                    ed.setValues();
                                    contextT.commit();
                                    bom.commit();

                                    // The dialog does not stop the run. The configuration details
                                    // are still saved below under the configuration name and UID.
                                    Message.msg(cmp, "Configuration Pricing Failed", "Please reconfigure the part and return the completed configuration to OASIS.");
                                } // End !Price

                                // Save the configuration details
                                spec.getConfiguratorSpecialization().saveConfigDataXML((QUOTE) set.getQuote(), null, strCatalog, strConfigUID);

                                // Closing commit, reached on both the priced and unpriced paths
                                // after the configuration details are saved.
                                contextT.commit();
                            }
                        }
                    }
                }
            }

            else if(dbos[0] instanceof QUOTELINE) {
                // Quote lines are handled only inside a project editor. Any other editor ends the
                // run in the failure dialog with this text.
                if(!(ws instanceof ProjectEditor)) {
                    throw new Exception("Simple Quotes are not supported. \nPlease use a project for this feature.");
                }

                ProjectEditor ed = (ProjectEditor) ws;
                // From here the steps match the QUOTE branch: same BOM check, same row filter,
                // same transaction, UID lookup, validation, pricing and write-back.
                BOM bom = ed.getSelectedBOM();

                if(bom == null || !bom.isEditable()) {
                    // Nothing to do
                }
                else {
                    bom.commit();
                    IQuoteTransactionSet set = ed.getSelectedQuoteTransactionSet();
                    IQuoteTransactionSetRow tsrI = bom.getSelectedTSRow();
                    if(tsrI == null || !(tsrI.isPart() || tsrI.isAcc() || tsrI.isKitComponentOrLamp(true))) {
                    }
                    else {
                        // The transaction comes from the selected set's context, as in the QUOTE
                        // branch.
                        try (UserContext contextT = set.getContext().startTransaction() )
                        {
                            cfg = spec.getConfiguration(contextT);
                            PriceListContext plc = new PriceListContext(contextT);
                            plc.setDBO(dbos[0]);
                            plc.setBlockingOk();
                            plc.setManufacturerID(tsrI.getManufacturerID());
                            plc.setForQuotes(true);

                            // Hand the selected row to the configurator
                            spec.getConfiguratorSpecialization().setQuoteRow(tsrI);

                            // Get the current configurator session
                            Session session = spec.getConfiguratorSpecialization().getSession();

                            // Get the ConfigurationUID from the session
                            if(session != null) {
                                strConfigUID = session.getConfigurationUID();
                            }

                            // If the ConfigurationUID is blank, get the value from the XML attachment
                            if(NString.isBlank(strConfigUID)) {
                                // The lookup goes through the set's quote and this row's part
                                // number, as in the QUOTE branch.
                                strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentQuotes((QUOTE) set.getQuote(), contextT, tsrI.getPartNumber());
                            }

                           // The response from Signify
                            JObject joResponse = spec.getConfiguratorSpecialization().getBrowserResponse(contextT, cfg, null, strConfigUID);

                            // Fail when no response came back
                            if(joResponse == null) {
                                // Same failure as in the QUOTE branch. The embedded newline splits
                                // the dialog text over two lines.
                                throw new Exception("The Response from Signify was NULL. \nPlease try again or reach out to OASIS support if it continues to happen.");
                            }

                            // Check to see if the response is valid
                            boolean isValid = joResponse.getBooleanForKey("valid");

                            // Throw an exception when the response is not valid
                            if(!isValid) {
                                throw new Exception("Configuration is not valid or complete. \nPlease reconfigure part to proceed with the request.");
                            }

                            // The response is valid and complete
                            else {
                                // Create a Part object from the response
                                Part configuration = new Part(joResponse);

                                // Grab the ProductCode that will be used for the Price API
                                String strSKU = joResponse.getStringForKey("productCode");

                                // Grab the unique ConfigurationName
                                String strCatalog = joResponse.getStringForKey("configurationName");

                                // Build SignifyPart object
                                SignifyPart part = new SignifyPart();
                                // The productCode that feeds the part also keys the price lookup
                                // below.
                                part.parse(configuration, strSKU);

                                // Check to see if we have a value in the variantID
                                if (!NString.isBlank(configuration.getVariantID())) {
                                    joBA.set("12nc", configuration.getVariantID());

                                    part.setMFGPartNumber(configuration.getVariantID());
                                }

                                // Get the part price from Signify
                                SignifyPrice price = spec.getConfiguratorSpecialization().getConfigurablePrice(contextT, strSKU, strConfigUID, set.getQuote().getCreateTerritoryID(), "", tsrI.getManufacturerID());

                                // Not NULL
                                if(price != null) {
                                    // Apply the price to the configuration
                                    configuration.parse(part, price);
                                    // Sets the same values as the QUOTE branch, in a different
                                    // order, with the description cleared right after the part
                                    // number.
                                    tsrI.setPartNumber(configuration.getConfiguredPartName());
                                    tsrI.setDescription("");
                                    tsrI.setBook(price.getListPrice());
                                    tsrI.setSell(price.getTargetPrice());
                                    tsrI.setSellCommissionWithPD(price.getTargetCommission().toString());
                                    tsrI.setOBase(price.getTargetPrice());
                                    tsrI.setOBaseCommissionWithPD(price.getTargetCommission().toString());
                                    tsrI.setBase(price.getTargetPrice());
                                    tsrI.setBaseCommissionWithPD(price.getTargetCommission().toString());

                                    joBA.set("kmat", strSKU);
                                    joBA.set("config", strConfigUID);

                                    tsrI.setBuildAttributes(joBA.getJSON());

                                    // The order of save, commit, recalculation, refresh and BOM
                                    // commit matches the QUOTE branch, so the scan runs after the
                                    // row is stored.
                                    ed.save();
                                    contextT.commit();

                                    quoteRecalc(set);

                                    ed.setValues();
                                    bom.commit();
                                }
                                else { // !Price
                                    // Use the unique ConfigurationName as the part number
                                    tsrI.setPartNumber(strCatalog);

                                    // The unpriced path changes only the part number and commits
                                    // on each side of setValues.
                                    ed.save();
                                    contextT.commit();

                                    ed.setValues();
                                    contextT.commit();
                                    bom.commit();

                                    // Informational only; the config data save and the final
                                    // commit still follow.
                                    Message.msg(cmp, "Configuration Pricing Failed", "Please reconfigure the part and return the completed configuration to OASIS.");
                                } // End !Price

                                // Save the configuration details
                                spec.getConfiguratorSpecialization().saveConfigDataXML((QUOTE) set.getQuote(), null, strCatalog, strConfigUID);

                                // Closing commit for this branch, on both the priced and unpriced
                                // paths.
                                contextT.commit();
                            }
                        }
                    }
                }
            }

            else if(dbos[0] instanceof CHSC_PO) {
                // Order branch. ws must be an OrderEditor. The row is the one with focus in the
                // editor's BOM controls, not a selection, and the customer PO supplies the
                // attachment lookup, territory and account number.
                OrderEditor ed = (OrderEditor) ws;
                CHSC_PO po = ed.getTransactionSet().getCustomerPO();
                ITransactionSetRow tsrI = ed.getControls().getBOM().getTransactionSetRowWithFocus();

                // A null focus or any row that is not a TransactionSetRow is skipped silently,
                // because the setters used below exist on TransactionSetRow.
                if(!(tsrI instanceof TransactionSetRow)) {
                }
                else {
                    TransactionSetRow tsr = (TransactionSetRow) tsrI;
                    // The transaction starts from the row's own context, not from a set context as
                    // on the quote side.
                    try (UserContext contextT = tsr.getContext().startTransaction() )
                    {
                        cfg = spec.getConfiguration(contextT);
                        PriceListContext plc = new PriceListContext(contextT);
                        plc.setDBO(dbos[0]);
                        plc.setBlockingOk();
                        plc.setManufacturerID(tsr.getManufacturerID());
                        // Marked for orders, unlike the two quote branches.
                        plc.setForQuotes(false);

                        // Hand the selected row to the configurator
                        spec.getConfiguratorSpecialization().setOrderRow(tsr);

                        // Get the current configurator session
                        Session session = spec.getConfiguratorSpecialization().getSession();

                        // Get the ConfigurationUID from the session
                        if(session != null) {
                            strConfigUID = session.getConfigurationUID();
                        }

                        // If the ConfigurationUID is blank, get the value from the XML attachment
                        if(NString.isBlank(strConfigUID)) {
                            // Orders read the UID from the PO's attachment instead of the quote's,
                            // keyed by the row's current part number.
                            strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentOrders(po, contextT, tsr.getPartNumber());
                        }

                        JObject joResponse = spec.getConfiguratorSpecialization().getBrowserResponse(contextT, cfg, null, strConfigUID);

                        // Fail when no response came back
                        if(joResponse == null) {
                            throw new Exception("The Response from Signify was NULL. Please try again or reach out to OASIS support if it continues to happen.");
                        }

                        // Check to see if the response is valid
                        boolean isValid = joResponse.getBooleanForKey("valid");

                        // Throw an exception when the response is not valid
                        if(!isValid) {
                            throw new Exception("Configuration is not valid or complete. Please reconfigure part to proceed with the request.");
                        }

                        // The response is valid and complete
                        else {
                            // Create a Part object from the response
                            Part configuration = new Part(joResponse);

                            // Grab the ProductCode that will be used for the Price API
                            String strSKU = joResponse.getStringForKey("productCode");

                            // Grab the unique ConfigurationName
                            String strCatalog = joResponse.getStringForKey("configurationName");

                            // Build SignifyPart object
                            SignifyPart part = new SignifyPart();
                            part.parse(configuration, strSKU);

                            // Check to see if we have a value in the variantID
                            if (!NString.isBlank(configuration.getVariantID())) {
                                joBA.set("12nc", configuration.getVariantID());

                                part.setMFGPartNumber(configuration.getVariantID());
                            }

                            // Get the part price from Signify
                            SignifyPrice price = spec.getConfiguratorSpecialization().getConfigurablePrice(contextT, strSKU, strConfigUID, po.getCreateTerritoryID(), po.getAccountNumber(), tsrI.getManufacturerID());

                            // Not NULL
                            if(price != null) {
                                // Apply the price to the configuration
                                configuration.parse(part, price);
                                tsr.setDescription("");
                                tsr.setPartNumber(configuration.getConfiguredPartName());
                                // Orders carry one net price instead of book, sell and base. The
                                // net price and commission take the target values, the overage
                                // percent takes the overage commission, and the overage amount is
                                // reset to zero. Example: target 95 and target commission 10 give
                                // net 95, commission 10, overage 0.
                                tsr.setNetPrice(price.getTargetPrice());
                                tsr.setCommission(price.getTargetCommission());
                                tsr.setOveragePercent(price.getOverageCommission());
                                tsr.setOverage(BigDecimal.ZERO);

                                joBA.set("kmat", strSKU);
                                joBA.set("config", strConfigUID);

                                // Written through the interface reference; tsrI and tsr are the
                                // same object here.
                                tsrI.setBuildAttributes(joBA.getJSON());

                                // The editor and then the row's transaction set are saved, each
                                // followed by a commit. Orders get no quote-style recalculation.
                                ed.save();
                                contextT.commit();

                                tsr.getTransactionSet().save();
                                contextT.commit();

                                // Refreshes the order controls after both saves so they show the
                                // new part number and net price.
                                ed.getControls().setValues();
                            }
                            else { // !Price
                                // Use the unique ConfigurationName as the part number
                                tsr.setPartNumber(strCatalog);

                                // The unpriced order path saves and commits the same way as the
                                // priced one, with only the part number changed.
                                ed.save();
                                contextT.commit();

                                tsr.getTransactionSet().save();
                                contextT.commit();

                                ed.getControls().setValues();

                                // Informational only; the configuration details are still saved
                                // against the PO below.
                                Message.msg(cmp, "Configuration Pricing Failed", "Please reconfigure the part and return the completed configuration to OASIS.");
                            } // End !Price

                            // Save the configuration details
                            spec.getConfiguratorSpecialization().saveConfigDataXML(null, po, strCatalog, strConfigUID);

                            // Closing commit, reached on both the priced and unpriced order paths.
                            contextT.commit();
                        }
                    }
                }
            }

            else if(dbos[0] instanceof CHSC_POLINE) {
                // Same flow as the CHSC_PO branch, using the same customer PO and focused row. The
                // selected PO line itself only reaches the price list context.
                OrderEditor ed = (OrderEditor) ws;
                CHSC_PO po = ed.getTransactionSet().getCustomerPO();
                ITransactionSetRow tsrI = ed.getControls().getBOM().getTransactionSetRowWithFocus();

                if(!(tsrI instanceof TransactionSetRow)) {

                }
                else {
                    TransactionSetRow tsr = (TransactionSetRow) tsrI;
                    // The transaction comes from the focused row's own context.
                    try (UserContext contextT = tsr.getContext().startTransaction() )
                    {
                        cfg = spec.getConfiguration(contextT);
                        PriceListContext plc = new PriceListContext(contextT);
                        plc.setDBO(dbos[0]);
                        plc.setBlockingOk();
                        plc.setManufacturerID(tsr.getManufacturerID());
                        plc.setForQuotes(false);

                        // Hand the selected row to the configurator
                        spec.getConfiguratorSpecialization().setOrderRow(tsr);

                        // Get the current configurator session
                        Session session = spec.getConfiguratorSpecialization().getSession();

                        // Get the ConfigurationUID from the session
                        if(session != null) {
                            strConfigUID = session.getConfigurationUID();
                        }

                        // If the ConfigurationUID is blank, get the value from the XML attachment
                        if(NString.isBlank(strConfigUID)) {
                            // The UID fallback reads the PO attachment, keyed by the row's current
                            // part number.
                            strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentOrders(po, contextT, tsr.getPartNumber());
                        }

                        JObject joResponse = spec.getConfiguratorSpecialization().getBrowserResponse(contextT, cfg, null, strConfigUID);

                        // Fail when no response came back
                        if(joResponse == null) {
                            throw new Exception("The Response from Signify was NULL. Please try again or reach out to OASIS support if it continues to happen.");
                        }

                        // Check to see if the response is valid
                        boolean isValid = joResponse.getBooleanForKey("valid");

                        // Throw an exception when the response is not valid
                        if(!isValid) {
                            throw new Exception("Configuration is not valid or complete. Please reconfigure part to proceed with the request.");
                        }

                        // The response is valid and complete
                        else {
                            // Create a Part object from the response
                            Part configuration = new Part(joResponse);

                            // Grab the ProductCode that will be used for the Price API
                            String strSKU = joResponse.getStringForKey("productCode");

                            // Grab the unique ConfigurationName
                            String strCatalog = joResponse.getStringForKey("configurationName");

                            // Build SignifyPart object
                            SignifyPart part = new SignifyPart();
                            // The productCode keys both the part and the price lookup that
                            // follows.
                            part.parse(configuration, strSKU);

                            // Check to see if we have a value in the variantID
                            if (!NString.isBlank(configuration.getVariantID())) {
                                joBA.set("12nc", configuration.getVariantID());

                                part.setMFGPartNumber(configuration.getVariantID());
                            }

                            // Get the part price from Signify
                            SignifyPrice price = spec.getConfiguratorSpecialization().getConfigurablePrice(contextT, strSKU, strConfigUID, po.getCreateTerritoryID(), po.getAccountNumber(), tsrI.getManufacturerID());

                            // Not NULL
                            if(price != null) {
                                // Apply the price to the configuration
                                configuration.parse(part, price);
                                tsr.setDescription("");
                                tsr.setPartNumber(configuration.getConfiguredPartName());
                                // Writes the same order pricing as the CHSC_PO branch: target
                                // price as net, target commission, overage commission as the
                                // percent, and a zero overage amount.
                                tsr.setNetPrice(price.getTargetPrice());
                                tsr.setCommission(price.getTargetCommission());
                                tsr.setOveragePercent(price.getOverageCommission());
                                tsr.setOverage(BigDecimal.ZERO);

                                joBA.set("kmat", strSKU);
                                joBA.set("config", strConfigUID);

                                // Only this priced path writes the build attributes JSON.
                                tsrI.setBuildAttributes(joBA.getJSON());

                                ed.save();
                                contextT.commit();

                                tsr.getTransactionSet().save();
                                contextT.commit();

                                // Refreshes the controls after the row's transaction set is saved
                                // and committed.
                                ed.getControls().setValues();
                            }
                            else { // !Price
                                // Use the unique ConfigurationName as the part number
                                tsr.setPartNumber(strCatalog);

                                // The unpriced path saves the row's transaction set with the
                                // catalog name as the part number, then commits.
                                tsr.getTransactionSet().save();
                                contextT.commit();

                                ed.getControls().setValues();

                                // Informational only; the configuration details are still saved
                                // and committed below.
                                Message.msg(cmp, "Configuration Pricing Failed", "Please reconfigure the part and return the completed configuration to OASIS.");
                            } // End !Price

                            // Save the configuration details
                            spec.getConfiguratorSpecialization().saveConfigDataXML(null, po, strCatalog, strConfigUID);

                            // Closing commit for the CHSC_POLINE branch.
                            contextT.commit();
                        }
                    }
                }
            }
        }
        catch(Exception ex) {
            // Logs to two debug facilities: the istad one gets the exception, the norian one a
            // separator line, a label and the stack trace.
            Debug.log(ex);

            norian.util.Debug.getInstance().log("****************************************");
            norian.util.Debug.getInstance().log("Configuration - API Failure");
            norian.util.Debug.getInstance().getStackTrace(ex);

            // Shows the exception under the same title. Control then falls through to imdone().
            Message.msg(cmp, "Configuration - API Failure", ex);
        }

        // Reached after a completed branch, a silent skip or a caught Exception, so the session
        // reset and the notification happen on each of these paths.
        imdone();
    }

    /**
     * Builds a Recalculate for the set's quote, picks an option value from the set's order state,
     * then scans. Example: a set that is neither order-pending nor ordered gets 3; if
     * isOrderPending() or isOrdered() is true it gets 2. A SQLException from the scan reaches the
     * caller.
     */
    public void quoteRecalc(IQuoteTransactionSet tset)
            throws SQLException
    {
        // The set's quote must be a QUOTE, or the cast throws.
        QUOTE quote = (QUOTE) tset.getQuote();
        Recalculate recalc = new Recalculate( quote );

        if ( !tset.isOrderPending() &&
                !tset.isOrdered() )
        {
            recalc.setOptions( 3 );
        }
        else
        {
            recalc.setOptions( 2 );
        }

        recalc.scan();
    }

    /**
     * Synchronized because notifyAll requires holding this object's monitor. The session is reset
     * before waiters are woken, so a woken thread already sees the reset.
     */
    public synchronized void imdone() {
        spec.getConfiguratorSpecialization().resetSession();

        notifyAll();
    }
}
