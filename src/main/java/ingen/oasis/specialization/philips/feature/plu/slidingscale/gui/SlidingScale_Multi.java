/*
 * Shows a modal dialog that lists each queued part price with its target, mid and minimum prices
 * and commissions, plus a note. A caller builds the wrapper from a component, which creates the
 * real dialog, resets the shared price list and gets a user context. The caller then passes each
 * price to addPriceToArrayList, which writes its note and queues it. Finally activate has the
 * inner dialog lay out one row per queued price through setValues and addLine, then shows it. The
 * static alPrices is shared by the wrapper and the inner dialog, and it is set to null by Ok, by
 * Cancel and when activate returns, so prices must be added between construction and activate.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.gui;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.swing.Message;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;
import norian.util.Debug;

public class SlidingScale_Multi extends javax.swing.JDialog
{


	/**
	 * Set by setValues by casting the supervisor specialization that activate passes in; a
	 * different kind of specialization there throws ClassCastException.
	 */
	Specialization spec;

	/**
	 * Set only on the wrapper, which calls through it; the inner dialog built by the window
	 * constructor leaves its own copy null.
	 */
	SlidingScale_Multi dlg;

	/**
	 * Obtained by the wrapper constructor and handed to setValues by activate; it stays null if
	 * getting it threw.
	 */
	UserContext context;

	/**
	 * Static so the list filled through the wrapper is the same one the inner dialog reads in
	 * setValues.
	 */
	static ArrayList <SignifyPrice> alPrices;

	/**
	 * Keyed by each price's row UID and filled by addLine, so a repeated UID replaces the earlier
	 * entry; setValues recreates both maps on every run.
	 */
	HashMap <Integer, String> hSlidingScaleData;
	HashMap <Integer, JTextField> hSlidingScaleModel;

	/**
	 * Creates the wrapper that owns the actual dialog.
	 */
	public SlidingScale_Multi(Component cmp) {
		dlg = new SlidingScale_Multi(Locate.locateWindow(cmp));
		// Every run starts with an empty list, so rows of an earlier run that stopped are not shown.
		alPrices = new ArrayList<SignifyPrice>();

		// The title goes on the inner dialog; if this block fails, the error is shown and context
		// stays null.
		try {
			dlg.setTitle("Variable Commission");
			context = UserLogin.getContext(cmp, -1, 1);
		} catch(Exception ex) {
			Message.msg(cmp, "Error Variable Commission", ex);
		}
	}


	public void activate(Component cmp, istad.chs.supervisor.Specialization spec) {
		// Without an enclosing window nothing is shown, and the queue is simply cleared below.
		if(Locate.locateWindow(cmp) != null) {
			try {
				// Because the dialog is modal, setVisible blocks until Ok, Cancel or the window
				// close disposes it.
				if(dlg.setValues(context,spec)) {
					dlg.pack();
					Position.centerWindowOnWindow(dlg, cmp);
					Dialog.setDefaultAndESCButtons(dlg, dlg.cmdOk, dlg.cmdCancel);
					dlg.setVisible(true);
				} else {
					dlg.pack();
					dlg.dispose();
				}
			} catch(Exception ex) {
				// A failure while building or showing the dialog clears the queue and then reports
				// the exception to the user.
				alPrices = null;
				Message.msg(cmp, "Error activating form", ex);
			}
		}
		// Reached after the modal dialog has closed; from here on addPriceToArrayList needs a new
		// wrapper, whose constructor creates a fresh list.
		alPrices = null;
	}

	/**
	 * Builds the note for one price and queues it. Quote prices are called "sell" and others
	 * "net". When all three commission levels are null, or the sell price is below the minimum
	 * price, the note refers the user to the RFQ API. Otherwise it shows the base commission rate
	 * rounded half-up to two places, e.g. 12.345 becomes "12.35%". A denied price (no agent sell
	 * price) gets the RFQ note too. When any commission is set, the minimum price must be non-null
	 * or compareTo throws.
	 */
	public void addPriceToArrayList(SignifyPrice price) {


		String strText = "";
		// Stays "sell" for quote prices; the non-quote branch switches it to "net" before building
		// the text.
		String strType = "sell";
		Debug.getInstance().log("adding part - "+price.getCatalog()+" to sliding scale bom display list");

        // A denied price carries no agent sell price: its note says so instead of comparing it.
        if(price.getAgentSellPrice() == null) {
			strText = "Price denied, please submit to Signify via RFQ API.";
        } else if(price.isForQuotes()) {
			if(price.getMinCommission() == null && price.getMidCommission() == null && price.getTargetCommission() == null) {
				strText = 	"For a "+strType+" price of $"+
							price.getAgentSellPrice()+", please submit to Signify via RFQ API.";
			} else if(price.getAgentSellPrice().compareTo(price.getMinPrice())< 0) {
				strText = 	"For a "+strType+" price of $"+
							price.getAgentSellPrice()+", please submit to Signify via RFQ API.";

			} else {
				strText = 	"For a "+strType+" price of $"+
	        				price.getAgentSellPrice()+" the approved commission level is "+
	        				price.getBaseCommissionRate().setScale(2, RoundingMode.HALF_UP) + "%";

			}
		} else {
			strType = "net";
			if(price.getMinCommission() == null && price.getMidCommission() == null && price.getTargetCommission() == null) {
		        strText = 	"For a "+strType+" price of $"+
		        			price.getAgentSellPrice()+", please submit to Signify via RFQ API.";
		    } else if(price.getAgentSellPrice().compareTo(price.getMinPrice())< 0) {
		        strText = 	"For a "+strType+" price of $"+
		        			price.getAgentSellPrice()+", please submit to Signify via RFQ API.";

	        } else {
		        strText = 	"For a "+strType+" price of $"+
		        			price.getAgentSellPrice()+" the approved commission level is "+
		        			price.getBaseCommissionRate().setScale(2, RoundingMode.HALF_UP)  + "%";
			}
   		}
   		// The note is stored on the price before it is queued.
   		price.setNotes(strText);
   		// Adds to the static list, which must exist, that is, the wrapper constructor ran and
   		// activate hasn't cleared it yet.
   		alPrices.add(price);
	}

	/**
	 * Opens a transaction, recreates the row maps, sizes the header labels close to the row field
	 * widths so the columns line up, and appends one row panel per non-null queued price under the
	 * header. Try-with-resources closes the transaction even when a row throws, and commit runs
	 * only after every row is built.
	 */
	public boolean setValues(UserContext context, istad.chs.supervisor.Specialization supervisorSpec) throws Exception {
		spec = (Specialization)supervisorSpec;
		try(UserContext contextT = context.startTransaction()) {
			hSlidingScaleData = new HashMap<>();
		 	hSlidingScaleModel = new HashMap<>();

		// These widths roughly follow the fields made in addLine: 365 for the part number and
		// about 85 for each price or commission column.
		jPartNumber.setPreferredSize(new Dimension(365, 25));
		jPartNumber.setHorizontalAlignment(SwingConstants.CENTER);
		jTargetPrice.setPreferredSize(new Dimension(85, 25));
		jTargetPrice.setHorizontalAlignment(SwingConstants.CENTER);
		jTargetComm.setPreferredSize(new Dimension(86, 25));
		jTargetComm.setHorizontalAlignment(SwingConstants.CENTER);
		jMidPrice.setPreferredSize(new Dimension(84, 25));
		jMidPrice.setHorizontalAlignment(SwingConstants.CENTER);
		jMidComm.setPreferredSize(new Dimension(85, 25));
		jMidComm.setHorizontalAlignment(SwingConstants.CENTER);
		jMinPrice.setPreferredSize(new Dimension(85, 25));
		jMinPrice.setHorizontalAlignment(SwingConstants.CENTER);
		jMinComm.setPreferredSize(new Dimension(85, 25));
		jMinComm.setHorizontalAlignment(SwingConstants.CENTER);
		jNotes.setPreferredSize(new Dimension(390, 25));
		jNotes.setHorizontalAlignment(SwingConstants.CENTER);

				// Rows are appended after the header in the vertical list, so queue order becomes
				// top-to-bottom order on screen.
				for(SignifyPrice price : alPrices) {
					if(price != null) {
						JPanel pnlSlidingScale = addLine(price);
						if(pnlSlidingScale != null) pnlSlidingScaleList.add(pnlSlidingScale);
					}
				}
			contextT.commit();

		}

		return true;
	}


	/**
	 * Builds one left-aligned row of eight read-only fields: the catalog number, then a price and
	 * commission pair for target, mid and minimum, then the note. Prices are shown as "$" followed
	 * by the value. A commission is rounded half-up to two places, and a null commission shows
	 * "-%". The notes field is also registered in both maps under the price's row UID.
	 */
	public JPanel addLine(SignifyPrice price) throws Exception {

		JPanel pnlSlidingScale = null;

		pnlSlidingScale = new JPanel();
		pnlSlidingScale.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		JTextField txtCatalogNumber = new JTextField();
	    JTextField txtTarPrice = new JTextField();
	    JTextField txtTarComm = new JTextField();
	    JTextField txtMidPrice = new JTextField();
	    JTextField txtMidComm = new JTextField();
	    JTextField txtMinPrice = new JTextField();
	    JTextField txtMinComm = new JTextField();
	    JTextField txtNotes = new JTextField();

		int catalogLength = price.getCatalog().length();
		txtCatalogNumber.setPreferredSize(new Dimension(365, 25));
		txtCatalogNumber.setHorizontalAlignment(SwingConstants.CENTER);
		txtCatalogNumber.setText(price.getCatalog());
		txtCatalogNumber.setEditable(false);
		pnlSlidingScale.add(txtCatalogNumber);

		txtTarPrice.setPreferredSize(new Dimension(85, 25));
		txtTarPrice.setHorizontalAlignment(SwingConstants.CENTER);
		txtTarPrice.setText("$" + price.getTargetPrice());
		txtTarPrice.setEditable(false);
		pnlSlidingScale.add(txtTarPrice);

		txtTarComm.setPreferredSize(new Dimension(85, 25));
		txtTarComm.setHorizontalAlignment(SwingConstants.CENTER);
		if(price.getTargetCommission() != null) {
			// For example, a target commission of 7.5 is displayed as "7.50%".
			txtTarComm.setText("" + price.getTargetCommission().setScale(2, RoundingMode.HALF_UP)+"%");
		} else {
			txtTarComm.setText("-"+"%");
		}

		txtTarComm.setEditable(false);
		pnlSlidingScale.add(txtTarComm);

		txtMidPrice.setPreferredSize(new Dimension(85, 25));
		txtMidPrice.setHorizontalAlignment(SwingConstants.CENTER);
		txtMidPrice.setText("$" + price.getMidPrice());
		txtMidPrice.setEditable(false);
		pnlSlidingScale.add(txtMidPrice);

		txtMidComm.setPreferredSize(new Dimension(85, 25));
		txtMidComm.setHorizontalAlignment(SwingConstants.CENTER);
		if(price.getMidCommission() != null) {
			txtMidComm.setText("" + price.getMidCommission().setScale(2, RoundingMode.HALF_UP)+"%");
		} else {
			txtMidComm.setText("-"+"%");
		}

		txtMidComm.setEditable(false);
		pnlSlidingScale.add(txtMidComm);

		txtMinPrice.setPreferredSize(new Dimension(85, 25));
		txtMinPrice.setHorizontalAlignment(SwingConstants.CENTER);
		txtMinPrice.setText("$" + price.getMinPrice());
		txtMinPrice.setEditable(false);
		pnlSlidingScale.add(txtMinPrice);

		txtMinComm.setPreferredSize(new Dimension(85, 25));
		txtMinComm.setHorizontalAlignment(SwingConstants.CENTER);

		if(price.getMinCommission() != null) {
			txtMinComm.setText("" + price.getMinCommission().setScale(2, RoundingMode.HALF_UP)+"%");
		} else {
			txtMinComm.setText("-"+"%");
		}

		txtMinComm.setEditable(false);
		pnlSlidingScale.add(txtMinComm);

		// The notes field is 600 wide, wider than the 390-wide header label above it, so long
		// notes stay visible.
		txtNotes.setPreferredSize(new Dimension(600, 25));
		txtNotes.setHorizontalAlignment(SwingConstants.LEFT);
		txtNotes.setText(price.getSlidingNotes());
		txtNotes.setEditable(false);
		pnlSlidingScale.add(txtNotes);
		// Both maps use the same UID key, so the catalog number and the notes field of one row can
		// be found together.
		hSlidingScaleData.put(price.getRowUID(), price.getCatalog());
		hSlidingScaleModel.put(price.getRowUID(), txtNotes);

		 return pnlSlidingScale;
	}

	/**
	 * Returns the shared static list, which is null once Ok or Cancel was pressed or activate has
	 * returned.
	 */
	public ArrayList<SignifyPrice> getPricesArray() {
		return alPrices;
	}

	/**
	 * Creates new form
	 */
	public SlidingScale_Multi(java.awt.Window parent) {
		super(parent);
		// Modal, so activate's setVisible call blocks until the dialog is disposed.
		setModal(true);
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		grpDeliveryOptions = new javax.swing.ButtonGroup();
		jScrollPane = new javax.swing.JScrollPane();
		pnlSlidingScale = new javax.swing.JPanel();
		pnlSlidingScaleList = new javax.swing.JPanel();
		pnlSlidingScaleHeader = new javax.swing.JPanel();
		jPartNumber = new javax.swing.JLabel();
		jTargetPrice = new javax.swing.JLabel();
		jTargetComm = new javax.swing.JLabel();
		jMidPrice = new javax.swing.JLabel();
		jMidComm = new javax.swing.JLabel();
		jMinPrice = new javax.swing.JLabel();
		jMinComm = new javax.swing.JLabel();
		jNotes = new javax.swing.JLabel();
		pnlBottom = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		cmdOk = new javax.swing.JButton();
		cmdCancel = new javax.swing.JButton();

		// Closing the window disposes it as the buttons do, but only the buttons clear the queue;
		// in that case activate clears it after setVisible returns.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(1, 1));

		pnlSlidingScale.setBorder(javax.swing.BorderFactory.createTitledBorder("Variable Commission"));
		pnlSlidingScale.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		// The vertical box stacks the header panel and then each row panel that setValues adds.
		pnlSlidingScaleList.setLayout(new javax.swing.BoxLayout(pnlSlidingScaleList, javax.swing.BoxLayout.Y_AXIS));

		pnlSlidingScaleHeader.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT,0,0));

		jPartNumber.setText("Part Number");
		pnlSlidingScaleHeader.add(jPartNumber);

		jTargetPrice.setText("Target$");
		pnlSlidingScaleHeader.add(jTargetPrice);

		jTargetComm.setText("Target%");
		pnlSlidingScaleHeader.add(jTargetComm);

		jMidPrice.setText("Mid$");
		pnlSlidingScaleHeader.add(jMidPrice);

		jMidComm.setText("Mid%");
		pnlSlidingScaleHeader.add(jMidComm);

		jMinPrice.setText("Min$");
		pnlSlidingScaleHeader.add(jMinPrice);

		jMinComm.setText("Min%");
		pnlSlidingScaleHeader.add(jMinComm);

		jNotes.setText("Notes");
		pnlSlidingScaleHeader.add(jNotes);

		// The header is added first, so every data row lands below it.
		pnlSlidingScaleList.add(pnlSlidingScaleHeader);

		pnlSlidingScale.add(pnlSlidingScaleList);

		// The titled panel scrolls as a whole, header included.
		jScrollPane.setViewportView(pnlSlidingScale);
		pnlSlidingScale.getAccessibleContext().setAccessibleName("");

		getContentPane().add(jScrollPane, java.awt.BorderLayout.PAGE_START);

		pnlBottom.setLayout(new java.awt.BorderLayout());

		jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		cmdOk.setText("Ok");
		cmdOk.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmdOkActionPerformed(evt);
			}
		});
		jPanel1.add(cmdOk);

		cmdCancel.setText("Cancel");
		cmdCancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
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
	 * Cancel and Ok do the same thing: clear the queue and dispose, with no other result.
	 */
	private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
		alPrices = null;
		dispose();
	}

	private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {
		// Clears the queue just as Cancel does.
		alPrices = null;
		dispose();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton cmdCancel;
	private javax.swing.JButton cmdOk;
	private javax.swing.ButtonGroup grpDeliveryOptions;
	private javax.swing.JLabel jMidComm;
	private javax.swing.JLabel jMidPrice;
	private javax.swing.JLabel jMinComm;
	private javax.swing.JLabel jMinPrice;
	private javax.swing.JLabel jNotes;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JLabel jPartNumber;
	private javax.swing.JScrollPane jScrollPane;
	private javax.swing.JLabel jTargetComm;
	private javax.swing.JLabel jTargetPrice;
	private javax.swing.JPanel pnlBottom;
	private javax.swing.JPanel pnlSlidingScale;
	private javax.swing.JPanel pnlSlidingScaleHeader;
	/**
	 * Receives the header here and then one panel per price from setValues.
	 */
	private javax.swing.JPanel pnlSlidingScaleList;
	// End of variables declaration
}
