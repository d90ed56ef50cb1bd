/*
 * Shows a modal dialog titled "RFQ Attachments Viewer" that holds a table above Ok and Cancel
 * buttons. The static activate method builds the dialog against the caller's window and asks
 * setValues whether to show it. If so, it packs, centers and shows the dialog, and showing blocks
 * until a button or the close box disposes the window. The table is created empty, nothing in this
 * class fills it, and both buttons only close the dialog.
 */
package ingen.oasis.specialization.philips.feature.quotes.gui;

import istad.sql.IntegratedTable;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import norian.json.JObject;
import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;
import norian.util.Debug;
import norian.util.Styles;

public class AttachmentGUI extends JDialog
{
	/**
	 * Holds the dialog most recently built by activate. Each call replaces it, and it is not
	 * cleared after disposal.
	 */
	public static AttachmentGUI dlg;
	public static final Styles styles = Styles.getInstance();
	private JButton cmdCancel;
	private JButton cmdOk;
	private JPanel pnlOptions;
	private JPanel pnlRoot;
	private JPanel pnlSubRoot;
	private JPanel pnlTable;
	private IntegratedTable table;
	/*______________________________________________________________________________________________________*/

	/**
	 *  Bring up the GUI window, initialize it and show it modally.
	 * 
	 * @param cmp	- window(dialog) to center over
	 * @param joResponse - passed on to setValues
	 */
	public static void activate(Component cmp, JObject joResponse)
	{
		// A null anchor component skips the whole step silently: no dialog and no message.
		if (cmp != null)
		{
			try
			{
				// The dialog is owned by the window that contains cmp, so it stays above that
				// window while open.
				dlg = new AttachmentGUI(Locate.locateWindow(cmp));
				// As written, setValues returns true, so the show branch is the one taken. A false
				// result would pack and dispose the dialog without ever showing it.
				if (dlg.setValues(joResponse))
				{
					dlg.pack();
					Position.centerWindowOnWindow(dlg, cmp);
					// Makes Ok the default button and Cancel the Escape action before the modal
					// show, which does not return until the dialog is disposed.
					Dialog.setDefaultAndESCButtons(dlg, dlg.cmdOk, dlg.cmdCancel);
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
				// Any failure in building, laying out or showing the dialog lands here, is logged,
				// and is reported to the user over cmp.
				Debug.getInstance().log("*** Error - Failed to show Attachment GUI dialog ***");
				Debug.getInstance().log(ex);
				Message.msg(cmp, "Error showing Attachments Dialog", ex);
			}
		}
	}
	/*______________________________________________________________________________________________________*/

	/**
	 *  Initialize the window.
	 * 
	 * @param joResponse
	 * @return true if the dialog should be shown
	 */
	public boolean setValues(JObject joResponse)
	{
		// Ignores joResponse and always answers true.
		return true;
	}

	/*________________________________________________________________________________*/

	private void initComponents()
	{
		pnlRoot = new JPanel();
		pnlSubRoot = new JPanel();
		pnlTable = new JPanel();
		table = new IntegratedTable();
		pnlOptions = new JPanel();
		cmdOk = new JButton();
		cmdCancel = new JButton();

		// Closing through the window frame disposes the dialog, just as the two buttons do.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("RFQ Attachments Viewer");
		setMinimumSize(new Dimension(395, 206));

		
		pnlSubRoot.setLayout(new BorderLayout());

		
		GroupLayout pnlTableLayout = new GroupLayout(pnlTable);
		pnlTable.setLayout(pnlTableLayout);
		// Horizontally, a flexible gap preferring 452 pixels overlays the table, which keeps its
		// preferred width between two zero-minimum flexible gaps. The panel therefore asks for 452
		// pixels of width and the table floats centered within it.
		pnlTableLayout.setHorizontalGroup(pnlTableLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 452, Short.MAX_VALUE)
				.addGroup(
						pnlTableLayout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								pnlTableLayout
										.createSequentialGroup()
										.addGap(0, 0, Short.MAX_VALUE)
										.addComponent(table,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))));

		// The vertical rule mirrors the horizontal one, with a preferred height of 402.
		pnlTableLayout.setVerticalGroup(pnlTableLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 402, Short.MAX_VALUE)
				.addGroup(
						pnlTableLayout.createParallelGroup(
								GroupLayout.Alignment.LEADING).addGroup(
								pnlTableLayout
										.createSequentialGroup()
										.addGap(0, 0, Short.MAX_VALUE)
										.addComponent(table,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE))));

		pnlSubRoot.add(pnlTable, BorderLayout.NORTH);
		pnlOptions.setLayout(new FlowLayout(FlowLayout.LEFT));

		cmdOk.setText("Ok");
		cmdOk.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cmdOkActionPerformed(evt);
			}
		});
		pnlOptions.add(cmdOk);

		cmdCancel.setText("Cancel");
		cmdCancel.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cmdCancelActionPerformed(evt);
			}
		});
		pnlOptions.add(cmdCancel);
		pnlSubRoot.add(pnlOptions, BorderLayout.SOUTH);
		
		// pnlRoot keeps the default JPanel layout, so pnlSubRoot sits at its preferred size rather
		// than stretching.
		pnlRoot.add(pnlSubRoot);
		
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// pnlRoot is pinned to its preferred size in both directions, so enlarging the window adds
		// empty space instead of growing the table.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(pnlRoot,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(pnlRoot,
						GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE));
		pack();
	}

	/*________________________________________________________________________________*/

	private void cmdOkActionPerformed(ActionEvent evt)
	{
		// Ok and Cancel both just dispose the dialog, and neither passes a result back to
		// activate.
		dispose();
	}
	/*________________________________________________________________________________*/

	private void cmdCancelActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/*______________________________________________________________________________________________________*/

	/**
	 * Creates new form AttachmentGUI
	 */
	public AttachmentGUI(Window parent)
	{
		super(parent);
		// Modality is set before the components are built. activate relies on setVisible blocking
		// because of it.
		setModal(true);
		initComponents();
	}
}
