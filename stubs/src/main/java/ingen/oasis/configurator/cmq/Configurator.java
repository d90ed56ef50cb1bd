package ingen.oasis.configurator.cmq;

import istad.chs.UserContext;

/**
 * Stand-in for the host's ingen.oasis.configurator.cmq.Configurator: the host's own configurator
 * sessions ("Enable Configurator V2"). getSession(context, flag, "<configurationId>/", agency,
 * token) gives a session on that configuration of the manufacturer's configurator; null when the
 * id is blank or "null" (there is nothing to open).
 */
public class Configurator {
    private static final Configurator one= new Configurator();

    public static Configurator getInstance() { return one; }

    public ConfiguratorSession getSession(UserContext p0, String p1, String p2, String p3, String p4) {
        String strID= p2 == null ? "" : p2.replaceAll("/+$", "").trim();
        if (strID.isEmpty() || strID.equals("null")) return null;
        return new ConfiguratorSession(p1, strID);
    }
}
