/*
 * Invoice receive specialization that hands a receive request to a new InvoiceDownloader. It also
 * lets the user choose the stored INVOICE_DATENOW date, which is where the next download window
 * starts.
 */
package ingen.oasis.specialization.philips.feature.invoices;

import istad.chs.UserContext;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.TimeframeComboPickDay;

import java.awt.Component;
import java.util.Date;

/**
 * @category ingen.oasis.invoices
 */

public class Specialization extends ingen.oasis.invoices.Specialization {


    public static String strURL;
    ingen.oasis.specialization.philips.Specialization spec;

    public Specialization(istad.chs.supervisor.Specialization s) {
        // The supervisor specialization passed in must be the Signify one; any other type fails
        // the cast here.
        spec = (ingen.oasis.specialization.philips.Specialization) s;
    }

    /**
     * Lets the user pick a date, starting from the stored INVOICE_DATENOW, and stores the chosen
     * date so that the next download starts there.
     */
    public void resetDates(UserContext context, Component cmp) throws Exception {
        Date date = istad.util.Date
                .parseStandard(context.getGlobalPreferences(spec.getName()).get("INVOICE_DATENOW", null));
        date = TimeframeComboPickDay.activate(cmp, date);
        context.getGlobalPreferences(spec.getName()).set("INVOICE_DATENOW", istad.util.Date.getStandard(date));
    }


    public void receive(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, MasterEnvelope env)
            throws Exception {

        // A new downloader is built for each receive, but its static running flag still blocks
        // overlapping downloads.
        InvoiceDownloader downloader = new InvoiceDownloader(cmp, context, mfg, spec);

        downloader.downloadInvoices(env);
    }

    public boolean canReceive() {
        return true;
    }


}
