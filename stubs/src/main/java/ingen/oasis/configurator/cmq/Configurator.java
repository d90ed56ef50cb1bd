package ingen.oasis.configurator.cmq;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.configurator.cmq.Configurator. */
public class Configurator {
    public static Configurator getInstance() { return null; }
    public ConfiguratorSession getSession(UserContext p0, String p1, String p2, String p3, String p4) { return null; }
}
