/*
 * Builds and runs a modal Swing dialog that collects send details for po: order type, delivery
 * contact, delivery option with carrier and account, quote number, ship-to and alternate address,
 * per-line requested-on-site dates, optional per-line voucher codes, CC emails and a list of
 * attached files. activate builds the dialog, setValues fills it from po, the transaction set and
 * a settings XML attachment saved earlier on po, and then the dialog is shown; Ok and Cancel both
 * write the current values back as that attachment. The latest dialog is kept in the static field
 * dlg, and the static getters and createStagingScreenDoc read from it, so they only give useful
 * values after activate has built one. The static isCanada flag, set on each setValues call,
 * switches on the per-line voucher fields, one fixed freight code and a fixed account value.
 */
package ingen.oasis.specialization.philips.feature.orders.staging;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.resell.TransactionSetRow;
import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.orders.staging.status.Document;
import ingen.oasis.specialization.philips.feature.quotes.Util;
import ingen.oasis.specialization.philips.supervisor.Configuration;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.orders.CHSC_POLINE_Factory;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.supervisor.CHSC_USERS;
import istad.print.Styles;
import istad.util.PreferencesXML;
import istad.util.StringExtras;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;

import norian.util.Debug;
import norian.util.NString;

/**
 *
 * This class is used to Setup the Staging Screen Form
 */
public class OrderSend_dialog extends javax.swing.JDialog {
	/**
	 * Static, so every dialog instance shares it; setValues overwrites it on each call, and the
	 * static getters, setupStepChild, addLine and saveSettings read it to choose between the
	 * Canada and the regular behavior.
	 */
	static boolean isCanada;
	/**
	 * Set in setValues by casting the supervisor specialization passed in; any other
	 * implementation there makes the cast throw ClassCastException before anything is built.
	 */
	Specialization spec;
	/**
	 * Holds the dialog built by the latest activate call and is assigned before setValues runs.
	 * Every static getter and createStagingScreenDoc dereference it, so calling them before any
	 * activate throws NullPointerException, and after a second activate they read the newer
	 * dialog.
	 */
	static OrderSend_dialog dlg;
	/**
	 * Configuration looked up in setValues; compareCacheOrderType uses it to turn po's freight
	 * type into a combo label and skips that step entirely while it is null.
	 */
	Configuration cPrimary;

	/**
	 * Assigned in setValues; saveSettings and the Ok handler start their own transactions from it,
	 * and saveSettings also deletes the previous settings attachment through its connection.
	 */
	UserContext context;
	CHSC_PO po;
	/**
	 * One MM/dd/yyyy formatter shared by all instances and static methods; it formats the default
	 * and normalized ROS text and parses it back in getROSDateForLine. SimpleDateFormat keeps
	 * parse state inside the instance, so it must not be used from two threads at once.
	 */
	static SimpleDateFormat sdfDateEditor = new SimpleDateFormat("MM/dd/yyyy");
	/**
	 * Line UID to the ROS text as it stood when addLine built the row or loadDates restored it;
	 * typing in the field does not update it, so current values are read from the matching field
	 * in hRequiredOnSiteDatesModel.
	 */
	HashMap<Integer, String> hRequiredOnSiteDates;
	/**
	 * Line UID to the live ROS text field created by addLine; saveSettings, getROSDateForLine,
	 * loadDates and addROSLinesToDoc all read through this map, so only rows that passed addLine's
	 * filter appear here.
	 */
	HashMap<Integer, JTextField> hRequiredOnSiteDatesModel;
	/**
	 * Created only by setupStepChild in Canada mode, so it stays null otherwise; addLine and
	 * loadVoucherCodes put entries into it only while isCanada is true.
	 */
	HashMap<Integer, String> hVoucherCodes;
	/**
	 * Line UID to the per-line voucher field; null outside Canada mode, which makes
	 * getVoucherCodeForLine fall into its catch and return an empty string.
	 */
	HashMap<Integer, JTextField> hVoucherCodesModel;
	HashMap<Integer, String> hAttachment;
	HashMap<Integer, JTextField> hAttachmentsModel;
	HashMap<Integer, JTextField> hAdditionalEmails;
	/**
	 * False until the Ok handler sets it; Cancel and closing the window leave it false, and
	 * isUserFormOK reports it to the caller after the modal dialog returns.
	 */
	boolean bContinue = false;

	/**
	 * -1 means no saved ReasonIndex was read; loadSettings replaces it with the stored index, and
	 * compareCacheOrderReason then restores that index instead of comparing addresses.
	 */
	int nOrderReason_Cache = -1;
	int nCustomerSegmentIndex_Cache = -1;
	/**
	 * Saved combo index, combo label, account and delivery condition from the settings attachment;
	 * they stay at 0 or null when loadSettings finds no attachment, and are read by
	 * compareCacheOrderType and compareFromFreightCache, which run after loadSettings.
	 */
	int nFreightTypeIndex_Cache;
	String strFreightTypeName_Cache;
	String strCustomerSegmentName_Cache;
	String strFreightAccountNumber_Cache;
	String strFreightCondition_Cache;
	/**
	 * Both match the strings getFreightCondition returns and saveSettings stores as
	 * FreightCondition, which lets compareFromFreightCache switch on the saved value; changing one
	 * side alone makes a saved Rush or Pick-up restore as Regular.
	 */
	final static String RUSH = "RUSH";
	final static String PICKUP = "PICK_UP";

	/**
	 * Parsed settings attachment set by loadSettings; it stays null when po has no such
	 * attachment, and loadDates and loadVoucherCodes then do nothing.
	 */
	PreferencesXML xml;


	/**
	 * Brings up the Staging Screen Main Form
	 *
	 * @param cmp
	 */
	public static void activate(java.awt.Component cmp, TransactionSet tset, CHSC_PO po, File fileAttached[], istad.chs.supervisor.Specialization spec) {
		// Nothing happens when no enclosing window is found for cmp: no dialog is built and dlg
		// keeps its previous value.
		if (norian.swing.Locate.locateWindow(cmp) != null) {
			try {
				// The new dialog goes into the static dlg before setValues runs, so even when
				// setup throws, the static getters afterwards read this partly filled dialog
				// rather than an earlier one, and isUserFormOK reports false.
				dlg = new OrderSend_dialog(norian.swing.Locate.locateWindow(cmp));
				UserContext context = UserLogin.getContext(cmp, 8192, 1);
				// setValues returns true on every path that does not throw; a throw skips showing
				// the dialog and lands in the catch below.
				if (dlg.setValues(context, tset, po, fileAttached, spec)) {
					dlg.pack();
					norian.swing.Position.centerWindowOnWindow(dlg, cmp);
					norian.swing.Dialog.setDefaultAndESCButtons(dlg, dlg.cmdOk,
							dlg.cmdCancel);
					// The dialog is modal, so this call blocks until Ok, Cancel or the close
					// button disposes it; the caller then reads the results through the static
					// getters.
					dlg.setVisible(true);
				} else {
					dlg.pack();
					dlg.dispose();
				}
			} catch (Exception ex) {
				// Failures let through by setValues, including database errors and a bad saved
				// order-type index, are logged and shown to the user here; nothing is rethrown to
				// the caller.
				Debug.getInstance().log("*** ERROR - Staging Screen Setup Failure... ***");
				Debug.getInstance().log(ex);
				istad.swing.Message.msg(cmp, "Error activating form", ex);
			}
		}
	}

	/**
	 * The variables in this method needs to be set first.
	 *
	 * @param context
	 * @param po
	 * @return
	 * @throws Exception
	 */
	public boolean setValues(UserContext context, TransactionSet tset, CHSC_PO po, File fileAttached[], istad.chs.supervisor.Specialization s) throws Exception {
		// set specialization
		spec = (Specialization) s;

		// isCanada must be set before init, because init's setupStepChild creates the voucher maps
		// only in Canada mode and addLine later fills them under the same flag.
		isCanada = spec.isCanadianAgency(context);
		// retrieve configuration
		try (UserContext contextT = context.startTransaction()) {

			// The configuration is read through the outer context, not through the transaction
			// opened above.
			cPrimary = spec.getConfiguration(context);

			// po and context must be assigned before init, since init's setupAddresses reads the
			// ship-to and alternate address from po.
			this.po = po;
			this.context = contextT;
			// Order matters: init creates the maps and combo items; loadSettings fills the caches
			// the three compare methods read; setupROS creates the per-line fields that loadDates
			// and loadVoucherCodes look up by UID, so moving those two earlier would make their
			// lookups return null and throw.
			init();
			loadSettings(contextT, tset);
			compareCacheOrderReason();
			compareCacheOrderType();
			compareFromFreightCache();
			setupAssociatedQuote(tset);
			setupAttachmentsPanel(fileAttached);
			setupROS(tset);
			loadDates(tset);
			loadVoucherCodes(tset);
			// this is a final commit
			contextT.commit();
		}

		return true;
	}

	/**
	 * Initializes the GUI form of the staging screen
	 * We will also initialize any of the Maps here (e.g. HashMap)
	 */
	public void init() {
		// Index 0 is Standard Order and index 1 is Drop Ship; cmbOrderReasonItemStateChanged,
		// compareCacheOrderReason and the Ok handler rely on this order, and the saved ReasonIndex
		// is a position in this list.
		cmbOrderReason.removeAllItems();
		cmbOrderReason.addItem("Standard Order");
		cmbOrderReason.addItem("Drop Ship");
		cmbOrderReason.setSelectedIndex(0);

		// These labels are what getFreightType matches, ignoring case, and what
		// compareCacheOrderType selects by text; the saved FreightTypeIndex is also a position
		// here, so reordering the list changes what an older saved index restores.
		cmbFreightType.removeAllItems();
		cmbFreightType.addItem("none");
		cmbFreightType.addItem("FEDEX / red am");
		cmbFreightType.addItem("UPS / ground");
		cmbFreightType.addItem("FEDEX / red Sat.");
		cmbFreightType.addItem("FEDEX / ground");
		cmbFreightType.addItem("FEDEX / red");
		cmbFreightType.addItem("FEDEX / blue");
		cmbFreightType.addItem("FEDEX / orange");
		cmbFreightType.addItem("UPS / red");
		cmbFreightType.addItem("UPS / blue");
		cmbFreightType.addItem("UPS / orange");
		cmbFreightType.addItem("UPS / red am");
		//default to no freight type
		cmbFreightType.setSelectedIndex(0);


		// The three delivery buttons share grpDeliveryOptions, and a ButtonGroup ignores
		// setSelected(false) on its selected member, so Regular stays selected after the calls
		// below. The listeners from setFreightOptions are attached later, so none of these calls
		// reach them.
		btnRegularDelivery.setSelected(true);
		// hiding the delivery options
		pnlRushDeliveryOptions.setVisible(false);
		btnRushDelivery.setSelected(false);
		btnPickupDelivery.setSelected(false);
		btnRegularDelivery.setSelected(false);

		// Created here, so init must run before setupROS, whose addLine puts every accepted line
		// into both maps.
		hRequiredOnSiteDates = new HashMap<Integer, String>();
		hRequiredOnSiteDatesModel = new HashMap<Integer, JTextField>();

		// Header label widths for the line-level tab; the row fields built in addLine set their
		// own widths, so header and columns line up only through these numbers.
		jQty.setPreferredSize(new Dimension(40, 25));
		jRel.setPreferredSize(new Dimension(40, 25));
		jType.setPreferredSize(new Dimension(55, 25));
		jMFG.setPreferredSize(new Dimension(100, 25));
		jCatalog.setPreferredSize(new Dimension(185, 25));
		jReq.setPreferredSize(new Dimension(81, 25));

		// Fills the ship-to and alternate address fields from po; this is why po has to be set
		// before init.
		setupAddresses();
		// Attached after the initial button selection, so later selections, such as Rush in
		// compareFromFreightCache, do reach them and show or hide the rush options panel.
		setFreightOptions();

		// Canada-only setup; it must run before setupROS creates the lines, because it creates the
		// voucher maps that addLine writes into.
		setupStepChild();
	}

	/**
	 * Parses MM/dd/yyyy text with the shared formatter and returns null, after logging, when the
	 * text is null or cannot be parsed. The formatter is lenient by default, so a month of 13
	 * rolls over into January of the following year instead of failing.
	 */
	public Date convDate(String str) {
		Date date = null;
		try {
			date = sdfDateEditor.parse(str);
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}
		return date;
	}

	/**
	 * We setup the method for the line order and ensure the date is correct.
	 * @param tset
	 * @throws Exception
	 */
	public void setupROS(TransactionSet tset) throws Exception {
		// Every line starts with the same ROS text, taken from po's required-on-site date and
		// clamped so it is never before today; loadDates may later replace single lines with saved
		// values.
		Date dateToday = Calendar.getInstance().getTime();
		sdfDateEditor.format(dateToday);

		// Default text used when po has no date or its date has passed.
		String strPORequiredOnSiteDate = sdfDateEditor.format(dateToday);
		Date poROSDate = po.getRequiredOnSite();
		JPanel pnlROS;
		// We want to make sure the values are not null.
		if (poROSDate == null) {
			// Only rows that pass addLine's filter yield a panel; null means the row was skipped
			// and has no field and no map entry.
			for (ITransactionSetRow row : tset.getRowsForTransaction(po)) {
				// we do a null check, then set the panel ROS
				pnlROS = addLine(row, strPORequiredOnSiteDate);
				if (pnlROS != null) {
					pnlRequiredOnSiteList.add(pnlROS);
				}
			}
		} else if (poROSDate.before(dateToday)) {
			// before compares full instants, so a po date stored at midnight today also counts as
			// past; in both cases the lines get today's text.
			poROSDate = dateToday;
			for (ITransactionSetRow row : tset.getRowsForTransaction(po)) {
				pnlROS = addLine(row, strPORequiredOnSiteDate);
				if (pnlROS != null) {
					pnlRequiredOnSiteList.add(pnlROS);
				}
			}
		} else {
			sdfDateEditor.format(poROSDate);

			// A date later than now is shown unchanged in MM/dd/yyyy form.
			strPORequiredOnSiteDate = sdfDateEditor.format(poROSDate);

			for (ITransactionSetRow row : tset.getRowsForTransaction(po)) {
				pnlROS = addLine(row, strPORequiredOnSiteDate);
				if (pnlROS != null) {
					pnlRequiredOnSiteList.add(pnlROS);
				}
			}
		}
	}

	/**
	 * Canada mode only: creates the voucher maps, hides the header-level voucher label and field
	 * in favor of per-line voucher fields, and rewrites the quote heading. Outside Canada mode the
	 * maps stay null.
	 */
	public void setupStepChild() {
		if (isCanada) {
			hVoucherCodes = new HashMap<Integer, String>();
			hVoucherCodesModel = new HashMap<Integer, JTextField>();

			jLabel25.setVisible(false);
			tfVoucherCode.setVisible(false);

			jLabel11.setText("Enter the quote number below.");
		}
	}

	/**
	 * Without a saved ReasonIndex the order type is chosen by comparing po's ship-to and sold-to
	 * addresses field by field; with one, the saved index is restored. Blank values are turned
	 * into "" first, so a null on one side and an empty string on the other compare as equal.
	 */
	public void compareCacheOrderReason() {
		//check if those parameters have been cached.
		if (NString.isBlank("" + nOrderReason_Cache) || nOrderReason_Cache == -1) {
			//check whether the addresses are the same
			String strShipName = po.getShipName();
			if (NString.isBlank(strShipName)) {
				strShipName = "";
			}
			String strShipLine1 = po.getShipLine1();
			if (NString.isBlank(strShipLine1)) {
				strShipLine1 = "";
			}
			String strShipLine2 = po.getShipLine2();
			if (NString.isBlank(strShipLine2)) {
				strShipLine2 = "";
			}
			String strShipCity = po.getShipCity();
			if (NString.isBlank(strShipCity)) {
				strShipCity = "";
			}
			String strShipState = po.getShipState();
			if (NString.isBlank(strShipState)) {
				strShipState = "";
			}
			String strShipZip = po.getShipZip();
			if (NString.isBlank(strShipZip)) {
				strShipZip = "";
			}

			String strSoldName = po.getSoldName();
			if (NString.isBlank(strSoldName)) {
				strSoldName = "";
			}
			String strSoldLine1 = po.getSoldLine1();
			if (NString.isBlank(strSoldLine1)) {
				strSoldLine1 = "";
			}
			String strSoldLine2 = po.getSoldLine2();
			if (NString.isBlank(strSoldLine2)) {
				strSoldLine2 = "";
			}
			String strSoldCity = po.getSoldCity();
			if (NString.isBlank(strSoldCity)) {
				strSoldCity = "";
			}
			String strSoldState = po.getSoldState();
			if (NString.isBlank(strSoldState)) {
				strSoldState = "";
			}
			String strSoldZip = po.getSoldZip();
			if (NString.isBlank(strSoldZip)) {
				strSoldZip = "";
			}

			// All six pairs must match ignoring case, e.g. a ship city "abc" against a sold city
			// "ABC" still counts as equal; a single difference leads to index 1.
			if (strShipName.equalsIgnoreCase(strSoldName) && strShipLine1.equalsIgnoreCase(strSoldLine1) && strShipLine2.equalsIgnoreCase(strSoldLine2) && strShipCity.equalsIgnoreCase(strSoldCity) && strShipState.equalsIgnoreCase(strSoldState) && strShipZip.equalsIgnoreCase(strSoldZip)) {
				//assumed it is standard order
				cmbOrderReason.setSelectedIndex(0);
			} else //now check if the some values were populated
			{
				// Both branches select index 1, so the quote-number check does not change the
				// outcome.
				if (NString.isBlank(po.getMFGQuote()) || po.getMFGQuote() == null) {
					cmbOrderReason.setSelectedIndex(1);
				} else {
					cmbOrderReason.setSelectedIndex(1);
				}
			}
		} else {
			//Change the order reason as it was before
			cmbOrderReason.setSelectedIndex(nOrderReason_Cache);
		}
	}

	/**
	 * Turns po's freight type into a combo label through the configuration. The saved index is
	 * reused only when that label equals the saved name exactly, case included; otherwise the
	 * label is selected by text. A label missing from the list leaves the current item selected,
	 * because a non-editable JComboBox rejects unknown items.
	 */
	public void compareCacheOrderType() {
		if (cPrimary != null) {
			String strFreightType = cPrimary.getSignifyFreightTypeFromOASISFreightType(po.getFreightType());
			if (!NString.isBlank(strFreightType)) {
				if (strFreightTypeName_Cache != null) {
					if (strFreightType.equals(strFreightTypeName_Cache)) {
						cmbFreightType.setSelectedIndex(nFreightTypeIndex_Cache);
					} else {
						cmbFreightType.setSelectedItem(strFreightType);
					}
				} else {
					cmbFreightType.setSelectedItem(strFreightType);
				}
			}
		}
	}

	/**
	 * Only the first quote number returned is used, and text from the first '-' on is dropped,
	 * e.g. "Q100-2" shows as "Q100". An empty list leaves the field as it was; the field is filled
	 * from these numbers rather than from the saved settings.
	 */
	public void setupAssociatedQuote(TransactionSet tset) throws Exception {
		ArrayList<String> alMFGQuoteNumbers = spec.getOrderSpecialization().getMFGQuoteNumbers(po, tset);
		if (!alMFGQuoteNumbers.isEmpty()) {
			if (NString.contains(alMFGQuoteNumbers.get(0), "-")) {
				String aMFGQuote[] = NString.splitBy(alMFGQuoteNumbers.get(0), '-');
				tfQuoteNumber.setText(aMFGQuote[0]);
				tfQuoteNumber.setEditable(true);
			} else {
				tfQuoteNumber.setText(alMFGQuoteNumbers.get(0));
				tfQuoteNumber.setEditable(true);
			}
		}
	}

	// Retrieve the ship address from this MEthod
	public void setupAddresses() {
		// The static ship getters read field text, so callers receive what the dialog shows after
		// any edits, not po's stored values.
		setShipTo();
		setAltShipping();
	}

	public void setShipTo() {
		tfName.setText(po.getShipName());
		tfCO.setText(po.getShipCO());
		tfLine1.setText(po.getShipLine1());
		tfLine2.setText(po.getShipLine2());
		tfCity.setText(po.getShipCity());
		tfState.setText(po.getShipState());
		tfZip.setText(po.getShipZip());
		tfCounty.setText(po.getShipCounty());
		tfCountry.setText(po.getShipCountry());
		tfCallAhead.setText(po.getShipCallAhead());
	}

	/**
	 * Called by the order-reason listener: Drop Ship locks these fields, and Standard Order or any
	 * other index unlocks them.
	 */
	public void setShipToEditable(boolean b) {
		tfName.setEditable(b);
		tfCO.setEditable(b);
		tfLine1.setEditable(b);
		tfLine2.setEditable(b);
		tfCity.setEditable(b);
		tfState.setEditable(b);
		tfZip.setEditable(b);
		tfCounty.setEditable(b);
		tfCountry.setEditable(b);
		tfCallAhead.setEditable(b);

	}

	public void setAltShipping() {
		// Retrieve the ship address from the Alternative method
		tfAltName.setText(po.getAltName());
		tfAltCO.setText(po.getAltCO());
		tfAltLine1.setText(po.getAltLine1());
		tfAltLine2.setText(po.getAltLine2());
		tfAltCity.setText(po.getAltCity());
		tfAltState.setText(po.getAltState());
		tfAltZip.setText(po.getAltZip());
		tfAltCounty.setText(po.getAltCounty());
		tfAltCountry.setText(po.getAltCountry());
	}

	public void setAltShipToEditable(boolean b) {
		tfAltName.setEditable(b);
		tfAltCO.setEditable(b);
		tfAltLine1.setEditable(b);
		tfAltLine2.setEditable(b);
		tfAltCity.setEditable(b);
		tfAltState.setEditable(b);
		tfAltZip.setEditable(b);
		tfAltCounty.setEditable(b);
		tfAltCountry.setEditable(b);
		tfAltCallAhead.setEditable(b);
	}

	public void setFreightOptions() {
		// The three buttons share one group, so choosing Regular or Pick-up also sends a
		// DESELECTED event here, which hides the panel; the other two listeners hide it as well.
		btnRushDelivery.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent event) {
				// Deselecting Rush hides its options panel again.
				if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					pnlRushDeliveryOptions.setVisible(true);
				} else {
					pnlRushDeliveryOptions.setVisible(false);
				}
			}
		});

		btnRegularDelivery.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent event) {
				if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					pnlRushDeliveryOptions.setVisible(false);
				}
			}
		});

		btnPickupDelivery.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent event) {
				if (event.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					pnlRushDeliveryOptions.setVisible(false);
				}
			}
		});
	}

	/**
	 * Fills the account field and picks the delivery button from po and the saved settings. Later
	 * steps overwrite earlier ones: po's account text replaces whatever the cache block set, a
	 * non-blank account then selects Rush, and a saved condition, when present, decides last.
	 */
	public void compareFromFreightCache() {
		String strAccountNumber = "" + po.getFreightAccount();
		if (StringExtras.isBlankNULL(strFreightAccountNumber_Cache)) {
			if (!NString.isBlank(strFreightAccountNumber_Cache)) {
				if (po.getFreightAccount().equals(strFreightAccountNumber_Cache)) {
					tfAccountNumber.setText(strFreightAccountNumber_Cache);
				} else {
					tfAccountNumber.setText(strAccountNumber);
				}
			}
		}

		// When po's account text is present it always wins over the cached account, even when the
		// two differ.
		if (!NString.isBlank(strAccountNumber)) {
			tfAccountNumber.setText(strAccountNumber);
		}
        // Selecting Rush fires the listener from setFreightOptions, which shows the rush options
        // panel.
        if(!NString.isBlank(tfAccountNumber.getText()))
	    btnRushDelivery.setSelected(true);

		// Runs last, so the saved choice wins: a saved "PICK_UP" with an account present ends on
		// Pick-up. A saved empty condition (Regular) is blank and skipped, so a Rush chosen above
		// stays; any other non-blank value selects Regular.
		if (!NString.isBlank(strFreightCondition_Cache)) {
            switch (strFreightCondition_Cache) {
                case RUSH:
                    btnRushDelivery.setSelected(true);
                    break;
                case PICKUP:
                    btnPickupDelivery.setSelected(true);
                    break;
                default:
                    btnRegularDelivery.setSelected(true);
                    break;
            }
		}
	}

	/**
	 * Setup the attachments panel with the file.
	 *
	 * @param fileAttached
	 * @throws Exception
	 */
	public void setupAttachmentsPanel(File[] fileAttached) throws Exception {

		// With no files the attachments panel is hidden and its whole tab removed from
		// jTabbedPane1; otherwise one read-only row per file is appended under the header.
		if (fileAttached.length > 0) {
			jAttType.setPreferredSize(new Dimension(90, 25));
			jAttName.setPreferredSize(new Dimension(175, 25));
			jAttSize.setPreferredSize(new Dimension(100, 25));

			if (fileAttached != null) {
				// The attachment maps are created here and replace any earlier ones.
				hAttachment = new HashMap<Integer, String>();
				hAttachmentsModel = new HashMap<Integer, JTextField>();

				// Rows are appended in the order of the array; a null row from addAttachmentLine
				// is skipped.
				for (File attachedFile : fileAttached) {
					JPanel pnlAttachmentLine = addAttachmentLine(attachedFile);
					if (pnlAttachmentLine != null) {
						pnlAttachmentList.add(pnlAttachmentLine);
					}
				}
			}
		} else {
			pnlAttachments.setVisible(false);
			jTabbedPane1.remove(pnlTabFour);
		}
	}

	/**
	 * True only when the Ok handler ran for the dialog currently held in dlg.
	 */
	public static boolean isUserFormOK() {
		return dlg.bContinue;
	}

	/**
	 * Returns the label text, "Standard Order" or "Drop Ship", not the index;
	 * createStagingScreenDoc stores this text as the order type.
	 */
	public static String getOrderReason() {
		return dlg.cmbOrderReason.getSelectedItem().toString();
	}

	public static String getContactName() {
		return dlg.tfContactName.getText();
	}

	public static String getContactPhone() {
		return dlg.tfContactPhone.getText();
	}

	public static String getSignifyQuoteNumber() {
		return dlg.tfQuoteNumber.getText();
	}

	/**
	 * Reads the header-level field, which setupStepChild hides in Canada mode; per-line codes come
	 * from getVoucherCodeForLine.
	 */
	public static String getVoucherCode() {
		return dlg.tfVoucherCode.getText();
	}

	/**
	 * Outside Canada mode the selected carrier label is matched, ignoring case, against a fixed
	 * list and mapped to a fixed code string; "none" or any label not listed falls through to the
	 * empty string at the end. In Canada mode one fixed code is returned whatever is selected. A
	 * label added in init without a branch here also yields "".
	 */
	public static String getFreightType() {
		if (!isCanada) {
			if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("FEDEX / ground")) {
				return "10004224";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("FEDEX / red am")) {
				return "10011621";
			}
			else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("FEDEX / red")) {
				return "10004227";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("FEDEX / blue")) {
				return "10004228";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("FEDEX / orange")) {
				return "10004229";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("FEDEX / red Sat.")) {
				return "10021493";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("UPS / ground")) {
				return "10004349";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("UPS / red")) {
				return "10004350";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("UPS / blue")) {
				return "10004351";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("UPS / orange")) {
				return "10004352";
			} else if (dlg.cmbFreightType.getSelectedItem().toString().equalsIgnoreCase("UPS / red am")) {
				return "10004354";
			}

		} else {
			return "10051376";
		}
		return "";
	}

	/**
	 * Canada mode ignores the account field and returns a fixed literal; saveSettings stores
	 * whatever this returns, so that literal is what gets saved as FreightAccountNumber in Canada
	 * mode.
	 */
	public static String getAccountNumber() {
		if (!isCanada) {
			return dlg.tfAccountNumber.getText();
		} else {
			return "abc";
		}
	}

	/**
	 * Regular and no selection both give "", Rush gives "RUSH" and Pick-up gives "PICK_UP";
	 * saveSettings stores these strings and compareFromFreightCache matches them on the next open.
	 */
	public static String getFreightCondition() {
		if (dlg.btnRegularDelivery.isSelected()) {
			return "";
		} else if (dlg.btnRushDelivery.isSelected()) {
			return "RUSH";
		} else if (dlg.btnPickupDelivery.isSelected()) {
			return "PICK_UP";
		} else {
			return "";
		}
	}

	/**
	 * Returns "" in every case; the alternate address text comes from getAltShippingAddress.
	 */
	public static String getAltShipTo() {
		return "";
	}

	/**
	 * Joins the ten alternate fields with one space after each of the first nine, empty ones
	 * included, e.g. only a name "A" filled in gives "A" followed by nine spaces, so a blank test
	 * needs a trim first.
	 */
	public static String getAltShippingAddress() {
		String strAltShipping = "";

		strAltShipping += dlg.tfAltName.getText() + " ";
		strAltShipping += dlg.tfAltCO.getText() + " ";
		strAltShipping += dlg.tfAltLine1.getText() + " ";
		strAltShipping += dlg.tfAltLine2.getText() + " ";
		strAltShipping += dlg.tfAltCity.getText() + " ";
		strAltShipping += dlg.tfAltState.getText() + " ";
		strAltShipping += dlg.tfAltZip.getText() + " ";
		strAltShipping += dlg.tfAltCounty.getText() + " ";
		strAltShipping += dlg.tfAltCountry.getText() + " ";
		strAltShipping += dlg.tfAltCallAhead.getText();

		return strAltShipping;
	}

	/**
	 * Each ship getter returns the field's current text, which starts as po's value and may have
	 * been edited while the order type left the fields editable.
	 */
	public static String getShipName() {
		return dlg.tfName.getText();
	}

	public static String getShipCO() {
		return dlg.tfCO.getText();
	}

	public static String getShipLine1() {
		return dlg.tfLine1.getText();
	}

	public static String getShipLine2() {
		return dlg.tfLine2.getText();
	}

	public static String getShipCity() {
		return dlg.tfCity.getText();
	}

	public static String getShipState() {
		return dlg.tfState.getText();
	}

	public static String getShipZip() {
		return dlg.tfZip.getText();
	}

	public static String getShipCounty() {
		return dlg.tfCounty.getText();
	}

	public static String getShipCountry() {
		return dlg.tfCountry.getText();
	}

	public static String getShipCallAhead() {
		return dlg.tfCallAhead.getText();
	}

	/**
	 * Returns the CC text exactly as typed; the semicolon separation asked for by the label is not
	 * checked here.
	 */
	public static String getAdditionalEmails() {
		return dlg.jtaEmails1.getText();
	}

	/**
	 * Reads the line's field, parses it as MM/dd/yyyy and passes the Date to Util.convertDate. An
	 * unknown UID (no field, so NullPointerException) or unparseable text ends in the catch and
	 * returns "". The logged value comes from hRequiredOnSiteDates, the text as first built or
	 * restored, not the text that failed.
	 */
	public static String getROSDateForLine(int nUID) {
		try {
			JTextField txtROSDate = dlg.hRequiredOnSiteDatesModel.get(nUID);
			Date date = sdfDateEditor.parse(txtROSDate.getText());
			return Util.convertDate(date);
		} catch (Exception ex) {
			Debug.getInstance().log("Signify Order Send");
			Debug.getInstance().log("Error parsing requested on site date on the staging screen");
			Debug.getInstance().log("Value is " + dlg.hRequiredOnSiteDates.get(nUID));
			Debug.getInstance().log("Returning null for the value");
			Debug.getInstance().log(ex);

			return "";
		}
	}

	/**
	 * Outside Canada mode the model map is null, so the lookup throws, the catch logs, and the
	 * method returns ""; a UID with no voucher field ends the same way.
	 */
	public static String getVoucherCodeForLine(int nUID) {
		try {
			JTextField txtVoucher = dlg.hVoucherCodesModel.get(nUID);
			return txtVoucher.getText();
		} catch (Exception ex) {
			Debug.getInstance().log("Signify Order Send");
			Debug.getInstance().log("Error parsing requested on voucher code on the staging screen");
			Debug.getInstance().log("Value is " + dlg.hVoucherCodesModel.get(nUID));
			Debug.getInstance().log("Returning null for the value");
			Debug.getInstance().log(ex);

			return "";
		}
	}

	/**
	 * Save the settings as an XML attachment on the PO.
	 */
	public void saveSettings() {
		// Writes the dialog state as key/value XML and stores it as an attachment on po, replacing
		// any earlier one of the same name; loadSettings reads the same keys on the next open. Any
		// exception is logged and swallowed, so Ok and Cancel close the dialog even when saving
		// fails.
		try (UserContext contextT = context.startTransaction()) {
			PreferencesXML xml = new PreferencesXML();
			// Must stay a plain integer, because loadSettings reads it back with Integer.parseInt.
			xml.set("ReasonIndex", cmbOrderReason.getSelectedIndex());
			xml.set("ContactName", getContactName());
			xml.set("ContactPhone", getContactPhone());
			xml.set("SignifyQuoteNumber", getSignifyQuoteNumber());
			// Both the index and the label are stored so compareCacheOrderType can compare the
			// label before trusting the index.
			xml.set("FreightTypeIndex", cmbFreightType.getSelectedIndex());
			xml.set("FreightTypeName", cmbFreightType.getSelectedItem().toString());
			xml.set("FreightAccountNumber", getAccountNumber());
			xml.set("FreightCondition", getFreightCondition());
			xml.set("AdditionalCC", getAdditionalEmails());

			// here we will iterate through the Maps of the ROS Hash Maps.
			for (int nUID : hRequiredOnSiteDatesModel.keySet()) {
				JTextField txtROSDate = hRequiredOnSiteDatesModel.get(nUID);

				if (NString.isBlank(txtROSDate.getText())) {
					Date dateToday = Calendar.getInstance().getTime();
					String strROSDate = sdfDateEditor.format(dateToday);
					txtROSDate.setText(strROSDate);
				}
				xml.set("ROSDate_" + nUID, txtROSDate.getText());
			}

			//Set the Canadian Voucher Code
			if (isCanada) {
				for (int nUID : hVoucherCodesModel.keySet()) {
					JTextField txtVoucher = hVoucherCodesModel.get(nUID);
					if (!NString.isBlank(txtVoucher.getText())) {
						xml.set("VoucherCode_" + nUID, txtVoucher.getText());
					}
				}
			}

			// delete attachment past update
			CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getAttachment(contextT, po.getDBID(), po.getPOID(), "Signify_" + po.getPONumber() + "_Order_Send_Stage_Settings.xml");
			if (att != null) {
				att.delete(context.getAnyConnection());
				context.commit();
			}

			// store settings
			att = (CHSC_PO_ATTACHMENTS) po.newAttachment(contextT);
			// loadSettings looks up exactly this name, built from po's number; the two names must
			// stay identical or saved settings are never found.
			att.setFileName("Signify_" + po.getPONumber() + "_Order_Send_Stage_Settings.xml");
			att.setDescription("Signify_" + po.getPONumber() + "_Order_Send_Stage_Settings.xml");
			// Stored as bytes in the platform default charset, which matches the new String(bytes)
			// in loadSettings on the same platform.
			att.setAttachment(xml.getXML().getBytes());
			att.save(po.getConnection());
			po.getConnection().commit();

			//save and close this context;
			contextT.commit();
			jVoucher.setPreferredSize(new Dimension(80, 25));
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}
	}

	public void loadSettings(UserContext contextT, TransactionSet tset) {
		// Restores saved values from po's settings attachment; without one nothing changes, xml
		// stays null and the caches keep -1, 0 and null. Contact name, phone and CC text go
		// straight into their fields, while the other values only fill caches that the compare
		// methods read afterwards.
		try {
			CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getAttachment(contextT, po.getDBID(), po.getPOID(), "Signify_" + po.getPONumber() + "_Order_Send_Stage_Settings.xml");
			if (att != null) {
				byte bytes[] = att.getAttachment();
				// xml is assigned before any key is parsed, so a missing or non-numeric index
				// throws into the catch and leaves the later caches unset, yet loadDates and
				// loadVoucherCodes still use xml.
				xml = new PreferencesXML(new String(bytes));
				nOrderReason_Cache = Integer.parseInt(xml.get("ReasonIndex"));
				tfContactName.setText(xml.get("ContactName"));
				tfContactPhone.setText(xml.get("ContactPhone"));
				nFreightTypeIndex_Cache = Integer.parseInt(xml.get("FreightTypeIndex"));
				strFreightTypeName_Cache = xml.get("FreightTypeName");
				strFreightAccountNumber_Cache = xml.get("FreightAccountNumber");
				strFreightCondition_Cache = xml.get("FreightCondition");

				String strAddEmail = xml.get("AdditionalCC");
				jtaEmails1.setText(strAddEmail);
			}
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}
	}

	/**
	 * Runs only in Canada mode with saved settings. Its row filter repeats addLine's exactly
	 * (non-blank part, positive quantity, valid part), which guarantees a voucher field exists for
	 * each UID; changing one filter without the other lets the lookup return null and throw out of
	 * setValues.
	 */
	public void loadVoucherCodes(TransactionSet tset) throws Exception {
		if (xml != null) {
			if (isCanada) {
				for (ITransactionSetRow row : tset.getRowsForTransaction(po)) {
					CHSC_POLINE poLine;
					// A TransactionSetRow is checked against its vendor PO line, any other row
					// against its customer PO line, as in addLine.
					if (row instanceof TransactionSetRow) {
						poLine = ((TransactionSetRow) row).getVendorPOLine();
					} else {
						poLine = row.getCustomerPOLine();
					}

					//verify this part exists in oasis
					String strCatalogNumber = poLine.getPartNumber();

					if (!NString.isBlank(strCatalogNumber)) {
						if (poLine.getQuantity() > 0) {
							// we made sure that the qty there > 0 before we populate the fields.
							if (spec.getOrderSpecialization().isValidPart(poLine)) {
								// Key format matches saveSettings; a line with no saved code keeps
								// the empty field addLine created.
								String strVoucherLine = xml.get("VoucherCode_" + row.getLineUID());
								if (!NString.isBlank(strVoucherLine)) {
									//first we populate the hash values
									hVoucherCodes.put(row.getLineUID(), strVoucherLine);

									//then fill the line's voucher code field
									final JTextField txtCode = hVoucherCodesModel.get(row.getLineUID());
									txtCode.setText(strVoucherLine);
								}
							}
						}
					}
				}
			}
		}
	}

	public void loadDates(TransactionSet tset) throws Exception {
		// Puts saved per-line ROS text into the fields built by setupROS, with the same row filter
		// as addLine so each lookup finds a field. Saved dates replace the clamped default even
		// when they lie in the past, and they are not normalized here.
		if (xml != null) {
			for (ITransactionSetRow row : tset.getRowsForTransaction(po)) {
				CHSC_POLINE poLine;
				if (row instanceof TransactionSetRow) {
					poLine = ((TransactionSetRow) row).getVendorPOLine();
				} else {
					poLine = row.getCustomerPOLine();
				}

				//verify this part exists in oasis
				String strCatalogNumber = poLine.getPartNumber();

				if (!NString.isBlank(strCatalogNumber)) {
					if (poLine.getQuantity() > 0) {
						// we made sure that the qty there > 0 before we populate the fields.
						if (spec.getOrderSpecialization().isValidPart(poLine)) {
							// Key format matches saveSettings; a line with no saved date keeps the
							// default from setupROS.
							String strROSDate = xml.get("ROSDate_" + row.getLineUID());
							if (!NString.isBlank(strROSDate)) {
								//first we populate the hash values
								JTextField dateROS = hRequiredOnSiteDatesModel.get(row.getLineUID());
								dateROS.setText(strROSDate);

								// Putting the same field back into the model map changes nothing,
								// while hRequiredOnSiteDates now holds the restored text.
								hRequiredOnSiteDates.put(row.getLineUID(), strROSDate);
								hRequiredOnSiteDatesModel.put(row.getLineUID(), dateROS);
								//then fill the stored field with the saved date
								final JTextField txtROSDate = hRequiredOnSiteDatesModel.get(row.getLineUID());
								txtROSDate.setText(xml.get("ROSDate_" + row.getLineUID()));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The file name is split on '.', with element 1 shown as the type and element 0 as the name.
	 * For example, "plan.pdf" shows type "pdf" and name "plan"; "README" shows no type.
	 */
	public JPanel addAttachmentLine(File file) throws Exception {
		// Builds one read-only row of type, name and size. A name with more dots, such as
		// "plan.v2.pdf", shows type "v2" and name "plan". The size is file.length() in bytes,
		// which is 0 for a file that does not exist.
		JPanel pnlAttachmentLine = new JPanel();
		pnlAttachmentLine.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

		final JTextField txtType = new JTextField();
		final JTextField txtName = new JTextField();
		final JTextField txtSize = new JTextField();

		// This is the attachments panel list.
		txtType.setPreferredSize(new Dimension(40, 25));
		txtType.setHorizontalAlignment(JTextField.CENTER);
		String strFile[] = NString.splitBy(file.getName(), '.');
		txtType.setText(strFile.length > 1 ? strFile[1] : "");
		txtType.setEditable(false);
		pnlAttachmentLine.add(txtType);

		txtName.setPreferredSize(new Dimension(200, 25));
		txtName.setHorizontalAlignment(JTextField.CENTER);
		txtName.setText("" + strFile[0]);
		txtName.setEditable(false);
		pnlAttachmentLine.add(txtName);

		txtSize.setPreferredSize(new Dimension(100, 25));
		txtSize.setHorizontalAlignment(JTextField.CENTER);
		txtSize.setText("" + file.length());
		txtSize.setEditable(false);
		pnlAttachmentLine.add(txtSize);

		return pnlAttachmentLine;
	}

	//This method adds a line of details to the requested on sites.
	public JPanel addLine(ITransactionSetRow row, String strPORequiredOnSiteDate) throws Exception {
		// A row panel is returned only for lines whose PO line has a non-blank part number, a
		// positive quantity and passes isValidPart; otherwise the result is null and nothing is
		// recorded. The shown values come from row, while the filter uses the PO line.
		JPanel pnlROS = null;
		CHSC_POLINE poLine;
		// A TransactionSetRow is checked against its vendor PO line; any other row against its
		// customer PO line.
		if (row instanceof TransactionSetRow) {
			poLine = ((TransactionSetRow) row).getVendorPOLine();
		} else {
			poLine = row.getCustomerPOLine();
		}

		//verify this part exists in oasis
		String strCatalogNumber = poLine.getPartNumber();

		if (!NString.isBlank(strCatalogNumber)) {
			if (poLine.getQuantity() > 0) {
				// we made sure that the qty there > 0 before we populate the fields.
				if (spec.getOrderSpecialization().isValidPart(poLine)) {
					pnlROS = new JPanel();
					pnlROS.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

					final JTextField txtQuantity = new JTextField();
					final JTextField txtReleased = new JTextField();
					final JTextField txtFixtureType = new JTextField();
					final JTextField txtMfg = new JTextField();
					final JTextField txtPart = new JTextField();
					// Declared final so the focus listener below can refer to it; the same field
					// object is what the model map stores.
					final JTextField dateROS = new JTextField();
					final JTextField voucherCode = new JTextField();

					// This is the required on-site panel list.
					txtQuantity.setPreferredSize(new Dimension(35, 25));
					txtQuantity.setHorizontalAlignment(JTextField.CENTER);
					txtQuantity.setText("" + row.getQuantity());
					txtQuantity.setEditable(false);
					pnlROS.add(txtQuantity);

					txtReleased.setPreferredSize(new Dimension(35, 25));
					txtReleased.setHorizontalAlignment(JTextField.CENTER);
					txtReleased.setText("" + row.getReleased());
					txtReleased.setEditable(false);
					pnlROS.add(txtReleased);

					txtFixtureType.setPreferredSize(new Dimension(50, 25));
					txtFixtureType.setHorizontalAlignment(JTextField.CENTER);
					txtFixtureType.setText(row.getType());
					txtFixtureType.setEditable(false);
					pnlROS.add(txtFixtureType);

					txtMfg.setPreferredSize(new Dimension(70, 25));
					txtMfg.setHorizontalAlignment(JTextField.CENTER);
					txtMfg.setText(row.getManufacturerDisplayID());
					txtMfg.setEditable(false);
					pnlROS.add(txtMfg);

					txtPart.setPreferredSize(new Dimension(230, 25));
					txtPart.setHorizontalAlignment(JTextField.CENTER);
					txtPart.setText(row.getPartNumber());
					txtPart.setEditable(false);
					pnlROS.add(txtPart);

					dateROS.setPreferredSize(new Dimension(80, 25));
					dateROS.setHorizontalAlignment(JTextField.CENTER);
					// Starts with the shared default from setupROS; loadDates may overwrite it
					// afterwards.
					dateROS.setText(strPORequiredOnSiteDate);
					dateROS.addFocusListener(new java.awt.event.FocusAdapter() {

						@Override
						public void focusGained(java.awt.event.FocusEvent evt) {
							dateROS.selectAll();
						}

						@Override
						public void focusLost(java.awt.event.FocusEvent evt) {
							// Leaving the field normalizes its text through parse: blank text
							// gives null, which setText treats as clearing the field, and text no
							// pattern accepts becomes "".
							dateROS.setText(parse(dateROS.getText()));
						}
					});

					pnlROS.add(dateROS);

					// The header's voucher label is shown or hidden per accepted row, so it
					// follows isCanada only once at least one row is added.
					if (isCanada) {
						jVoucher.setVisible(true);
						voucherCode.setPreferredSize(new Dimension(90, 25));
						voucherCode.setText("");
						voucherCode.setHorizontalAlignment(JTextField.CENTER);
						voucherCode.addFocusListener(new java.awt.event.FocusAdapter() {

							@Override
							public void focusGained(java.awt.event.FocusEvent evt) {
								voucherCode.selectAll();
							}

							@Override
							public void focusLost(java.awt.event.FocusEvent evt) {
								voucherCode.setText(voucherCode.getText());
							}
						});
						pnlROS.add(voucherCode);

						// here we add the details of the voucher code inside the HashMap
						hVoucherCodes.put(row.getLineUID(), voucherCode.getText());
						hVoucherCodesModel.put(row.getLineUID(), voucherCode);
					} else {
						jVoucher.setVisible(false);
					}

					// here we add the details of the request details
					hRequiredOnSiteDates.put(row.getLineUID(), dateROS.getText());
					hRequiredOnSiteDatesModel.put(row.getLineUID(), dateROS);
				} //end if
			}
		}

		return pnlROS;
	}

	/**
	 * Normalizes typed date text to MM/dd/yyyy by trying five patterns in order and then
	 * Styles.DParse; the first one that parses wins. Null or blank input returns null, and text
	 * nothing accepts returns "". The patterns are lenient, so out-of-range parts roll over rather
	 * than fail.
	 */
	public String parse(String text) {
		// Try each known date format in turn
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yy");
		SimpleDateFormat sdf4 = new SimpleDateFormat("MMddyyyy");
		SimpleDateFormat sdf5 = new SimpleDateFormat("MMddyy");

		if (StringExtras.isBlankNULL(text)) {
			return null;
		}

		try
		{
			// Text with slashes is almost always taken by this first pattern, which reads a
			// two-digit year literally as a year below 100; the check below moves such a year into
			// the 2000s.
			Date date = sdf1.parse(text);

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			// expand a two-digit year to 20xx (i.e. 07/01/11)
			if (cal.get(Calendar.YEAR) < 100) {
				cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
			}

			// Each successful branch formats through the shared formatter, so the field always
			// ends in MM/dd/yyyy form whatever was typed.
			return sdfDateEditor.format(cal.getTime());
		} catch (ParseException ex) {
			try
			{
				// Reached only when the slash pattern fails, e.g. year-first text with dashes.
				Date date = sdf2.parse(text);

				Calendar cal = Calendar.getInstance();
				cal.setTime(date);

				// expand a two-digit year to 20xx
				if (cal.get(Calendar.YEAR) < 100) {
					cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
				}

				return sdfDateEditor.format(cal.getTime());
			} catch (ParseException ex1) {
				try {
					Date date = sdf3.parse(text);

					Calendar cal = Calendar.getInstance();
					cal.setTime(date);

					// expand a two-digit year to 20xx
					if (cal.get(Calendar.YEAR) < 100) {
						cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
					}

					return sdfDateEditor.format(cal.getTime());
				} catch (ParseException ex2) {
					try {
						// Digit-only text with no separators fails the three patterns above and
						// reaches these compact ones.
						Date date = sdf4.parse(text);

						Calendar cal = Calendar.getInstance();
						cal.setTime(date);

						// expand a two-digit year to 20xx
						if (cal.get(Calendar.YEAR) < 100) {
							cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
						}

						return sdfDateEditor.format(cal.getTime());
					} catch (ParseException ex3) {
						try {
							Date date = sdf5.parse(text);

							Calendar cal = Calendar.getInstance();
							cal.setTime(date);

							// expand a two-digit year to 20xx
							if (cal.get(Calendar.YEAR) < 100) {
								cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
							}

							return sdfDateEditor.format(cal.getTime());
						} catch (ParseException ex4) {
							// Last fallback; a null result means no format matched and the field
							// is set to "".
							Date date = Styles.getInstance().DParse(text);

							if (date != null) {
								Calendar cal = Calendar.getInstance();
								cal.setTime(date);

								// expand a two-digit year to 20xx
								if (cal.get(Calendar.YEAR) < 100) {
									cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 2000);
								}

								return sdfDateEditor.format(cal.getTime());

							} else {
								return "";
							}
						}
					}
				}

			}
		}
	}

	/**
	 *
	 * @param context
	 * @param po
	 * @return
	 */
	public static Document createStagingScreenDoc(UserContext context, CHSC_PO po) {
		//first we retrieve the lines is there is something to be written first.
		Document stagingScreenDoc = null;
		// Builds the staging document from the dialog in dlg rather than from po's stored values,
		// apart from po's number, so it must be called after activate. Errors are logged and
		// whatever was filled so far is returned, or null when the Document constructor itself
		// failed.
		try {
			stagingScreenDoc = new Document(context);

			// We populate the information in the document object in here
			stagingScreenDoc.setOASISOrderNumber(po.getPONumber());
			// The order type is the combo label text from getOrderReason.
			stagingScreenDoc.setOrderType(getOrderReason());
			if (getOrderReason().equalsIgnoreCase("001")) {
			}

			stagingScreenDoc.setContactName(getContactName());
			stagingScreenDoc.setContactPhone(getContactPhone());
			String strDeliveryType = "";
			// Delivery text mirrors the selected button; with none selected it stays "".
			if (dlg.btnRegularDelivery.isSelected()) {
				strDeliveryType = "Regular Delivery";
			} else if (dlg.btnRushDelivery.isSelected()) {
				strDeliveryType = "Rush Delivery";
			} else if (dlg.btnPickupDelivery.isSelected()) {
				strDeliveryType = "Pick-up Delivery";
			}

			stagingScreenDoc.setDeliveryType(strDeliveryType);
			// The carrier is the combo label text, not the code getFreightType returns.
			stagingScreenDoc.setCarrier(dlg.cmbFreightType.getSelectedItem().toString());
			stagingScreenDoc.setCarrierAccount(getAccountNumber());
			stagingScreenDoc.setSignifyQuoteNumber(getSignifyQuoteNumber());

			// Line entries go through the dialog instance, because they need its per-line date
			// fields.
			dlg.addROSLinesToDoc(context, stagingScreenDoc);
		} // end try
		catch (Exception ex) {
			Debug.getInstance().log("Signify Order Send Processing");
			Debug.getInstance().log("Error trying to create a Staging Screen Document for PO " + po.getPONumber());
			Debug.getInstance().log(ex);
		}
		return stagingScreenDoc;
	}

	/**
	 *
	 * @param context
	 * @param stagingScreenDoc
     */
	public void addROSLinesToDoc(UserContext context, Document stagingScreenDoc) {
		// Adds one entry per line UID in the date-field map, in HashMap order, which is
		// unspecified. For each UID all of po's lines are fetched again and scanned for that UID;
		// quantity, part and the other details come from that PO line, while the date is the field
		// text. A UID with no matching line adds nothing, and an exception stops the loop keeping
		// the entries added so far.
		try {
			Connection conn = context.getAnyConnection();
			for (int nUID : hRequiredOnSiteDatesModel.keySet()) {
				String strROSDate = hRequiredOnSiteDatesModel.get(nUID).getText();
				ArrayList<CHSC_POLINE> alPOLines = CHSC_POLINE_Factory.getInstance().getPOLines(conn, po);
				CHSC_POLINE poLine = null;

				// here we retrieve the respective POLine
				for (CHSC_POLINE line : alPOLines) {
					if (line.getLineUID() == nUID) {
						poLine = line;
						break;
					}
				}

				if (poLine != null) {
					// The setters fill the values for this line and addEntry then records them as
					// one entry.
					stagingScreenDoc.setQuantity("" + poLine.getQuantity());
					stagingScreenDoc.setReleasedQuantity("" + poLine.getReleased());
					stagingScreenDoc.setFixtureType(poLine.getFixtureType());
					stagingScreenDoc.setManufacturer(poLine.getManufacturerID());
					stagingScreenDoc.setPartNumber(poLine.getPartNumber());
					stagingScreenDoc.setRequiredOnSite(strROSDate);

					stagingScreenDoc.addEntry();
				}
			}
		} // end try
		catch (Exception ex) {
			Debug.getInstance().log("Signify Order Send Processing");
			Debug.getInstance().log("Error trying to create a Staging Screen Document for PO " + po.getPONumber());
			Debug.getInstance().log(ex);
		}

	}

	/**
	 * Creates new form Staging_Screen
	 */
	public OrderSend_dialog(java.awt.Window parent) {
		// Modal, so setVisible in activate blocks until the dialog is disposed; initComponents
		// must run here because every later method uses the components it creates.
		super(parent);
		this.setModal(true);

		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        grpDeliveryOptions = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnlTabOne = new javax.swing.JPanel();
        pnlWest1 = new javax.swing.JPanel();
        pnlOrderReason = new javax.swing.JPanel();
        lblTitle1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        cmbOrderReason = new javax.swing.JComboBox<>();
        txtOrderTypeWarning = new javax.swing.JLabel();
        pnlContactInfo = new javax.swing.JPanel();
        pnlContactGrid = new javax.swing.JPanel();
        pnlContactName = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        tfContactName = new javax.swing.JTextField();
        pnlContactPhone = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        tfContactPhone = new javax.swing.JTextField();
        pnlFreightOptions = new javax.swing.JPanel();
        pnlDeliveryType = new javax.swing.JPanel();
        pnlRegularDelivery = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnRegularDelivery = new javax.swing.JRadioButton();
        pnlRushDelivery = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        btnRushDelivery = new javax.swing.JRadioButton();
        pnlRushDeliveryOptions = new javax.swing.JPanel();
        pnlSelectCarrier = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        cmbFreightType = new javax.swing.JComboBox<>();
        pnlSelectFreightAccount = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        tfAccountNumber = new javax.swing.JTextField();
        pnlSelectFreightAccountFiller = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        pnlPickupDelievery = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        btnPickupDelivery = new javax.swing.JRadioButton();
        pnlSignifyQuoteNumber = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        pnlQuoteNumberHeading = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        tfQuoteNumber = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        tfVoucherCode = new javax.swing.JTextField();
        pnlEast1 = new javax.swing.JPanel();
        pnlShipTo = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        pnlLines = new javax.swing.JPanel();
        pnlName = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        tfName = new javax.swing.JTextField();
        pnlCO = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        tfCO = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        tfLine1 = new javax.swing.JTextField();
        jPanel11 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        tfLine2 = new javax.swing.JTextField();
        jPanel13 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        tfCity = new javax.swing.JTextField();
        tfState = new javax.swing.JTextField();
        tfZip = new javax.swing.JTextField();
        jPanel14 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        tfCounty = new javax.swing.JTextField();
        jPanel8 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        tfCountry = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        tfCallAhead = new javax.swing.JTextField();
        pnlShipTo1 = new javax.swing.JPanel();
        jPanel19 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        pnlLines1 = new javax.swing.JPanel();
        pnlName1 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        tfAltName = new javax.swing.JTextField();
        pnlCO1 = new javax.swing.JPanel();
        jLabel29 = new javax.swing.JLabel();
        tfAltCO = new javax.swing.JTextField();
        jPanel21 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        tfAltLine1 = new javax.swing.JTextField();
        jPanel22 = new javax.swing.JPanel();
        jLabel31 = new javax.swing.JLabel();
        tfAltLine2 = new javax.swing.JTextField();
        jPanel23 = new javax.swing.JPanel();
        jLabel32 = new javax.swing.JLabel();
        tfAltCity = new javax.swing.JTextField();
        tfAltState = new javax.swing.JTextField();
        tfAltZip = new javax.swing.JTextField();
        jPanel24 = new javax.swing.JPanel();
        jLabel33 = new javax.swing.JLabel();
        tfAltCounty = new javax.swing.JTextField();
        jPanel25 = new javax.swing.JPanel();
        jLabel34 = new javax.swing.JLabel();
        tfAltCountry = new javax.swing.JTextField();
        jPanel26 = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        tfAltCallAhead = new javax.swing.JTextField();
        pnlTabTwo = new javax.swing.JPanel();
        pnlEast2 = new javax.swing.JPanel();
        pnlEmails = new javax.swing.JPanel();
        jPanel28 = new javax.swing.JPanel();
        jPanel29 = new javax.swing.JPanel();
        jLabel36 = new javax.swing.JLabel();
        jLabel37 = new javax.swing.JLabel();
        pnlEmails1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jtaEmails1 = new javax.swing.JTextArea();
        pnlTabThree = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        pnlRequiredOnSite = new javax.swing.JPanel();
        pnlRequiredOnSiteList = new javax.swing.JPanel();
        pnlRequiredOnSiteListHeader = new javax.swing.JPanel();
        jQty = new javax.swing.JLabel();
        jRel = new javax.swing.JLabel();
        jType = new javax.swing.JLabel();
        jMFG = new javax.swing.JLabel();
        jCatalog = new javax.swing.JLabel();
        jReq = new javax.swing.JLabel();
        jVoucher = new javax.swing.JLabel();
        pnlTabFour = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        pnlAttachments = new javax.swing.JPanel();
        pnlAttachmentList = new javax.swing.JPanel();
        pnlAttachmentHeader = new javax.swing.JPanel();
        jAttType = new javax.swing.JLabel();
        jAttName = new javax.swing.JLabel();
        jAttSize = new javax.swing.JLabel();
        pnlBottom = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1, 1));

        // The outer scroll pane's fixed minimum and preferred size decide the packed dialog size,
        // with the tabbed pane scrolling inside it.
        jScrollPane1.setMinimumSize(new java.awt.Dimension(1280, 800));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1280, 800));

        jTabbedPane1.setMinimumSize(new java.awt.Dimension(1024, 768));
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(1024, 768));

        pnlTabOne.setMinimumSize(new java.awt.Dimension(980, 675));
        pnlTabOne.setOpaque(false);
        pnlTabOne.setPreferredSize(new java.awt.Dimension(980, 675));
        pnlTabOne.setLayout(new java.awt.GridLayout(1, 2));

        pnlWest1.setAlignmentX(0.49689442F);
        pnlWest1.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        pnlWest1.setMinimumSize(new java.awt.Dimension(500, 600));
        pnlWest1.setPreferredSize(new java.awt.Dimension(500, 600));
        pnlWest1.setLayout(new javax.swing.BoxLayout(pnlWest1, javax.swing.BoxLayout.Y_AXIS));

        pnlOrderReason.setBorder(javax.swing.BorderFactory.createTitledBorder("Order Type"));
        pnlOrderReason.setMinimumSize(new java.awt.Dimension(67, 77));
        pnlOrderReason.setPreferredSize(new java.awt.Dimension(359, 77));
        pnlOrderReason.setLayout(new java.awt.BorderLayout());

        lblTitle1.setText("Choose the reason for this order.");
        lblTitle1.setToolTipText("");
        pnlOrderReason.add(lblTitle1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(67, 77));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmbOrderReason.setMaximumRowCount(25);
        // Item events arrive for both the deselected and the selected item, and also while init
        // removes and re-adds the items.
        cmbOrderReason.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbOrderReasonItemStateChanged(evt);
            }
        });
        jPanel2.add(cmbOrderReason);

        txtOrderTypeWarning.setForeground(new java.awt.Color(255, 51, 0));
        // Visible by default; the order-reason listener hides it for Drop Ship.
        txtOrderTypeWarning.setText("WARNING: Standard Orders Will ONLY Send the Sold-To Address");
        jPanel2.add(txtOrderTypeWarning);

        pnlOrderReason.add(jPanel2, java.awt.BorderLayout.CENTER);

        pnlWest1.add(pnlOrderReason);

        pnlContactInfo.setBorder(javax.swing.BorderFactory.createTitledBorder("Delivery Contact Information"));
        pnlContactInfo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlContactGrid.setLayout(new java.awt.GridLayout(0, 1));

        pnlContactName.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel18.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel18.setText("Name: ");
        jLabel18.setPreferredSize(new java.awt.Dimension(50, 14));
        pnlContactName.add(jLabel18);

        tfContactName.setColumns(25);
        tfContactName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfContactNameFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfContactNameFocusLost(evt);
            }
        });
        pnlContactName.add(tfContactName);

        pnlContactGrid.add(pnlContactName);

        pnlContactPhone.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel19.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel19.setText("Phone: ");
        jLabel19.setPreferredSize(new java.awt.Dimension(50, 14));
        pnlContactPhone.add(jLabel19);

        tfContactPhone.setColumns(25);
        tfContactPhone.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfContactPhoneFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfContactPhoneFocusLost(evt);
            }
        });
        pnlContactPhone.add(tfContactPhone);

        pnlContactGrid.add(pnlContactPhone);

        pnlContactInfo.add(pnlContactGrid);

        pnlWest1.add(pnlContactInfo);

        pnlFreightOptions.setBorder(javax.swing.BorderFactory.createTitledBorder("Freight Options"));
        pnlFreightOptions.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlDeliveryType.setLayout(new javax.swing.BoxLayout(pnlDeliveryType, javax.swing.BoxLayout.Y_AXIS));

        pnlRegularDelivery.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // All three delivery buttons join one ButtonGroup, so at most one is selected;
        // getFreightCondition and createStagingScreenDoc test them in the order Regular, Rush,
        // Pick-up.
        grpDeliveryOptions.add(btnRegularDelivery);
        btnRegularDelivery.setText("Regular Delivery");
        jPanel4.add(btnRegularDelivery);

        pnlRegularDelivery.add(jPanel4);

        pnlDeliveryType.add(pnlRegularDelivery);

        pnlRushDelivery.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        grpDeliveryOptions.add(btnRushDelivery);
        btnRushDelivery.setText("Rush Delivery");
        btnRushDelivery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRushDeliveryActionPerformed(evt);
            }
        });
        jPanel12.add(btnRushDelivery);

        pnlRushDelivery.add(jPanel12);

        // Holds the carrier combo and account field; its visibility is driven by the listeners
        // added in setFreightOptions.
        pnlRushDeliveryOptions.setBorder(javax.swing.BorderFactory.createTitledBorder("Rush Delivery Options (Required)"));
        pnlRushDeliveryOptions.setLayout(new javax.swing.BoxLayout(pnlRushDeliveryOptions, javax.swing.BoxLayout.Y_AXIS));

        pnlSelectCarrier.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel15.setText("Select Carrier:");
        pnlSelectCarrier.add(jLabel15);

        cmbFreightType.setMaximumRowCount(12);
        cmbFreightType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFreightTypeActionPerformed(evt);
            }
        });
        pnlSelectCarrier.add(cmbFreightType);

        pnlRushDeliveryOptions.add(pnlSelectCarrier);

        pnlSelectFreightAccount.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel13.setText("Account Number:");
        pnlSelectFreightAccount.add(jLabel13);

        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        tfAccountNumber.setColumns(10);
        jPanel18.add(tfAccountNumber);

        pnlSelectFreightAccount.add(jPanel18);

        pnlRushDeliveryOptions.add(pnlSelectFreightAccount);

        pnlSelectFreightAccountFiller.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel14.setText("                                               ");
        pnlSelectFreightAccountFiller.add(jLabel14);

        pnlRushDeliveryOptions.add(pnlSelectFreightAccountFiller);

        pnlRushDelivery.add(pnlRushDeliveryOptions);

        pnlDeliveryType.add(pnlRushDelivery);

        pnlPickupDelievery.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        grpDeliveryOptions.add(btnPickupDelivery);
        btnPickupDelivery.setText("Pick-up Delivery");
        jPanel7.add(btnPickupDelivery);

        pnlPickupDelievery.add(jPanel7);

        pnlDeliveryType.add(pnlPickupDelievery);

        pnlFreightOptions.add(pnlDeliveryType);

        pnlWest1.add(pnlFreightOptions);

        pnlSignifyQuoteNumber.setBorder(javax.swing.BorderFactory.createTitledBorder("Signify Quote Processing"));
        pnlSignifyQuoteNumber.setLayout(new javax.swing.BoxLayout(pnlSignifyQuoteNumber, javax.swing.BoxLayout.Y_AXIS));

        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlQuoteNumberHeading.setLayout(new javax.swing.BoxLayout(pnlQuoteNumberHeading, javax.swing.BoxLayout.Y_AXIS));

        // setupStepChild replaces this text in Canada mode.
        jLabel11.setText("Enter the quote number and voucher code.");
        pnlQuoteNumberHeading.add(jLabel11);
        jLabel11.getAccessibleContext().setAccessibleName("");

        jLabel12.setText("Note: if there is not a quote number, please choose a customer segment below.");
        pnlQuoteNumberHeading.add(jLabel12);

        jPanel15.add(pnlQuoteNumberHeading);

        pnlSignifyQuoteNumber.add(jPanel15);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        jLabel10.setText("Signify Quote Number:");
        jPanel6.add(jLabel10);

        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        tfQuoteNumber.setColumns(10);
        jPanel17.add(tfQuoteNumber);

        jPanel6.add(jPanel17);

        // Hidden by setupStepChild in Canada mode, where voucher codes are entered per line
        // instead.
        jLabel25.setText("Voucher Code: ");
        jPanel6.add(jLabel25);

        tfVoucherCode.setColumns(10);
        tfVoucherCode.setToolTipText("");
        jPanel6.add(tfVoucherCode);

        pnlSignifyQuoteNumber.add(jPanel6);

        pnlWest1.add(pnlSignifyQuoteNumber);

        pnlTabOne.add(pnlWest1);

        pnlEast1.setMinimumSize(new java.awt.Dimension(500, 600));
        pnlEast1.setPreferredSize(new java.awt.Dimension(500, 600));
        pnlEast1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlShipTo.setBorder(javax.swing.BorderFactory.createTitledBorder("Ship To"));
        pnlShipTo.setLayout(new javax.swing.BoxLayout(pnlShipTo, javax.swing.BoxLayout.Y_AXIS));

        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        jLabel9.setText("Confirm the shipping information.");
        jPanel3.add(jLabel9);

        jLabel17.setText("Update the order in OASIS if changes are made.");
        jPanel3.add(jLabel17);

        jPanel10.add(jPanel3);

        pnlShipTo.add(jPanel10);

        pnlLines.setLayout(new java.awt.GridLayout(0, 1));

        pnlName.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel2.setText("Name: ");
        jLabel2.setPreferredSize(new java.awt.Dimension(50, 14));
        pnlName.add(jLabel2);

        tfName.setColumns(25);
        tfName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfNameFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfNameFocusLost(evt);
            }
        });
        tfName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfNameActionPerformed(evt);
            }
        });
        pnlName.add(tfName);

        pnlLines.add(pnlName);

        pnlCO.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel3.setText("C/O: ");
        jLabel3.setPreferredSize(new java.awt.Dimension(50, 14));
        pnlCO.add(jLabel3);

        tfCO.setColumns(25);
        tfCO.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfCOFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCOFocusLost(evt);
            }
        });
        pnlCO.add(tfCO);

        pnlLines.add(pnlCO);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel4.setText("Line1: ");
        jLabel4.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel5.add(jLabel4);

        tfLine1.setColumns(25);
        tfLine1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfLine1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfLine1FocusLost(evt);
            }
        });
        jPanel5.add(tfLine1);

        pnlLines.add(jPanel5);

        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel5.setText("Line2: ");
        jLabel5.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel11.add(jLabel5);

        tfLine2.setColumns(25);
        tfLine2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfLine2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfLine2FocusLost(evt);
            }
        });
        jPanel11.add(tfLine2);

        pnlLines.add(jPanel11);

        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel6.setText("C/S/Z: ");
        jLabel6.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel13.add(jLabel6);

        tfCity.setColumns(12);
        tfCity.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfCityFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCityFocusLost(evt);
            }
        });
        jPanel13.add(tfCity);

        tfState.setColumns(3);
        tfState.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfStateFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfStateFocusLost(evt);
            }
        });
        jPanel13.add(tfState);

        tfZip.setColumns(7);
        tfZip.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfZipFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfZipFocusLost(evt);
            }
        });
        jPanel13.add(tfZip);

        pnlLines.add(jPanel13);

        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel7.setText("County: ");
        jLabel7.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel14.add(jLabel7);

        tfCounty.setColumns(25);
        tfCounty.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfCountyFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCountyFocusLost(evt);
            }
        });
        jPanel14.add(tfCounty);

        pnlLines.add(jPanel14);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel8.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel8.setText("Country:  ");
        jLabel8.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel8.add(jLabel8);

        tfCountry.setColumns(25);
        tfCountry.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfCountryFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCountryFocusLost(evt);
            }
        });
        jPanel8.add(tfCountry);

        pnlLines.add(jPanel8);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel16.setText("Call Ahead:  ");
        jLabel16.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel9.add(jLabel16);

        tfCallAhead.setColumns(25);
        tfCallAhead.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfCallAheadFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCallAheadFocusLost(evt);
            }
        });
        jPanel9.add(tfCallAhead);

        pnlLines.add(jPanel9);

        pnlShipTo.add(pnlLines);

        pnlShipTo1.setBorder(javax.swing.BorderFactory.createTitledBorder("Alternative ShipTo"));
        pnlShipTo1.setLayout(new javax.swing.BoxLayout(pnlShipTo1, javax.swing.BoxLayout.Y_AXIS));

        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        jPanel20.setLayout(new javax.swing.BoxLayout(jPanel20, javax.swing.BoxLayout.Y_AXIS));

        jLabel26.setText("Confirm the alternative shipping information.");
        jPanel20.add(jLabel26);

        jLabel27.setText("Update the order in OASIS if changes are made.");
        jPanel20.add(jLabel27);

        jPanel19.add(jPanel20);

        pnlShipTo1.add(jPanel19);

        pnlLines1.setLayout(new java.awt.GridLayout(0, 1));

        pnlName1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel28.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel28.setText("Name: ");
        jLabel28.setPreferredSize(new java.awt.Dimension(50, 14));
        pnlName1.add(jLabel28);

        tfAltName.setColumns(25);
        tfAltName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltNameFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltNameFocusLost(evt);
            }
        });
        tfAltName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfAltNameActionPerformed(evt);
            }
        });
        pnlName1.add(tfAltName);

        pnlLines1.add(pnlName1);

        pnlCO1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel29.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel29.setText("C/O: ");
        jLabel29.setPreferredSize(new java.awt.Dimension(50, 14));
        pnlCO1.add(jLabel29);

        tfAltCO.setColumns(25);
        tfAltCO.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltCOFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltCOFocusLost(evt);
            }
        });
        pnlCO1.add(tfAltCO);

        pnlLines1.add(pnlCO1);

        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel30.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel30.setText("Line1: ");
        jLabel30.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel21.add(jLabel30);

        tfAltLine1.setColumns(25);
        tfAltLine1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltLine1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltLine1FocusLost(evt);
            }
        });
        jPanel21.add(tfAltLine1);

        pnlLines1.add(jPanel21);

        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel31.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel31.setText("Line2: ");
        jLabel31.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel22.add(jLabel31);

        tfAltLine2.setColumns(25);
        tfAltLine2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltLine2FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltLine2FocusLost(evt);
            }
        });
        jPanel22.add(tfAltLine2);

        pnlLines1.add(jPanel22);

        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel32.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel32.setText("C/S/Z: ");
        jLabel32.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel23.add(jLabel32);

        tfAltCity.setColumns(12);
        tfAltCity.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltCityFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltCityFocusLost(evt);
            }
        });
        jPanel23.add(tfAltCity);

        tfAltState.setColumns(3);
        tfAltState.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltStateFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltStateFocusLost(evt);
            }
        });
        jPanel23.add(tfAltState);

        tfAltZip.setColumns(7);
        tfAltZip.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltZipFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltZipFocusLost(evt);
            }
        });
        jPanel23.add(tfAltZip);

        pnlLines1.add(jPanel23);

        jPanel24.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel33.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel33.setText("County: ");
        jLabel33.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel24.add(jLabel33);

        tfAltCounty.setColumns(25);
        tfAltCounty.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltCountyFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltCountyFocusLost(evt);
            }
        });
        jPanel24.add(tfAltCounty);

        pnlLines1.add(jPanel24);

        jPanel25.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel34.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel34.setText("Country:  ");
        jLabel34.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel25.add(jLabel34);

        tfAltCountry.setColumns(25);
        tfAltCountry.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltCountryFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltCountryFocusLost(evt);
            }
        });
        jPanel25.add(tfAltCountry);

        pnlLines1.add(jPanel25);

        jPanel26.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel35.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        jLabel35.setText("Call Ahead:  ");
        jLabel35.setPreferredSize(new java.awt.Dimension(50, 14));
        jPanel26.add(jLabel35);

        tfAltCallAhead.setColumns(25);
        tfAltCallAhead.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfAltCallAheadFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfAltCallAheadFocusLost(evt);
            }
        });
        jPanel26.add(tfAltCallAhead);

        pnlLines1.add(jPanel26);

        pnlShipTo1.add(pnlLines1);

        pnlShipTo.add(pnlShipTo1);
        pnlShipTo1.getAccessibleContext().setAccessibleName("Alternative Ship To");

        pnlEast1.add(pnlShipTo);

        pnlTabOne.add(pnlEast1);

        // Tabs are added in the order order detail, additional contacts, line-level details and
        // attachments; setupAttachmentsPanel removes the last one when there are no files.
        jTabbedPane1.addTab("Order Detail", pnlTabOne);

        pnlTabTwo.setMinimumSize(new java.awt.Dimension(966, 558));
        pnlTabTwo.setPreferredSize(new java.awt.Dimension(966, 558));
        pnlTabTwo.setLayout(new java.awt.GridLayout(1, 0));

        pnlEast2.setAlignmentX(0.4968017F);
        pnlEast2.setMinimumSize(new java.awt.Dimension(560, 16));
        pnlEast2.setPreferredSize(new java.awt.Dimension(469, 558));

        pnlEmails.setLayout(new javax.swing.BoxLayout(pnlEmails, javax.swing.BoxLayout.Y_AXIS));

        jPanel28.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        jPanel29.setLayout(new javax.swing.BoxLayout(jPanel29, javax.swing.BoxLayout.Y_AXIS));

        jLabel36.setText("Please include any additional contacts you wish to cc here,");
        jPanel29.add(jLabel36);

        jLabel37.setText("and separate each email with a semicolon \";\"");
        jPanel29.add(jLabel37);

        jPanel28.add(jPanel29);

        pnlEmails.add(jPanel28);

        pnlEmails1.setPreferredSize(new java.awt.Dimension(350, 485));
        pnlEmails1.setLayout(new javax.swing.BoxLayout(pnlEmails1, javax.swing.BoxLayout.Y_AXIS));

        jtaEmails1.setColumns(20);
        jtaEmails1.setRows(5);
        jScrollPane2.setViewportView(jtaEmails1);

        pnlEmails1.add(jScrollPane2);

        pnlEmails.add(pnlEmails1);

        pnlEast2.add(pnlEmails);

        pnlTabTwo.add(pnlEast2);

        jTabbedPane1.addTab("Additonal Contacts", pnlTabTwo);

        pnlTabThree.setLayout(new java.awt.GridLayout(1, 0));

        pnlRequiredOnSite.setBorder(javax.swing.BorderFactory.createTitledBorder("Requested on Site"));
        pnlRequiredOnSite.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlRequiredOnSiteList.setLayout(new javax.swing.BoxLayout(pnlRequiredOnSiteList, javax.swing.BoxLayout.Y_AXIS));

        pnlRequiredOnSiteListHeader.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jQty.setText("  Qty");
        pnlRequiredOnSiteListHeader.add(jQty);

        jRel.setText("Rel");
        pnlRequiredOnSiteListHeader.add(jRel);

        jType.setText("Type");
        pnlRequiredOnSiteListHeader.add(jType);

        jMFG.setText("MFG");
        pnlRequiredOnSiteListHeader.add(jMFG);

        jCatalog.setText("Catalog Number");
        pnlRequiredOnSiteListHeader.add(jCatalog);

        jReq.setText("Req On Site ");
        pnlRequiredOnSiteListHeader.add(jReq);

        // addLine shows or hides this header label depending on isCanada.
        jVoucher.setText("Voucher Code");
        pnlRequiredOnSiteListHeader.add(jVoucher);

        pnlRequiredOnSiteList.add(pnlRequiredOnSiteListHeader);
        pnlRequiredOnSiteListHeader.getAccessibleContext().setAccessibleParent(pnlTabThree);

        pnlRequiredOnSite.add(pnlRequiredOnSiteList);
        pnlRequiredOnSiteList.getAccessibleContext().setAccessibleParent(pnlTabThree);

        jScrollPane3.setViewportView(pnlRequiredOnSite);
        pnlRequiredOnSite.getAccessibleContext().setAccessibleParent(pnlTabThree);

        pnlTabThree.add(jScrollPane3);

        jTabbedPane1.addTab("Line Level Details", pnlTabThree);

        pnlTabFour.setLayout(new java.awt.GridLayout(1, 0));

        pnlAttachments.setBorder(javax.swing.BorderFactory.createTitledBorder("Attachments"));
        pnlAttachments.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        pnlAttachmentList.setLayout(new javax.swing.BoxLayout(pnlAttachmentList, javax.swing.BoxLayout.Y_AXIS));

        pnlAttachmentHeader.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jAttType.setText("Type");
        pnlAttachmentHeader.add(jAttType);

        jAttName.setText("Attachment Name");
        pnlAttachmentHeader.add(jAttName);

        jAttSize.setText("Size (KB)");
        pnlAttachmentHeader.add(jAttSize);

        pnlAttachmentList.add(pnlAttachmentHeader);

        pnlAttachments.add(pnlAttachmentList);

        jScrollPane4.setViewportView(pnlAttachments);

        pnlTabFour.add(jScrollPane4);

        jTabbedPane1.addTab("Attachments", pnlTabFour);

        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pnlBottom.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });
        jPanel1.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        jPanel1.add(cmdCancel);

        pnlBottom.add(jPanel1, java.awt.BorderLayout.WEST);

        getContentPane().add(pnlBottom, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>

	/**
	 * Cancel also saves the current values, so edits made before cancelling reappear next time;
	 * bContinue stays false.
	 */
	private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
		saveSettings();
		dispose();
	}

	/**
	 * Saves first and then sets bContinue. For a Standard Order the CSR user of po is looked up in
	 * a separate transaction, and a failure there only shows a message.
	 */
	private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {
		saveSettings();
		bContinue = true;
		//we only check this user name or settings if this is a Standard Order
		if (cmbOrderReason.getSelectedIndex() == 0) {
			// we are confirming the logged in user is set up for CHS in OASIS
			try (UserContext contextT = context.startTransaction()) {
				CHSC_USERS user = CHSC_USERS.getUser(contextT, po.getCSRUserID());
				String strEmail = "";
				String strFullName = "";
				String strPhoneNumber = "";
				if (user != null) {
					strEmail = user.getEMail();
					strFullName = user.getFullName();
					strPhoneNumber = user.getPhoneNumber();
				}

				contextT.commit();
			} // end try
			catch (Exception ex) {
				istad.swing.Message.msg(this, "Signify Order Send", "Error attempting to verify CSR contact settings.");
			}
		}

		// bContinue was set to true above, so the dialog is disposed on every path through this
		// handler.
		if (bContinue) {
			dispose();
		}
	}

	/**
	 * Selecting all text on focus lets typing replace the value at once; the other ship-to fields
	 * use the same pattern.
	 */
	private void tfNameFocusGained(java.awt.event.FocusEvent evt) {
		tfName.selectAll();
	}

	private void tfNameFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfCOFocusGained(java.awt.event.FocusEvent evt) {
		tfCO.selectAll();
	}

	private void tfCOFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfLine1FocusGained(java.awt.event.FocusEvent evt) {
		tfLine1.selectAll();
	}

	private void tfLine1FocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfLine2FocusGained(java.awt.event.FocusEvent evt) {
		tfLine2.selectAll();
	}

	private void tfLine2FocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfCityFocusGained(java.awt.event.FocusEvent evt) {
		tfCity.selectAll();
	}

	private void tfCityFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfStateFocusGained(java.awt.event.FocusEvent evt) {
		tfState.selectAll();
	}

	private void tfStateFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfZipFocusGained(java.awt.event.FocusEvent evt) {
		tfZip.selectAll();
	}

	private void tfZipFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfCountyFocusGained(java.awt.event.FocusEvent evt) {
		tfCounty.selectAll();
	}

	private void tfCountyFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfCountryFocusGained(java.awt.event.FocusEvent evt) {
		tfCountry.selectAll();
	}

	private void tfCountryFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfCallAheadFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfCallAheadFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfContactNameFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfContactNameFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfContactPhoneFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfContactPhoneFocusLost(java.awt.event.FocusEvent evt) {
	}

	// Variables declaration - do not modify
	private javax.swing.JRadioButton btnPickupDelivery;
	private javax.swing.JRadioButton btnRegularDelivery;
	private javax.swing.JRadioButton btnRushDelivery;
	private javax.swing.JComboBox cmbFreightType;
	private javax.swing.JComboBox<String> cmbOrderReason;
	private javax.swing.JButton cmdCancel;
	private javax.swing.JButton cmdOk;
	private javax.swing.ButtonGroup grpDeliveryOptions;
	private javax.swing.JLabel jAttName;
	private javax.swing.JLabel jAttSize;
	private javax.swing.JLabel jAttType;
	private javax.swing.JLabel jCatalog;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabel18;
	private javax.swing.JLabel jLabel19;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel25;
	private javax.swing.JLabel jLabel26;
	private javax.swing.JLabel jLabel27;
	private javax.swing.JLabel jLabel28;
	private javax.swing.JLabel jLabel29;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel30;
	private javax.swing.JLabel jLabel31;
	private javax.swing.JLabel jLabel32;
	private javax.swing.JLabel jLabel33;
	private javax.swing.JLabel jLabel34;
	private javax.swing.JLabel jLabel35;
	private javax.swing.JLabel jLabel36;
	private javax.swing.JLabel jLabel37;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JLabel jMFG;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel11;
	private javax.swing.JPanel jPanel12;
	private javax.swing.JPanel jPanel13;
	private javax.swing.JPanel jPanel14;
	private javax.swing.JPanel jPanel15;
	private javax.swing.JPanel jPanel17;
	private javax.swing.JPanel jPanel18;
	private javax.swing.JPanel jPanel19;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel20;
	private javax.swing.JPanel jPanel21;
	private javax.swing.JPanel jPanel22;
	private javax.swing.JPanel jPanel23;
	private javax.swing.JPanel jPanel24;
	private javax.swing.JPanel jPanel25;
	private javax.swing.JPanel jPanel26;
	private javax.swing.JPanel jPanel28;
	private javax.swing.JPanel jPanel29;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JLabel jQty;
	private javax.swing.JLabel jRel;
	private javax.swing.JLabel jReq;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JLabel jType;
	private javax.swing.JLabel jVoucher;
	private javax.swing.JTextArea jtaEmails1;
	private javax.swing.JLabel lblTitle1;
	private javax.swing.JPanel pnlAttachmentHeader;
	private javax.swing.JPanel pnlAttachmentList;
	private javax.swing.JPanel pnlAttachments;
	private javax.swing.JPanel pnlBottom;
	private javax.swing.JPanel pnlCO;
	private javax.swing.JPanel pnlCO1;
	private javax.swing.JPanel pnlContactGrid;
	private javax.swing.JPanel pnlContactInfo;
	private javax.swing.JPanel pnlContactName;
	private javax.swing.JPanel pnlContactPhone;
	private javax.swing.JPanel pnlDeliveryType;
	private javax.swing.JPanel pnlEast1;
	private javax.swing.JPanel pnlEast2;
	private javax.swing.JPanel pnlEmails;
	private javax.swing.JPanel pnlEmails1;
	private javax.swing.JPanel pnlFreightOptions;
	private javax.swing.JPanel pnlLines;
	private javax.swing.JPanel pnlLines1;
	private javax.swing.JPanel pnlName;
	private javax.swing.JPanel pnlName1;
	private javax.swing.JPanel pnlOrderReason;
	private javax.swing.JPanel pnlPickupDelievery;
	private javax.swing.JPanel pnlQuoteNumberHeading;
	private javax.swing.JPanel pnlRegularDelivery;
	private javax.swing.JPanel pnlRequiredOnSite;
	private javax.swing.JPanel pnlRequiredOnSiteList;
	private javax.swing.JPanel pnlRequiredOnSiteListHeader;
	private javax.swing.JPanel pnlRushDelivery;
	private javax.swing.JPanel pnlRushDeliveryOptions;
	private javax.swing.JPanel pnlSelectCarrier;
	private javax.swing.JPanel pnlSelectFreightAccount;
	private javax.swing.JPanel pnlSelectFreightAccountFiller;
	private javax.swing.JPanel pnlShipTo;
	private javax.swing.JPanel pnlShipTo1;
	private javax.swing.JPanel pnlSignifyQuoteNumber;
	private javax.swing.JPanel pnlTabFour;
	private javax.swing.JPanel pnlTabOne;
	private javax.swing.JPanel pnlTabThree;
	private javax.swing.JPanel pnlTabTwo;
	private javax.swing.JPanel pnlWest1;
	private javax.swing.JTextField tfAccountNumber;
	private javax.swing.JTextField tfAltCO;
	private javax.swing.JTextField tfAltCallAhead;
	private javax.swing.JTextField tfAltCity;
	private javax.swing.JTextField tfAltCountry;
	private javax.swing.JTextField tfAltCounty;
	private javax.swing.JTextField tfAltLine1;
	private javax.swing.JTextField tfAltLine2;
	private javax.swing.JTextField tfAltName;
	private javax.swing.JTextField tfAltState;
	private javax.swing.JTextField tfAltZip;
	private javax.swing.JTextField tfCO;
	private javax.swing.JTextField tfCallAhead;
	private javax.swing.JTextField tfCity;
	private javax.swing.JTextField tfContactName;
	private javax.swing.JTextField tfContactPhone;
	private javax.swing.JTextField tfCountry;
	private javax.swing.JTextField tfCounty;
	private javax.swing.JTextField tfLine1;
	private javax.swing.JTextField tfLine2;
	private javax.swing.JTextField tfName;
	private javax.swing.JTextField tfQuoteNumber;
	private javax.swing.JTextField tfState;
	private javax.swing.JTextField tfVoucherCode;
	private javax.swing.JTextField tfZip;
	private javax.swing.JLabel txtOrderTypeWarning;
	// End of variables declaration

	private void cmbOrderReasonItemStateChanged(java.awt.event.ItemEvent evt) {
		// Reads the current index on every item event, including the deselect half of a change.
		// Index 0 unlocks both address blocks and shows the warning, 1 (Drop Ship) locks them and
		// hides it, and anything else, such as -1 while init rebuilds the items, unlocks them.
		switch (cmbOrderReason.getSelectedIndex()) {
		//Standard order
			case 0:
				setShipToEditable(true);
				setAltShipToEditable(true);
				txtOrderTypeWarning.setVisible(true);
				break;
			// Drop ship order
			case 1:
				setShipToEditable(false);
				setAltShipToEditable(false);
				txtOrderTypeWarning.setVisible(false);
				break;
			default:
				setShipToEditable(true);
				setAltShipToEditable(true);
				txtOrderTypeWarning.setVisible(true);
				break;
		}
	}



	private void tfNameActionPerformed(java.awt.event.ActionEvent evt) {
	}

	/**
	 * Attached in initComponents but does nothing; the rush panel is driven by the item listener
	 * from setFreightOptions.
	 */
	private void btnRushDeliveryActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void cmbFreightTypeActionPerformed(java.awt.event.ActionEvent evt) {
	}



	private void tfAltNameFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltNameFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltNameActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void tfAltCOFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCOFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltLine1FocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltLine1FocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltLine2FocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltLine2FocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCityFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCityFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltStateFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltStateFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltZipFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltZipFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCountyFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCountyFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCountryFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCountryFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCallAheadFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void tfAltCallAheadFocusLost(java.awt.event.FocusEvent evt) {
	}
}
