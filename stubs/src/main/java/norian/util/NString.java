package norian.util;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Normalizer;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/** Stand-in for the host's norian.util.NString: null-safe string helpers. */
public class NString {
    private static final String SIMPLE_PUNCTUATION = ".,;:!?'\"()/&-_#@+%";

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String p0) { return p0 == null || p0.isBlank(); }

    /** Splits on the character, keeping empty parts; an empty array for null. */
    public static String[] splitBy(String p0, char p1) {
        if (p0 == null)
            return new String[0];
        return p0.split(Pattern.quote(String.valueOf(p1)), -1);
    }

    public static boolean contains(String p0, String p1) { return p0 != null && p1 != null && p0.contains(p1); }

    /** At most the first p1 characters. */
    public static String left(String p0, int p1) {
        if (p0 == null || p0.length() <= p1)
            return p0;
        return p0.substring(0, Math.max(p1, 0));
    }

    public static String trim(String p0) { return p0 == null ? null : p0.trim(); }

    /** Replaces every occurrence of the literal text p1 by p2. */
    public static String replaceAll(String p0, String p1, String p2) {
        if (p0 == null || p1 == null || p1.isEmpty())
            return p0;
        return p0.replace(p1, p2 == null ? "" : p2);
    }

    public static boolean startsWith(String p0, String p1) { return p0 != null && p1 != null && p0.startsWith(p1); }

    /** Accented letters become their ASCII base letter; every other non-ASCII character is dropped. */
    public static String translateToASCII(String p0) {
        if (p0 == null)
            return null;
        String str = Normalizer.normalize(p0, Normalizer.Form.NFD);
        return str.replaceAll("[^\\x00-\\x7F]", "");
    }

    /** Keeps the characters that windows-1252 can represent. */
    public static String toANSI(String p0) {
        if (p0 == null)
            return null;
        CharsetEncoder enc = Charset.forName("windows-1252").newEncoder();
        StringBuilder sb = new StringBuilder();
        for (char c : p0.toCharArray())
            if (enc.canEncode(c))
                sb.append(c);
        return sb.toString();
    }

    /** As toANSI, without control characters. */
    public static String toANSINoControls(String p0) {
        String str = toANSI(p0);
        if (str == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray())
            if (!Character.isISOControl(c))
                sb.append(c);
        return sb.toString();
    }

    /** Keeps ASCII letters and digits, spaces and simple punctuation. */
    public static String removeSpecialCharacters(String p0) {
        if (p0 == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (char c : p0.toCharArray())
            if (c < 128 && Character.isLetterOrDigit(c) || c == ' ' || SIMPLE_PUNCTUATION.indexOf(c) >= 0)
                sb.append(c);
        return sb.toString();
    }

    public static boolean blank(String p0) { return isBlank(p0); }

    /** The tokens between any of the delimiter characters; an empty array for null. */
    public static String[] tokenize(String p0, String p1) {
        if (p0 == null)
            return new String[0];
        StringTokenizer st = new StringTokenizer(p0, p1);
        String[] astr = new String[st.countTokens()];
        for (int i = 0; i < astr.length; i++)
            astr[i] = st.nextToken();
        return astr;
    }

    /** Trims whitespace, non-breaking spaces included, at both ends. */
    public static String trimWhite(String p0) {
        if (p0 == null)
            return null;
        return p0.replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }

    /** Case-sensitive; two nulls are equal. */
    public static boolean equals(String p0, String p1) { return Objects.equals(p0, p1); }
}
