package norian.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/** Stand-in for the host's norian.util.Styles: number display formats. */
public class Styles {
    private static final Styles instance = new Styles();

    public static Styles getInstance() { return instance; }

    /** US currency, e.g. $1,234.50; "" for null. */
    public String CFormat(BigDecimal p0) {
        return p0 == null ? "" : NumberFormat.getCurrencyInstance(Locale.US).format(p0);
    }

    /**
     * A value that already is a percent, with two decimals and no sign, e.g. 7.125 -> "7.13", as
     * the sliding-scale window shows its other commission figures; "" for null.
     */
    public String P2Format(BigDecimal p0) {
        return p0 == null ? "" : p0.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
