/*
 * Builds a dialog with two tabs and an Ok/Cancel button row along the bottom. The "Codes" tab
 * scrolls a vertically stacked panel, and the "Manual" tab holds a short code field with an Add
 * button under it. The constructor hands the owner and modality to JDialog and then calls
 * initComponents, which builds every component, wires each button to its handler method through an
 * anonymous ActionListener, and packs the window. Cancel and the close box both dispose the
 * dialog.
 */
package ingen.gt.util;

public class AddBrand_dialog extends javax.swing.JDialog
{
  public AddBrand_dialog(java.awt.Frame parent, boolean modal)
  {
    super(parent, modal);
    initComponents();
  }

  private void initComponents()
  { // GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();
    cmdOk = new javax.swing.JButton();
    cmdCancel = new javax.swing.JButton();
    tabs = new javax.swing.JTabbedPane();
    jScrollPane1 = new javax.swing.JScrollPane();
    pnlOuter = new javax.swing.JPanel();
    pnlBrands = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jPanel3 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    tf = new javax.swing.JTextField();
    cmdAdd = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // This runs after the constructor has already passed its modal argument to super, so the
    // dialog ends up modal even when false was passed.
    setModal(true);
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

    getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

    // Components in a FlowLayout get their preferred size, so wrapping pnlBrands here keeps the
    // stacked panel at its own width instead of stretching it across the viewport.
    pnlOuter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    // Y_AXIS stacks pnlBrands' children top to bottom; as rows are added the scrolled content
    // grows, and the scroll pane adds scrollbars once it is larger than the visible area.
    pnlBrands.setLayout(new javax.swing.BoxLayout(pnlBrands, javax.swing.BoxLayout.Y_AXIS));

    pnlOuter.add(pnlBrands);

    // pnlOuter becomes the scrolled content, not pnlBrands directly, which keeps the flow
    // wrapper's sizing in effect.
    jScrollPane1.setViewportView(pnlOuter);

    tabs.addTab("Codes", jScrollPane1);

    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    // The vertical box puts the label-and-field row above the Add button.
    jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));

    jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel1.setText("Code: ");
    jPanel3.add(jLabel1);

    // setColumns sets only the field's preferred width to about five average characters; it does
    // not limit how much text can be typed.
    tf.setColumns(5);
    jPanel3.add(tf);

    jPanel4.add(jPanel3);

    cmdAdd.setText("Add");
    cmdAdd.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        cmdAddActionPerformed(evt);
      }
    });

    jPanel4.add(cmdAdd);

    jPanel2.add(jPanel4);

    tabs.addTab("Manual", jPanel2);

    // Putting the tabbed pane in CENTER lets it take all space not used by the button row at
    // PAGE_END.
    getContentPane().add(tabs, java.awt.BorderLayout.CENTER);

    // pack has to follow all additions so the window is sized to the tallest tab and the button
    // row.
    pack();
  } // GEN-END:initComponents

	private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt)
	{ // GEN-FIRST:event_cmdCancelActionPerformed
	// Disposing releases the window, and for this modal dialog it returns control to the caller
	// blocked in setVisible(true).
	this.dispose();
	} // GEN-LAST:event_cmdCancelActionPerformed

	private void cmdAddActionPerformed(java.awt.event.ActionEvent evt)
	{ // GEN-FIRST:event_cmdAddActionPerformed
	} // GEN-LAST:event_cmdAddActionPerformed

	private void cmdOkActionPerformed(java.awt.event.ActionEvent evt)
	{ // GEN-FIRST:event_cmdOkActionPerformed
	} // GEN-LAST:event_cmdOkActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton cmdCancel;
  private javax.swing.JButton cmdOk;
  private javax.swing.JButton cmdAdd;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JPanel pnlBrands;
  private javax.swing.JPanel pnlOuter;
  private javax.swing.JTabbedPane tabs;
  private javax.swing.JTextField tf;
  // End of variables declaration//GEN-END:variables

}
