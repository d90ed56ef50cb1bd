/*
 * Builds one row panel: a margin-less "download" button followed by a label, laid out left to
 * right. It is a JPanel, so it can be added to any container.
 */
package ingen.dco.invoices;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * a row showing a download button and a label
 */
public class SelectCommFile_file extends JPanel {

    private JButton cmd;
    private JLabel lbl;

    public SelectCommFile_file() {
        this.initComponents();
    }

    /** Builds the form's components. */
    private void initComponents() {//GEN-BEGIN:initComponents
        this.cmd = new JButton();
        this.lbl = new JLabel();

        // A left-aligned FlowLayout keeps the button and the label together at the left edge
        // instead of stretching them across the row.
        this.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.cmd.setText("download");
        // Zero insets shrink the button to the size of its text, so the row stays about as tall as
        // the label.
        this.cmd.setMargin(new Insets(0, 0, 0, 0));
        this.cmd.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                SelectCommFile_file.this.cmdActionPerformed(evt);
            }
        });

        this.add(this.cmd);

        this.lbl.setText("jLabel1");
        this.add(this.lbl);
    }//GEN-END:initComponents

    private void cmdActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdActionPerformed
    }//GEN-LAST:event_cmdActionPerformed

}
