package norian.xml.doc;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * Stand-in for the host's norian.xml.doc.DocReader: parses XML text with the JDK's StAX reader
 * into an XMLNode tree (attributes keep their document order).
 */
public class DocReader {
    private static final DocReader instance = new DocReader();

    public static DocReader getInstance() { return instance; }

    /** The root element, or null for blank or malformed text (logged). The flag is not used. */
    public IXMLNode parse(String p0, boolean p1) {
        if (p0 == null || p0.isBlank())
            return null;
        try {
            XMLInputFactory f = XMLInputFactory.newInstance();
            f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader r = f.createXMLStreamReader(new StringReader(p0));
            Deque<XMLNode> open = new ArrayDeque<>();
            Deque<StringBuilder> texts = new ArrayDeque<>();
            XMLNode root = null;
            while (r.hasNext()) {
                int nEvent = r.next();
                if (nEvent == XMLStreamConstants.START_ELEMENT) {
                    XMLNode n = new XMLNode();
                    n.name = r.getLocalName();
                    for (int i = 0; i < r.getAttributeCount(); i++)
                        n.attributes.put(r.getAttributeLocalName(i), r.getAttributeValue(i));
                    if (open.isEmpty())
                        root = n;
                    else
                        open.peek().children.add(n);
                    open.push(n);
                    texts.push(new StringBuilder());
                } else if (nEvent == XMLStreamConstants.CHARACTERS || nEvent == XMLStreamConstants.CDATA) {
                    if (!texts.isEmpty())
                        texts.peek().append(r.getText());
                } else if (nEvent == XMLStreamConstants.END_ELEMENT) {
                    String strText = texts.pop().toString();
                    if (!strText.isBlank())
                        open.peek().text = strText.trim();
                    open.pop();
                }
            }
            return root;
        } catch (Exception ex) {
            norian.util.Debug.getInstance().log("XML parse failed: " + ex.getMessage());
            return null;
        }
    }
}
