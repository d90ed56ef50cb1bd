package istad.print.templates;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host's istad.print.templates.Document: a template filled with data. The
 * template is XML: <template title="..."> with <field name="..." label="..."/> and
 * <table name="..." label="..."/> children, rendered in order as "label: value" lines and the
 * table's header and rows (cells separated by " | "). Data whose name the template lacks is not shown.
 */
public class Document {
    private final String strTitle;
    private final List<Element> items= new ArrayList<>();
    private final Map<String, Object> data= new HashMap<>();

    public Document(InputStream template) throws Exception {
        DocumentBuilderFactory f= DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root= f.newDocumentBuilder().parse(template).getDocumentElement();
        strTitle= root.getAttribute("title");
        NodeList nodes= root.getChildNodes();
        for (int i= 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) items.add((Element) nodes.item(i));
        }
    }

    public void setData(String strName, DynamicTable table) { data.put(strName, table); }
    public void setData(String strName, String strValue) { data.put(strName, strValue); }

    /** The document as text lines (what PrinterJob prints). */
    public List<String> getLines() {
        List<String> lines= new ArrayList<>();
        if (!strTitle.isEmpty()) {
            lines.add(strTitle);
            lines.add("");
        }
        for (Element item : items) {
            String strName= item.getAttribute("name");
            String strLabel= item.hasAttribute("label") ? item.getAttribute("label") : strName;
            Object value= data.get(strName);
            if ("table".equals(item.getTagName())) {
                lines.add("");
                if (!strLabel.equals(strName)) lines.add(strLabel);
                if (value instanceof DynamicTable) {
                    DynamicTable table= (DynamicTable) value;
                    lines.add(String.join(" | ", table.headers));
                    for (String[] row : table.rows) lines.add(String.join(" | ", row));
                }
            } else {
                lines.add(strLabel + ": " + (value == null ? "" : value));
            }
        }
        return lines;
    }
}
