/*
 * Plugin that supplies the host with a per-screen custom menu for one Specialization.
 * getCustomMenu first requires the specialization to be configured. It then picks menu contents by
 * the exact runtime class name of the host component, passing the component, its WasSelected view
 * when it has one, and the specialization to each menu item. Some screens get a dedicated menu
 * object, some get a shared menu filled with items, some get a hidden empty menu, and all others
 * get null.
 */
package ingen.oasis.specialization.philips;

import ingen.oasis.specialization.philips.feature.configurator.menu.ConfiguratorReturnData;
import ingen.oasis.specialization.philips.feature.invoices.menu.InvoiceMenu;
import ingen.oasis.specialization.philips.feature.orders.menu.MarketClassification;
import ingen.oasis.specialization.philips.feature.orders.menu.OrderListMenu;
import ingen.oasis.specialization.philips.feature.plu.pricing.menu.PriceListMenu;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.menu.SlidingScaleMulti;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.menu.SlidingScale_v2;
import ingen.oasis.specialization.philips.feature.quotes.menu.CheckAttachments;
import ingen.oasis.specialization.philips.supervisor.menu.GetDistributors_menu;

import istad.chs.specialization.WasSelected;

import java.awt.Component;

import javax.swing.JMenu;

public class Plugin extends istad.chs.oasis.Plugin
{
  ////////////////////////////////////////////////////////////////////////////////
  //                                                                   Interface
  ////////////////////////////////////////////////////////////////////////////////
  public Plugin(istad.chs.supervisor.Specialization spec)
  {
    // The cast ties this plugin to the subclass in this package; passing any other Specialization
    // subclass throws ClassCastException.
    this.spec= (Specialization) spec;
  }
  
  public String getName()
  {
    // For a specialization named "ABC" this returns "ABC Plugin".
    return spec.getName() + " Plugin";
  }
  
  public String getVersion()
  {
    // The version is a fixed string that does not depend on the specialization.
    return "3.0";
  }
  
  public JMenu getCustomMenu(Component cmp)
  {
    // Only instantiate the components if this specialization has been
    // configured
    if (!spec.isConfigured())
    {
      // An unconfigured specialization contributes no menu to any screen, and none of the menu
      // items below are built.
      return null;
    }
    
    // selected stays null when the component does not implement WasSelected, and the menu items
    // receive that null as it is.
    WasSelected selected= null;
    if (cmp instanceof WasSelected)
    {
      selected= (WasSelected) cmp;
    }
    
    // The menu is built before the switch, although the cases that return their own menu object,
    // and unmatched classes, do not use it.
    JMenu menu= new JMenu();
    menu.setText("Signify");
    
    // Matching uses getClass().getName(), so only the exact class is matched and a subclass of a
    // listed screen falls through to null; cmp must be non-null here or getClass() throws.
    switch (cmp.getClass().getName())
    {
      case "ingen.oasis.orders.POListPanel":
        return new OrderListMenu(selected, spec);
      case "ingen.oasis.orders.commissioned.OrderEditor":
        menu.add(new MarketClassification(cmp, selected, spec));
        menu.add(new SlidingScale_v2(cmp, selected, spec));
        menu.add(new SlidingScaleMulti(cmp, selected, spec));
        menu.add(new ConfiguratorReturnData(cmp, selected, spec));
        return menu;
      case "ingen.oasis.orders.resell.OrderEditor":
        // Returning a hidden menu, rather than null, gives the host a menu object for this screen
        // that is not displayed.
        menu.setVisible(false);
        return menu;
      case "istad.chs.projects.ProjectEditor":
        menu.add(new SlidingScale_v2(cmp, selected, spec));
        menu.add(new SlidingScaleMulti(cmp, selected, spec));
        menu.add(new ConfiguratorReturnData(cmp, selected, spec));
        return menu;
      // This editor gets the same three items as the other ProjectEditor plus an attachment check,
      // which, unlike the others, is built without the component.
      case "ingen.oasis.projects2.editor.ProjectEditor":
        menu.add(new SlidingScale_v2(cmp, selected, spec));
        menu.add(new SlidingScaleMulti(cmp, selected, spec));
        menu.add(new ConfiguratorReturnData(cmp, selected, spec));
        menu.add(new CheckAttachments(selected, spec));
        return menu;
      case "ingen.oasis.quotes2.editor.project.QuoteEditor":
        menu.setVisible(false);
        return menu;
      case "ingen.oasis.quotes2.editor.daily.QuoteEditor":
        menu.setVisible(false);
        return menu;
      case "ingen.oasis.customers.CustomerListPanel":
        menu.add(new GetDistributors_menu(cmp, selected, spec));
        return menu;
      case "ingen.oasis.pricing.PricingListPanel":
        return new PriceListMenu(selected, spec);
      case "ingen.oasis.invoices.InvoiceListPanel":
        return new InvoiceMenu(selected, spec);
    }
    
    // Screens not listed in the switch get no custom menu.
    return null;
  }
  
  ////////////////////////////////////////////////////////////////////////////////
  //                                                                  Variables
  ////////////////////////////////////////////////////////////////////////////////
  /**
   * The Specialization associated with this plugin
   */
  Specialization spec;
}
