package istad.chs;

/** Stand-in for the host's istad.chs.DBLogin. */
public class DBLogin {
    public static boolean isWEB() { return false; }
}
