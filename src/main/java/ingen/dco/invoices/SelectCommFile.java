/*
 * Builds a modal dialog titled for choosing a commission download file: a scrollable centre area
 * above a left-aligned row with a Close button. The constructor builds every component at once,
 * and Close, like the window's close box, disposes the dialog. The centre panel is created empty,
 * so whatever is put into it is shown inside the scroll pane.
 */
package ingen.dco.invoices;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * modal dialog for selecting a commission download file
 */
public class SelectCommFile extends javax.swing.JDialog {

    private JButton cmdClose;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;

    /**
     * The modal argument reaches JDialog first, but initComponents then calls setModal(true), so
     * the dialog ends up modal either way.
     */
    public SelectCommFile(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
    }

    /** Builds the form's components. */
    private void initComponents() {//GEN-BEGIN:initComponents
        this.jPanel1 = new JPanel();
        this.cmdClose = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.jPanel2 = new JPanel();

        // Disposing on close makes the title-bar close button do the same as cmdClose.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Select Commission Download File");
        this.setModal(true);
        this.jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.cmdClose.setText("Close");
        this.cmdClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                SelectCommFile.this.cmdCloseActionPerformed(evt);
            }
        });

        this.jPanel1.add(this.cmdClose);

        this.getContentPane().add(this.jPanel1, BorderLayout.PAGE_END);

        // jPanel2 is the scroll pane's view, so content added to it scrolls once it outgrows the
        // dialog.
        this.jScrollPane1.setViewportView(this.jPanel2);

        this.getContentPane().add(this.jScrollPane1, BorderLayout.CENTER);

        // pack sizes the window to the preferred sizes of the components added above, so it has to
        // come after all of them are added.
        this.pack();
    }//GEN-END:initComponents

    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCloseActionPerformed

}
