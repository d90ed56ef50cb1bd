/*
 * Adds a "Get Distributors" menu item that, when chosen, fetches customers from a remote service
 * for the user's assigned territory and hands them to Util.propagateDistributors with the primary
 * brand manufacturer. The constructor stores the component and the specialization. actionPerformed
 * does the fetch and the propagation inside one transaction scope and logs any failure together
 * with the request URL.
 */
package ingen.oasis.specialization.philips.supervisor.menu;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;
import ingen.oasis.specialization.philips.supervisor.Service;
import ingen.oasis.specialization.philips.supervisor.Util;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.specialization.WasSelected;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.util.Debug;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import norian.json.JArray;

public class GetDistributors_menu extends JMenuItem implements ActionListener
{
    Service srvc;
    Specialization spec;
    WasSelected ws = null;
    Component cmp = null;

    public GetDistributors_menu(Component cmp, WasSelected ws, istad.chs.supervisor.Specialization s)
    {
        this.ws = ws;
        this.cmp = cmp;
        // The cast requires s to be this package's Specialization, otherwise construction throws
        // ClassCastException.
        spec = (ingen.oasis.specialization.philips.Specialization)s;
        setText("Get Distributors");
        addActionListener(this);

    }
    // This is the action method. If the menu is selected this is the code to be run
    @Override
    public void actionPerformed(ActionEvent e)
    {
        UserContext context = UserLogin.getContext();
        JArray jaResponse = null;
        String strURL = "";

        try (UserContext contextT = context.startTransaction())
        {
            // The manufacturer and the configuration are both looked up by the specialization's
            // name, using the outer context rather than the transaction.
            CHSC_MANUFACTURERS mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
            Configuration cfg = ConfigurationFactory.getInstance().getPrimaryConfiguration(context, spec.getName());
            boolean bOrderDebug = cfg.isDebugOrdersActive();
            strURL = Locator.getURL("Customer");
            srvc = new Service(context, spec);
           
            // The transaction's assigned territory ID is mapped to a B2B code and sent to the URL
            // that Locator gives for "Customer".
            jaResponse = srvc.getCustomers(cfg.getSignifyB2BCodeFromOASISTerritory(contextT.getAssignedTerritoryID()), strURL);

            // The service log is written only when the configuration's order debug flag is on.
            if (bOrderDebug)
            {
                String strLocation = "Get Customer Sold To";
                srvc.writeToLog(strLocation);
            }

            // Array has been built....now let's propagate these customers in the back-end
            boolean bProcessed = Util.propagateDistributors(cmp, context, jaResponse, mfg);

            // A false result is turned into an exception so it goes through the same logging path
            // as other failures.
            if (bProcessed == false)
            {
                throw new Exception("failed to process distributors...");
            }
        }
        catch (Exception ex)
        {
            // strURL is still empty if the failure happened before the Locator lookup. The
            // exception is logged but not rethrown.
            Debug.log(ex);
            norian.util.Debug.getInstance().log("****************************************");
            norian.util.Debug.getInstance().log("==== Request ====");
            norian.util.Debug.getInstance().log(strURL);
            norian.util.Debug.getInstance().log("==== Message ====");
            norian.util.Debug.getInstance().log(ex.getMessage());
            norian.util.Debug.getInstance().getStackTrace(ex);
        }
    }
}
