package ingen.oasis.configurator.cmq;

import norian.json.JObject;

/** Stand-in for the host's ingen.oasis.configurator.cmq.ConfiguratorSession. */
public class ConfiguratorSession {
    public String getURL() { return null; }
    public String getMessage() { return null; }
    public boolean haveConfiguration() { return false; }
    public void refresh() {}
    public JObject getResponse() { return null; }
}
