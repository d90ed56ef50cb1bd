package norian.math;

import java.math.BigDecimal;

/** Stand-in for the host's norian.math.BDMath: BigDecimal helpers. */
public class BDMath {
    /** A decimal fraction as a percent, e.g. "0.12" -> 12; null for blank or non-numeric text. */
    public static BigDecimal convertDecimalToPercent(String p0) {
        if (p0 == null || p0.isBlank())
            return null;
        try {
            return new BigDecimal(p0.trim()).movePointRight(2);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** True when greater than zero; false for null. */
    public static boolean isPositive(BigDecimal p0) { return p0 != null && p0.signum() > 0; }
}
