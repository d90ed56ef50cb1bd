package ingen.oasis.core.awi;

/** Stand-in for the host's ingen.oasis.core.awi.IBoot. */
public interface IBoot {
    void registerFeatures(IBootSequence p0);
}
