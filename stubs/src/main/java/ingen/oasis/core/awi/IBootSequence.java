package ingen.oasis.core.awi;

/** Stand-in for the host's ingen.oasis.core.awi.IBootSequence. */
public interface IBootSequence {

}
