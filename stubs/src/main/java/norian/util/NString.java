package norian.util;

/** Stand-in for the host's norian.util.NString. */
public class NString {
    public static boolean isBlank(String p0) { return false; }
    public static String[] splitBy(String p0, char p1) { return null; }
    public static boolean contains(String p0, String p1) { return false; }
    public static String left(String p0, int p1) { return null; }
    public static String trim(String p0) { return null; }
    public static String replaceAll(String p0, String p1, String p2) { return null; }
    public static boolean startsWith(String p0, String p1) { return false; }
    public static String translateToASCII(String p0) { return null; }
    public static String removeSpecialCharacters(String p0) { return null; }
    public static String toANSI(String p0) { return null; }
    public static String toANSINoControls(String p0) { return null; }
    public static boolean blank(String p0) { return false; }
    public static String[] tokenize(String p0, String p1) { return null; }
    public static String trimWhite(String p0) { return null; }
    public static boolean equals(String p0, String p1) { return false; }
}
