package norian.net;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import norian.json.JObject;

/**
 * Stand-in for the host's norian.net.HTTPSession: one URL, requested with the JDK HttpClient.
 * get()/post() return the body. Unless setThrowExceptionIfNotStatus2xx(false), a non-2xx status
 * throws an IOException; a request that gets no response always throws one (status stays 0).
 */
public class HTTPSession {
    private static final HttpClient CLIENT = HttpClient.newBuilder()
        .version(HttpClient.Version.HTTP_1_1)
        .connectTimeout(Duration.ofSeconds(10))
        .build();

    private final String strURL;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean bThrowIfNot2xx = true;
    private boolean bFetched;
    private int nStatus;
    private String strBody;

    public HTTPSession(String p0) { strURL = p0; }

    public void setThrowExceptionIfNotStatus2xx(boolean p0) { bThrowIfNot2xx = p0; }

    public void addHeader(String p0, String p1) { headers.put(p0, p1); }

    public String get() throws IOException {
        return send(HttpRequest.newBuilder(URI.create(strURL)).GET());
    }

    /** Posts the body as UTF-8; Content-Type is JSON for text starting with { or [, else a form, unless a header gives one. */
    public String post(String p0) throws IOException {
        String strText = p0 == null ? "" : p0;
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(strURL))
            .POST(HttpRequest.BodyPublishers.ofString(strText, StandardCharsets.UTF_8));
        if (headers.keySet().stream().noneMatch(k -> k.equalsIgnoreCase("Content-Type"))) {
            String s = strText.trim();
            b.header("Content-Type", s.startsWith("{") || s.startsWith("[") ? "application/json" : "application/x-www-form-urlencoded");
        }
        return send(b);
    }

    private String send(HttpRequest.Builder b) throws IOException {
        for (Map.Entry<String, String> h : headers.entrySet())
            b.header(h.getKey(), h.getValue() == null ? "" : h.getValue());
        nStatus = 0;
        strBody = null;
        bFetched = true;
        HttpResponse<String> resp;
        try {
            resp = CLIENT.send(b.timeout(Duration.ofSeconds(60)).build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted: " + strURL, ex);
        }
        nStatus = resp.statusCode();
        strBody = resp.body();
        if (bThrowIfNot2xx && (nStatus < 200 || nStatus >= 300))
            throw new IOException("HTTP " + nStatus + " " + getLastStatusPhrase() + " from " + strURL + ": " + strBody);
        return strBody;
    }

    /** The status of the last response, 0 when none arrived. */
    public int getLastStatus() { return nStatus; }

    /** The last body parsed as a JSON object; does a GET first when nothing was requested yet. */
    public JObject getToJSON() throws IOException {
        if (!bFetched)
            get();
        return new JObject(strBody);
    }

    /** The standard reason phrase of the last status (HttpClient does not expose the one sent). */
    public String getLastStatusPhrase() {
        switch (nStatus) {
            case 0: return "No response";
            case 200: return "OK";
            case 201: return "Created";
            case 202: return "Accepted";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 415: return "Unsupported Media Type";
            case 500: return "Internal Server Error";
            case 502: return "Bad Gateway";
            case 503: return "Service Unavailable";
            default: return "HTTP " + nStatus;
        }
    }
}
