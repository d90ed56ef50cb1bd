package istad.chs.oasis;

/** Stand-in for the host's istad.chs.oasis.OASISTray. */
public class OASISTray {
    public static void showInformation(String p0, String p1) {}
    public static void showError(String p0, String p1) {}
}
