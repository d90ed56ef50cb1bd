package istad.chs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the preferences section the host's UserContext.getGlobalPreferences returns; kept for the run. */
public class GlobalPreferences {
    private final Map<String, String> values= new ConcurrentHashMap<>();

    public String get(String key, String dflt) { return values.getOrDefault(key, dflt); }

    public void set(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }
}
