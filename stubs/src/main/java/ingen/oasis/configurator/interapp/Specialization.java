package ingen.oasis.configurator.interapp;

import ingen.oasis.interapp.plu.Part;
import istad.chs.UserContext;
import istad.sql.DBObject;
import java.awt.Component;

/** Stand-in for the host's ingen.oasis.configurator.interapp.Specialization. */
public class Specialization {
    public static void add(istad.chs.supervisor.Specialization p0, ingen.oasis.configurator.interapp.Specialization p1) {}
    public Specialization() {}
    public boolean hasConfigurator(UserContext p0, String p1) throws Exception { return false; }
    public Part[] configure(Component p0, UserContext p1, DBObject p2, int p3, String p4, String p5, boolean p6) throws Exception { return null; }
}
