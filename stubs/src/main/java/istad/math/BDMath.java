package istad.math;

import java.math.BigDecimal;

/** Stand-in for the host's istad.math.BDMath: BigDecimal helpers. */
public class BDMath {
    /** True when greater than zero; false for null. */
    public static boolean isPositive(BigDecimal p0) { return p0 != null && p0.signum() > 0; }

    /** The number in the text ("$", "," and spaces ignored); zero for null, blank or non-numeric text. */
    public static BigDecimal convert(String p0) {
        if (p0 == null)
            return BigDecimal.ZERO;
        String str = p0.replaceAll("[$,\\s]", "");
        try {
            return str.isEmpty() ? BigDecimal.ZERO : new BigDecimal(str);
        } catch (NumberFormatException ex) {
            return BigDecimal.ZERO;
        }
    }
}
