package istad.math;

import java.math.BigDecimal;

/** Stand-in for the host's istad.math.BDMath. */
public class BDMath {
    public static boolean isPositive(BigDecimal p0) { return false; }
    public static BigDecimal convert(String p0) { return null; }
}
