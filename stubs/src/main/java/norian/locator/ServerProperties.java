package norian.locator;

import java.util.Locale;
import java.util.Map;

/** Stand-in for the host's norian.locator.ServerProperties: one server's URLs by key. */
public class ServerProperties {
    private final Map<String, String> urls;

    ServerProperties(Map<String, String> urls) { this.urls = urls; }

    /**
     * The URL under the key (case-insensitive), null when unknown. When the system property
     * locator.base is set, it replaces the URL's scheme, host and port.
     */
    public String get(String p0) {
        String strURL = p0 == null ? null : urls.get(p0.toLowerCase(Locale.ROOT));
        String strBase = System.getProperty("locator.base");
        if (strURL == null || strBase == null || strBase.isBlank())
            return strURL;
        int nHost = strURL.indexOf("://");
        int nPath = nHost < 0 ? -1 : strURL.indexOf('/', nHost + 3);
        String strPath = nPath < 0 ? "" : strURL.substring(nPath);
        strBase = strBase.trim();
        if (strBase.endsWith("/"))
            strBase = strBase.substring(0, strBase.length() - 1);
        return strBase + strPath;
    }
}
