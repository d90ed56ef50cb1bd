package norian.xml.doc;

/** Stand-in for the host's norian.xml.doc.DocReader. */
public class DocReader {
    public static DocReader getInstance() { return null; }
    public IXMLNode parse(String p0, boolean p1) { return null; }
}
