package norian.xml.doc;

/** Stand-in for the host's norian.xml.doc.IXMLNode: one element of an XML tree. */
public interface IXMLNode {
    void setNodeName(String p0);
    IXMLNode getNodeAtPath(String p0);
    String getAttributeValue(String p0);
    IXMLNode addNew();
    void setAttribute(String p0, String p1);
    IXMLNode[] getChildren();
    boolean getAttributeBooleanValue(String p0);
    void setAttributeBooleanValue(String p0, boolean p1);
    int getAttributeIntValue(String p0);
    void removeAllChildren();
    void setAttributeIntValue(String p0, int p1);
    IXMLNode getFirstChildWithAttribute(String p0, String p1);
}
