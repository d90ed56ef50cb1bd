/*
 * Shows a modal dialog that displays a distributor's name, display ID and town from a JObject,
 * lets the user pick a local distributor record with Select, and on Ok saves the edited name and
 * town to that record along with an account number linked to a manufacturer. activate stores its
 * arguments in static fields, builds the dialog, fills the fields through setValues and then
 * blocks in setVisible until Ok or Cancel disposes the dialog. It returns bContinue, and only
 * Cancel sets that to false. The button handlers and SaveSettings read the static dist, mfg,
 * context and dlg, so activate must run before any of them. SaveSettings needs a distributor from
 * SelectCustomer first, and it writes both records in one transaction.
 */
package ingen.oasis.specialization.philips.supervisor.menu;

import ingen.oasis.interapp.supervisor.CustomerEditor;
import ingen.oasis.interapp.supervisor.Select;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import norian.json.JObject;
import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;
import norian.util.Debug;

/**
 * @Description Dialog for configuring a distributor's name, account number and town.
 *
 */
public class ConfigureDistributor_Dialog extends JDialog
{
    /**
     * The distributor record picked through Select. It is null until then, and while it is null Ok
     * refuses to save.
     */
    private static CHSC_DISTRIBUTORS dist = null;
    /**
     * The JObject passed to activate. CreateCustomer only does anything when this is non-null.
     */
    private static JObject joCustomer = null;
    private static String strName;
    private static String strDisplayID;

    /**
     * The instance built by the latest activate. setValues, SaveSettings and getDistributorID read
     * their text fields through this field rather than through this, so they depend on activate
     * having assigned it.
     */
    static ConfigureDistributor_Dialog dlg = null;
    private static CHSC_MANUFACTURERS mfg;
    private static UserContext context = null;
    private static Component cmp = null;

    /**
     * The value activate returns. It stays true for Ok and for closing the window, and becomes
     * false only on Cancel.
     */
    public static boolean bContinue = true;

    /**
     * Shows the dialog for the given distributor; returns false if it was cancelled.
     */
    public static boolean activate(Component cmpT, UserContext contextT, JObject joDist, CHSC_MANUFACTURERS cmfg)
    {
        // Reset on every call so a previous Cancel or Select does not carry over to this one.
        bContinue = true;
        // Clearing dist means a distributor selected in an earlier dialog cannot be saved against
        // this customer.
        dist = null;
        cmp = cmpT;
        context = contextT;
        mfg = cmfg;
        joCustomer = joDist;
        strName = joDist.getStringForKey("name");
        strDisplayID = joDist.getStringForKey("uidForDisplay");

        // With a null component no dialog is shown, and activate returns true.
        if (cmp != null)
        {
            try
            {
                // The owner is the window containing cmp, so the modal dialog blocks that window.
                dlg = new ConfigureDistributor_Dialog(Locate.locateWindow(cmp));
                if (dlg.setValues(joDist) == true)
                {
                    dlg.pack();
                    Position.centerWindowOnWindow(dlg, cmp);
                    Dialog.setDefaultAndESCButtons(dlg, dlg.cmdOkay, dlg.cmdCancel);
                    // Because the constructor makes the dialog modal, this call blocks until a
                    // handler disposes it, so the return below sees the user's choice.
                    dlg.setVisible(true);

                }
                else
                {
                    dlg.pack();
                    dlg.dispose();
                }
            }
            catch (Exception ex)
            {
            }
        }
        return (bContinue);
    }

    /**
     * @param parent owner window
     */
    public ConfigureDistributor_Dialog(Window parent)
    {
        super(parent);
        // Modality is what makes setVisible in activate wait for Ok or Cancel.
        setModal(true);
        initComponents();
    }

    /**
     * @wbp.parser.entryPoint
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

	jBackground = new JPanel();
	jDistTag = new JLabel();
	cmdSelect = new JButton();
	cmdCancel = new JButton();
	cmdOkay = new JButton();
	jIDTag = new JLabel();
	jDistName = new JTextField();
	jDistID = new JTextField();
	jTownLabel = new JLabel();
	jTown = new JTextField();

	// Closing from the title bar disposes the dialog without touching bContinue, so activate then
	// returns true.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

	jBackground.setMinimumSize(new java.awt.Dimension(500, 160));
	jBackground.setPreferredSize(new java.awt.Dimension(500, 160));

	jDistTag.setFont(new java.awt.Font("Segoe UI", 0, 14));
	jDistTag.setText("Customer Name:");

	cmdSelect.setText("Select");
	cmdSelect.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmdSelectActionPerformed(evt);
	    }
	});

	cmdCancel.setText("Cancel");
	cmdCancel.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmdCancelActionPerformed(evt);
	    }
	});

	cmdOkay.setText("Ok");
	cmdOkay.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmdOkayActionPerformed(evt);
	    }
	});

	jIDTag.setFont(new java.awt.Font("Segoe UI", 0, 14));
	jIDTag.setText("Account Number:");

	jTownLabel.setFont(new java.awt.Font("Segoe UI", 0, 14));
	jTownLabel.setText("Town:");

	GroupLayout jBackgroundLayout = new GroupLayout(jBackground);
	jBackground.setLayout(jBackgroundLayout);
	// Horizontally, the labels share a column of about 112 pixels and the fields fill the rest.
	// Select sits at the left, and a stretchable gap pushes Ok and Cancel to the right edge.
	jBackgroundLayout.setHorizontalGroup(
	    jBackgroundLayout.createParallelGroup(Alignment.LEADING)
		.addGroup(jBackgroundLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.LEADING)
			.addGroup(jBackgroundLayout.createSequentialGroup()
			    .addComponent(jTownLabel, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(ComponentPlacement.RELATED)
			    .addComponent(jTown))
			.addGroup(jBackgroundLayout.createSequentialGroup()
			    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.TRAILING, false)
				.addComponent(jIDTag, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jDistTag, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
			    .addPreferredGap(ComponentPlacement.RELATED)
			    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jDistID, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
				.addComponent(jDistName)))
			.addGroup(jBackgroundLayout.createSequentialGroup()
				.addComponent(cmdSelect)
			    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(cmdOkay)
			    .addPreferredGap(ComponentPlacement.RELATED)
			    .addComponent(cmdCancel )))
		    .addContainerGap())
	);
	// Vertically there are three label and field rows of 32 pixels each, then a gap of at least 16
	// pixels above the button row.
	jBackgroundLayout.setVerticalGroup(
	    jBackgroundLayout.createParallelGroup(Alignment.LEADING)
		.addGroup(jBackgroundLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.BASELINE)
			.addComponent(jDistTag, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
			.addComponent(jDistName, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.BASELINE)
			.addComponent(jIDTag, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
			.addComponent(jDistID, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
		    .addPreferredGap(ComponentPlacement.RELATED)
		    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.LEADING, false)
			.addComponent(jTownLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jTown, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
		    .addPreferredGap(ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
		    .addGroup(jBackgroundLayout.createParallelGroup(Alignment.BASELINE)
			.addComponent(cmdSelect)
			.addComponent(cmdOkay)
			.addComponent(cmdCancel))
		    .addContainerGap())
	);

	getContentPane().add(jBackground, BorderLayout.CENTER);

	pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdOkayActionPerformed(java.awt.event.ActionEvent evt)
    {// GEN-FIRST:event_cmdOkayActionPerformed
	// SaveSettings uses mfg and dist, so they are cleared only after it returns. When it fails, the
	// dialog stays open with the edits, for Select and Ok again or Cancel.
	if (!SaveSettings())
	    return;
	dist = null;
	mfg = null;
	dispose();
    }// GEN-LAST:event_cmdOkayActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt)
    {// GEN-FIRST:event_cmdCancelActionPerformed
	// This is the only place activate's result becomes false.
	bContinue = false;
	dispose();
    }// GEN-LAST:event_cmdCancelActionPerformed

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt)
    {// GEN-FIRST:event_cmdSelectActionPerformed
	// Each press replaces dist with the new selection, so Ok saves to whichever distributor was
	// picked last.
	SelectCustomer();
    }// GEN-LAST:event_cmdSelectActionPerformed

    /**
     * @Description: Opens the customer editor for a new customer.
     */
    public void CreateCustomer()
    {
	// This depends on activate having set joCustomer, cmp and context. The editor opens inside a
	// transaction scope that try-with-resources closes, and exceptions are only logged.
	if (joCustomer != null)
	{
	    try (UserContext contextT = context.startTransaction())
	    {
		boolean bSuccess = false;

		CustomerEditor.getInstance().newCustomer(cmp);

	    }
	    catch (Exception ex)
	    {
		Debug.getInstance().log(ex);
	    }
	}
    }

    /**
     * Name and display ID come from the statics cached by activate, while the town is read
     * straight from joDist under the key "town".
     */
    private boolean setValues(JObject joDist)
    {
	boolean bSuccess = true;

	dlg.jDistName.setText(strName);
	dlg.jDistID.setText(strDisplayID);
	dlg.jTown.setText(joDist.getStringForKey("town"));
	return (bSuccess);
    }

    void SelectCustomer()
    {
	try (UserContext contextT = context.startTransaction())
	{
	    // If selection throws, dist keeps its earlier value and the error is only logged.
	    dist = Select.getInstance().selectDistributor(contextT, this, null, null, "Distributor", true, 3);
	}
	catch (Exception ex)
	{
	    Debug.getInstance().log(ex);
	}
    }

    boolean SaveSettings()
    {
	// Both values are read before the dist check. getMfgID needs mfg to be non-null, and
	// getDistributorID takes whatever is currently in the account number field.
	String strMfgID = getMfgID();
	String strDistributorID = getDistributorID();

	// Only Select gives the local distributor that takes the edits.
	if (dist == null)
	{
	    Message.msg(this, "Signify Distributor", "Select the local distributor for this customer first.");
	    return (false);
	}

	try (UserContext contextT = context.startTransaction())
	{
	    // The dialog's name and town overwrite the selected record, while the account number goes
	    // to the account record below instead.
	    dist.setDistributorName(dlg.jDistName.getText());
	    dist.setSoldCity(dlg.jTown.getText());
	    dist.setActive("Y");
	    dist.save(contextT.getAnyConnection());

	    // The account is looked up by the pair of distributor ID and manufacturer ID. A new one is
	    // built only when none is found, so saving the same pair again updates the record that was
	    // found.
	    CHSC_DISTRIBUTORACCOUNTS cust = CHSC_DISTRIBUTORACCOUNTS.getAccount(contextT, dist.getDistributorID(), mfg.getManufacturerID());

	    if (cust == null)
	    {
		cust = new CHSC_DISTRIBUTORACCOUNTS(contextT, mfg, dist);
	    }
	    // By default this is the uidForDisplay value shown by activate, unless the user edited the
	    // field.
	    cust.setAccountNumber(strDistributorID);

	    cust.setManufacturerID(strMfgID);
	    cust.save(contextT.getAnyConnection());
	    // Commit is reached only after both saves succeed. Any exception skips it and is shown,
	    // and the dialog stays open.
	    contextT.commit();
	}
	catch (Exception Ex)
	{
	    Debug.getInstance().log(Ex);
	    Message.msg(this, "Error saving distributor", Ex);
	    return (false);
	}
	return (true);
    }

    String getDistributorID()
    {
	return (dlg.jDistID.getText());
    }

    String getMfgID()
    {
	return (mfg.getManufacturerID());
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cmdCancel;
    private JButton cmdOkay;
    private JButton cmdSelect;
    private JPanel jBackground;
    private JTextField jDistID;
    private JTextField jDistName;
    private JLabel jDistTag;
    private JLabel jIDTag;
    private JTextField jTown;
    private JLabel jTownLabel;
    // End of variables declaration//GEN-END:variables
}
