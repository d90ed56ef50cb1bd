package istad.chs;

/** Stand-in for the host's istad.chs.GlobalPreferences. */
public class GlobalPreferences {
    public String get(String p0, String p1) { return null; }
    public void set(String p0, String p1) {}
}
