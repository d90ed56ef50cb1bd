package norian.locator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the host's norian.locator.Locator: finds a server's URLs in a properties file,
 * lines "Server.Key=URL" (e.g. Philips.Pricing=http://127.0.0.1:8089/products/). The file is
 * stubs/locator.properties under the working directory, or the one named by the system property
 * locator.file; it is read at each locateServer call. The system property locator.base
 * (e.g. http://127.0.0.1:PORT) replaces the scheme, host and port of every URL (see ServerProperties).
 */
public class Locator {
    private static final Locator instance = new Locator();

    public static Locator getInstance() { return instance; }

    /** The server's keys (case-insensitive); an unreadable file gives no keys (logged). */
    public ServerProperties locateServer(String p0) {
        String strFile = System.getProperty("locator.file", "stubs/locator.properties");
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(strFile)) {
            props.load(in);
        } catch (IOException ex) {
            norian.util.Debug.getInstance().log("Locator: cannot read " + strFile + ": " + ex.getMessage());
        }
        String strPrefix = (p0 + ".").toLowerCase(Locale.ROOT);
        Map<String, String> urls = new HashMap<>();
        for (String strKey : props.stringPropertyNames())
            if (strKey.toLowerCase(Locale.ROOT).startsWith(strPrefix))
                urls.put(strKey.substring(strPrefix.length()).toLowerCase(Locale.ROOT), props.getProperty(strKey).trim());
        return new ServerProperties(urls);
    }
}
