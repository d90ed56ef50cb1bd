package norian.xml.doc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the host's norian.xml.doc.XMLNode: an element with a name, attributes in
 * insertion order, child elements and optional text. DocReader builds it, DocWriter writes it.
 */
public class XMLNode implements IXMLNode {
    String name = "node";
    final Map<String, String> attributes = new LinkedHashMap<>();
    final List<XMLNode> children = new ArrayList<>();
    String text;

    public XMLNode() {}

    public void setNodeName(String p0) { name = p0; }

    /** The first child with that node name; a path "A/B" walks down one name per step. Null when absent. */
    public IXMLNode getNodeAtPath(String p0) {
        XMLNode n = this;
        for (String strName : p0.split("/")) {
            XMLNode found = null;
            for (XMLNode c : n.children)
                if (c.name.equals(strName)) {
                    found = c;
                    break;
                }
            if (found == null)
                return null;
            n = found;
        }
        return n;
    }

    /** Null when absent. */
    public String getAttributeValue(String p0) { return attributes.get(p0); }

    /** Appends a new child element and returns it. */
    public IXMLNode addNew() {
        XMLNode n = new XMLNode();
        children.add(n);
        return n;
    }

    /** A null value removes the attribute. */
    public void setAttribute(String p0, String p1) {
        if (p1 == null)
            attributes.remove(p0);
        else
            attributes.put(p0, p1);
    }

    /** The child elements, an empty array when there are none. */
    public IXMLNode[] getChildren() { return children.toArray(new IXMLNode[0]); }

    /** True for "Y", "yes", "true" or "1" (any case); false when missing, blank or anything else. */
    public boolean getAttributeBooleanValue(String p0) {
        String str = attributes.get(p0);
        if (str == null)
            return false;
        str = str.trim();
        return str.equalsIgnoreCase("Y") || str.equalsIgnoreCase("yes") || str.equalsIgnoreCase("true") || str.equals("1");
    }

    public void setAttributeBooleanValue(String p0, boolean p1) { attributes.put(p0, p1 ? "Y" : "N"); }

    /** -1 when missing or not a number. */
    public int getAttributeIntValue(String p0) {
        try {
            return Integer.parseInt(attributes.get(p0).trim());
        } catch (RuntimeException ex) {
            return -1;
        }
    }

    public void removeAllChildren() { children.clear(); }

    public void setAttributeIntValue(String p0, int p1) { attributes.put(p0, String.valueOf(p1)); }

    /** The first direct child whose attribute p0 equals p1, or null. */
    public IXMLNode getFirstChildWithAttribute(String p0, String p1) {
        for (XMLNode c : children)
            if (Objects.equals(c.attributes.get(p0), p1))
                return c;
        return null;
    }
}
