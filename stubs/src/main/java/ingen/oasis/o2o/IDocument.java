package ingen.oasis.o2o;

/** Stand-in for the host's ingen.oasis.o2o.IDocument. */
public interface IDocument {

}
