package norian.math;

import java.math.BigDecimal;

/** Stand-in for the host's norian.math.BDMath. */
public class BDMath {
    public static BigDecimal convertDecimalToPercent(String p0) { return null; }
    public static boolean isPositive(BigDecimal p0) { return false; }
}
