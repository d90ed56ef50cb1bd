/*
 * Central object for one specialization, named at construction. Getters create each feature
 * specialization on first use, with this object as owner, and cache it. register() publishes a
 * Plugin and every cached feature to the host registries. The rest wraps lookups through
 * ConfigurationFactory, manufacturer factories and PO queries. Most of these open their own
 * transaction with try-with-resources, log any failure and return a default such as false, an
 * empty value or null instead of throwing. getConfiguration caches the primary configuration and
 * reloads it while bSettingChanged is true.
 */
package ingen.oasis.specialization.philips;

import ingen.oasis.interapp.quotes.SpecializationFactory;
import ingen.oasis.specialization.philips.feature.availability.Specialization_StockStatus;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.Specialization_PLU;
import ingen.oasis.specialization.philips.feature.quotes.SpecializationO4;
import ingen.oasis.specialization.philips.feature.quotes.Specialization_RFQ;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Configure;
import ingen.oasis.specialization.philips.supervisor.TerritoryMap;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.awt.Component;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import norian.util.Debug;
import norian.util.NString;

@SuppressWarnings("unused")
public class Specialization extends istad.chs.supervisor.Specialization
{
  public Specialization(String strName)
  {
    this.strName= strName;
  }
  
  /**
   * Lazy getter: the first call creates the feature object and later calls return the same
   * instance; the other feature getters below follow the same pattern.
   */
  public Specialization_StockStatus getAvailabilitySpecialization()
  {
    if (specStockStatus == null)
    {
      specStockStatus= new Specialization_StockStatus(this);
    }
    return specStockStatus;
  }
  
  public Specialization_RFQ getQuotesLegacySpecialization()
  {
    if (specQuotesLegacy == null)
    {
      specQuotesLegacy= new Specialization_RFQ(this);
    }
    return specQuotesLegacy;
  }
  
  public SpecializationO4 getQuotesWebSpecialization()
  {
    if (specQuotesWeb == null)
    {
      specQuotesWeb= new SpecializationO4(this);
    }
    return specQuotesWeb;
  }
  
  public Specialization_PLU getPLUSpecialization()
  {
    if (specPLU == null)
    {
      specPLU= new Specialization_PLU(this);
    }
    return specPLU;
  }
  
  public ingen.oasis.specialization.philips.feature.invoices.Specialization getInvoiceSpecialization()
  {
    if (specInvoice == null)
    {
      specInvoice= new ingen.oasis.specialization.philips.feature.invoices.Specialization(this);
    }
    return specInvoice;
  }
  
  public ingen.oasis.specialization.philips.feature.configurator.Specialization getConfiguratorSpecialization()
  {
    if (specConfig == null)
    {
      specConfig= new ingen.oasis.specialization.philips.feature.configurator.Specialization(this);
    }
    return specConfig;
  }

  public ingen.oasis.specialization.philips.feature.orders.Specialization getOrderSpecialization()
  {
    if (specOrders == null)
    {
      specOrders= new ingen.oasis.specialization.philips.feature.orders.Specialization(this);
    }
    return specOrders;
  }
  
  /**
   * The plugin is registered first, then each feature under this specialization; every getter call
   * creates its feature if needed, so after register all seven feature fields are non-null.
   */
  public void register()
  {
    Debug.getInstance().log("loading... version " + getReleaseTag());
    
    istad.chs.oasis.Plugin.register(new Plugin(this));
    ingen.oasis.interapp.plu.Specialization.add(this, getPLUSpecialization());
    istad.chs.quotes.Specialization.add(this, getQuotesLegacySpecialization());
    SpecializationFactory.getInstance().add(this, getQuotesWebSpecialization());
    ingen.oasis.interapp.inventory.Specialization.add(this, getAvailabilitySpecialization());
    istad.chs.orders.Specialization.add(this, getOrderSpecialization());
    ingen.oasis.configurator.interapp.Specialization.add(this, getConfiguratorSpecialization());
    ingen.oasis.invoices.Specialization.add(this, getInvoiceSpecialization());
  }
  
  ////////////////////////////////////////////////////////////////////////////////
  //                                                                   Interface
  ////////////////////////////////////////////////////////////////////////////////
  public String getName()
  {
    return strName;
  }
  
  public String getReleaseTag()
  {
    return "SIGNIFY v2.0.128" + "2026";
  }
  
  /**
   * @return true if any manufacturer bound to this specialization is active
   */
  public boolean isConfigured()
  {
    // Returns true at the first active manufacturer; a null or empty array, no active entry, or
    // any exception gives false. Example: with three manufacturers of which the second is active,
    // the loop breaks at the second and returns true.
    boolean bConfigured= false;
    try
    {
      CHSC_MANUFACTURERS[]mfgs= CHSC_MANUFACTURERS_Factory.getInstance(). // 
      getManufacturersForSpecialization(UserLogin.getContext(), getName());
      if (mfgs != null && mfgs.length > 0)
      {
        for (CHSC_MANUFACTURERS mfg:mfgs)
        {
          if (mfg.isActive()) 
          {
            bConfigured= true;
            break;
          }
        }
      }
    }
    catch (Exception ex)
    {
      istad.util.Debug.log(ex);
    }
    return bConfigured;
  }
  
  public void configure(Component cmp, CHSC_MANUFACTURERS mfg)
  {
    Configure.activate(cmp, mfg, this);
  }
  
  public Configuration getConfiguration(UserContext context)
  {
    // The primary configuration reloads when nothing is cached or bSettingChanged is true; the
    // flag is not cleared here, so every call reloads until setSettingChanged(false).
    if (cfg == null || bSettingChanged)
    {
      try (UserContext contextT= context.startTransaction())
      {
        // If this lookup throws, cfg is not assigned and the previously cached value, or null, is
        // returned.
        cfg= ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT, getName());
      }
      catch (Exception ex)
      {
        Debug.getInstance().log(ex);
      }
    }
    
    return cfg;
  }
  
  /**
   * Each call queries again and overwrites the shared cfgM field, setting it to null on failure,
   * so cfgM always holds the latest result.
   */
  public Configuration getConfiguratonForMFG(UserContext context, CHSC_MANUFACTURERS mfg)
  {
    try
    {
      cfgM= ConfigurationFactory.getInstance().getConfiguration(context, mfg);
    }
    catch (Exception ex)
    {
      Debug.getInstance().log(ex);
      cfgM= null;
    }
    
    return cfgM;
  }
  
  /**
   * #getBearerToken
   * 
   * @param context
   * @return
   */
  public String getBearerToken(UserContext context)
  {
    // The token comes from the parent manufacturer's ID; if getParentMfg returns null, the
    // getManufacturerID call throws, the exception is logged, and the caller receives an empty
    // string.
    String strBearerToken= "";
    try (UserContext contextT= context.startTransaction())
    {
      CHSC_MANUFACTURERS mfg= getParentMfg(contextT);
      strBearerToken= Util_Legacy.getAccessToken(contextT, mfg.getManufacturerID());
    }
    catch (Exception ex)
    {
      Debug.getInstance().log("ERROR - failed to resolve bearer token  " + getName());
      Debug.getInstance().log(ex);
    }
    return strBearerToken;
  }
  
  /**
   * Opens its own transaction from the given context, so calls from inside another method's
   * transaction nest; on failure only a message is logged and null is returned.
   */
  public CHSC_MANUFACTURERS getParentMfg(UserContext context)
  {
    CHSC_MANUFACTURERS mfg= null;
    try (UserContext contextT= context.startTransaction())
    {
      mfg= ConfigurationFactory.getInstance().getPrimarySignifyBrand(contextT, getName());
    }
    catch (Exception ex)
    {
      Debug.getInstance().log("ERROR - failed to pull parent mfg for specialization " + getName());
    }
    return mfg;
  }
  
  ////////////////////////////////////////////////////////////////////////////////
  //                                                          Getters & Setters
  ////////////////////////////////////////////////////////////////////////////////
  public HashSet getB2BCodes(UserContext context, CHSC_MANUFACTURERS mfg)
  {
    // Collects the non-blank codes from every territory of the manufacturer's configuration, and
    // the set removes duplicates: codes "A", "A" and blank give {"A"}. A failure partway returns
    // the codes gathered so far.
    HashSet<String> hsB2Bs= new HashSet<>();
    try (UserContext contextT= context.startTransaction())
    {
      List<TerritoryMap> lWKGs= ConfigurationFactory.getInstance()
                                                    .getConfiguration(contextT, mfg)
                                                    .getTerritories(contextT);
      
      for (TerritoryMap WKG:lWKGs)
      {
        if (!NString.isBlank(WKG.getSignifyCode()))
        {
          hsB2Bs.add(WKG.getSignifyCode());
        }
      }
    }
    catch (Exception exGetB2BCodes)
    {
      Debug.getInstance().log(exGetB2BCodes);
    }
    return hsB2Bs;
  }
  
  public String[] getSplitArray(String text)
  {
    String[] parts= NString.splitBy(text, ':');
    // Only a split into two or more parts is returned; a one-part result gives null, so callers
    // must check for null.
    return (parts.length > 1) ?parts:null;
  }
  
  public String getDBIDFromPO(UserContext context, String strPO, String strPOID)
  {
    try
    {
      try (UserContext contextT= context.startTransaction())
      {
        // The query filters on the PO number only; the loop then keeps the first PO whose number
        // equals strPO exactly, and the return inside the try-with-resources closes the
        // transaction first. No match or any exception gives null.
        CHSC_PO[] aPo= CHSC_PO_Factory.getInstance().getMatchingPOs(contextT, strPO, null, null, null, null, null, null, -1, null, null);
        for (CHSC_PO po:aPo)
        {
          if (NString.equals(strPO, po.getPONumber()))
          {
            return po.getDBID();
          }
        }
      }
    }
    catch (Exception ex)
    {
      Debug.getInstance().log(ex);
    }
    return null;
  }
  
  /**
   * Uses the given context directly with no new transaction, and lets exceptions reach the caller.
   * A blank part number, a null manufacturer, no parts list for the user's assigned territory, or
   * no matching part all give an empty string.
   */
  public String getRLMfgPartNumber(UserContext context, CHSC_MANUFACTURERS mfg, String strPartNo) throws Exception
  {
    String strMfgPartNo= "";
    if (!NString.isBlank(strPartNo) && mfg!= null)
    {
      CHSC_MANUFACTURER_PARTS_LIST list= CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, mfg, context.getAssignedTerritoryID());
      if (list != null)
      {
        CHSC_MANUFACTURERPARTSLISTDATA part= CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(context.getAnyConnection(), list, strPartNo);
        if (part != null)
        {
          strMfgPartNo= part.getMFGPartNumber();
        }
      }
    }
    
    return strMfgPartNo;
  }
  
  /**
   * Always reads a fresh primary configuration rather than the cached cfg; any failure, including
   * a null configuration, is logged and gives false.
   */
  public boolean isCanadianAgency(UserContext context)
  {
    boolean isCanadianAgency= false;
    try (UserContext contextT= context.startTransaction())
    {
      Configuration cfg= ConfigurationFactory.getInstance().getPrimaryConfiguration(contextT, getName());
      isCanadianAgency= cfg.isCanadaActive();
    }
    catch (Exception ex)
    {
      Debug.getInstance().log("failed to get signify configuration");
      Debug.getInstance().log(ex);
    }
    
    return isCanadianAgency;
  }
  
  public boolean isSettingChanged()
  {
    return bSettingChanged;
  }
  
  /**
   * Setting true makes getConfiguration reload on every call until it is set back to false.
   */
  public void setSettingChanged(boolean b)
  {
    bSettingChanged= b;
  }
  
  @Override
  public void setManufacturerID(String str)
  {
    super.setManufacturerID(str);
  }
  
  ////////////////////////////////////////////////////////////////////////////////
  //                                                                  Variables
  ////////////////////////////////////////////////////////////////////////////////
  String strName;
  /**
   * Public, so other classes can force or read the reload state directly.
   */
  public boolean bSettingChanged;
  public Configuration cfg;
  public Configuration cfgM;

  Specialization_PLU specPLU;
  ingen.oasis.specialization.philips.feature.configurator.Specialization specConfig;
  ingen.oasis.specialization.philips.feature.orders.Specialization specOrders;
  ingen.oasis.specialization.philips.feature.invoices.Specialization specInvoice;
  Specialization_RFQ specQuotesLegacy;
  SpecializationO4 specQuotesWeb;
  Specialization_StockStatus specStockStatus;
  ////////////////////////////////////////////////////////////////////////////////
  //                                                                     Caching
  ////////////////////////////////////////////////////////////////////////////////
  public HashMap<String, HashSet<SignifyPart>> hmPartCache= null;
  public HashSet<SignifyPart> hsParts= null;
  
  ////////////////////////////////////////////////////////////////////////////////
  //                                                                  Constants
  ////////////////////////////////////////////////////////////////////////////////
  public static final String ENDPOINT_SIGNIFY= "DCO";  
}
