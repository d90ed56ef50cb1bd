package ingen.oasis.configurator.cmq;

import norian.json.JObject;
import norian.locator.Locator;
import norian.net.HTTPSession;

/**
 * Stand-in for the host's ingen.oasis.configurator.cmq.ConfiguratorSession: one configuration of
 * the manufacturer's configurator. getURL() is its configurator page (the id in the path, so the
 * query the caller appends cannot spoil it); refresh() reads the configuration
 * (GET {Configurator}/<id>); haveConfiguration() is true once it came back valid, or once the
 * server no longer knows the id (the caller waits for nothing else); getResponse() is the
 * "configuration" object read last (an empty object before).
 */
public class ConfiguratorSession {
    private final String strFlag;
    private final String strID;
    private volatile boolean bHave;
    private volatile JObject joResponse= new JObject();

    ConfiguratorSession(String strFlag, String strID) {
        this.strFlag= strFlag;
        this.strID= strID;
    }

    public String getURL() { return url("Session") + "/" + strID + "?flag=" + strFlag; }

    public String getMessage() { return "Configuration " + strID; }

    public boolean haveConfiguration() { return bHave; }

    public void refresh() {
        try {
            HTTPSession s= new HTTPSession(url("Configurator") + "/" + strID);
            s.setThrowExceptionIfNotStatus2xx(false);
            String strBody= s.get();
            if (s.getLastStatus() == 404) {
                bHave= true;
                joResponse= new JObject(strBody);
            } else if (s.getLastStatus() == 200) {
                JObject joConfig= new JObject(strBody).getObjectForKey("configuration");
                if (joConfig != null) joResponse= joConfig;
                bHave= joConfig != null && joConfig.getBooleanForKey("valid");
            }
        } catch (Exception ex) {
            istad.util.Debug.log(ex); // no answer yet: the next refresh asks again
        }
    }

    public JObject getResponse() { return joResponse; }

    private static String url(String strKey) { return Locator.getInstance().locateServer("Philips").get(strKey); }
}
