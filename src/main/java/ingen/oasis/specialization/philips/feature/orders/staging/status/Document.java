/*
 * Collects order staging details for a printable status report built from the StagingScreen.xml
 * template. Header values are pushed straight into the template with setData. Each line item is
 * staged field by field in the str fields and then appended as a row of a seven-column table,
 * which the constructor registers under TABLE. After rows are added, getPDF prints the template to
 * a temporary PDF, and createLogAttachment saves that PDF as an attachment of an order when the
 * table has at least one row.
 */
package ingen.oasis.specialization.philips.feature.orders.staging.status;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.swing.PrinterJob;
import istad.print.Styles;
import istad.print.templates.DynamicTable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class Document {
	/**
	 * Template loaded in the constructor; every setData call and the PDF output go through it.
	 */
	istad.print.templates.Document doc;
	DynamicTable dt;
	/**
	 * Staged values for the next table row; addEntry() copies them into a row, and initialize()
	 * then resets each to an empty string.
	 */
	String strQuantity;
	String strReleasedQuantity;
	String strFixtureType;
	String strManufacturer;
	String strPartNumber;
	String strRequiredOnSite;
	/**
	 * Stored alongside the template value, though createLogAttachment takes its order number as a
	 * parameter instead of reading this field.
	 */
	String strSignifyOrderNumber;


	public Document(UserContext context) throws Exception  {
		String strXMLFile = "StagingScreen.xml";
		doc = ingen.oasis.documents.Document.getDocument(context, this,strXMLFile);

		// The header names double as the keys used by set() in addEntry, so renaming a header here
		// breaks the matching set call; addEntry sets only the first six columns, never Messages.
		dt = new DynamicTable(7);
		dt.setHeader(0, "Quantity");
		dt.setHeader(1, "Released");
		dt.setHeader(2, "FixtureType");
		dt.setHeader(3, "Manufacturer");
		dt.setHeader(4, "PartNumber");
		dt.setHeader(5, "RequiredOnSite");
		dt.setHeader(6, "Messages");        
		doc.setData("TABLE", dt);

		// Starts with every staged field empty rather than null, so an addEntry() with no setters
		// called adds a row of empty strings.
		initialize();
	}

	public istad.print.templates.Document getDoc() {
		return doc;
	}

	/**
	 * Appends the staged values as a row, so call setQuantity through setRequiredOnSite first; the
	 * staged values are cleared afterwards.
	 */
	public void addEntry() {
		addEntry(strQuantity, strReleasedQuantity, strFixtureType, strManufacturer, strPartNumber, strRequiredOnSite);
	}

	public void addEntry(String strQty, String strReleaseQuantity, String strFixtureType, String strManufacturer, String strPartNumber, String strRequiredOnSite) {
		// Each set call below names its column by the header text given in the constructor.
		dt.addRow("");
		dt.set("Quantity", strQty);
		dt.set("Released", strReleaseQuantity);
		dt.set("FixtureType", strFixtureType);
		dt.set("Manufacturer", strManufacturer);
		dt.set("PartNumber", strPartNumber);
		dt.set("RequiredOnSite", strRequiredOnSite);

		// Clears the staged fields even when this explicit-argument overload is used, so staged
		// values never carry over to a later row.
		initialize();
	}

	public void initialize() {
		setQuantity("");
		setReleasedQuantity("");
		setFixtureType("");
		setManufacturer("");
		setPartNumber("");
		setRequiredOnSite("");
	}

	public void setOASISOrderNumber(String oasisOrderNumber) {
		doc.setData("PONumber", oasisOrderNumber);		
	}

	public void setSignifyOrderNumber(String signifyOrderNumber) {
		strSignifyOrderNumber = signifyOrderNumber;
		doc.setData("SignifyPONumber", strSignifyOrderNumber);
	}

	public void setOrderType(String orderType) {
		doc.setData("OrderType", orderType);		
	}

	public void setContactName(String contactName) {
		doc.setData("ContactName", contactName);		
	}

	public void setContactPhone(String contactPhone) {
		doc.setData("ContactPhone", contactPhone);		
	}

	public void setDeliveryType(String deliveryType) {
		doc.setData("DeliveryType", deliveryType);		
	}

	public void setCarrier(String carrier) {
		doc.setData("RushCarrier", carrier);		
	}

	public void setCarrierAccount(String carrierAccount) {
		doc.setData("RushAccount", carrierAccount);		
	}

	public void setSignifyQuoteNumber(String signifyQuoteNumber) {
		doc.setData("SignifyQuoteNumber", signifyQuoteNumber);		
	}

	public void setCustomerSegment(String customerSegment) {
		doc.setData("CustomerSegment", customerSegment);		
	}

	public void setQuantity(String quantity) {
		strQuantity = quantity;
	}

	public void setReleasedQuantity(String releasedQuantity) {
		strReleasedQuantity = releasedQuantity;
	}

	public void setFixtureType(String fixtureType) {
		strFixtureType = fixtureType;
	}

	public void setManufacturer(String manufacturer) {
		strManufacturer = manufacturer;
	}

	public void setPartNumber(String partNumber) {
		strPartNumber = partNumber;
	}

	public void setRequiredOnSite(String requiredOnSite) {
		strRequiredOnSite = requiredOnSite;
	}

	public File getPDF(UserContext context) throws Exception  {

		Styles styles = Styles.getInstance();		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");

		Vector vDocs = new Vector();
		vDocs.add(doc);

		// The print target is a temporary file with the Results prefix; file:pdf: followed by its
		// absolute path is the target string passed to PrinterJob, and the same file is returned
		// to the caller.
		File fileRequest = istad.util.File.createTempFile("Results", ".pdf");
		PrinterJob.print(null, context, "file:pdf:"+fileRequest.getAbsolutePath(),vDocs,false);			

		return fileRequest;
	}

	/*
	 * Attaches the document as a PDF to the given order, if the table has rows.
	 */
	public void createLogAttachment(UserContext context, CHSC_PO po, String strSignifyOrderNumber) throws Exception  {
		try {
			// An empty table yields no attachment at all, so an order with no added rows gets no
			// PDF.
			if(dt.getRowCount() > 0) {
				Styles styles = Styles.getInstance();		
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");

				Vector vDocs = new Vector();
				vDocs.add(doc);
				File fileRequest = getPDF(context);
				CHSC_PO_ATTACHMENTS attStatusDoc = (CHSC_PO_ATTACHMENTS)po.newAttachment(context);
				// Example: order number ABC1 gives Signify_OrderSend_Settings_ABC1_ followed by
				// the database date in yyyy_MM_dd form and .pdf; the description is the same text
				// without the extension. The number used is this method's parameter, not the
				// strSignifyOrderNumber field.
				attStatusDoc.setFileName("Signify_OrderSend_Settings_" + strSignifyOrderNumber + "_" + sdf.format(context.getDBTime()) + ".pdf" );
				attStatusDoc.setDescription("Signify_OrderSend_Settings_" + strSignifyOrderNumber + "_" + sdf.format(context.getDBTime()));
				attStatusDoc.setAttachment( fileRequest );						
				// Saved on a connection taken from the context; any exception from PDF creation
				// through this save is caught below and not rethrown, so callers see no failure.
				attStatusDoc.save( context.getAnyConnection() );
			}
		}
		catch (Exception e) {
			// Ignore
		}
	}
}
