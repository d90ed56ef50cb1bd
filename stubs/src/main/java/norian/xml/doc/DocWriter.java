package norian.xml.doc;

/** Stand-in for the host's norian.xml.doc.DocWriter. */
public class DocWriter {
    public static DocWriter getInstance() { return null; }
    public String getString(IXMLNode p0) { return null; }
}
