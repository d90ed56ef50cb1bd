/*
 * Loads and stores one XML attachment, named by Specialization.CONFIGURATIONS_FILE, that records
 * configurator settings for a quote's project bid or for a purchase order. The get methods find
 * the attachment in a short transaction and parse its bytes into the shared tree nRoot. The save
 * methods save the quote or PO, load or build a Signify/SignifyConfigurations tree, and add a
 * Setting for the catalog if none exists. They then delete any old attachment and write the tree
 * into a new one. getConfigurationUIDs and getProductCodes only read nRoot, so they reflect
 * whichever get or save method ran last on this instance.
 */
package ingen.oasis.specialization.philips.feature.configurator;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.data.QUOTE;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.projects.CHSC_PROJECTBIDPACKAGE;
import istad.chs.projects.CHSC_PROJECT_ATTACHMENTS;
import istad.chs.quotes.CHSC_QUOTE;
import istad.swing.Message;

import java.util.HashMap;

import norian.util.Debug;
import norian.xml.doc.DocReader;
import norian.xml.doc.DocWriter;
import norian.xml.doc.IXMLNode;
import norian.xml.doc.XMLNode;

public class ConfigurationsXML {

	UserContext context;

	/**
	 * Parsed or newly built document tree, shared by every load, save and read method of this
	 * instance; it stays null until an attachment with content is parsed or a save builds one.
	 */
	IXMLNode nRoot;
	/**
	 * Container node under nRoot that holds one Setting child per catalog; it is set only by the
	 * save methods.
	 */
	IXMLNode nSignifyConfigurations;
	ingen.oasis.specialization.philips.Specialization spec;

	ITransactionSetRow oRow;
	/**
	 * Filled from the configurator specialization only when saveXMLQuotes replaces an existing
	 * quote attachment.
	 */
	IQuoteTransactionSetRow qRow;

	CHSC_PROJECT_ATTACHMENTS attProject;
	CHSC_PO_ATTACHMENTS attOrder;

	public ConfigurationsXML(UserContext context,
			ingen.oasis.specialization.philips.Specialization spec)
	{
		this.context = context;
		this.spec = spec;
	}

	/**
	 * Loads the quote's configuration attachment into nRoot. When there is no attachment or
	 * loading throws, nRoot keeps its earlier value and the failure is only logged.
	 */
	public void getXMLQuotes(QUOTE quote)
	{
		try {
			attProject = getQuoteAttachment(quote);

			if (attProject != null)
				nRoot = getQuoteAttachmentData(attProject);

		} catch (Exception ex) {
			Debug.getInstance().log("failed to resolve nRoot for Quote XML");
		}
	}

	/**
	 * Same loading as the QUOTE overload, for a CHSC_QUOTE.
	 */
	public void getXMLQuotes(CHSC_QUOTE quote)
	{
		try {
			attProject = getQuoteAttachment(quote);

			if (attProject != null) {
				nRoot = getQuoteAttachmentData(attProject);
			}
		} catch (Exception ex) {
			Debug.getInstance().log("failed to resolve nRoot for Quote XML");
		}
	}

	/**
	 * Loads the order's configuration attachment into nRoot and leaves nRoot unchanged when none
	 * is found.
	 */
	public void getXMLOrders(CHSC_PO po)
	{
		try {
			attOrder = getOrderAttachment(po);

			if (attOrder != null) {
				nRoot = getOrderAttachmentData(attOrder);
			}
		} catch (Exception ex) {
			Debug.getInstance().log("failed to resolve nroot for ");
		}
	}

	public void saveXMLQuotes(QUOTE quote, String strCatalog)
	{
		// The quote is saved and committed in its own transaction before the attachment work
		// begins. A failure here is only logged, and the method still goes on to write the
		// attachment.
		try (UserContext contextS = context.startTransaction()) {
			quote.save(contextS.getAnyConnection());
			contextS.commit();
		} catch (Exception ex) {
			Debug.getInstance().log("Error attempting to save quote before setting xml attachment");
			Debug.getInstance().log(ex);
		}

		try (UserContext contextT = context.startTransaction()) {
			attProject = getQuoteAttachment(quote);
			//kua saka attachment kun me exist si
			if (attProject != null)
				nRoot = getQuoteAttachmentData(attProject);
			else
				nRoot = null; // not another document's tree
			//kua toys me exist me crea uno nuevo
			if (nRoot == null) {
				// No stored tree exists yet, so a fresh one is built: a Signify root with one
				// SignifyConfigurations child.
				nRoot = new XMLNode();
				nRoot.setNodeName("Signify");

				nSignifyConfigurations = nRoot.addNew();
				nSignifyConfigurations.setNodeName("SignifyConfigurations");
			} else
				nSignifyConfigurations = nRoot.getNodeAtPath("SignifyConfigurations");
			// saka ber si ya vonero setting ber sino me fui pa hayya
			IXMLNode nCatalog  = nSignifyConfigurations.getFirstChildWithAttribute("name", strCatalog);
			// crea ber un xml propio pues
			if (nCatalog == null) {
				// A Setting is added only when no child already has this catalog name, so an
				// existing Setting for the catalog keeps its earlier value and kmat.
				nCatalog  = nSignifyConfigurations.addNew();
				nCatalog.setNodeName("Setting");
				nCatalog.setAttribute("name", strCatalog);
				// value holds the configuration UID and kmat holds the product code, both read
				// from the configurator specialization's current session.
				nCatalog.setAttribute("value", spec.getConfiguratorSpecialization().getSession().getConfigurationUID());
				nCatalog.setAttribute("kmat", spec.getConfiguratorSpecialization().getSession().getProductCode());
			}
			// si vonero me fui porque ya vonero varel attachment
			if (attProject != null) {
				// The old attachment is deleted and committed through the outer context, not
				// contextT, before a replacement is created.
				attProject.delete(context.getAnyConnection());
				// me lo folleo pa juera
				context.commit();
				// lo garo alfinal
				if (qRow == null) qRow = spec.getConfiguratorSpecialization().getQuoteRow();
			}

			// The bid package is looked up by the quote's DBID, parent ID and parent sub ID, and
			// the new attachment is bound to that package.
			CHSC_PROJECTBIDPACKAGE bid = CHSC_PROJECTBIDPACKAGE.getProjectBid(contextT.getAnyConnection(), quote.getDBID(), quote.getParentID(), quote.getParentSubID());
			if (bid != null)
				attProject = new CHSC_PROJECT_ATTACHMENTS(contextT, bid);
			else {
				// With no bid package, the user is told to save the project and no new project
				// attachment is created here.
				Message.msg(null, "Unsaved Project", "\nThe Configurator feature requires a saved version of the project before you can return the configuration. Please save the project and try again.");
			}

			// Writes nRoot into the project attachment. Passing null for the order argument
			// selects the project branch.
			save(attProject, null);

		} catch (Exception ex) {
			Debug.getInstance().log(ex);
			Message.msg(null, "Configuration Not Saved", ex);
		}
	}

	/**
	 * Same flow as saveXMLQuotes but without a bid lookup, since the attachment is bound directly
	 * to the PO.
	 */
	public void saveXMLOrders(CHSC_PO po, String  strCatalog)
	{
		try (UserContext contextS = context.startTransaction()) {
			po.save(contextS.getAnyConnection());
			contextS.commit();
		} catch (Exception ex) {
			Debug.getInstance().log("Error attempting to save po before setting xml attachment");
			Debug.getInstance().log(ex);
		}

		try {
			attOrder = getOrderAttachment(po);
			//kua saka attachment kun me exist si
			if (attOrder != null)
				nRoot = getOrderAttachmentData(attOrder);
			else
				nRoot = null; // not another document's tree

			//kua toys me exist me crea uno nuevo
			if (nRoot == null) {
				nRoot = new XMLNode();
				nRoot.setNodeName("Signify");

				nSignifyConfigurations = nRoot.addNew();
				nSignifyConfigurations.setNodeName("SignifyConfigurations");
			} else
				nSignifyConfigurations = nRoot.getNodeAtPath("SignifyConfigurations");
			// saka ber si ya vonero setting ber sino me fui pa hayya
			IXMLNode nCatalog  = nSignifyConfigurations.getFirstChildWithAttribute("name", strCatalog);
			// crea ber un xml propio pues
			if (nCatalog == null) {
				nCatalog  = nSignifyConfigurations.addNew();
				nCatalog.setNodeName("Setting");
				nCatalog.setAttribute("name", strCatalog);
				nCatalog.setAttribute("value", spec.getConfiguratorSpecialization().getSession().getConfigurationUID());
				nCatalog.setAttribute("kmat", spec.getConfiguratorSpecialization().getSession().getProductCode());
			}
			// si vonero me fui porque ya vonero varel attachment
			if (attOrder != null) {
				attOrder.delete(context.getAnyConnection());
				// me lo folleo pa juera
				context.commit();
				// lo garo
				attOrder  = new CHSC_PO_ATTACHMENTS(context, po);
			}

			// Reached when the PO had no attachment before, so one is created either way.
			if (attOrder == null)
				attOrder  = new CHSC_PO_ATTACHMENTS(context, po);

			save(null, attOrder);

		} catch (Exception ex) {
			Debug.getInstance().log(ex);
			Message.msg(null, "Configuration Not Saved", ex);
		}
	}

	public ITransactionSetRow getOrderRow()
	{
		return spec.getConfiguratorSpecialization().getOrderRow();
	}

	public IQuoteTransactionSetRow getQuoteRow()
	{
		return spec.getConfiguratorSpecialization().getQuoteRow();
	}

	/**
	 * Reads the attachment bytes and decodes them with the platform default charset before
	 * parsing. If the attachment has no bytes, nRoot is not touched and its earlier value is
	 * returned.
	 */
	public IXMLNode getOrderAttachmentData(CHSC_PO_ATTACHMENTS att)
			throws Exception
	{
		byte[] bytes = att.getAttachment(context);
		if (bytes != null) {
			nRoot = DocReader.getInstance().parse(new String(bytes), true);
		}

		return nRoot;
	}

	public IXMLNode getQuoteAttachmentData(CHSC_PROJECT_ATTACHMENTS att)
			throws Exception
	{
		byte[] bytes = att.getAttachment(context);
		if (bytes != null)
			nRoot = DocReader.getInstance().parse(new String(bytes), true); // capture XML Data into Memory

		return nRoot;
	}

	/**
	 * Serializes nRoot and writes it under the configurations file name. If nRoot is null nothing
	 * is written. When both arguments are given, only the project attachment is written.
	 */
	public void save(CHSC_PROJECT_ATTACHMENTS attProject,
			CHSC_PO_ATTACHMENTS attOrder)
			throws Exception
	{

		if (nRoot != null) {

			String strXML = DocWriter.getInstance().getString(nRoot);

			if (attProject != null) {
				attProject.setFileName(Specialization.CONFIGURATIONS_FILE);
				attProject.setDescription(Specialization.CONFIGURATIONS_FILE);
				// String.getBytes uses the platform default charset, the same one new
				// String(bytes) uses when reading the attachment back.
				attProject.setAttachment(strXML.getBytes());
				attProject.save(context.getAnyConnection());
			} else if (attOrder != null) {
				attOrder.setFileName(Specialization.CONFIGURATIONS_FILE);
				attOrder.setDescription(Specialization.CONFIGURATIONS_FILE);
				attOrder.setAttachment(strXML.getBytes());
				attOrder.save(context.getAnyConnection());
			}
		}
	}

	/**
	 * Looks up the attachment by the quote's IDs and the configurations file name. The transaction
	 * is opened only to read and is never committed, and any exception is logged and yields null.
	 */
	public CHSC_PROJECT_ATTACHMENTS getQuoteAttachment(QUOTE quote)
	{
		CHSC_PROJECT_ATTACHMENTS att = null;
		try (UserContext contextT = context.startTransaction()) {
			att = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(contextT,
					quote.getDBID(), quote.getParentID(), quote.getParentSubID(), Specialization.CONFIGURATIONS_FILE);
		} catch (Exception ex) {
			Debug.getInstance().log("failed to get project attachment - " + ex);
		}

		return att;
	}

	public CHSC_PROJECT_ATTACHMENTS getQuoteAttachment(CHSC_QUOTE quote)
	{
		CHSC_PROJECT_ATTACHMENTS att = null;
		try (UserContext contextT = context.startTransaction()) {
			att = CHSC_PROJECT_ATTACHMENTS.getSpecializationAttachment(contextT,
					quote.getDBID(), quote.getParentID(), quote.getParentSubID(), Specialization.CONFIGURATIONS_FILE);
		} catch (Exception ex) {
			Debug.getInstance().log("failed to get project attachment - " + ex);
		}

		return att;
	}

	/**
	 * Order version of the lookup, keyed by the PO's DBID, POID and the configurations file name.
	 */
	public CHSC_PO_ATTACHMENTS getOrderAttachment(CHSC_PO po)
	{
		CHSC_PO_ATTACHMENTS att = null;
		try (UserContext contextT = context.startTransaction()) {
			att = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(contextT, po.getDBID(), po.getPOID(), Specialization.CONFIGURATIONS_FILE);
		} catch (Exception ex) {
			Debug.getInstance().log("failed to get order attachment - " + ex);
		}

		return att;
	}

	/**
	 * Maps each Setting's name to its value. For example, children name=A value=u1 and name=B
	 * value=u2 give {A=u1, B=u2}, and a repeated name keeps the later child's value.
	 */
	public HashMap getConfigurationUIDs()
	{
		HashMap<String, String> hmConfigUIDs = new HashMap<String, String>();

		if (nRoot != null) {
			if ((nRoot.getNodeAtPath("SignifyConfigurations") != null) && (nRoot.getNodeAtPath("SignifyConfigurations").getChildren() != null)) {
				for (IXMLNode n : nRoot.getNodeAtPath("SignifyConfigurations").getChildren()) {
					String strValue = n.getAttributeValue("value");
					String strCatalog = n.getAttributeValue("name");

					hmConfigUIDs.put(strCatalog, strValue);
				}
			}
			// An empty map means a tree is loaded but has no SignifyConfigurations entries; null
			// means no tree is loaded at all.
			return hmConfigUIDs;
		}
		return null;
	}

	/**
	 * Maps each Setting's name to its kmat, using the same null and empty-map rules as
	 * getConfigurationUIDs.
	 */
	public HashMap getProductCodes()
	{
		HashMap<String, String> hmProductCodes = new HashMap<String, String>();

		if (nRoot != null) {
			if ((nRoot.getNodeAtPath("SignifyConfigurations") != null) && (nRoot.getNodeAtPath("SignifyConfigurations").getChildren() != null)) {
				for (IXMLNode n : nRoot.getNodeAtPath("SignifyConfigurations").getChildren()) {
					String strValue = n.getAttributeValue("kmat");
					String strCatalog = n.getAttributeValue("name");

					// Settings without a kmat attribute are skipped, so this map can be smaller
					// than the UID map.
					if (strValue != null)
						hmProductCodes.put(strCatalog, strValue);
				}
			}
			return hmProductCodes;
		}
		return null; 
	}
}
