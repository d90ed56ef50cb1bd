/*
 * Shows a small read-only window with a customer's name, account, class and market class, taken
 * from a customer JSON object. activate finds the window that holds the calling component, builds
 * this frame and calls setValues to fill the labels. Only when setValues reports success is the
 * frame packed, centered on the caller and shown; otherwise it is disposed unseen. Ok and Cancel
 * both just dispose the frame, and the title-bar close does nothing, so the frame is closed
 * through those buttons.
 */
package ingen.oasis.specialization.philips.feature.orders.menu;

import istad.swing.GUI;
import istad.swing.Message;

import java.awt.Component;

import norian.json.JObject;
import norian.util.NString;

public class CustomerClassification extends javax.swing.JFrame {

    private CustomerClassification dlg;    
    private Component cmp;
    
    public CustomerClassification(java.awt.Window parent) {
        super();
        initComponents();
    }

    /**
     * Any exception while filling or showing the frame is caught and shown as an error message on
     * cmp instead of reaching the calling menu action. One example is a classification with no
     * text after its M.
     */
    public static void activate(Component cmp, JObject joCustomer, String strType) {
        CustomerClassification dlg = null;
        
        // The frame is only built when cmp sits inside a frame or a dialog. When neither is found,
        // dlg stays null and nothing is shown.
        if (GUI.locateJFrame(cmp) != null) {
            dlg = new CustomerClassification(GUI.locateJFrame(cmp)); 
        } else if (GUI.locateJDialog(cmp) != null) {
            dlg = new CustomerClassification(GUI.locateJFrame(cmp)); 
        }
            
        if (dlg != null)
            try {
                if (dlg.setValues(cmp, joCustomer, strType)) {
                    // Pressing Enter anywhere in the frame triggers Ok, which disposes it.
                    dlg.getRootPane().setDefaultButton(dlg.cmdOk);
                    dlg.pack();
                    GUI.centerWindowOnWindow(dlg, cmp);
                    dlg.setVisible(true);
                } else {
                    // With a blank type nothing is shown, and the frame is released at once.
                    dlg.pack();
                    dlg.dispose();
                }                
            } catch (Exception ex) {
                Message.msg(cmp, "Error activating form", ex);
            }
    }
    
    /**
     * Returns true only when strType is not blank, and only then fills all four value labels from
     * joCustomer. Otherwise the labels keep their placeholder texts and the caller disposes the
     * frame.
     */
    public boolean setValues(Component cmp, JObject joCustomer, String strType) {
        
        boolean bSuccess = false;
        
        if(!NString.isBlank(strType)) {
            // Splitting on M drops the letter: "MA" gives ["", "A"], so strArr[1] is "A". The
            // value needs text after its first M, or index 1 does not exist and the call throws.
            String [] strArr = joCustomer.getStringForKey("customerClassification").split("M");
            jCustomerType.setText(strArr[1]);
            jCustName.setText(joCustomer.getStringForKey("name"));
            jCustAccount.setText(joCustomer.getStringForKey("uidForDisplay"));
            // The given type, such as Stock Ready, is shown as the customer class, while the
            // letter split from the classification is shown as the market class.
            jCustClass.setText(strType);
        
            bSuccess = true;
        }

        return bSuccess;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        pnlBody = new javax.swing.JPanel();
        pnlTable = new javax.swing.JPanel();
        txtCustomer = new javax.swing.JLabel();
        jCustName = new javax.swing.JLabel();
        txtCustomerAccount = new javax.swing.JLabel();
        jCustAccount = new javax.swing.JLabel();
        txtCustomerClass = new javax.swing.JLabel();
        jCustClass = new javax.swing.JLabel();
        txtClass = new javax.swing.JLabel();
        jCustomerType = new javax.swing.JLabel();
        pnlOptions = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // The title-bar close button is ignored, so only Ok and Cancel close the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The frame does not take focus when it is shown.
        setAutoRequestFocus(false);
        setPreferredSize(new java.awt.Dimension(475, 175));
        // Four rows of two columns with 5-pixel gaps. Cells fill row by row, so each caption must
        // be added just before its value label.
        pnlTable.setLayout(new java.awt.GridLayout(4, 2,5,5));

        txtCustomer.setText("Customer Name:");
        pnlTable.add(txtCustomer);

        // Placeholder text, replaced by setValues before the frame is shown.
        jCustName.setText("jLabel2");
        pnlTable.add(jCustName);

        txtCustomerAccount.setText("Customer Account:");
        pnlTable.add(txtCustomerAccount);

        jCustAccount.setText("jLabel4");
        pnlTable.add(jCustAccount);

        txtCustomerClass.setText("Customer Class:");
        pnlTable.add(txtCustomerClass);

        jCustClass.setText("jLabel1");
        pnlTable.add(jCustClass);

        txtClass.setText("Customer Market Class:");
        pnlTable.add(txtClass);

        jCustomerType.setText("jLabel1");
        pnlTable.add(jCustomerType);

        pnlBody.add(pnlTable);

        getContentPane().add(pnlBody, java.awt.BorderLayout.CENTER);

        pnlOptions.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });

        pnlOptions.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        pnlOptions.add(cmdCancel);

        getContentPane().add(pnlOptions, java.awt.BorderLayout.PAGE_END);

    }

/**
 * Ok writes nothing back; it closes the frame exactly as Cancel does.
 */
private void cmdOkActionPerformed(java.awt.event.ActionEvent evt)
{
    dispose();
}

private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt)
{
    dispose();
}

// Variables declaration
private javax.swing.JButton cmdCancel;
private javax.swing.JButton cmdOk;
private javax.swing.JLabel jCustAccount;
private javax.swing.JLabel jCustClass;
private javax.swing.JLabel jCustName;
private javax.swing.JLabel jCustomerType;
private javax.swing.JPanel pnlBody;
private javax.swing.JPanel pnlOptions;
private javax.swing.JPanel pnlTable;
private javax.swing.JLabel txtClass;
private javax.swing.JLabel txtCustomer;
private javax.swing.JLabel txtCustomerAccount;
private javax.swing.JLabel txtCustomerClass;
// End of variables declaration

}
