/*
 * Holds two static helpers for the Signify integration. propagateDistributors walks the
 * distributors Signify returned, compares each with the manufacturer's local accounts and asks the
 * user to set up any with no match. get12NCFromArray picks the first part with a given catalog
 * number that is not delisted.
 */
package ingen.oasis.specialization.philips.supervisor;

import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.supervisor.menu.ConfigureDistributor_Dialog;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;
import java.util.ArrayList;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class Util
{
  public static boolean propagateDistributors(Component cmp, 
                                              UserContext context, 
                                              JArray jaResponse, 
                                              CHSC_MANUFACTURERS mfg)
  {
    // Becomes true only after the loop and the commit finish without an exception.
    boolean bSuccess = false;
    
    boolean bfound = false;
    boolean bContinue = true;

    // get current distributor accounts...
    try(UserContext contextT = context.startTransaction())
    {
      // The local accounts are read once, before the loop, so each Signify entry is checked
      // against this same array.
      CHSC_DISTRIBUTORACCOUNTS[] dists = 
              CHSC_DISTRIBUTORACCOUNTS.getManufacturerAccounts(contextT, mfg.getManufacturerID());

      // cycle through Signify distributors...
      if(jaResponse != null && jaResponse.getSize() > 0)
      {
        for(int nResult = 0; nResult < jaResponse.getSize(); nResult++)
        {
          bfound = false;

          JObject joDist = jaResponse.getObject(nResult);
          String strUidForDisplay = joDist.getStringForKey("uidForDisplay");
          // Strips leading zeros so that, for example, "000123" from Signify still matches a local
          // account stored as "123".
          String strUidForDisplayNoLeadingZeros = strUidForDisplay.replaceAll("^0*", "");
          joDist.getStringForKey("name");
          // check to see if Signify has more distributors than we have in local database...
          for(CHSC_DISTRIBUTORACCOUNTS dist : dists)
          {
            if(strUidForDisplay.equals(dist.getAccountNumber()) ||
              strUidForDisplayNoLeadingZeros.equals(dist.getAccountNumber()))
            {
              bfound = true;
              break;
            }

            bfound = false;
          }

          if(!bfound)
          {
            // have user install
            bContinue = ConfigureDistributor_Dialog.activate(cmp, context, joDist, mfg);
            if(!bContinue)
            {
              break;
            }
          }
        }
      }
    
      // Reached both after a full pass and after the user stops early, so either way the call
      // returns true.
      context.commit();
    
      bSuccess = true;    
    } 
    catch(Exception ex)
    {
      // Any exception, from the lookup, the JSON reads or the dialog, is logged and reported as
      // false.
      bSuccess = false;
      Debug.getInstance().log(ex);
    } 
    
    return(bSuccess);
  }

  public static SignifyPart get12NCFromArray(ArrayList<SignifyPart> alParts, String strCatalogNumber)
  {
    // Starts as an empty part, so callers get a non-null object even when nothing matches.
    SignifyPart ppPart = new SignifyPart();
    Debug.getInstance().log("Util get12NCFromArray I'm here");
    if(!(alParts == null || alParts.isEmpty()))
    {
      for(int nIndex = 0; nIndex < alParts.size(); nIndex++)
      {
        // NString.equals compares the given catalog number with each part in list order; the first
        // match that is not delisted wins.
        if(NString.equals(strCatalogNumber, alParts.get(nIndex).getCatalogNumber()))
        {
          // skip delisted products
          if(!alParts.get(nIndex).getProductStatus().equalsIgnoreCase("DELISTED"))
          {
            Debug.getInstance().log("Util get12NCFromArray I'm here");
            ppPart= alParts.get(nIndex);
            Debug.getInstance().log("Found: "+alParts.get(nIndex).getCatalogNumber() + " = "+strCatalogNumber);
            break;
          }
        }
      }
    }
    else
    {
      Debug.getInstance().log("ERROR - ***NO PARTS WERE RETURNED FROM SIGNIFY***");
    }
    Debug.getInstance().log("Util get12NCFromArray I'm here leaving");
    // Either the matching part or the empty one created at the start.
    return ppPart;
  }


}
