package istad.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Date;
import java.util.Properties;

/**
 * Stand-in for the host's istad.util.PreferencesXML: key/value text kept as Properties XML.
 * Dates are stored as ISO instants (e.g. 2026-12-15T10:00:00Z).
 */
public class PreferencesXML {
    private final Properties props = new Properties();

    public PreferencesXML() {}

    /** Loads what getXML wrote; null, blank or unreadable text gives no keys (logged). */
    public PreferencesXML(String p0) {
        if (p0 == null || p0.isBlank())
            return;
        try {
            props.loadFromXML(new ByteArrayInputStream(p0.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException ex) {
            System.err.println("[PreferencesXML] unreadable: " + ex.getMessage());
        }
    }

    public void set(String p0, int p1) { props.setProperty(p0, String.valueOf(p1)); }

    /** A null value removes the key. */
    public void set(String p0, String p1) {
        if (p1 == null)
            props.remove(p0);
        else
            props.setProperty(p0, p1);
    }

    public void set(String p0, Date p1) { set(p0, p1 == null ? null : p1.toInstant().toString()); }

    public String getXML() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            props.storeToXML(out, null, StandardCharsets.UTF_8);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Null when absent. */
    public String get(String p0) { return props.getProperty(p0); }

    /** The stored date, or p1 when absent or not a date. */
    public Date get(String p0, Date p1) {
        String str = props.getProperty(p0);
        try {
            return str == null ? p1 : Date.from(Instant.parse(str.trim()));
        } catch (RuntimeException ex) {
            return p1;
        }
    }
}
