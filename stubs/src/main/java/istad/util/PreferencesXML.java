package istad.util;

import java.util.Date;

/** Stand-in for the host's istad.util.PreferencesXML. */
public class PreferencesXML {
    public void set(String p0, int p1) {}
    public void set(String p0, String p1) {}
    public String getXML() { return null; }
    public PreferencesXML() {}
    public PreferencesXML(String p0) {}
    public String get(String p0) { return null; }
    public void set(String p0, Date p1) {}
    public Date get(String p0, Date p1) { return null; }
}
