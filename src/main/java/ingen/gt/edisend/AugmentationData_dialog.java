/*
 * Builds a dialog holding one checkbox above a row of Ok and Cancel buttons. The constructor
 * passes the owner frame and modality to JDialog and then builds and sizes all components in
 * initComponents. Each button reaches its handler through an anonymous ActionListener. Cancel and
 * the window close box both dispose the dialog. The checkbox lives in a box-layout panel inside a
 * left-aligned flow panel in the center, and the buttons sit in a left-aligned flow panel docked
 * at the bottom.
 */
package ingen.gt.edisend;

public class AugmentationData_dialog extends javax.swing.JDialog
{
  public AugmentationData_dialog(java.awt.Frame parent, boolean modal)
  {
    super(parent, modal);
    // The super call has to come first, so the owner and modality are fixed before any component
    // is built.
    initComponents();
  }

  private void initComponents()
  { // GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();
    cmdOk = new javax.swing.JButton();
    cmdCancel = new javax.swing.JButton();
    jPanel2 = new javax.swing.JPanel();
    jPanel3 = new javax.swing.JPanel();
    cbPriority = new javax.swing.JCheckBox();

    // With DISPOSE_ON_CLOSE, closing the window frees it just as Cancel does, so a closed instance
    // should not be shown again.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("DCO Specific Information");
    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    cmdOk.setText("Ok");
    cmdOk.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        cmdOkActionPerformed(evt);
      }
    });

    jPanel1.add(cmdOk);

    cmdCancel.setText("Cancel");
    cmdCancel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        cmdCancelActionPerformed(evt);
      }
    });

    jPanel1.add(cmdCancel);

    // Docking the button row at PAGE_END keeps it along the bottom edge while the center region
    // takes any extra height.
    getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    // LINE_AXIS lays the box panel's children out along the text direction, left to right for
    // left-to-right locales.
    jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

    cbPriority.setText("This is a committed or ship sure order.");
    jPanel3.add(cbPriority);

    jPanel2.add(jPanel3);

    getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

    // pack sizes the dialog to the preferred sizes of everything added above, so it has to stay
    // the last step.
    pack();
  } // GEN-END:initComponents

	private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt)
	{ // GEN-FIRST:event_cmdCancelActionPerformed
		// For a modal dialog, dispose also ends the blocking setVisible(true) call in the code
		// that opened it.
		dispose();
	} // GEN-LAST:event_cmdCancelActionPerformed

	private void cmdOkActionPerformed(java.awt.event.ActionEvent evt)
	{ // GEN-FIRST:event_cmdOkActionPerformed
	} // GEN-LAST:event_cmdOkActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox cbPriority;
  private javax.swing.JButton cmdCancel;
  private javax.swing.JButton cmdOk;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  // End of variables declaration//GEN-END:variables

}
