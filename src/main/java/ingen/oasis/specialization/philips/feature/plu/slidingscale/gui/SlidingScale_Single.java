/*
 * Shows a modal Swing dialog that displays one part's catalog value, its target, mid and min
 * prices with their commission percentages, and a note line, all taken from a SignifyPrice.
 * activate finds the window that owns the given component and builds the dialog with it as parent;
 * the constructor builds the layout. activate then fills the labels through setValues and, when
 * that reports success, shows the dialog. setValues must run after construction because it writes
 * into labels that initComponents creates. Both buttons only dispose the dialog, and nothing is
 * passed back to the caller.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale.gui;

import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;

import istad.swing.GUI;
import istad.swing.Message;

import java.awt.Component;
import java.awt.Window;
import java.math.RoundingMode;

public class SlidingScale_Single extends javax.swing.JDialog {

    private SlidingScale_Single dlg;
    /**
     * Set by setValues to the component the dialog was opened from.
     */
    private Component cmp;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOk;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jMidComm;
    private javax.swing.JLabel jMidPrice;
    private javax.swing.JLabel jMinComm;
    private javax.swing.JLabel jMinPrice;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JLabel jPart;
    private javax.swing.JLabel jTarComm;
    private javax.swing.JLabel jTarPice;
    private javax.swing.JPanel pnlBlank;
    private javax.swing.JPanel pnlCol1;
    private javax.swing.JPanel pnlCol2;
    private javax.swing.JPanel pnlCol3;
    private javax.swing.JPanel pnlCols;
    private javax.swing.JPanel pnlData;
    private javax.swing.JPanel pnlMidLabel;
    private javax.swing.JPanel pnlMidPrice;
    private javax.swing.JPanel pnlMinLabel;
    private javax.swing.JPanel pnlMinPrice;
    private javax.swing.JPanel pnlOptions;
    private javax.swing.JPanel pnlPart;
    private javax.swing.JPanel pnlPart1;
    private javax.swing.JPanel pnlPartInfo;
    private javax.swing.JPanel pnlPriceLabel;
    private javax.swing.JPanel pnlTarPrice;
    private javax.swing.JPanel pnlTargetLabel;
    private javax.swing.JLabel txtComm;
    private javax.swing.JLabel txtMid;
    private javax.swing.JLabel txtMin;
    private javax.swing.JLabel txtNote;
    private javax.swing.JLabel txtPart;
    private javax.swing.JLabel txtPrice;
    private javax.swing.JLabel txtTarget;

    /**
     * Entry point for callers. Because the constructor makes the dialog modal, setVisible(true)
     * below blocks the calling thread until Ok, Cancel or Escape disposes the dialog.
     */
    public static void activate(Component cmp, SignifyPrice price) {
        SlidingScale_Single dlg = null;

        // A JFrame ancestor is preferred over a JDialog one. If the component sits in neither, dlg
        // stays null and the method returns without showing anything or reporting an error.
        if (GUI.locateJFrame(cmp) != null) {
            dlg = new SlidingScale_Single(GUI.locateJFrame(cmp));
        } else if (GUI.locateJDialog(cmp) != null) {
            dlg = new SlidingScale_Single(GUI.locateJDialog(cmp));
        }

        if (dlg != null) {
            try {
                // The labels are filled before pack so that pack sizes the window to the real
                // prices and note text rather than to the placeholders.
                if (dlg.setValues(cmp, price)) {
                    dlg.setTitle("Sliding Scale");
                    // Enter fires Ok, and Escape is routed to Cancel; both only dispose the
                    // dialog.
                    dlg.getRootPane().setDefaultButton(dlg.cmdOk);
                    GUI.addESCListener(dlg, dlg.cmdCancel);
                    dlg.pack();
                    // Centering happens after pack because the dialog's final size is only known
                    // then.
                    GUI.centerWindowOnWindow(dlg, cmp);
                    dlg.setVisible(true);
                } else {
                    // If setValues reports failure, the dialog is still packed and then disposed,
                    // so its native resources are released without it ever being shown.
                    dlg.pack();
                    dlg.dispose();
                }
            } catch (Exception ex) {
                Message.msg(cmp, "Error activating form", ex);
            }
        }
    }

    /**
     * Chooses the note and commission text in two steps. The first step is quotes versus orders,
     * which sets the wording to "sell" or "net". Within each, the second step has three cases. If
     * all three commissions are null, the commission labels show "-%" and the note asks for an RFQ
     * submission. If the agent sell price is below the min price, the real commissions are shown
     * with the RFQ note. Otherwise the real commissions are shown and the note states the base
     * commission rate.
     */
    private boolean setValues(Component cmp, SignifyPrice price) {
        this.cmp = cmp;
        String strText = "";
        String strType = "sell";

        boolean bSuccess;
        // The quote path keeps strType as "sell"; only the order path below changes it.
        if (price.isForQuotes()) {
            norian.util.Debug.getInstance().log("sliding scale - quotes");
            // All three commissions must be null for the placeholder case. If only one or two are
            // null, control falls to the else branch, which calls setScale on each commission.
            if (price.getMinCommission() == null && price.getMidCommission() == null && price.getTargetCommission() == null) {
                // The empty-string concatenation turns the catalog into text even if getCatalog
                // returns a non-String, and a null catalog prints as "null".
                jPart.setText("" + price.getCatalog());

                jMinComm.setText("-%");
                // Prices are concatenated as returned, without the two-place rounding applied to
                // commissions.
                jMinPrice.setText("$" + price.getMinPrice());

                jMidComm.setText("-%");
                jMidPrice.setText("$" + price.getMidPrice());

                jTarComm.setText("-%");
                jTarPice.setText("$" + price.getTargetPrice());

                strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                txtNote.setText(strText);

                bSuccess = true;
            } else {

                // compareTo ignores scale, so an agent price of 100.00 against a min of 100.0
                // gives 0. That is not below the min, so it falls to the approved-commission
                // branch; only a strictly lower price, such as 85 against a min of 90, gets the
                // RFQ note.
                if (price.getAgentSellPrice().compareTo(price.getMinPrice()) < 0) {
                    jPart.setText("" + price.getCatalog());

                    // Commissions are rounded to two places with HALF_UP, so 4.565 shows as
                    // "4.57%" and 4.564 as "4.56%".
                    jMinComm.setText("" + price.getMinCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMinPrice.setText("$" + price.getMinPrice());

                    jMidComm.setText("" + price.getMidCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMidPrice.setText("$" + price.getMidPrice());

                    jTarComm.setText("" + price.getTargetCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jTarPice.setText("$" + price.getTargetPrice());

                    bSuccess = true;
                    strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                    txtNote.setText(strText);

                } else {

                    jPart.setText("" + price.getCatalog());

                    jMinComm.setText("" + price.getMinCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMinPrice.setText("$" + price.getMinPrice());

                    jMidComm.setText("" + price.getMidCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMidPrice.setText("$" + price.getMidPrice());

                    jTarComm.setText("" + price.getTargetCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jTarPice.setText("$" + price.getTargetPrice());

                    bSuccess = true;
                    // The approved level comes from getBaseCommissionRate, not from any of the
                    // three displayed commissions, and is rounded the same way, so a rate of 3.125
                    // reads "3.13%".
                    strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + " the approved commission level is " + price.getBaseCommissionRate().setScale(2, RoundingMode.HALF_UP) + "%";
                    txtNote.setText(strText);

                }
            }
        } else {

            // Anything that is not for quotes is handled as an order.
            norian.util.Debug.getInstance().log("sliding scale - orders");
            // strType must be changed before any note text is built, so every order-path note
            // reads "net price" instead of "sell price".
            strType = "net";
            // Same three-way split as the quote path; the two paths differ only in the log text
            // and the "net" wording.
            if (price.getMinCommission() == null && price.getMidCommission() == null && price.getTargetCommission() == null) {
                jPart.setText("" + price.getCatalog());

                jMinComm.setText("-%");
                jMinPrice.setText("$" + price.getMinPrice());

                jMidComm.setText("-%");
                jMidPrice.setText("$" + price.getMidPrice());

                jTarComm.setText("-%");
                jTarPice.setText("$" + price.getTargetPrice());

                strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                txtNote.setText(strText);

                bSuccess = true;
            } else {

                // As on the quote path, only a strictly lower agent price takes the RFQ wording;
                // an equal price shows the approved level.
                if (price.getAgentSellPrice().compareTo(price.getMinPrice()) < 0) {
                    jPart.setText("" + price.getCatalog());

                    jMinComm.setText("" + price.getMinCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMinPrice.setText("$" + price.getMinPrice());

                    jMidComm.setText("" + price.getMidCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMidPrice.setText("$" + price.getMidPrice());

                    jTarComm.setText("" + price.getTargetCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jTarPice.setText("$" + price.getTargetPrice());

                    strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + ", please submit to Signify via RFQ API.";
                    txtNote.setText(strText);

                    bSuccess = true;
                } else {

                    jPart.setText("" + price.getCatalog());

                    jMinComm.setText("" + price.getMinCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMinPrice.setText("$" + price.getMinPrice());

                    jMidComm.setText("" + price.getMidCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jMidPrice.setText("$" + price.getMidPrice());

                    jTarComm.setText("" + price.getTargetCommission().setScale(2, RoundingMode.HALF_UP) + "%");
                    jTarPice.setText("$" + price.getTargetPrice());

                    bSuccess = true;
                    // For example, with a net price of 120.00 and a base rate of 5 the note reads
                    // "For a net price of $120.00 the approved commission level is 5.00%".
                    strText = "For a " + strType + " price of $" + price.getAgentSellPrice() + " the approved commission level is " + price.getBaseCommissionRate().setScale(2, RoundingMode.HALF_UP) + "%";
                    txtNote.setText(strText);

                }
            }
        }
        // Every branch shown assigns bSuccess before this return, so the compiler accepts it as
        // definitely assigned.
        return bSuccess;
    }

    /**
     * The dialog is made modal before it is shown so that activate blocks until it closes.
     * initComponents runs here, so each label exists before setValues writes into it.
     */
    public SlidingScale_Single(Window parent) {
        super(parent);
        this.setModal(true);
        initComponents();
    }

    /**
     * Builds three equal columns in a one-row GridLayout: row labels, prices and commissions. Each
     * column stacks a header and then Target, Mid and Min from top to bottom. Rows line up across
     * columns only because every column adds its cells in that same order, so adding or reordering
     * a row means changing all three columns.
     */
    private void initComponents() {

        pnlPartInfo = new javax.swing.JPanel();
        pnlPart = new javax.swing.JPanel();
        txtPart = new javax.swing.JLabel();
        jPart = new javax.swing.JLabel();
        pnlData = new javax.swing.JPanel();
        pnlCols = new javax.swing.JPanel();
        pnlCol1 = new javax.swing.JPanel();
        pnlBlank = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        pnlTargetLabel = new javax.swing.JPanel();
        txtTarget = new javax.swing.JLabel();
        pnlMidLabel = new javax.swing.JPanel();
        txtMid = new javax.swing.JLabel();
        pnlMinLabel = new javax.swing.JPanel();
        txtMin = new javax.swing.JLabel();
        pnlCol2 = new javax.swing.JPanel();
        pnlPriceLabel = new javax.swing.JPanel();
        txtPrice = new javax.swing.JLabel();
        pnlTarPrice = new javax.swing.JPanel();
        jTarPice = new javax.swing.JLabel();
        pnlMidPrice = new javax.swing.JPanel();
        jMidPrice = new javax.swing.JLabel();
        pnlMinPrice = new javax.swing.JPanel();
        jMinPrice = new javax.swing.JLabel();
        pnlCol3 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        txtComm = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jTarComm = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jMidComm = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jMinComm = new javax.swing.JLabel();
        pnlPart1 = new javax.swing.JPanel();
        txtNote = new javax.swing.JLabel();
        pnlOptions = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // The minimum size keeps the three columns and the full-width note readable even if pack
        // computes something smaller.
        setMinimumSize(new java.awt.Dimension(650, 250));
        getContentPane().setLayout(new java.awt.BorderLayout(5, 5));

        pnlPartInfo.setLayout(new java.awt.GridLayout(1, 0));

        txtPart.setText("Part:");
        pnlPart.add(txtPart);

        jPart.setText("Example Part");
        pnlPart.add(jPart);

        pnlPartInfo.add(pnlPart);

        getContentPane().add(pnlPartInfo, java.awt.BorderLayout.PAGE_START);

        // A zero preferred size keeps this panel from driving pack's width. As the BorderLayout
        // centre it still stretches to fill the space left after the part row and the buttons.
        pnlData.setPreferredSize(new java.awt.Dimension(0, 0));
        pnlData.setLayout(new java.awt.BorderLayout());

        // The fixed 85-pixel height is shared by all three columns and their four stacked rows
        // each.
        pnlCols.setPreferredSize(new java.awt.Dimension(500, 85));
        pnlCols.setLayout(new java.awt.GridLayout(1, 3, 1, 1));

        pnlCol1.setLayout(new javax.swing.BoxLayout(pnlCol1, javax.swing.BoxLayout.Y_AXIS));

        pnlBlank.setLayout(new javax.swing.BoxLayout(pnlBlank, javax.swing.BoxLayout.LINE_AXIS));

        // The label is drawn in a light grey close to the usual panel colour, so its text is
        // barely visible. It fills the header slot of the first column, keeping Target, Mid and
        // Min level with the price and commission rows.
        jLabel1.setBackground(new java.awt.Color(240, 236, 236));
        jLabel1.setForeground(new java.awt.Color(240, 236, 236));
        jLabel1.setText("NOTE*");
        pnlBlank.add(jLabel1);

        pnlCol1.add(pnlBlank);

        pnlTargetLabel.setLayout(new javax.swing.BoxLayout(pnlTargetLabel, javax.swing.BoxLayout.LINE_AXIS));

        // A style value of 1 is Font.BOLD, used for every header and row label.
        txtTarget.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        txtTarget.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtTarget.setText("Target:");
        txtTarget.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlTargetLabel.add(txtTarget);

        pnlCol1.add(pnlTargetLabel);

        pnlMidLabel.setLayout(new javax.swing.BoxLayout(pnlMidLabel, javax.swing.BoxLayout.LINE_AXIS));

        txtMid.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        txtMid.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtMid.setText("Mid:");
        txtMid.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlMidLabel.add(txtMid);

        pnlCol1.add(pnlMidLabel);

        pnlMinLabel.setLayout(new javax.swing.BoxLayout(pnlMinLabel, javax.swing.BoxLayout.LINE_AXIS));

        txtMin.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        txtMin.setText("Min:");
        pnlMinLabel.add(txtMin);

        pnlCol1.add(pnlMinLabel);

        pnlCols.add(pnlCol1);

        // These size hints apply to this column only; GridLayout still gives each column an equal
        // share of the row width.
        pnlCol2.setMaximumSize(new java.awt.Dimension(36, 48));
        pnlCol2.setMinimumSize(new java.awt.Dimension(36, 48));
        pnlCol2.setPreferredSize(new java.awt.Dimension(101, 64));
        pnlCol2.setLayout(new javax.swing.BoxLayout(pnlCol2, javax.swing.BoxLayout.Y_AXIS));

        pnlPriceLabel.setLayout(new javax.swing.BoxLayout(pnlPriceLabel, javax.swing.BoxLayout.LINE_AXIS));

        txtPrice.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        txtPrice.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtPrice.setText("Price");
        pnlPriceLabel.add(txtPrice);

        pnlCol2.add(pnlPriceLabel);

        pnlTarPrice.setLayout(new javax.swing.BoxLayout(pnlTarPrice, javax.swing.BoxLayout.LINE_AXIS));

        // Placeholder text that setValues overwrites; the label field is named jTarPice, and that
        // name is used in setValues too.
        jTarPice.setText("jTarPrice");
        pnlTarPrice.add(jTarPice);

        pnlCol2.add(pnlTarPrice);

        pnlMidPrice.setLayout(new javax.swing.BoxLayout(pnlMidPrice, javax.swing.BoxLayout.LINE_AXIS));

        jMidPrice.setText("jMidPrice");
        pnlMidPrice.add(jMidPrice);

        pnlCol2.add(pnlMidPrice);

        pnlMinPrice.setLayout(new javax.swing.BoxLayout(pnlMinPrice, javax.swing.BoxLayout.LINE_AXIS));

        jMinPrice.setText("jMinPrice");
        pnlMinPrice.add(jMinPrice);

        pnlCol2.add(pnlMinPrice);

        pnlCols.add(pnlCol2);

        pnlCol3.setLayout(new javax.swing.BoxLayout(pnlCol3, javax.swing.BoxLayout.Y_AXIS));

        // X_AXIS here behaves like the LINE_AXIS used by the other cells for left-to-right text.
        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.X_AXIS));

        txtComm.setFont(new java.awt.Font("Segoe UI", 1, 12)); // NOI18N
        txtComm.setText("Commission");
        // This sets only the text position relative to an icon, and this label has no icon.
        txtComm.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        jPanel8.add(txtComm);

        pnlCol3.add(jPanel8);

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        jTarComm.setText("jTarComm");
        jPanel1.add(jTarComm);

        pnlCol3.add(jPanel1);

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        jMidComm.setText("jMidComm");
        jPanel7.add(jMidComm);

        pnlCol3.add(jPanel7);

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jMinComm.setText("jMinComm");
        jPanel6.add(jMinComm);

        pnlCol3.add(jPanel6);

        pnlCols.add(pnlCol3);

        // The columns sit at the top of the data panel and the note at its bottom edge, so extra
        // height from the minimum size opens up between them.
        pnlData.add(pnlCols, java.awt.BorderLayout.PAGE_START);

        pnlPart1.setLayout(new java.awt.GridLayout(1, 0));

        txtNote.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder note that every branch of setValues replaces.
        txtNote.setText("For a sell price of ___ the approved commission level is __%");
        pnlPart1.add(txtNote);

        pnlData.add(pnlPart1, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(pnlData, java.awt.BorderLayout.CENTER);

        // The buttons sit left-aligned in the bottom strip of the dialog.
        pnlOptions.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOk.setText("Ok");
        // The anonymous listeners only forward to the handler methods, which keeps the button
        // behaviour in named methods.
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });
        pnlOptions.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        pnlOptions.add(cmdCancel);

        getContentPane().add(pnlOptions, java.awt.BorderLayout.PAGE_END);
    }

    /**
     * Ok only closes the dialog; no value is read back or saved, so it has the same effect as
     * Cancel.
     */
    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {

        dispose();

    }

    /**
     * Also the target of the Escape key through GUI.addESCListener in activate.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }
}
