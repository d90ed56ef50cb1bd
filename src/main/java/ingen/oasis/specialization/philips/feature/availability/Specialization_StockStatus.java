/*
 * Fills manufacturer stock status requests with per-warehouse counts fetched from the Pricing
 * service. hasStockStatus loads the configuration into the shared cfg field, and processRequest
 * reads cfg, so hasStockStatus must run on the same instance first. For each distinct part,
 * processRequest looks up matching products, picks one by catalog number, then calls
 * requestAvailability, which has getAvailability turn the JSON reply into SignifyAvailability
 * entries. Errors for every part are gathered into one text and shown in a single dialog after the
 * loop.
 */
package ingen.oasis.specialization.philips.feature.availability;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import ingen.oasis.interapp.inventory.Specialization;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.Service;

import istad.chs.UserContext;
import istad.swing.Message;
import istad.util.StringExtras;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JValue;
import norian.util.Debug;
import norian.util.NString;

public class Specialization_StockStatus extends Specialization
{
   Service srvc;
   public Configuration cfg;
   ingen.oasis.specialization.philips.Specialization spec;
   /**
    * Part numbers already handled in the current processRequest call, so a part repeated in one
    * batch is queried once.
    */
   HashSet<String> hsParts;
   /**
    * Newline-separated error text built over one processRequest call and reset at its start.
    */
   String strError;
   int nRequests;
   String strURL;

   public Specialization_StockStatus(ingen.oasis.specialization.philips.Specialization spec)
   {
      this.spec = spec;
      try 
      {
         // The field is always null at this point, so the URL is looked up on every construction;
         // if Locator throws, the error is logged and strURL stays null.
         if(strURL == null)
         {  
        	  strURL = Locator.getURL("Pricing");
         }
      } 
      catch(Exception ex) 
      {
         Debug.getInstance().log("***ERROR - Failed to get a valid Pricing URL from Locator for Stock Status ****");
         Debug.getInstance().log(ex);
      }
   }

   public boolean hasStockStatus(UserContext contextP, String strManufacturerID) throws Exception
   {
	  boolean b = false;
	  // The configuration is read inside its own transaction, closed by try-with-resources; any
	  // failure is logged and the method answers false.
	  try(UserContext context = contextP.startTransaction())
	  {
		  cfg = spec.getConfiguration(context);
		  if(cfg != null)
		  {
			  b = cfg.isInventoryActive();
		  }
	  }	  
	  catch(Exception ex)
	  {
	       Debug.getInstance().log(ex); 
	  }
	  return b;
   
   }

   public boolean processRequest(MFGStockStatusContext sc) throws Exception
   {
      srvc       = new Service(sc.getContext(), spec);
      int nCount = 0;
      nRequests  = 0;
      strError   = "";
      hsParts    = new HashSet<String>();
      
      boolean bNoProblemsFound = true;
      UserContext context      = sc.getContext();
      String strAccessToken    = spec.getBearerToken(context);

      CallTracker call = Statistics.getInstance().startNewCall(context,Specialization_StockStatus.class.getName(), "stockStatus", sc.getContext().getManufacturerID());
      for(MFGStockStatusContext_Request req : sc.getRequests())
      {
    	  nCount++;
    	  // Set on each pass, so once the loop ends nCount equals nRequests (both zero for an
    	  // empty batch), and the dialog below depends only on strError.
    	  nRequests                 = sc.getRequests().size();
    	  String strPartNumber      = req.getPartNumber();
    	  // Duplicates are skipped silently and receive no warehouse counts of their own.
    	  if(!hsParts.contains(strPartNumber))
    	  {
    		 hsParts.add(strPartNumber);
 	    	 ArrayList<SignifyPart> alParts = spec.getPLUSpecialization().requestProductsNoFacetParameter(context, req.getManufacturerID(), strPartNumber, strURL, strAccessToken, 80, cfg.getSignifyB2BCodeFromOASISTerritory(sc.getTransactionTrerritoryID()));
	         if(!alParts.isEmpty())
	         {
	        	SignifyPart part = spec.getPLUSpecialization().get12NCFromArray(alParts,strPartNumber);
	            if(part != null)
	            {
                  // When the chosen part's catalog number differs from the requested one, nothing
                  // is recorded: no counts, no error text and no call status.
                  if(NString.equals(part.getCatalogNumber() , strPartNumber))
                  {
	        	     ArrayList<SignifyAvailability> alSignifyAvailability = requestAvailability(context,part, req.getManufacturerID(), strURL);
	                 if(alSignifyAvailability != null && !alSignifyAvailability.isEmpty())
	                 {
	            	     call.success();
	                     for(SignifyAvailability data : alSignifyAvailability)
	                     {
	                          // The quantity goes from BigDecimal to formatted string, back to a
	                          // number and then to an int through conv, so any fraction is
	                          // dropped.
	                          req.addWarehouseCount(data.getWarehouse(), false, conv(StringExtras.getNumber(data.getQuantity())));
			             }//end process avail
	                     
	                 }
	                 else
	                 {
	                	 call.noData();
	                 }
                  }  
	            }
	            else
	            {
	                strError += "\nFailed to find a valid 12NC for " + req.getPartNumber(); 
	                Debug.getInstance().log("**** ERROR - products were returned from signify but the following part - " + strPartNumber + " was not found in the results ****");
	                call.exception("no valid parts found in the response");
	                
	            }
	        }
	        else
	        {
	        	strError += "\n The following part is not valid - " + req.getPartNumber();
	            Debug.getInstance().log("**** ERROR - zero products were found from Signify for part - " + req.getPartNumber() + " ****");
	            call.noData();
	        }//end if we got products
    	  }	  
      }
       
      //if we have errors...
      if(!NString.isBlank(strError) && nCount == nRequests) 
      {
    	 bNoProblemsFound = false; 
          Message.msg(null,"Stock Status Failure", "The Stock Status Request failed for the following Part(s); " + strError + "\nPlease see log for more details...");
      }
      
      return bNoProblemsFound;
   }

   public ArrayList<SignifyAvailability> requestAvailability(UserContext context, SignifyPart part, String strMfgID, String strURL) throws Exception
   {
	  // Replaces the Service created by processRequest, so srvc always holds the instance from the
	  // latest availability call.
	  srvc = new Service(context, spec);
      ArrayList<SignifyAvailability> alWarehouses = null;
      try 
	  {
    	  JObject joResponse = srvc.requestAvailability(part.getMFGPartNumber(), strMfgID, strURL);
          String strLoc = "Get Availability";
          srvc.writeToLog(strLoc);

    	  // A null reply or any exception, including one thrown while parsing in getAvailability,
    	  // leaves the result null, which processRequest treats as no data.
    	  if(joResponse != null)
	      {
		      alWarehouses = getAvailability(joResponse.toString(), part.getCatalogNumber());
		  } 
      } 
      catch(Exception ex) 
      {
         Debug.getInstance().log("Signify - Error looking up inventory for part '" + part.getCatalogNumber() + "'");
         Debug.getInstance().log("Signify - If the part number above is '', then the price list entry for the part has no valid mfgpartnumber - this is required by Signify");
         Debug.getInstance().log(ex);
      }
      return alWarehouses;
   }
  

   /**
    * Reads the top-level "warehouses" array; each object supplies a name from its nested
    * "warehouse" object and a quantity from "stockLevel". For example, entries with names "A"
    * (stockLevel 5) and "" (stockLevel 3) yield a single entry for A with 5. A missing or empty
    * array gives an empty list, never null.
    */
   public ArrayList<SignifyAvailability> getAvailability(String strResponse, String strPart) throws Exception
   {
	  ArrayList<SignifyAvailability>  alPhillipsAvailability = new ArrayList<SignifyAvailability>();
      
      JObject json = new JObject(strResponse);
      JArray aList = json.getArrayForKey("warehouses");
      
      if(aList != null && aList.getSize() > 0)
      {
	      for(int nIndex = 0; nIndex < aList.getSize(); nIndex++)
	      {
	    	   String strWarehouse        	 = "";
	           BigDecimal bdQuantity          = BigDecimal.ZERO;
 
	           //----Warehouse Name-----
	           JValue jValue = aList.get(nIndex);
	           if(jValue instanceof JObject)
	           {
	               JObject jObject = (JObject)jValue;
	               jValue = jObject.getForKey("warehouse");
	               // If "warehouse" is not an object this cast throws, and requestAvailability
	               // catches and logs it.
	               jObject = (JObject)jValue;
	               strWarehouse = jObject.getStringForKey("name");
	           }
	           
	           //-------Stock Level---------
	           jValue = aList.get(nIndex);
	           if(jValue instanceof JObject)
	           {
	               JObject jObject = (JObject)jValue;
	               bdQuantity = jObject.getBigDecimalForKey("stockLevel");
	           }	
	           //just want warehouses with a real name...
	           if(!NString.isBlank(strWarehouse))
	           {
	        	     SignifyAvailability philipsAvailability = new SignifyAvailability();
	        	     philipsAvailability.setWarehouse(strWarehouse);
	        	     philipsAvailability.setQuantity(bdQuantity);
	        	     alPhillipsAvailability.add(philipsAvailability);
		       }
	      } 
      } 
      
	  return alPhillipsAvailability;
  }

  /**
   * Turns a parsed quantity into an int, mapping null to 0; intValue truncates toward zero, so
   * 12.7 becomes 12, and values outside the int range keep only the low 32 bits.
   */
  int conv(BigDecimal bd)
  {
	  if(bd == null)
	  {
		  return 0;
	  }
	  return bd.intValue();
}


}
