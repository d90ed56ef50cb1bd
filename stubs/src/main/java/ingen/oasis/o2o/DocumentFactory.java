package ingen.oasis.o2o;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Part of the o2o stand-in (not a host type): the IDocumentFactory that Routines hands out. */
class DocumentFactory implements IDocumentFactory {
    /** 3 = quote, 7 = order status, 11 = invoice. */
    public IDocument newDocument(int nType) {
        switch (nType) {
            case 3: return new Quote();
            case 7: return new OrderStatus();
            case 11: return new Invoice();
            default: throw new IllegalArgumentException("o2o document type " + nType);
        }
    }

    /** The quote as plain XML: a <Quote> element with its header fields, parties and <Line>s. */
    public String getXML(IQuote iQuote) {
        Quote q= (Quote) iQuote;
        try {
            Document doc= DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root= doc.createElement("Quote");
            doc.appendChild(root);
            add(root, "FromDBID", q.fromDBID);
            add(root, "MyQuoteDBID", q.myQuoteDBID);
            add(root, "MyQuoteID", q.myQuoteID);
            add(root, "MyQuoteNumber", q.myQuoteNumber);
            add(root, "ProjectName", q.projectName);
            add(root, "DocumentDate", q.documentDate);
            add(root, "ExpirationDate", q.expirationDate);
            add(root, "Notes", q.notes);
            party(root, "From", q.from);
            party(root, "To", q.to);
            for (Quote.Line l : q.lines) {
                Element e= add(root, "Line", "");
                add(e, "YourLineUID", l.yourLineUID);
                add(e, "MyLineUID", l.myLineUID);
                add(e, "MyLineQuoteNumber", l.myLineQuoteNumber);
                add(e, "MyManufacturerID", l.myManufacturerID);
                add(e, "FixtureType", l.fixtureType);
                add(e, "CatalogNumber", l.catalogNumber);
                add(e, "Description", l.description);
                add(e, "Quantity", l.quantity);
                add(e, "SellPrice", l.sellPrice);
                add(e, "SellCommissionRate", l.sellCommissionRate);
                add(e, "OverageablePrice", l.overageablePrice);
                add(e, "BuildAttributes", l.buildAttributes);
                add(e, "Notes", l.notes);
            }
            add(root, "Raw", q.raw);
            Transformer t= TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter sw= new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(sw));
            return sw.toString();
        } catch (Exception ex) {
            throw new IllegalStateException("o2o quote XML: " + ex, ex);
        }
    }

    private static void party(Element parent, String strName, IParty iParty) {
        if (!(iParty instanceof Party)) return;
        Party p= (Party) iParty;
        Element e= add(parent, strName, "");
        add(e, "Name", p.name);
        add(e, "ManufacturerID", p.manufacturerID);
        add(e, "TerritoryID", p.territoryID);
        add(e, "Account", p.account);
        add(e, "Line1", p.line1);
        add(e, "Line2", p.line2);
        add(e, "City", p.city);
        add(e, "State", p.state);
        add(e, "Zip", p.zip);
        add(e, "County", p.county);
        add(e, "Country", p.country);
    }

    /** Adds a child element with the value as text (nothing for null). */
    private static Element add(Element parent, String strName, Object value) {
        if (value == null) return null;
        Element e= parent.getOwnerDocument().createElement(strName);
        if (value instanceof Date) value= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value);
        if (value instanceof BigDecimal) value= ((BigDecimal) value).toPlainString();
        if (!value.toString().isEmpty()) e.setTextContent(value.toString());
        parent.appendChild(e);
        return e;
    }
}
