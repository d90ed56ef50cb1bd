/*
 * Builds a dialog that tells the user a file is ready to send to DCO, offers a button for
 * reviewing it, and asks for OK to send it or Cancel. The instructions, the file button and the
 * spacer labels are stacked in one vertical column at the top-left, with OK and Cancel in a
 * left-aligned row at the bottom. The constructor builds everything and packs the window. Cancel
 * and the window's close box both dispose it.
 */
package ingen.dco.reports.holdorders;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * let user review the file held for transmission to dco
 */
public class ReviewFile extends JDialog {

    private JButton cmdCancel;
    private JButton cmdOK;
    private JButton cmdOpenFile;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JLabel lblBlankLine;
    private JLabel lblBlankLine1;
    private JPanel pnlBottom;
    private JPanel pnlTop;

    /**
     * The modal flag is passed straight to JDialog, so the caller decides whether the dialog
     * blocks input to its parent frame.
     */
    public ReviewFile(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
    }

    /** Builds the form's components. */
    private void initComponents() {
        this.pnlTop = new JPanel();
        this.jPanel2 = new JPanel();
        this.jLabel1 = new JLabel();
        this.lblBlankLine = new JLabel();
        this.jLabel2 = new JLabel();
        this.cmdOpenFile = new JButton();
        this.lblBlankLine1 = new JLabel();
        this.jLabel3 = new JLabel();
        this.pnlBottom = new JPanel();
        this.cmdOK = new JButton();
        this.cmdCancel = new JButton();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("DCO Report");
        // pack at the end cannot make the dialog smaller than this 400 by 200 minimum.
        this.setMinimumSize(new Dimension(400, 200));
        // A left FlowLayout in pnlTop keeps the text column at its preferred width and pinned to
        // the left, instead of stretched across the NORTH area.
        this.pnlTop.setLayout(new FlowLayout(FlowLayout.LEFT));

        // The vertical BoxLayout sets the order on screen: the ready message, a spacer, the review
        // instruction, the file button, another spacer, then the OK instruction.
        this.jPanel2.setLayout(new BoxLayout(this.jPanel2, BoxLayout.Y_AXIS));

        this.jLabel1.setText("This file is ready to be sent to DCO.");
        this.jPanel2.add(this.jLabel1);

        // A label holding only three spaces still takes up one line of text height, which gives a
        // blank line between the messages; with an empty string it could collapse and lose the
        // gap.
        this.lblBlankLine.setText("   ");
        this.jPanel2.add(this.lblBlankLine);

        this.jLabel2.setText("Click on the file to review its content.");
        this.jPanel2.add(this.jLabel2);

        // The file button gets no text here, so it shows only whatever text it is given later. It
        // sits between the two instructions it refers to.
        this.cmdOpenFile.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                ReviewFile.this.cmdOpenFileActionPerformed(evt);
            }
        });

        this.jPanel2.add(this.cmdOpenFile);

        this.lblBlankLine1.setText("   ");
        this.jPanel2.add(this.lblBlankLine1);

        this.jLabel3.setText("Click OK to transmit the file to DCO.");
        this.jPanel2.add(this.jLabel3);

        this.pnlTop.add(this.jPanel2);

        this.getContentPane().add(this.pnlTop, BorderLayout.NORTH);

        // The bottom row uses the same left alignment as the text above, so OK and Cancel line up
        // with the messages.
        this.pnlBottom.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.cmdOK.setText("OK");
        this.cmdOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                ReviewFile.this.cmdOKActionPerformed(evt);
            }
        });

        this.pnlBottom.add(this.cmdOK);

        this.cmdCancel.setText("Cancel");
        this.cmdCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                ReviewFile.this.cmdCancelActionPerformed(evt);
            }
        });

        this.pnlBottom.add(this.cmdCancel);

        this.getContentPane().add(this.pnlBottom, BorderLayout.SOUTH);

        this.pack();
    }//GEN-END:initComponents

    private void cmdOpenFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOpenFileActionPerformed
    }//GEN-LAST:event_cmdOpenFileActionPerformed

    private void cmdOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOKActionPerformed
    }//GEN-LAST:event_cmdOKActionPerformed

    /**
     * Cancel closes the dialog and does nothing else, the same as the title-bar close box under
     * DISPOSE_ON_CLOSE.
     */
    private void cmdCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

}
