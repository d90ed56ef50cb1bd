package norian.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for the host's norian.util.Internet: form URL encoding. */
public class Internet {
    /** UTF-8 form encoding; "" for null. */
    public static String url_encode(String p0) {
        return p0 == null ? "" : URLEncoder.encode(p0, StandardCharsets.UTF_8);
    }
}
