package ingen.oasis.interapp.quotes;

import istad.chs.supervisor.Specialization;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's ingen.oasis.interapp.quotes.SpecializationFactory: the registry of web-quote features. */
public class SpecializationFactory {
    private static final SpecializationFactory one= new SpecializationFactory();
    private final List<SpecializationO4> registered= new CopyOnWriteArrayList<>();

    public static SpecializationFactory getInstance() { return one; }

    public void add(Specialization owner, SpecializationO4 feature) { registered.add(feature); }

    public List<SpecializationO4> getRegistered() { return registered; }
}
