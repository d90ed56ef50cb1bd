/*
 * Builds a dialog for the hold orders report: a prompt and a status label stacked at the top, and
 * a progress bar above OK and Cancel at the bottom. The constructor lays everything out in one go
 * and sizes the window with pack. Cancel, and the window's close box, dispose the dialog.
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
import javax.swing.JProgressBar;

/**
 * dialog prompting the user to generate the hold orders report,
 * with a status label and a progress bar
 */
public class Report extends JDialog {

    private JButton cmdCancel;
    private JButton cmdOK;
    private JPanel jPanel3;
    private JLabel lblPrompt;
    private JLabel lblStatus;
    private JProgressBar pbProgress;
    private JPanel pnlBottom;
    private JPanel pnlStatus;
    private JPanel pnlTop;

    /**
     * The modal flag goes straight to JDialog, so the caller decides whether opening the dialog
     * blocks input to the parent frame.
     */
    public Report(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
    }

    /** Builds the form's components. */
    private void initComponents() {
        this.pnlTop = new JPanel();
        this.lblPrompt = new JLabel();
        this.lblStatus = new JLabel();
        this.pnlBottom = new JPanel();
        this.pnlStatus = new JPanel();
        this.pbProgress = new JProgressBar();
        this.jPanel3 = new JPanel();
        this.cmdOK = new JButton();
        this.cmdCancel = new JButton();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("DCO Hold Orders Report");
        // A Window will not be sized below its minimum, so after pack the dialog is at least 400
        // by 200 even when its contents need less.
        this.setMinimumSize(new Dimension(400, 200));
        // The vertical BoxLayout puts lblStatus under lblPrompt; lblStatus is created without
        // text, so it adds almost no height until it gets some.
        this.pnlTop.setLayout(new BoxLayout(this.pnlTop, BoxLayout.Y_AXIS));

        this.lblPrompt.setText("Click OK to generate the report");
        this.pnlTop.add(this.lblPrompt);

        this.pnlTop.add(this.lblStatus);

        this.getContentPane().add(this.pnlTop, BorderLayout.NORTH);

        // pnlBottom stacks the progress bar panel on top of the button row.
        this.pnlBottom.setLayout(new BoxLayout(this.pnlBottom, BoxLayout.Y_AXIS));

        this.pnlStatus.setLayout(new BorderLayout());

        // With string painting on, the bar shows its percentage; at the default range of 0 to 100
        // with value 0 it reads 0%.
        this.pbProgress.setStringPainted(true);
        // Putting the bar in the CENTER of pnlStatus's BorderLayout stretches it to the full width
        // of the dialog.
        this.pnlStatus.add(this.pbProgress, BorderLayout.CENTER);

        this.pnlBottom.add(this.pnlStatus);

        this.jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.cmdOK.setText("OK");
        this.cmdOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                Report.this.cmdOKActionPerformed(evt);
            }
        });

        this.jPanel3.add(this.cmdOK);

        this.cmdCancel.setText("Cancel");
        this.cmdCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                Report.this.cmdCancelActionPerformed(evt);
            }
        });

        this.jPanel3.add(this.cmdCancel);

        this.pnlBottom.add(this.jPanel3);

        this.getContentPane().add(this.pnlBottom, BorderLayout.SOUTH);

        this.pack();
    }//GEN-END:initComponents

    private void cmdOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOKActionPerformed
    }//GEN-LAST:event_cmdOKActionPerformed

    /**
     * Cancel only disposes the window, the same as the close box under DISPOSE_ON_CLOSE.
     */
    private void cmdCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed

}
