/*
 * Shows a modal dialog with a part's target, mid, min and customer prices and commissions, and
 * returns the price level the user clicks. activate builds the dialog, and setValues fills the
 * header labels, calls setPricing and installs the table model; setVisible then blocks until a
 * click handler or Close disposes the window. setPricing reads the part's SignifyPrice to fill the
 * grid and to choose the note: a denial, a request to submit through RFQ, or the approved
 * commission for the agent sell price. The click handlers store the chosen level in spSelected,
 * which activate returns once the dialog closes.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.gui;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPart;
import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;
import ingen.oasis.specialization.philips.feature.plu.slidingscale.SelectedPrice;

import istad.chs.UserContext;
import istad.math.BDMath;
import istad.sql.IntegratedTable;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JDialog;
import javax.swing.JLabel;

import norian.swing.Locate;
import norian.swing.Position;
import norian.util.Debug;
import norian.util.Styles;

/**
 * Dialog showing the sliding scale price levels and commissions for a part.
 */
public class PriceAndAvailability extends JDialog{
    /**
     * Shared formatter, used for currency text (CFormat) and for the zero customer commission
     * fallback (P2Format).
     */
    static final Styles styles = Styles.getInstance();

    UserContext context;
    /**
     * Result of the dialog; stays null unless a price label is clicked.
     */
    SelectedPrice spSelected;
    /**
     * Part whose price levels the click handlers read; setValues assigns it before the dialog
     * becomes visible.
     */
    SignifyPart itemShowing;

    /**
     * Used by setPricing to compute the customer commission through its PLU specialization.
     */
    Specialization spec;
    
    /**
     * Returns the chosen price level, or null if the dialog was closed without a click, if no
     * window encloses c, or if building the dialog failed. Failures are reported to the user
     * through Message.msg, not thrown.
     */
    public static SelectedPrice activate( Component c, UserContext cs, Specialization s, String strDistributorID, String strCatalog,
            String strBrand, SignifyPart part)
	{
        // The catalog goes through StringExtras.removeChars with "*%" before it is shown and used
        // for pricing.
        strCatalog = StringExtras.removeChars( strCatalog, "*%");
    	SelectedPrice sp = null;

        try{
            if (Locate.locateWindow(c) != null) {
                PriceAndAvailability dlg = new PriceAndAvailability( Locate.locateWindow( c));
                dlg.setValues( cs,s, strDistributorID, strCatalog, strBrand, part);
                dlg.setSize(900,400);
                Position.centerWindowOnWindow( dlg, c);
                // The dialog is modal, so this call returns only after dispose; by then spSelected
                // holds the result.
                dlg.setVisible(true);
                sp = dlg.spSelected;
            }
        } catch (Exception ex) {
                Message.msg( c, "Error showing Sliding Scale Dialog", ex);
        }

    	return sp;
    }

    /**
     * Fills the dialog and must run before setVisible. strMfgID fills the brand label and is
     * passed to the table model.
     */
    void setValues( UserContext context, Specialization s, String strDistributorID, String strCatalog, String strMfgID,
            SignifyPart part) throws Exception
	{
            this.spec = s;
            this.context = context;
            lblCatalog.setText( strCatalog);
            lblBrand.setText( strMfgID);
            // itemShowing is set before the dialog is shown because the click handlers read it.
            this.itemShowing = part;
            setPricing( context, strDistributorID, strCatalog, part);
            table.setModel( new PriceAndAvailability_model( context, part, strMfgID, spec));
            table.rightSize();
            // The commit comes last, so an exception in pricing or in building the table model
            // skips it and propagates to activate.
            context.commit();
	}
    
    /**
     * strDistibutorID and strCatalog are not read here; only the part's price levels and spec are
     * used. If part or its price levels are null, the grid and note keep the placeholder text set
     * in initComponents.
     */
    void setPricing( UserContext c, String strDistibutorID, String strCatalog, SignifyPart part) throws Exception
    {
                if( part!=null){
                    SignifyPrice price = part.getPriceLevels();
                    if( price!=null){
                        
                        BigDecimal bdTarCom = price.getTargetCommission();
                        BigDecimal bdMidCom = price.getMidCommission();
                        BigDecimal bdMinCom = price.getMinCommission();
                        // The customer commission comes from the specialization, not from the
                        // price object. It is computed even when the customer column is later
                        // blanked for quotes.
                        BigDecimal bdCustomerCom = spec.getPLUSpecialization().getBaseCommissionRate( null, price);
                        BigDecimal bdCustomer = price.getCustomerPrice();
                        
                        // Prices are converted to text and parsed back through BDMath before
                        // formatting. Commissions are shown as plain numbers rounded half-up to
                        // two places; for example 7.125 shows as 7.13 and 7.124 as 7.12. A level
                        // the answer lacks is shown blank.
                        lblTargetPrice.setText( price.getTargetPrice()==null ? "" : styles.CFormat(conv( price.getTargetPrice().toString())));
                        lblTargetComm.setText( bdTarCom==null ? "" : "" + bdTarCom.setScale(2,RoundingMode.HALF_UP));
                        
                        lblMidPrice.setText( price.getMidPrice()==null ? "" : styles.CFormat(conv( price.getMidPrice().toString())));
                        lblMidComm.setText( bdMidCom==null ? "" : "" + bdMidCom.setScale(2,RoundingMode.HALF_UP));
                        
                        lblMinPrice.setText( price.getMinPrice()==null ? "" : styles.CFormat(conv( price.getMinPrice().toString())));
                        lblMinComm.setText( bdMinCom==null ? "" : "" + bdMinCom.setScale(2,RoundingMode.HALF_UP));
                        
                      
                        
                        // The customer column is filled only for orders that have a customer
                        // price. For orders without one it keeps its placeholder text, and for
                        // quotes it is blanked.
                        if( !price.isForQuotes()){                            
                            if( bdCustomer!=null){
                                lblCustomer.setText( "Customer");
                                lblCustomerPrice.setText( styles.CFormat(bdCustomer));
                                if( bdCustomerCom!=null){
                                    lblCustomerComm.setText( "" + bdCustomerCom.setScale(2,RoundingMode.HALF_UP));
                                } else {
                                    // A missing customer commission shows zero in the P2Format
                                    // style instead of the plain two-place number used above.
                                    lblCustomerComm.setText( styles.P2Format( BigDecimal.ZERO));
                                }                                
                            }
                        } else {

                            // Quotes blank all three customer cells, including the header.
                            lblCustomer.setText( "");
                            lblCustomerPrice.setText( "");
                            lblCustomerComm.setText( "");
                        }
                        
                        
                        // Quotes use the word sell and orders the word net; the two branches below
                        // differ only in this word and the log line.
                        String strType = "sell";
                        // A denied answer carries no agent sell price, so no level is approved.
                        if( price.getAgentSellPrice()==null){
                            txtNote.setText( "Price denied, please submit to Signify via RFQ API.");
                        } else if( price.isForQuotes()){
                            Debug.getInstance().log( "sliding scale - quotes");
                            // With no commission level at all there is nothing to approve, so the
                            // user is sent to RFQ.
                            if( price.getMinCommission()==null && price.getMidCommission()==null && price.getTargetCommission()==null){
                                String strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                                txtNote.setText( strText);
                            } else {
                                // Below the min price no level applies. For example, an agent sell
                                // price of 95 against a min of 100 gives the RFQ message, while
                                // 105 gives the approved level.
                                if( price.getAgentSellPrice().compareTo( price.getMinPrice())<0){
                                    String strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                                    txtNote.setText( strText);
                                } else {
                                    // The price is concatenated through BigDecimal.toString, so
                                    // 105.5 prints as $105.5. The rate from getBaseCommissionRate
                                    // is rounded half-up to two places, so 12.125 shows as 12.13%.
                                    String strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + " the approved commission level is " + price.getBaseCommissionRate().setScale(2,RoundingMode.HALF_UP) + "%";
                                    txtNote.setText( strText);                                    
                                }
                            }
                        } else {
                            // Order branch: the same tests as the quote branch, worded as a net
                            // price.
                            Debug.getInstance().log( "sliding scale - orders");
                            strType = "net";
                            if( price.getMinCommission()==null && price.getMidCommission()==null && price.getTargetCommission()==null){
                                String strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                                txtNote.setText( strText);
                            } else {
                                if( price.getAgentSellPrice().compareTo( price.getMinPrice())<0){
                                    String strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                                    txtNote.setText( strText);
                                } else {
                                    String strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + " the approved commission level is " + price.getBaseCommissionRate().setScale(2,RoundingMode.HALF_UP) + "%";
                                    txtNote.setText( strText);                                    
                                }
                            }
                        }                                               
                    }
                }
      }

    /**
     * Modal, so setVisible in activate blocks until the dialog is disposed.
     */
    public PriceAndAvailability(java.awt.Window parent) {
        super( parent);
        setModal( true);

        initComponents();
    }

    /**
     * Turns price text into a BigDecimal through BDMath before currency formatting.
     */
    BigDecimal conv( String str){
        return BDMath.convert( str);
    }
    
    BigDecimal convStringtoPercent( String str){
        return norian.math.BDMath.convertDecimalToPercent( str);
    }
    




    /** Builds and lays out the dialog's components. */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        cmdClose = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        lblCatalog = new JLabel();
        jPanel6 = new javax.swing.JPanel();
        lblBrand = new JLabel();
        jPanel7 = new javax.swing.JPanel();
        pnlPricing = new javax.swing.JPanel();
        lblBlank = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        lblCustomer = new javax.swing.JLabel();
        lblPrice = new javax.swing.JLabel();
        lblTargetPrice = new javax.swing.JLabel();
        lblMidPrice = new javax.swing.JLabel();
        lblMinPrice = new javax.swing.JLabel();
        lblCustomerPrice = new javax.swing.JLabel();
        lblComm = new javax.swing.JLabel();
        lblTargetComm = new javax.swing.JLabel();
        lblMidComm = new javax.swing.JLabel();
        lblMinComm = new javax.swing.JLabel();
        lblCustomerComm = new javax.swing.JLabel();
        pnlSliding = new javax.swing.JPanel();
        txtNote = new javax.swing.JLabel();
        table = new IntegratedTable();

        // Closing the window disposes it, which ends the modal wait just as the Close button does
        // and leaves spSelected null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Signify Variable Commission and Availability");
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdClose.setText("Close");
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        jPanel1.add(cmdClose);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        lblCatalog.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        lblCatalog.setText("jLabel1");
        jPanel4.add(lblCatalog);

        jPanel3.add(jPanel4);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        lblBrand.setText("jLabel1");
        jPanel6.add(lblBrand);

        jPanel3.add(jPanel6);

        jPanel7.setLayout(new java.awt.BorderLayout());

        pnlPricing.setBorder(javax.swing.BorderFactory.createTitledBorder("Territory"));
        // Three rows are requested. With fifteen labels added, GridLayout derives five columns,
        // giving a header row (blank, Target, Mid, Min, Customer), a Pricing row and a Comm row.
        pnlPricing.setLayout(new java.awt.GridLayout(3, 4, 5, 2));

        lblBlank.setText(" ");
        pnlPricing.add(lblBlank);

        jLabel8.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("Target");
        pnlPricing.add(jLabel8);

        jLabel11.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText("Mid");
        pnlPricing.add(jLabel11);

        jLabel14.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("Min");
        pnlPricing.add(jLabel14);

        lblCustomer.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        lblCustomer.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCustomer.setText("Customer");
        pnlPricing.add(lblCustomer);

        lblPrice.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        lblPrice.setText("Pricing");
        pnlPricing.add(lblPrice);

        // Price labels are blue, with a hand cursor and a click listener; the commission labels
        // below have neither and only display values.
        lblTargetPrice.setForeground(new java.awt.Color(0, 0, 255));
        lblTargetPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTargetPrice.setText("TargetPrice");
        lblTargetPrice.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblTargetPrice.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                click_tar(evt);
            }
        });
        pnlPricing.add(lblTargetPrice);

        lblMidPrice.setForeground(new java.awt.Color(0, 0, 255));
        lblMidPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMidPrice.setText("MidPrice");
        lblMidPrice.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblMidPrice.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                click_mid(evt);
            }
        });
        pnlPricing.add(lblMidPrice);

        lblMinPrice.setForeground(new java.awt.Color(0, 0, 255));
        lblMinPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinPrice.setText("MinPrice");
        lblMinPrice.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblMinPrice.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                click_min(evt);
            }
        });
        pnlPricing.add(lblMinPrice);

        lblCustomerPrice.setForeground(new java.awt.Color(0, 0, 255));
        lblCustomerPrice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCustomerPrice.setText("CustPrice");
        lblCustomerPrice.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblCustomerPrice.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                click_customer(evt);
            }
        });
        pnlPricing.add(lblCustomerPrice);

        lblComm.setFont(new java.awt.Font("Lucida Grande", 1, 13));
        lblComm.setText("Comm");
        pnlPricing.add(lblComm);

        lblTargetComm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTargetComm.setText("TargetComm");
        pnlPricing.add(lblTargetComm);

        lblMidComm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMidComm.setText("MidComm");
        pnlPricing.add(lblMidComm);

        lblMinComm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMinComm.setText("MinComm");
        pnlPricing.add(lblMinComm);

        lblCustomerComm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblCustomerComm.setText("CustComm");
        pnlPricing.add(lblCustomerComm);

        jPanel7.add(pnlPricing, java.awt.BorderLayout.NORTH);

        txtNote.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNote.setText("For a sell price of ___ the approved commission level is __%");
        pnlSliding.add(txtNote);

        jPanel7.add(pnlSliding, java.awt.BorderLayout.SOUTH);

        jPanel3.add(jPanel7);

        jPanel2.add(jPanel3);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // The table fills the center, between the pricing header and the Close button row.
        getContentPane().add(table, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * The target, mid and min handlers pass the level's BigDecimal price and commission to
     * SelectedPrice, which stores them as given, null included. Each handler then disposes the
     * dialog, which ends the modal wait in activate.
     */
    private void click_tar(java.awt.event.MouseEvent evt) {
        spSelected = new SelectedPrice( itemShowing.getPriceLevels().getTargetPrice(), itemShowing.getPriceLevels().getTargetCommission());
        dispose();
    }

    private void click_mid(java.awt.event.MouseEvent evt) {
        spSelected = new SelectedPrice( itemShowing.getPriceLevels().getMidPrice(), itemShowing.getPriceLevels().getMidCommission());
        dispose();
    }

    private void click_min(java.awt.event.MouseEvent evt) {
            spSelected = new SelectedPrice( itemShowing.getPriceLevels().getMinPrice(), itemShowing.getPriceLevels().getMinCommission());
            dispose();
    }

    /**
     * The customer choice pairs the customer price with getBaseCommission(), not with the
     * specialization-computed value shown in the customer commission label.
     */
    private void click_customer(java.awt.event.MouseEvent evt) {
        spSelected = new SelectedPrice( itemShowing.getPriceLevels().getCustomerPrice(), itemShowing.getPriceLevels().getBaseCommission());
        dispose();
    }

    /**
     * Components created in initComponents; setPricing overwrites the labels in the pricing grid.
     */
    private javax.swing.JButton cmdClose;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JLabel lblBlank;
    private javax.swing.JLabel lblBrand;
    private javax.swing.JLabel lblCatalog;
    private javax.swing.JLabel lblComm;
    private javax.swing.JLabel lblCustomer;
    private javax.swing.JLabel lblCustomerComm;
    private javax.swing.JLabel lblCustomerPrice;
    private javax.swing.JLabel lblMidComm;
    private javax.swing.JLabel lblMidPrice;
    private javax.swing.JLabel lblMinComm;
    private javax.swing.JLabel lblMinPrice;
    private javax.swing.JLabel lblPrice;
    private javax.swing.JLabel lblTargetComm;
    private javax.swing.JLabel lblTargetPrice;
    private javax.swing.JPanel pnlPricing;
    private javax.swing.JPanel pnlSliding;
    private IntegratedTable table;
    private javax.swing.JLabel txtNote;

}
