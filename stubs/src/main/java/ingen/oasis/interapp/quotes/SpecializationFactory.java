package ingen.oasis.interapp.quotes;

import istad.chs.supervisor.Specialization;

/** Stand-in for the host's ingen.oasis.interapp.quotes.SpecializationFactory. */
public class SpecializationFactory {
    public static SpecializationFactory getInstance() { return null; }
    public void add(Specialization p0, SpecializationO4 p1) {}
}
