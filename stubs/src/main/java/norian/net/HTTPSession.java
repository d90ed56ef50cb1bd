package norian.net;

import norian.json.JObject;

/** Stand-in for the host's norian.net.HTTPSession. */
public class HTTPSession {
    public HTTPSession(String p0) {}
    public void setThrowExceptionIfNotStatus2xx(boolean p0) {}
    public void addHeader(String p0, String p1) {}
    public String get() { return null; }
    public int getLastStatus() { return 0; }
    public JObject getToJSON() { return null; }
    public String post(String p0) { return null; }
    public String getLastStatusPhrase() { return null; }
}
