/*
 * Downloads supplier invoices for the primary Signify brand in date windows and turns them into
 * local invoices. Each pass of the main loop picks a window starting at the INVOICE_DATENOW
 * preference, or three months back when none is stored. The window is cut to WINDOW days and the
 * orders with invoice activity are fetched for every division B2B code. Each returned invoice goes
 * through the order routines, and its failures are added to the caller's envelope. The window end
 * is then saved as the new INVOICE_DATENOW. The static bRunning flag blocks a second download
 * while one is running, and TOTAL_INVOICE_SUM is reset before each run.
 */
package ingen.oasis.specialization.philips.feature.invoices;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.IOrderRoutines;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.Routines;
import ingen.oasis.specialization.philips.feature.orders.Order;
import ingen.oasis.specialization.philips.locator.Locator;
import ingen.oasis.specialization.philips.supervisor.Configuration;
import ingen.oasis.specialization.philips.supervisor.ConfigurationFactory;

import istad.chs.UserContext;
import istad.chs.datatransfer.InvoiceEnvolope;
import istad.chs.datatransfer.MasterEnvelope;
import istad.chs.oasis.OASISTray;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import norian.util.Debug;
import norian.util.NString;

public class InvoiceDownloader {

    /**
     * Shared by every instance; set on entry to downloadInvoices and cleared on each of its exit
     * paths.
     */
    public static boolean bRunning = false;
    /**
     * Running total of invoice sell prices for the current download; setupCache sets it to zero
     * before the loop starts adding to it.
     */
    public static BigDecimal TOTAL_INVOICE_SUM;
    /**
     * Number of days fetched per pass of the download loop.
     */
    public final static int WINDOW = 1;
    // --- members
    public HashSet<String> hsSignifyB2Bs;
    Component cmp;
    UserContext context;
    CHSC_MANUFACTURERS mfg;
    ingen.oasis.specialization.philips.Specialization spec;
    IPartyFactory pf;
    String strURL;
    Configuration cfg;


    /**
     * The mfg argument is replaced by the primary brand found for the specialization name, so the
     * stored brand and the B2B codes always come from that lookup.
     */
    public InvoiceDownloader(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, ingen.oasis.specialization.philips.Specialization spec)
            throws Exception {

        mfg = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());
        this.cmp = cmp;
        this.context = context;
        this.mfg = mfg;
        this.spec = spec;

        strURL = Locator.getURL("OrderSend");

        // Use this only for checking to match brands for orders. This should
        // be the set of possible sub divisions that could respond
        // to a request for order status. i.e. all the divisions possible

        hsSignifyB2Bs = spec.getB2BCodes(context, mfg);
    }

    /**
     * Only the primary brand is downloaded: when the stored brand has a different manufacturer ID,
     * the method clears bRunning and returns without downloading.
     */
    public void downloadInvoices(MasterEnvelope env) {

        // note could be for any brand

        if (bRunning) {
            Debug.getInstance().log("Download already in progress");
            return;
        }
        bRunning = true;

        // Only the primary Signify brand is downloaded; any other brand exits here.

        CHSC_MANUFACTURERS mfgDefault;

        mfgDefault = ConfigurationFactory.getInstance().getPrimarySignifyBrand(context, spec.getName());


        // check signify

        if (mfg == null) {
            mfg = mfgDefault;
        } else {
            if (mfgDefault != null && NString.equals(mfg.getManufacturerID(), mfgDefault.getManufacturerID()) == false) {
                bRunning = false;
                return;
            }
        }

        // everything fine, now do the invoice download

        // reset the running invoice total
        setupCache(context, mfg);

        boolean bHasErrors = false;

        try {

            boolean bEnd = false;

            // Each pass handles one window and saves its end date. Example: with no stored date,
            // the first pass starts three months back and ends one day later. That end is saved,
            // so the next pass starts there. Passes continue a day at a time until the stored date
            // falls on today or later.
            while (bEnd == false) {
                cfg = spec.getConfiguration(context);

                Calendar cal = Calendar.getInstance();
                Date dateNow = cal.getTime();
                Date dateToday = cal.getTime();


                // Default maximum date
                // We go back 3 months.
                cal.add(Calendar.MONTH, -3);
                Date dateStart = cal.getTime();

                // What's new? (invoice hasn't been downloaded in a while)
                // date of last download
                Date dateLast = istad.util.Date
                        .parseStandard(context
                                .getGlobalPreferences(spec.getName())
                                .get("INVOICE_DATENOW", ""));

                // A stored date is the end of the last window saved, so the next window resumes
                // there instead of three months back.
                if (dateLast != null) {

                    // End this loop once the last download date has reached today
                    if (istad.util.Date.diffDays(dateLast, dateNow) == 0) {
                        bEnd = true;
                    }

                    // A stored date in the future gives an empty window starting and ending now,
                    // and ends the loop.
                    if (dateLast.after(dateNow)) {
                        dateStart = dateNow;
                        bEnd = true;
                    } else {
                        dateStart = dateLast;
                    }
                }


                // Batch
                // if our time span is longer than the download window we break it up
                // into chunks of the window's length.

                int nDownloadWindowDays = WINDOW;

                // Example: a start 10 days back with WINDOW 1 moves the end to start plus 1 day,
                // so a long gap is fetched one day at a time.
                if (istad.util.Date.diffDays(dateNow, dateStart) > nDownloadWindowDays) {
                    cal.setTime(dateStart);
                    cal.add(Calendar.DAY_OF_YEAR, nDownloadWindowDays);

                    dateNow = cal.getTime();
                }

                // Don't get ahead of today
                if (istad.util.Date.diffDays(dateNow, dateToday) > 0) {
                    dateNow = dateToday;
                }

                OASISTray.showInformation("Invoice Download", "Downloading new invoice list. Start date: " + dateStart);
                Debug.getInstance().log("S:" + dateStart + ", E:" + dateNow);

                // Lookup any Purchase Order Invoices that have activity in the manufacturer account since last update
                // Note we make a call to each divison b2b code.

                for (String strB2B : hsSignifyB2Bs) {

                    HashMap<String, ArrayList<Order>> hmOrdersByType = Util
                            .getOrdersForInvoices(context,
                                    mfg,
                                    strB2B,
                                    dateStart, dateNow,
                                    spec.getName());

                    if (hmOrdersByType.isEmpty() == false) {
                        Debug.getInstance().log("INVOICE DOWNLOAD - " + dateStart + " we got back - "
                                + hmOrdersByType.size() + " orders total from Signify");
                    } else {
                        Debug.getInstance().log("INVOICE DOWNLOAD - " + dateStart + " - 0 orders total from Signify");
                    }

                    // Commits the work from the order lookup before the orders are processed one
                    // at a time.
                    context.commit();


                    for (String strKey : hmOrdersByType.keySet()) {
                        ArrayList<Order> alOrders = hmOrdersByType.get(strKey);

                        for (Order order : alOrders) {

                            CallTracker call = Statistics
                                    .getInstance()
                                    .startNewCall(context, Specialization.class.getName(), "Invoice", mfg.getManufacturerID());

                            // Orders of type I, in any letter case, are skipped.
                            if (!order.getOrderType().equalsIgnoreCase("I")) {
                                // Each order gets its own transaction; an exception here is
                                // logged, marks the run as failed and moves on to the next order.
                                try (UserContext contextT = context.startTransaction()) {
                                    HashSet<IInvoice> hsO2Os = Util
                                            .getO2OsFromUID(contextT, mfg, strB2B, order, strKey, call, spec.getName());
                                    for (IInvoice o2o : hsO2Os) {
                                        if (o2o != null && o2o.getInvoiceNumber() != null) {
                                            Messages messages = new Messages();
                                            IOrderRoutines routines = Routines.getOrderRoutines();
                                            try {

                                                // The price is added before createInvoice runs, so
                                                // invoices whose creation throws are still counted
                                                // in the total.
                                                TOTAL_INVOICE_SUM = TOTAL_INVOICE_SUM.add(o2o.getTotalSellPrice());

                                                CHSC_INVOICE inv = routines.createInvoice(cmp, context, messages, o2o);

                                                Debug
                                                        .getInstance()
                                                        .log("***Invoice Sum: " + TOTAL_INVOICE_SUM.toString()
                                                        + "***");

                                                if (messages.hasErrors()) {

                                                    String strE = messages.toString();

                                                    // Messages containing Nothing to update are not
                                                    // errors for the envelope; any other error text is
                                                    // added to it once, keyed by that text.
                                                    if (strE != null && strE.indexOf("Nothing to update") < 0) {

                                                        messages.addErrorMessage(messages.toString());
                                                        env
                                                                .addTransactionNoDuplicate(
                                                                        new InvoiceEnvolope(
                                                                                context,
                                                                                o2o,
                                                                                messages.toString()
                                                                        ),
                                                                        strE
                                                                );

                                                    }
                                                }

                                                // A null invoice from createInvoice is recorded as a
                                                // failed match on the call tracker even when no
                                                // error message was produced.
                                                if (inv == null) {
                                                    call.exception("o2o failed to match - error: " + messages.toString());
                                                } else {
                                                    call.success();
                                                }
                                            } catch (Exception invEx) {
                                                Debug.getInstance().log(invEx);
                                                call.exception(invEx);
                                                bHasErrors = true;
                                            }
                                        } else {
                                            // Entries that are null or have no invoice number
                                            // count as no data rather than failures.
                                            call.noData();
                                        }
                                    }
                                } catch (Exception exGetInvoice) {
                                    Debug.getInstance().log(exGetInvoice);
                                    bHasErrors = true;
                                }
                            }


                        }

                    }
                }
                // move date
                context.getGlobalPreferences(spec.getName()).set("INVOICE_DATENOW", istad.util.Date.getStandard(dateNow));
                // Saving the window end before committing is what moves the next pass forward; an
                // exception before this point leaves the stored date unchanged.
                context.commit();
            }
        } catch (Exception ex) {
            // Any exception outside the per-order handling ends the whole loop; windows already
            // committed stay saved.
            Debug.getInstance().log(ex);
            bHasErrors = true;
        }

        if (bHasErrors) {
            OASISTray.showError("Invoice Download", "Download completed with errors");
        } else {
            OASISTray.showInformation("Invoice Download", "Download complete");
        }

        // The tray message, the order counter reset and the cleared flag run after the loop
        // whether it finished or failed.
        ingen.oasis.specialization.philips.feature.orders.Util.resetCount();
        bRunning = false;
    }


    // -----------------------------

    public void setupCache(UserContext context, CHSC_MANUFACTURERS mfg) {

        TOTAL_INVOICE_SUM = BigDecimal.ZERO;
    }
}
