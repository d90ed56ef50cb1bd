package istad.chs.supervisor;

import java.awt.Component;

/** Stand-in for the host's istad.chs.supervisor.Specialization. */
public class Specialization {
    public static void register(Specialization p0) {}
    public Specialization() {}
    public void setManufacturerID(String p0) {}
    public void register() {}
    public String getName() { return null; }
    public String getReleaseTag() { return null; }
    public boolean isConfigured() { return false; }
    public void configure(Component p0, CHSC_MANUFACTURERS p1) {}
}
