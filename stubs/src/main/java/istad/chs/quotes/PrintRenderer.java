package istad.chs.quotes;

import istad.chs.UserContext;
import istad.chs.swing.PrinterJob;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in for the host's istad.chs.quotes.PrintRenderer: prints a quote to "file:pdf:<path>"
 * through PrinterJob: quote number, project, location, bid date, the remarks of each
 * CHSC_QUOTEMANUFACTURER among the parameters, then a line per quote line (line number, part,
 * manufacturer, type, quantity). The file is never opened (the plug-in turns launching off).
 */
public class PrintRenderer {
    private final UserContext context;
    private final CHSC_QUOTE quote;
    private final String strDestination;
    private final Vector parmsV;

    public PrintRenderer(Component cmp, UserContext context, CHSC_QUOTE quote, String strDestination, Vector parmsV, String parmsS) {
        this.context= context;
        this.quote= quote;
        this.strDestination= strDestination;
        this.parmsV= parmsV;
    }

    public void setLaunch(boolean p0) {}

    public void print() {
        List<String> lines= new ArrayList<>();
        lines.add("Quote " + text(quote.getQuoteNumber()));
        lines.add("");
        lines.add("Project: " + text(quote.getProject()));
        lines.add("Location: " + text(quote.getLocation()) + (quote.getLocationState() == null ? "" : ", " + quote.getLocationState()));
        lines.add("Bid Date: " + (quote.getBidDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(quote.getBidDate())));
        if (parmsV != null) {
            for (Object o : parmsV) {
                if (o instanceof CHSC_QUOTEMANUFACTURER) lines.add("Remarks: " + text(((CHSC_QUOTEMANUFACTURER) o).getRemarks()));
            }
        }
        lines.add("");
        lines.add("Line | Part | Manufacturer | Type | Quantity");
        for (int n= 0; n < quote.getRowCount(); n++) {
            CHSC_QUOTELINE l= quote.getLine(n);
            BigDecimal bdQty= l.getBaseQuantity();
            lines.add(l.getLineNumber() + " | " + text(l.getPartNumber()) + " | " + text(l.getManufacturerID()) + " | " + text(l.getType())
                + " | " + (bdQty == null ? "" : bdQty.toPlainString() + " " + text(l.getQuantityCodeName())).trim());
        }
        Vector documents= new Vector();
        documents.add(lines);
        PrinterJob.print(null, context, strDestination, documents, false);
    }

    private static String text(String str) { return str == null ? "" : str; }
}
