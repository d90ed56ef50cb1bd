package ingen.oasis.o2o;

/** Stand-in for the host's ingen.oasis.o2o.IDocumentFactory. */
public interface IDocumentFactory {
    String getXML(IQuote p0);
    IDocument newDocument(int p0);
}
