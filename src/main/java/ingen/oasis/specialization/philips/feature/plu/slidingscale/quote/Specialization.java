/*
 * Requests sliding-scale prices for quote lines from a remote pricing service and writes approved
 * prices and commissions back onto quote transaction-set rows. processMulti walks each priceable
 * row of the selected bill of materials, collects every returned price in a SlidingScale_Multi
 * window and opens that window after the loop. processSingleNewModel prices only the line in
 * qLine, then opens a PriceAndAvailability window whose pick is written to one price level of
 * dbos[0]. Both methods look for a configuration UID attached to the quote for the part: without
 * one they search products by part number, and with one they price the part's SKU from the
 * manufacturer parts list. The eight constructor values are kept as fields and read by both
 * methods.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.quote;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.SelectedPrice;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.gui.PriceAndAvailability;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.gui.SlidingScale_Multi;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.UserContext;
import istad.chs.data._CHSC_QUOTELINE;
import istad.chs.oasis.OASISTray;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;

import norian.util.Debug;
import norian.util.NString;

public class Specialization {
	
	private Component cmp;
	/**
	 * Cast to ProjectEditor to reach the selected bill of materials, and in processSingleNewModel
	 * also to IAnyEditor to read the selected column; a type that is not both makes that cast
	 * throw ClassCastException.
	 */
	private WasSelected ws;
	private UserContext context;
	private ingen.oasis.specialization.philips.Specialization spec;
	/**
	 * Passed unchanged to every product search and pricing request.
	 */
	private String strJWT;
	private Configuration cfg;
	/**
	 * Its create territory gives both the B2B code and the pricing territory; in
	 * processSingleNewModel a null quote stops pricing with an unsaved-project message.
	 */
	private QUOTE quote;
	/**
	 * Read only by processSingleNewModel.
	 */
	private _CHSC_QUOTELINE qLine;
	
	public Specialization(Component cmp, WasSelected ws, UserContext context, ingen.oasis.specialization.philips.Specialization spec, String strJWT, Configuration cfg, QUOTE quote, _CHSC_QUOTELINE qLine) {
		
		this.cmp = cmp;
		this.ws = ws;
		this.context = context;
		this.spec = spec;
		this.strJWT = strJWT;
		this.cfg = cfg;
		this.quote = quote;
		this.qLine = qLine;
		
	}


	/**
	 * Prices each row of the selected bill of materials in turn, then shows all returned prices in
	 * one window. call.serverError is reported only when the configured-item pricing request
	 * throws. call.success is reported only after the window activates and the editor refreshes;
	 * if no price came back, a message box is shown instead.
	 */
	@SuppressWarnings("deprecation")
	public void processMulti(CallTracker call) {
	    
		// One context serves all rows; its quote, territory and manufacturer are set again on each
		// pass, so a row never keeps the previous row's manufacturer.
		PriceListContext plc = new PriceListContext(context);
		
		SlidingScale_Multi guiSLD = null;
		
		// Depends only on the quote territory, so it is looked up once for all rows.
		String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(quote.getCreateTerritoryID());
        
		ProjectEditor ed = ((ProjectEditor) ws);
		
        QuoteTransactionSet qts = ((QuoteTransactionSet) ed.getSelectedBOM().getData().getTransactionSet());
        
		ArrayList <IQuoteTransactionSetRow> altset = qts.getRows();
		
		if (altset != null)  {
			
			guiSLD = new SlidingScale_Multi(cmp);
		
			for (IQuoteTransactionSetRow row : altset) {
				
				SignifyPrice price = null;
				
				plc.setDBO(quote);
				plc.setForQuotes(true);
				
				plc.setTerritoryID(quote.getCreateTerritoryID());
				plc.setManufacturerID(row.getManufacturerID());
				
				// Blank rows, internal notes, notes, kits and rows without a part number are
				// skipped and add nothing to the window.
				if (!row.isBlank() && !row.isINote() && !row.isNote() && !row.isKit() && !NString.isBlank(row.getPartNumber())) {
				    
					// Sent as the requested price and quoted in the approval and denial messages.
					BigDecimal bdSell = row.getSell();

					String strURL ="";
					
					try {
						
						// On failure the URL stays empty and the requests below still run with it.
						strURL = Locator.getURL("Pricing");
						
					}  catch (Exception ex) {
						
						Debug.getInstance().log("ERROR: Failed to reach Locator - " + ex);
						
					}
						
					// Points the shared configurator specialization at this row before asking it
					// for the part's configuration; it is pointed at the row again before the
					// parts-list lookup below.
					spec.getConfiguratorSpecialization().setQuoteRow(row);
					
					String strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentQuotes(quote, context, row.getPartNumber());			
					
					// Without a configuration, get12NCFromArray picks the search result matching
					// the row's part number, and its manufacturer part number is priced with an
					// empty configuration UID.
					if (NString.isBlank(strConfigUID)) {
						
						ArrayList<SignifyPart> parts = spec.getPLUSpecialization().requestProductsNoFacetParameter(context,  row.getManufacturerID(), row.getPartNumber(), strURL, strJWT, 100, strB2BCode);
						
						if (parts != null) {
							
							SignifyPart part = spec.getPLUSpecialization().get12NCFromArray(parts, row.getPartNumber()); 
							
							if (part != null) {
								
								price = spec.getPLUSpecialization().requestSlidingPricing(context, quote.getCreateTerritoryID(), row.getManufacturerID(), part.getMFGPartNumber(), strURL, strJWT, null, bdSell, "");
								
							} else {
								
								Debug.getInstance().log("failed to get matching part with the data signify returned to us");
								
							}
							
						} else {
							
							Debug.getInstance().log("error - no match from get products");
							Debug.getInstance().log("We could not match part - " + row.getPartNumber() + " from what Signify sent back.");
							
						}
												
					} else {
						
						// With a configuration, the lookup and the pricing request each run in
						// their own transaction. A failed lookup leaves partMfg null, so this row
						// gets no price.
						CHSC_MANUFACTURERPARTSLISTDATA partMfg = null;
					
						try (UserContext contextT = context.startTransaction()) {
							
							spec.getConfiguratorSpecialization().setPriceListContext(plc);
							spec.getConfiguratorSpecialization().setQuoteRow(row);
							partMfg = spec.getConfiguratorSpecialization().getPartFromList(contextT, plc, row.getPartNumber());
							
						} catch (Exception ex) {
							
							Debug.getInstance().log("failed to pull from MFGPARTSLISTDATA");
							Debug.getInstance().log(ex);
							
						}
					
						Debug.getInstance().log("sliding pricing configured item");
						
						if (partMfg != null) {
						
							try (UserContext contextT = context.startTransaction()) {
							
								price = spec.getPLUSpecialization().requestSlidingPricing(contextT, quote.getCreateTerritoryID(), row.getManufacturerID(), partMfg.getSKU(), strURL, strJWT, null, bdSell, strConfigUID);
							
							} catch (Exception ex) {
								
								// Only this failure reaches the call tracker; the row gets no
								// price and the loop continues.
								call.serverError("pricing call error");
								
								istad.util.Debug.log(ex);
								Debug.getInstance().log("****************************************");
								Debug.getInstance().log("==== Request ====");
								Debug.getInstance().log(strURL);
								Debug.getInstance().log("==== Message ====");
								Debug.getInstance().log(ex.getMessage());
								Debug.getInstance().getStackTrace(ex);
								
							}
							
						} else {
							
							Debug.getInstance().log("Part: " + row.getPartNumber() + ", failed to pull from price list");
							
						}
						
					}
						
					// A returned price goes into the window even when it is denied or its
					// transaction throws, so the window can list rows whose sell was not changed.
					if (price != null) {
					
						price.setCatalog(row.getPartNumber());
						price.setRowUID(row.getLineUID());
						
						plc.setManufacturerID(row.getManufacturerID());
						
						try (UserContext contextT = context.startTransaction()) {
							
							BigDecimal bdAgentPrice = price.getAgentSellPrice(); 
						
							// A non-null agent sell price means approval and replaces the row's
							// sell. Example: a row at 100 answered with agent price 92 and base
							// rate 5 ends with sell 92, base and sell commission "5", and the
							// other base commission taken from the target commission.
							if (bdAgentPrice != null) {

								Debug.getInstance().log("Sliding Scale Request - Approved for price - " + bdSell);
								
								BigDecimal bdCommissionPercent = price.getBaseCommissionRate();
								
								row.setSell(bdAgentPrice);
								
		                        // A missing base rate sets both base commissions to "0" and the
		                        // sell commission to zero.
		                        if (bdCommissionPercent == null) {
		                        	
		                            row.setBaseCommissionWithPD("0");
		            				row.setOBaseCommissionWithPD("0");
		                        } else {
		                            row.setBaseCommissionWithPD(bdCommissionPercent.toString());
		            				row.setOBaseCommissionWithPD(price.getTargetCommission().toString());
		                        }
		 
		                        if (bdCommissionPercent != null) {
		                            row.setSellCommissionWithPD(bdCommissionPercent.toString());
		                        } else {
		                            row.setSellCommissionWithPD(BigDecimal.ZERO.toString());
		                            Debug.getInstance().log("ERROR - BaseCommissionRate (Price59) was missing from the getPrice call for part: " + row.getPartNumber() + " commisson was set to 0");
		                        }
		                        
		                        // Commit is reached only on the approved path; a denial or an
		                        // exception ends the try-with-resources block without it.
		                        contextT.commit();
		                    
							} else {
								
								// A denial leaves the row's sell and commissions unchanged.
								OASISTray.showError("Sliding Scale Request","Denied for Price - " + bdSell);
								Debug.getInstance().log("price51 (AgentSellPrice) - was missing in the getPrice for part: " + row.getPartNumber());
								
							}

						} catch (Exception ex) {
							
							Debug.getInstance().log(ex);
							
						}
						
						guiSLD.addPriceToArrayList(price);
						
					} else {
						
						Debug.getInstance().log("Call FAILED - failed to get a price from signify for part - " + row.getPartNumber());
						
					}
				
				}

		}
			
		if (guiSLD != null) {
			
			ArrayList<SignifyPrice> alPrices = guiSLD.getPricesArray();
			
			// An empty list means no row produced a price, so a message box replaces the window.
			if (alPrices == null || alPrices.isEmpty()) {
				
				Message.msg(cmp, "Sliding Scale Service Failed", "A Critical Error has occured please contact support@helpdesk.example.");
			
			} else {
				
				try {
				
					// A throw from activate or setValues is only logged, and call.success is then
					// not reported.
					guiSLD.activate(cmp, spec);
					
					ed.setValues();
				
					call.success();
				
				} catch (Exception ex) {
					
					Debug.getInstance().log("failed to rerender screen - " + ex);
					
				}
				
			}
			
		} else {
			
			Debug.getInstance().log("we did not get back any data from Signify to display");
			
		}

	}
		
	}


	/**
	 * Prices the single line in qLine at its distributor price and opens a PriceAndAvailability
	 * window for it. An approved price also updates the matching transaction-set row, and the
	 * user's pick is written into one level of dbos[0], chosen by the level of the selected
	 * column. A null quote skips all of this and shows an unsaved-project message.
	 */
	@SuppressWarnings("deprecation")
	public void processSingleNewModel(DBObject[] dbos) {
		

		IAnyEditor ae = null;
		
		// Takes the quote before the null check below; it is used only when the quote is non-null.
		PriceListContext plc = new PriceListContext(context);
		
		plc.setDBO(quote);

		// Sent as the requested price and quoted in the approval and denial messages.
		BigDecimal bdSell = qLine.getDistributorPrice();
		
		Debug.getInstance().log("request " + bdSell + " for part - " + qLine.getPartNumber());
		
		SignifyPrice price = null;

		String strURL ="";
		
		try {
			
			// On failure the URL stays empty and the requests below still run with it.
			strURL = Locator.getURL("Pricing");
		
		}  catch (Exception ex) {
			
			Debug.getInstance().log("ERROR: Failed to reach Locator - " + ex);
			
		}

		SignifyPart part = null;
		
		if (quote != null) {
			plc.setManufacturerID(qLine.getManufacturerID());
			
			String strB2BCode = cfg.getSignifyB2BCodeFromOASISTerritory(quote.getCreateTerritoryID());
            
			ProjectEditor ed = ((ProjectEditor) ws);
			
            QuoteTransactionSet qts = ((QuoteTransactionSet) ed.getSelectedBOM().getData().getTransactionSet());
            
			ArrayList <IQuoteTransactionSetRow> altset = qts.getRows();

			IQuoteTransactionSetRow row = null;
			
			// Matches by line UID and a null-safe part number comparison; the first match becomes
			// the configurator's current row, and no match leaves row null.
			for (IQuoteTransactionSetRow tsrl : altset) {
				if (tsrl.getLineUID() == qLine.getLineUID() && (tsrl.getPartNumber() == null ? qLine.getPartNumber() == null :tsrl.getPartNumber().equals(qLine.getPartNumber()))) {
					row = tsrl;
					spec.getConfiguratorSpecialization().setQuoteRow(row);
					break;
				}
			}
			
			String strConfigUID = spec.getConfiguratorSpecialization().getConfigurationFromAttachmentQuotes(quote, context, qLine.getPartNumber());	
			
			// Without a configuration, each failure shows a message box and leaves price null, so
			// the failed-price message below follows as well.
			if (NString.isBlank(strConfigUID)) {
				
				ArrayList<SignifyPart> parts = spec.getPLUSpecialization().requestProductsNoFacetParameter(context,  qLine.getManufacturerID(), qLine.getPartNumber(), strURL, strJWT, 100, strB2BCode);
				
				if (parts != null) {
					
					part = spec.getPLUSpecialization().get12NCFromArray(parts, qLine.getPartNumber()); 
					
					if (part != null) {
						
						price = spec.getPLUSpecialization().requestSlidingPricing(context, quote.getCreateTerritoryID(), qLine.getManufacturerID(), part.getMFGPartNumber(), strURL, strJWT, null, bdSell, "");
								
					} else {
						Message.msg(null, "Part Not Found", "" + qLine.getPartNumber() + " was not found in the response from Signify. Please see log for more information.");
						Debug.getInstance().log("failed to get matching part with the data signify returned to us");
					}
						
				} else {
					Message.msg(null, "No Associated Parts", "" + qLine.getPartNumber() + " failed to return any associated parts from Signify. Please see log for more information.");
					Debug.getInstance().log("error - we did not get back any parts from signify");
						
				}
	
			} else {
						
					// With a configuration, the parts-list entry is copied into a new SignifyPart:
					// part number as catalog number, SKU as manufacturer part number, stock as
					// service category. If the lookup throws or returns null, the exception is
					// logged and no price is requested.
					CHSC_MANUFACTURERPARTSLISTDATA partMfg = null;
				
					spec.getConfiguratorSpecialization().setPriceListContext(plc);
						
					try (UserContext contextT = context.startTransaction()) {
				
						partMfg = spec.getConfiguratorSpecialization().getPartFromList(contextT, plc, qLine.getPartNumber());
			
						part = new SignifyPart();
						
						part.setCatalogNumber(partMfg.getPartNumber());
						part.setMFGPartNumber(partMfg.getSKU());
						part.setServiceCategory(partMfg.getStock());
			
					} catch (Exception ex) {
				
						Debug.getInstance().log("failed to pull 12nc - " + ex);
				
					}
						
					Debug.getInstance().log("sliding pricing configured item");
							
					if (partMfg != null) {
						price = spec.getPLUSpecialization().requestSlidingPricing(context, quote.getCreateTerritoryID(), qLine.getManufacturerID(), partMfg.getSKU(), strURL, strJWT, null, bdSell, strConfigUID);
					} else {
						Debug.getInstance().log("Part: " + qLine.getPartNumber() + ", failed to pull from price list");
					}

			}
				
			if (price != null) {

				// part is set on both paths before any price is requested, so it is non-null here.
				part.setSignifyPriceLevels(price);

				price.setIsForQuotes(true);
				
				price.setCatalog(qLine.getPartNumber());
				price.setRowUID(qLine.getLineUID());
					
				try (UserContext contextT = context.startTransaction()) {
						
					BigDecimal bdAgentPrice = price.getAgentSellPrice(); 
					
					// With no quote row matching the selected line, an approved price changes no
					// row; the window below still opens and a pick goes to the selected line.
					if (bdAgentPrice != null && row != null) {

						Debug.getInstance().log("Sliding Scale Request - Approved for price - " + bdSell);
							
						BigDecimal bdCommissionPercent = price.getBaseCommissionRate();
							
						row.setSell(bdAgentPrice);
							
						// A missing base rate sets both base commissions to "0" and the sell
						// commission to zero, as in processMulti.
						if (bdCommissionPercent == null) {
							row.setBaseCommissionWithPD("0");
							row.setOBaseCommissionWithPD("0");
						} else {
							row.setBaseCommissionWithPD(bdCommissionPercent.toString());
							row.setOBaseCommissionWithPD(price.getTargetCommission().toString());
						}
						
						if (bdCommissionPercent != null) {
							row.setSellCommissionWithPD(bdCommissionPercent.toString());
						} else {
                            Debug.getInstance().log("ERROR - no commission was sent back...");
                            row.setSellCommissionWithPD("" + BigDecimal.ZERO);
                        }
		                
						// Committed only when the price is approved and a matching row exists;
						// ed.setValues then refreshes the editor.
						contextT.commit();
		                
						ed.setValues();
		                
					} else if (bdAgentPrice == null) {
						
						OASISTray.showError("Sliding Scale Request","Denied for Price - " + bdSell);
						Debug.getInstance().log("Sliding Scale Request - Denied for price - " + bdSell);
						
					}
					
					// Opens whether the price was approved or denied; a null result leaves the
					// line's levels unchanged.
					SelectedPrice sp = PriceAndAvailability.activate(cmp, contextT, spec, "", qLine.getPartNumber(), qLine.getManufacturerID(), part);
					
					ae = (IAnyEditor) ws;
					
					// dbos[0] must be a QUOTELINE.
					QUOTELINE line = (QUOTELINE) dbos[0];
					
					if (sp != null && ae != null) {
		                
						// Levels 1 to 3 write that level's price and commission; any other level
						// writes the distributor price and commission. Example: with a level 2
						// column selected, a pick of 45 with commission 8 sets Level2 to 45 and
						// Level2Commission to 8.
						int nLevel = ae.getSelectedBOM().getColumnLevel(ae.getSelectedBOM().getSelectedColumn());
		                
						switch (nLevel) {
		                
							case 1: {
		                        
								line.setLevel1(sp.getPrice());
								line.setLevel1Commission(sp.getComm());
								break;
		                            
							}
		                        
							case 2: {
		                        
								line.setLevel2(sp.getPrice());
								line.setLevel2Commission(sp.getComm());
								break;
		                            
							}

							case 3: {
		                        
								line.setLevel3(sp.getPrice());
								line.setLevel3Commission(sp.getComm());
								break;
		                            
							}
		                    
							default: {
		                            
								line.setDistributorPrice(sp.getPrice());
								line.setDistributorCommission(sp.getComm());
								break;
		                            
							}
	                    
						}
							
						ae.getSelectedBOM().repaint();
	                    
					}

                    // Runs whether or not a pick was made; on the approved path it follows the
                    // earlier commit in the same transaction.
                    contextT.commit();
                    
				} catch (Exception ex) {
					
					// Any exception is only logged, and the commits that had not yet run are
					// skipped.
					Debug.getInstance().log(ex);
					
				}
					
			} else {

				// Shown for every path that ends without a price, including after the part-search
				// messages above.
				Message.msg(null, "Failed To Get Price", "We did not receive valid pricing information for part - " + qLine.getPartNumber() + ".\nPlease see log for more information.");
				
			}

		} else {
	        
	    	// The pricing URL lookup above has already run; nothing else is requested.
	    	Message.msg(null, "Unsaved Project", "\nThe Sliding Scale feature requires a saved version of the project before calculating pricing. Please save the project and try again.");
	           
		}
	
	}
		
}
