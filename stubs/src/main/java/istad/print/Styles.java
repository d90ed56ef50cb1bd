package istad.print;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the host's istad.print.Styles: date and number display formats. */
public class Styles {
    private static final Styles instance = new Styles();

    public static Styles getInstance() { return instance; }

    /** With grouping and the value's own decimals, e.g. 1234.50 -> "1,234.50"; "" for null. */
    public String NFormat(BigDecimal p0) {
        if (p0 == null)
            return "";
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        int nScale = Math.max(p0.scale(), 0);
        nf.setMinimumFractionDigits(nScale);
        nf.setMaximumFractionDigits(nScale);
        return nf.format(p0);
    }

    /** MM/dd/yyyy; null for blank or other text. */
    public Date DParse(String p0) {
        if (p0 == null || p0.isBlank())
            return null;
        try {
            return format().parse(p0.trim());
        } catch (ParseException ex) {
            return null;
        }
    }

    /** MM/dd/yyyy; "" for null. */
    public String DFormat(Date p0) { return p0 == null ? "" : format().format(p0); }

    private static SimpleDateFormat format() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        sdf.setLenient(false);
        return sdf;
    }
}
