package ingen.oasis.orders;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_POLINE_Factory;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Stand-in for the host's ingen.oasis.orders.PrintRenderer: renders a PO for PrinterJob as text
 * lines: PO number, required date, sold-to, ship-to, then a line per PO line (line number, part,
 * type, quantity, net price).
 */
public class PrintRenderer {
    private final CHSC_PO po;
    private final PrintControl control= new PrintControl();

    public PrintRenderer(UserContext context, CHSC_PO po, Object p2) { this.po= po; }

    public PrintControl getControl() { return control; }

    /** One document: the PO's lines of text. */
    public Vector getDocuments() {
        List<String> lines= new ArrayList<>();
        lines.add("Purchase Order " + po.getPONumber() + (control.isAudienceManufacturer() ? " (manufacturer copy)" : ""));
        lines.add("");
        lines.add("PO Number: " + po.getPONumber());
        lines.add("Required On Site: " + (po.getRequiredOnSite() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(po.getRequiredOnSite())));
        lines.add("Sold To: " + join(po.getSoldName(), po.getSoldLine1(), po.getSoldLine2(), po.getSoldCity(), po.getSoldState(), po.getSoldZip()));
        lines.add("Ship To: " + join(po.getShipName(), po.getShipCO(), po.getShipLine1(), po.getShipLine2(), po.getShipCity(), po.getShipState(), po.getShipZip()));
        lines.add("");
        lines.add("Line | Part | Type | Quantity | Net Price");
        for (CHSC_POLINE l : CHSC_POLINE_Factory.getInstance().getPOLines(po.getConnection(), po)) {
            lines.add(l.getLineNumber() + " | " + text(l.getPartNumber()) + " | " + text(l.getFixtureType()) + " | " + l.getQuantity()
                + " | " + (l.getNetPrice() == null ? "" : l.getNetPrice().setScale(2, RoundingMode.HALF_UP).toPlainString()));
        }
        Vector documents= new Vector();
        documents.add(lines);
        return documents;
    }

    private static String text(String str) { return str == null ? "" : str; }

    private static String join(String... values) {
        List<String> parts= new ArrayList<>();
        for (String s : values) {
            if (s != null && !s.isBlank()) parts.add(s.trim());
        }
        return String.join(", ", parts);
    }
}
