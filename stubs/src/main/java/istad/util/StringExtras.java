package istad.util;

import java.math.BigDecimal;

/** Stand-in for the host's istad.util.StringExtras: null-safe string helpers. */
public class StringExtras {
    /** The number in text written by istad.print.Styles.NFormat (grouping commas and spaces ignored); null for null, blank or other text. */
    public static BigDecimal getNumber(String p0) {
        if (p0 == null)
            return null;
        String str = p0.replaceAll("[,\\s]", "");
        try {
            return str.isEmpty() ? null : new BigDecimal(str);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** Removes every character that occurs in p1. */
    public static String removeChars(String p0, String p1) {
        if (p0 == null || p1 == null)
            return p0;
        StringBuilder sb = new StringBuilder();
        for (char c : p0.toCharArray())
            if (p1.indexOf(c) < 0)
                sb.append(c);
        return sb.toString();
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlankNULL(String p0) { return p0 == null || p0.isBlank(); }

    /** Replaces every occurrence of the literal text p1 by p2. */
    public static String replace(String p0, String p1, String p2) {
        if (p0 == null || p1 == null || p1.isEmpty())
            return p0;
        return p0.replace(p1, p2 == null ? "" : p2);
    }
}
