package norian.xml.doc;

/** Stand-in for the host's norian.xml.doc.XMLNode. */
public class XMLNode implements IXMLNode {
    public XMLNode() {}
    public void setNodeName(String p0) {}
    public IXMLNode getNodeAtPath(String p0) { return null; }
    public String getAttributeValue(String p0) { return null; }
    public IXMLNode addNew() { return null; }
    public void setAttribute(String p0, String p1) {}
    public IXMLNode[] getChildren() { return null; }
    public boolean getAttributeBooleanValue(String p0) { return false; }
    public void setAttributeBooleanValue(String p0, boolean p1) {}
    public int getAttributeIntValue(String p0) { return 0; }
    public void removeAllChildren() {}
    public void setAttributeIntValue(String p0, int p1) {}
    public IXMLNode getFirstChildWithAttribute(String p0, String p1) { return null; }
}
