/*
 * Builds one horizontal row panel: a checkbox, a text label and a blank spacer label packed at the
 * left, with a compact "remove" button pinned to the trailing edge. The constructor only calls
 * initComponents, which creates the children, nests them in two inner panels and wires the button
 * to its handler method through an anonymous ActionListener.
 */
package ingen.gt.util;

public class Brand extends javax.swing.JPanel
{
  public Brand()
  {
    initComponents();
  }

  /**
   * Initializes the form components.
   */
  @SuppressWarnings("unchecked")
	//<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jPanel1 = new javax.swing.JPanel();
		cmdRemove = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		cb = new javax.swing.JCheckBox();
		lbl = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();

		// GridLayout(1, 0) means one row with as many columns as needed; with jPanel1 as the only
		// child, it fills the whole row.
		setLayout(new java.awt.GridLayout(1, 0));

		jPanel1.setLayout(new java.awt.BorderLayout());

		cmdRemove.setText("remove");
		// Zero insets shrink the button to its text, so it does not make the row taller than the
		// checkbox and labels.
		cmdRemove.setMargin(new java.awt.Insets(0, 0, 0, 0));
		cmdRemove.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cmdRemoveActionPerformed(evt);
			}
		});
		// In the BorderLayout, LINE_END puts the button at the trailing edge, which is the right
		// in left-to-right layouts, and CENTER gives the rest of the width to the checkbox and
		// labels.
		jPanel1.add(cmdRemove, java.awt.BorderLayout.LINE_END);

		// Zero horizontal and vertical gaps pack the checkbox and labels tightly against each
		// other.
		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
		jPanel2.add(cb);

		lbl.setText("jLabel1");
		jPanel2.add(lbl);

		// The label of spaces works as a fixed-width gap after the text label.
		jLabel1.setText("       ");
		jPanel2.add(jLabel1);

		jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

		add(jPanel1);
	}// </editor-fold>//GEN-END:initComponents

	private void cmdRemoveActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_cmdRemoveActionPerformed
	}//GEN-LAST:event_cmdRemoveActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox cb;
  private javax.swing.JButton cmdRemove;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JLabel lbl;
  // End of variables declaration//GEN-END:variables
}
