package istad.util;

import java.math.BigDecimal;

/** Stand-in for the host's istad.util.StringExtras. */
public class StringExtras {
    public static BigDecimal getNumber(String p0) { return null; }
    public static String removeChars(String p0, String p1) { return null; }
    public static boolean isBlankNULL(String p0) { return false; }
    public static String replace(String p0, String p1, String p2) { return null; }
}
