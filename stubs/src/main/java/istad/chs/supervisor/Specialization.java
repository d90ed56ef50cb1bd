package istad.chs.supervisor;

import istad.chs.UserLogin;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host's istad.chs.supervisor.Specialization: base of a manufacturer plug-in.
 * register(spec) keeps the specialization and lets it register its features.
 */
public class Specialization {
    private static final List<Specialization> registered= new CopyOnWriteArrayList<>();
    private String strManufacturerID;

    public static void register(Specialization spec) {
        registered.add(spec);
        spec.register();
    }

    public static List<Specialization> getRegistered() { return registered; }

    public Specialization() {}
    public void register() {}
    public String getName() { return null; }
    public String getReleaseTag() { return null; }
    public boolean isConfigured() { return false; }
    public void configure(Component cmp, CHSC_MANUFACTURERS mfg) {}

    public void setManufacturerID(String str) { strManufacturerID= str; }

    /** The manufacturer this specialization serves: the one set, else the parent brand of its name. */
    public String getManufacturerID() {
        if (strManufacturerID == null) {
            for (CHSC_MANUFACTURERS mfg : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(UserLogin.getContext(), getName())) {
                if (mfg.isParent() && strManufacturerID == null) strManufacturerID= mfg.getManufacturerID();
            }
        }
        return strManufacturerID;
    }
}
