package norian.xml.doc;

import java.util.Map;

/** Stand-in for the host's norian.xml.doc.DocWriter: writes an XMLNode tree as indented XML text. */
public class DocWriter {
    private static final DocWriter instance = new DocWriter();

    public static DocWriter getInstance() { return instance; }

    public String getString(IXMLNode p0) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n");
        write(sb, (XMLNode) p0, "");
        return sb.toString();
    }

    private static void write(StringBuilder sb, XMLNode n, String strIndent) {
        sb.append(strIndent).append('<').append(n.name);
        for (Map.Entry<String, String> a : n.attributes.entrySet())
            sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        if (n.children.isEmpty() && n.text == null) {
            sb.append("/>\n");
            return;
        }
        sb.append('>');
        if (n.text != null)
            sb.append(escape(n.text));
        if (!n.children.isEmpty()) {
            sb.append('\n');
            for (XMLNode c : n.children)
                write(sb, c, strIndent + "  ");
            sb.append(strIndent);
        }
        sb.append("</").append(n.name).append(">\n");
    }

    private static String escape(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\r': sb.append("&#13;"); break;
                case '\t': sb.append("&#9;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
