/*
 * Shows a modal settings dialog for one manufacturer specialization, loads its values from two
 * stores, and writes them back on Save. The primary configuration is found by the specialization's
 * name and holds two credential pairs (Legacy and O4), debug flags and a configurator toggle; the
 * manufacturer configuration holds per-brand feature switches. activate builds the dialog under
 * the caller's window, gets a login context, calls setValues, then packs and shows it, and
 * setValues must run before any save or button handler because it creates the configurations and
 * table models those use. The Save handler first calls save, then asks for a new token only when
 * that credential pair's Reset flag is set and its values changed or a reset was completed. Reset
 * and Refresh act on stored security data at once, apart from Save.
 */
package ingen.oasis.specialization.philips.supervisor;

import ingen.oasis.specialization.philips.Specialization;
import ingen.oasis.specialization.philips.feature.security.SecurityAuthorization;
import ingen.oasis.specialization.philips.feature.security.SecurityAuthorization_thread;
import ingen.oasis.specialization.philips.feature.security.Util_Legacy;
import ingen.oasis.specialization.philips.feature.security.Util_O4;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.print.Styles;
import istad.sql.IntegratedTable;
import istad.swing.GUI;
import istad.swing.LabeledField;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.Component;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import norian.util.Debug;

/**
 * Both constructors only build the widgets, so until setValues runs the configuration, model and
 * context fields are still null and every handler that touches them would fail.
 */
public class Configure extends JDialog {

    /**
     * Set to true as soon as the O4 Reset button is pressed, before either confirmation is
     * answered, and never set back to false here; the O4 token request on Save runs only while
     * this is true.
     */
    boolean bResetO4 = false;
    /**
     * Legacy counterpart of bResetO4, set by the Legacy Reset button and read only by the Legacy
     * branch of the Save handler.
     */
    boolean bResetLegacy = false;
    /**
     * The specialization given to activate, cast to this package's type; its name keys the primary
     * configuration and the three shared table models, and its parent manufacturer is the brand
     * that new tokens are asked for.
     */
    Specialization spec;
    /**
     * The component that opened the dialog; setValues and save use it as the owner of their error
     * messages, so those messages are not parented to this dialog.
     */
    Component cmp;
    
    /**
     * Login context from activate; each load, save, reset and label refresh opens its own
     * transaction from it.
     */
    private UserContext context;
    /**
     * The manufacturer being edited; its configuration and the override territory model are loaded
     * for it, its ID picks the record marked as "BODINE", and the Refresh buttons take their
     * context from it.
     */
    private CHSC_MANUFACTURERS mfg;
    
    /**
     * Pass code as it stood in the field right after loading, compared case-insensitively on Save,
     * so changing only letter case does not count as a change.
     */
    private String strOriginalPassCodeLegacy  ;
    /**
     * Legacy user as loaded, compared the same way as the pass code.
     */
    private String strOriginalUserLegacy  ;
    
    /**
     * O4 pass code as loaded, for the same case-insensitive change test.
     */
    private String strOriginalPassCodeO4  ;
    /**
     * O4 user as loaded, for the same change test.
     */
    private String strOrignalUserO4;
    
    /**
     * Becomes true only after a confirmed reset of either pair has run without exceptions, and is
     * cleared at the end of every setValues; since both Save branches read it, a Legacy reset also
     * satisfies the change test of the O4 branch, which still needs bResetO4 as well.
     */
    private boolean bResetPerformed;  
    
    /**
     * Primary configuration: both credential pairs, the four debug flags and the configurator
     * toggle live here.
     */
    Configuration cPrimary;
    /**
     * Per-manufacturer switches: pricing, RFQ, inventory, direct order send, Canada, override,
     * color, replacements and CSP.
     */
    Configuration cManufacturer;  
    
    /**
     * Order type, freight type and workgroup models, all built from the specialization name in
     * setValues and saved on every Save whatever the checkboxes say.
     */
    OrderTypeModel otm;
    FreightTypeModel ftm;
    TerritoryModel tm;
    
    OrderTypeModel otmO;
    FreightTypeModel ftmO;
    /**
     * Workgroup model built from the manufacturer rather than the name; it fills the override
     * table and is saved only when the override box is ticked.
     */
    TerritoryModel tmO;
    
    
    // Variables declaration - do not modify                     
    private JPanel Legacy;
    private JPanel O4;
    /**
     * Drives both the visibility of the override table and, on Save, whether the manufacturer
     * record gets the "BODINE" module and tmO is written.
     */
    private JCheckBox cbxBrandOverride;
    private JCheckBox cbxCanadaAgency;
    private JCheckBox cbxColorKinetics;
    /**
     * Master box that is never stored itself; it sets or clears the four debug boxes and is ticked
     * on load only when all four are on.
     */
    private JCheckBox cbxDebugOption;
    private JCheckBox cbxDebugOrders;
    private JCheckBox cbxDebugPricing;
    private JCheckBox cbxDebugProducts;
    private JCheckBox cbxDebugQuotes;
    private JCheckBox cbxDisableCSP;
    private JCheckBox cbxDisableReplacements;
    private JCheckBox cbxEnableConfiguratorV2;
    private JCheckBox cbxInventoryLookUp;
    private JCheckBox cbxPricing;
    private JCheckBox cbxRFQ;
    private JCheckBox cbxSendOrdersDirect;
    private JButton cmdCancel;
    private JButton cmdRefreshAuthorizationLegacy;
    private JButton cmdRefreshAuthorizationO4;
    private JButton cmdResetAuthorizationLegacy;
    private JButton cmdResetAuthorizationO4;
    private JButton cmdSave;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jOptionsPanel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    /**
     * Shows the formatted Legacy expiry date, or the error text from
     * setSecurityExpirationLabelLegacy; the Save success message quotes whatever text it holds.
     */
    private JLabel lblExpirationDateLegacy;
    /**
     * O4 expiry label, used the same way as the Legacy one.
     */
    private JLabel lblExpirationDateO4;
    private JPanel pnlAuthorization;
    private JPanel pnlAuthorizationCenter;
    private JPanel pnlAuthorizationExpiration;
    private JPanel pnlAuthorizationExpirationO4;
    private JPanel pnlAuthorizationIssues;
    private JPanel pnlAuthorizationIssuesO4;
    private JPanel pnlBrand;
    private JPanel pnlBrandOptions;
    private JPanel pnlBrandOverrideTable;
    private JPanel pnlCanada;
    private JPanel pnlCanadaSettings;
    private JPanel pnlDebugOption;
    private JPanel pnlDiagnostics;
    private JPanel pnlExperimental;
    private JPanel pnlReset;
    private JPanel pnlResetO4;
    private JPanel pnlSaveAndClose;
    private JScrollPane scrollOverride;
    private JTabbedPane tabOptions;
    private JTabbedPane tabSettings;
    private IntegratedTable tableFreightType;
    /**
     * Order type table, filled with otm by setValues; empty until then.
     */
    private IntegratedTable tableOrderType;
    private IntegratedTable tableWorkgroups;
    private IntegratedTable tableWorkgroupsOverride;
    /**
     * Credential fields whose text is written as-is to the primary configuration by save, and
     * reset to "must set" by the Reset buttons.
     */
    private LabeledField tfPassCodeLegacy;
    private LabeledField tfPassCodeO4;
    private LabeledField tfUserLegacy;
    private LabeledField tfUserO4;
    // End of variables declaration                   

    
    public Configure(JFrame parent) {
        // Builds the widgets only; the owner frame just anchors the modal dialog.
        super(parent);
        initComponents();        
    }    
    /**
     * Same as the frame constructor, for when the caller sits inside another dialog.
     */
    public Configure(javax.swing.JDialog parent) {
        super(parent);
        initComponents();        
    }    
    //  Get JFrame, then the Dialog
    public static void activate(Component cmp, CHSC_MANUFACTURERS mfg, istad.chs.supervisor.Specialization s ) {
        // The owner is looked up as a frame first and only then as a dialog; if neither is found
        // dlg stays null and the method returns with nothing shown and no message.
        Configure dlg = null;
                
        if ( GUI.locateJFrame(cmp) != null )
            dlg =  new Configure(GUI.locateJFrame(cmp));
        else
        if ( GUI.locateJDialog(cmp) != null )
            dlg =  new Configure(GUI.locateJDialog(cmp));
        
        if ( dlg != null ) {
            try {
                // The login context is fetched first, so if it throws, the catch below reports the
                // error and the dialog is never loaded or shown.
                UserContext context = UserLogin.getContext( cmp, 64, 4 );
            
                // Enter anywhere in the dialog triggers Save.
                dlg.getRootPane().setDefaultButton(dlg.cmdSave);
                
                // setup escape
                GUI.addESCListener( dlg, dlg.cmdCancel );            
                               
                // Loading happens before pack so the expiry labels and sized tables are part of
                // the size pack computes.
                dlg.setValues( cmp, context, mfg, s );
                
                dlg.pack();
                
                GUI.centerWindowOnWindow( dlg, cmp );
                // The dialog is modal, so this call blocks until close disposes it.
                dlg.setVisible(true);               
            } catch (Exception ex ) {                    
                Message.msg(cmp ,"Error activating form", ex );                 
            }
        }
    }   
   

    /**
     * Load the current configuration values into the form
     */
    public void setValues( Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, istad.chs.supervisor.Specialization s ) {
        // The cast sits outside the try below, so a specialization of another type throws straight
        // back to activate, which reports "Error activating form".
        this.spec = (Specialization) s;
        this.cmp = cmp;
        this.mfg = mfg;
        this.context = context;
        
        
        // Filled inside the transaction with the primary brand, whose ID is used for both expiry
        // lookups below.
        CHSC_MANUFACTURERS mfgP = null;        
           

        
       
        // All loading shares one transaction committed at the end; any exception not caught by the
        // inner blocks skips the remaining steps and the commit, leaves the widgets filled so far,
        // and is logged and shown.
        try ( UserContext contextT = context.startTransaction()) {
            // Get the primary configuration - it has signify token information
            cPrimary = ConfigurationFactory.getInstance().getPrimaryConfiguration(context,spec.getName());
            
            // Get the currently configured values
            cManufacturer = ConfigurationFactory.getInstance().getConfiguration(context, mfg);

            // Set the values - PRIMARY Configuration
            tfPassCodeLegacy.setValue(cPrimary.getAuthorizationPassCodeLegacy( context ));
            // The original is read back from the field rather than from the configuration, so the
            // Save comparison is made against exactly what the field held after loading.
            strOriginalPassCodeLegacy = tfPassCodeLegacy.getValue();
            tfUserLegacy.setValue(cPrimary.getAuthorizationUserLegacy(context));
            strOriginalUserLegacy = tfUserLegacy.getValue();
            
            tfPassCodeO4.setValue(cPrimary.getAuthorizationPassCodeO4( context ));
            strOriginalPassCodeO4 = tfPassCodeO4.getValue();
            tfUserO4.setValue(cPrimary.getAuthorizationUserO4(context));
            strOrignalUserO4 = tfUserO4.getValue();
            
            // These four switches are read from the manufacturer configuration, not the primary
            // one.
            cbxSendOrdersDirect.setSelected(cManufacturer.isOrderSendActive() );
            cbxPricing.setSelected(cManufacturer.isPricingActive() );
            cbxRFQ.setSelected(cManufacturer.isRFQActive() );
            cbxInventoryLookUp.setSelected(cManufacturer.isInventoryActive() );
   
            // Set the values - MANUFACTURER Configuration
            cbxCanadaAgency.setSelected(cManufacturer.isCanadaActive() );               
            cbxColorKinetics.setSelected(cManufacturer.isColorKinetics() );
            // The override box mirrors the manufacturer's Bodine flag; save writes it back through
            // setBodineActive.
            cbxBrandOverride.setSelected(cManufacturer.isBodineMFG() );
            cbxDisableReplacements.setSelected(cManufacturer.isReplacementsDisabled());
            cbxDisableCSP.setSelected(cManufacturer.isCSPDiasabled());
            
            // The configurator toggle is a primary setting, shared by every manufacturer under
            // this specialization name.
            cbxEnableConfiguratorV2.setSelected(cPrimary.isNewConfigurationLogicEnabled());
  
                        
            // Get the expiration date for the security token
            mfgP = ConfigurationFactory.getInstance().getPrimarySignifyBrand( context, spec.getName() );

 
            
            //  Legacy -------------------------------------------------------------------------------------------
            try
            {
                // Each token lookup has its own try, so a missing record, a null primary brand or
                // a bad date shows a message and the label keeps its prior text while loading goes
                // on.
                String strSecurityInfo = Util_Legacy.getSecurityInfo(contextT, mfgP.getManufacturerID());
                Date expirationDate = Util_Legacy.getTokenExpirationDate(contextT,strSecurityInfo);
                // Update UI
                lblExpirationDateLegacy.setText(Styles.getInstance().DFormat(expirationDate));
            }
            catch (Exception ex)
            {
                Message.msg(cmp, "Error finding Legacy Security Token Information", ex);
            }            
            
            
            //  O4 -------------------------------------------------------------------------------------------
            try
            {
                // Same lookup as above through the O4 helper, for the same primary brand.
                String strSecurityInfo = Util_O4.getSecurityInfo(contextT, mfgP.getManufacturerID());
                Date expirationDate = Util_O4.getTokenExpirationDate(contextT,strSecurityInfo);
                // Update UI
                lblExpirationDateO4.setText(Styles.getInstance().DFormat(expirationDate));
            }
            catch (Exception ex)
            {
                Message.msg(cmp, "Error finding O4 Security Token Information", ex);
            }            
            
            
            
            // Debugging options
            cbxDebugProducts.setSelected( cPrimary.isDebugProductsActive() );
            cbxDebugPricing.setSelected( cPrimary.isDebugPricingActive() );
            cbxDebugQuotes.setSelected( cPrimary.isDebugQuotesActive() );
            cbxDebugOrders.setSelected( cPrimary.isDebugOrdersActive() );
            
            // Debug All is ticked only when all four flags are on; with three of four on it stays
            // as built, which is unticked.
            if ( cbxDebugProducts.isSelected() 
              && cbxDebugPricing.isSelected()
              && cbxDebugQuotes.isSelected()
              && cbxDebugOrders.isSelected() )
                    cbxDebugOption.setSelected(true);
            
            
            // Order types, freight types and workgroups
            otm = new OrderTypeModel(context,spec.getName());
            // The model also serves as the table's combo listener; type-and-find is turned off and
            // columns are sized to the data.
            tableOrderType.setModel(otm);
            tableOrderType.setComboListener(otm);
            tableOrderType.setTypeAndFind(false);
            tableOrderType.rightSize();
            
            ftm = new FreightTypeModel(context,spec.getName());
            // Freight types get the same setup as order types.
            tableFreightType.setModel(ftm);
            tableFreightType.setComboListener(ftm);
            tableFreightType.setTypeAndFind(false);
            tableFreightType.rightSize();
            
            tm = new TerritoryModel(context,spec.getName());            
            // The workgroup table gets no combo listener, unlike the two type tables.
            tableWorkgroups.setModel(tm);
            tableWorkgroups.setTypeAndFind(false);
            tableWorkgroups.rightSize();
            
            
            tmO = new TerritoryModel(context, mfg );            
            // The override table holds the manufacturer-keyed model, separate from the workgroup
            // tab.
            tableWorkgroupsOverride.setModel(tmO);
            tableWorkgroupsOverride.setTypeAndFind(false);
            tableWorkgroupsOverride.rightSize();
            
            //  Bodine configuration (exclusions)
            scrollOverride.setVisible(cbxBrandOverride.isSelected());
            // setSelected above fires no action event, so the override handler never ran during
            // loading and visibility must be set here from the loaded value.
            pnlBrandOverrideTable.setVisible(cbxBrandOverride.isSelected());
            
            // Commits the read transaction only when every step above finished.
            contextT.commit();

        } catch (Exception ex) {
            // Logged and then shown to the user, parented to the caller's component.
            Debug.getInstance().log(ex);
            Message.msg(cmp, "Error Configuring Specialization", ex );              
        }
        
        // Cleared even when loading failed, so a reset from an earlier session of this dialog
        // never carries into the next one.
        bResetPerformed = false;
    }
    
    /**
     * Re-reads the Legacy token expiry after a new token is issued, from the parent brand
     * that the token is requested for and stored on. On failure, the label
     * shows an error text instead of a date, and that text is what the success message quotes.
     */
    public void setSecurityExpirationLabelLegacy() {

        
        try ( UserContext contextT = context.startTransaction()) {       
            // The brand here is the specialization's parent manufacturer, while setValues uses the
            // primary brand from the factory.
            String strSecurityInfo = Util_Legacy.getSecurityInfo(contextT, spec.getParentMfg( contextT ).getManufacturerID());
            Date expirationDate = Util_Legacy.getTokenExpirationDate(contextT, strSecurityInfo);
            // Update UI
            lblExpirationDateLegacy.setText(Styles.getInstance().DFormat(expirationDate)); 
        } catch ( Exception ex ) {
            // Any failure, including a missing security record, leaves this text in the label
            // instead of a date.
            lblExpirationDateLegacy.setText("Error retrieving expiration date");
        }
    }
    /**
     * O4 counterpart of setSecurityExpirationLabelLegacy: reads the O4 token expiry for the parent
     * manufacturer and, on any exception, puts the error text in the O4 label, which the Save
     * success message then quotes.
     */
    public void setSecurityExpirationLabelO4() {

        
        try ( UserContext contextT = context.startTransaction()) {       
            // Same parent manufacturer as the Legacy variant, through the O4 helper.
            String strSecurityInfo = Util_O4.getSecurityInfo(contextT, spec.getParentMfg( contextT ).getManufacturerID());
            Date expirationDate = Util_O4.getTokenExpirationDate(contextT, strSecurityInfo);
            // Update UI
            lblExpirationDateO4.setText(Styles.getInstance().DFormat(expirationDate)); 
        } catch ( Exception ex ) {
            // As in the Legacy variant, the error text replaces the date.
            lblExpirationDateO4.setText("Error retrieving expiration date");
        }
    }
    
  

    // Save the found values to the underlying objects
    public void save() {
     
        // The changed flag is set before any write, so it stays true even if every write below
        // fails; only Cancel sets it back to false.
        spec.setSettingChanged(true);
        
        // One transaction is committed three times, after the primary group, after the
        // manufacturer group and at the end, so a failure in a later group leaves the earlier
        // groups already committed.
        try ( UserContext contextT = context.startTransaction()) {
            
        // Save the primary configuration
            cPrimary.setAuthorizationPassCodeLegacy(contextT,tfPassCodeLegacy.getValue());
            cPrimary.setAuthorizationUserLegacy(contextT,tfUserLegacy.getValue());

            // O4 credentials are written from the fields whether or not they changed; the change
            // test only matters for the token request in the Save handler.
            cPrimary.setAuthorizationPassCodeO4(contextT,tfPassCodeO4.getValue());
            cPrimary.setAuthorizationUserO4(contextT,tfUserO4.getValue());

            
         
            // Only the four individual debug boxes are stored; Debug All has no stored value.
            cPrimary.setDebugProductsActive(cbxDebugProducts.isSelected());
            cPrimary.setDebugPricingActive(cbxDebugPricing.isSelected());
            cPrimary.setDebugQuotesActive(cbxDebugQuotes.isSelected());
            cPrimary.setDebugOrdersActive(cbxDebugOrders.isSelected());
            
            // Stored through the toggle setter; setValues reads it back with
            // isNewConfigurationLogicEnabled.
            cPrimary.setNewConfigurationLogicToggle(cbxEnableConfiguratorV2.isSelected());

            // The primary configuration is written and committed before the manufacturer one is
            // touched.
            cPrimary.save(contextT);
            contextT.commit();
            
        // Save the Manufacturer configuration
            cManufacturer.setPricingActive(cbxPricing.isSelected());
            // Each feature switch is copied from its box; none depends on another.
            cManufacturer.setRFQActive(cbxRFQ.isSelected());
            cManufacturer.setInventoryActive(cbxInventoryLookUp.isSelected());
            cManufacturer.setOrderSendActive(cbxSendOrdersDirect.isSelected());
            
            cManufacturer.setCanadaActive(cbxCanadaAgency.isSelected());
            // The override box is stored as the Bodine flag that setValues reads with isBodineMFG.
            cManufacturer.setBodineActive(cbxBrandOverride.isSelected());
            cManufacturer.setColorKinetics( cbxColorKinetics.isSelected() );
            cManufacturer.setReplacementsDisabled(cbxDisableReplacements.isSelected());
            cManufacturer.setCSPDisabled(cbxDisableCSP.isSelected());
            // Written and committed as the second group.
            cManufacturer.save(contextT);
            contextT.commit();
            
        
        
        // Bodine exclusion configuration
            if ( cbxBrandOverride.isSelected() ) {    
                // The manufacturer is read again by ID through the plain context, given the
                // "BODINE" module and written over a connection from the transaction; unticking
                // the box stores only the flag and leaves the module as it was.
                CHSC_MANUFACTURERS mfgOverride = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context,mfg.getManufacturerID());
                mfgOverride.setSpecializationModule("BODINE");
                mfgOverride.save(contextT.getAnyConnection());
            // Save the workgroups that should be excluded        
                tmO.save(contextT);
            }
            
            
            // Workgroup, order type and freight type models are saved on every Save, whatever the
            // override box says.
            tm.save(contextT);
            otm.save(contextT);
            ftm.save(contextT);
            
            // Final commit covers the override record and all table models.
            contextT.commit();
            

        } catch ( Exception ex )
        {
            // Reported but not rethrown, so the Save handler goes on to its token step even after
            // a failed save.
            Message.msg(cmp, "Error Saving Specializaiton", ex);
        }
    }
    
    /**
     * Disposing ends the modal wait in activate; DISPOSE_ON_CLOSE does the same for the title-bar
     * close, but that path skips the Cancel handler.
     */
    public void close() {        
        dispose();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        tabOptions = new javax.swing.JTabbedPane();
        pnlAuthorization = new javax.swing.JPanel();
        pnlAuthorizationCenter = new javax.swing.JPanel();
        Legacy = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        tfUserLegacy = new istad.swing.LabeledField();
        tfPassCodeLegacy = new istad.swing.LabeledField();
        pnlAuthorizationExpiration = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        lblExpirationDateLegacy = new javax.swing.JLabel();
        pnlAuthorizationIssues = new javax.swing.JPanel();
        pnlReset = new javax.swing.JPanel();
        cmdResetAuthorizationLegacy = new javax.swing.JButton();
        cmdRefreshAuthorizationLegacy = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        O4 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        tfUserO4 = new istad.swing.LabeledField();
        tfPassCodeO4 = new istad.swing.LabeledField();
        pnlAuthorizationExpirationO4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        lblExpirationDateO4 = new javax.swing.JLabel();
        pnlAuthorizationIssuesO4 = new javax.swing.JPanel();
        pnlResetO4 = new javax.swing.JPanel();
        cmdResetAuthorizationO4 = new javax.swing.JButton();
        cmdRefreshAuthorizationO4 = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        tabSettings = new javax.swing.JTabbedPane();
        pnlBrand = new javax.swing.JPanel();
        pnlBrandOptions = new javax.swing.JPanel();
        cbxSendOrdersDirect = new javax.swing.JCheckBox();
        cbxInventoryLookUp = new javax.swing.JCheckBox();
        cbxRFQ = new javax.swing.JCheckBox();
        cbxPricing = new javax.swing.JCheckBox();
        cbxDisableCSP = new javax.swing.JCheckBox();
        cbxDisableReplacements = new javax.swing.JCheckBox();
        cbxColorKinetics = new javax.swing.JCheckBox();
        cbxBrandOverride = new javax.swing.JCheckBox();
        scrollOverride = new javax.swing.JScrollPane();
        pnlBrandOverrideTable = new javax.swing.JPanel();
        tableWorkgroupsOverride = new istad.sql.IntegratedTable();
        pnlCanada = new javax.swing.JPanel();
        pnlCanadaSettings = new javax.swing.JPanel();
        cbxCanadaAgency = new javax.swing.JCheckBox();
        pnlExperimental = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        cbxEnableConfiguratorV2 = new javax.swing.JCheckBox();
        jPanel6 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        pnlDiagnostics = new javax.swing.JPanel();
        pnlDebugOption = new javax.swing.JPanel();
        jOptionsPanel = new javax.swing.JPanel();
        cbxDebugOption = new javax.swing.JCheckBox();
        cbxDebugProducts = new javax.swing.JCheckBox();
        cbxDebugPricing = new javax.swing.JCheckBox();
        cbxDebugQuotes = new javax.swing.JCheckBox();
        cbxDebugOrders = new javax.swing.JCheckBox();
        tableWorkgroups = new istad.sql.IntegratedTable();
        tableOrderType = new istad.sql.IntegratedTable();
        tableFreightType = new istad.sql.IntegratedTable();
        pnlSaveAndClose = new javax.swing.JPanel();
        cmdSave = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        jLabel1.setText("jLabel1");

        // Closing from the title bar disposes the dialog without calling
        // spec.setSettingChanged(false).
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configure Signify Connectivity");
        // Always-on-top and modal together keep the dialog above and blocking its owner until
        // closed.
        setAlwaysOnTop(true);
        setModal(true);

        pnlAuthorizationCenter.setLayout(new java.awt.BorderLayout());

        Legacy.setLayout(new java.awt.BorderLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

        jLabel5.setText("Legacy");
        jPanel5.add(jLabel5);

        jPanel2.add(jPanel5);

        tfUserLegacy.setCaption("User:  ");
        tfUserLegacy.setColumns(30);
        jPanel2.add(tfUserLegacy);

        tfPassCodeLegacy.setCaption("Pass Code:  ");
        tfPassCodeLegacy.setColumns(30);
        jPanel2.add(tfPassCodeLegacy);

        pnlAuthorizationExpiration.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel2.setText("Authorization expires: ");
        pnlAuthorizationExpiration.add(jLabel2);
        pnlAuthorizationExpiration.add(lblExpirationDateLegacy);

        jPanel2.add(pnlAuthorizationExpiration);

        Legacy.add(jPanel2, java.awt.BorderLayout.NORTH);

        pnlAuthorizationIssues.setLayout(new javax.swing.BoxLayout(pnlAuthorizationIssues, javax.swing.BoxLayout.Y_AXIS));

        pnlReset.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdResetAuthorizationLegacy.setText("Reset");
        // Reset and Refresh buttons are fixed at 72 by 18 pixels, both as minimum and maximum.
        cmdResetAuthorizationLegacy.setMaximumSize(new java.awt.Dimension(72, 18));
        cmdResetAuthorizationLegacy.setMinimumSize(new java.awt.Dimension(72, 18));
        cmdResetAuthorizationLegacy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdResetAuthorizationLegacyActionPerformed(evt);
            }
        });
        pnlReset.add(cmdResetAuthorizationLegacy);

        cmdRefreshAuthorizationLegacy.setText("Refresh");
        cmdRefreshAuthorizationLegacy.setMaximumSize(new java.awt.Dimension(72, 18));
        cmdRefreshAuthorizationLegacy.setMinimumSize(new java.awt.Dimension(72, 18));
        cmdRefreshAuthorizationLegacy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRefreshAuthorizationLegacyActionPerformed(evt);
            }
        });
        pnlReset.add(cmdRefreshAuthorizationLegacy);

        // Text only; nothing in the code restricts when these buttons can be pressed.
        jLabel3.setText("Only use these options if instructed by OASIS support");
        jLabel3.setToolTipText("");
        pnlReset.add(jLabel3);

        pnlAuthorizationIssues.add(pnlReset);

        Legacy.add(pnlAuthorizationIssues, java.awt.BorderLayout.SOUTH);

        pnlAuthorizationCenter.add(Legacy, java.awt.BorderLayout.NORTH);

        O4.setLayout(new java.awt.BorderLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));

        jLabel6.setText("O4");
        jPanel1.add(jLabel6);

        jPanel4.add(jPanel1);

        tfUserO4.setCaption("User:  ");
        tfUserO4.setColumns(30);
        jPanel4.add(tfUserO4);

        tfPassCodeO4.setCaption("Pass Code:  ");
        tfPassCodeO4.setColumns(30);
        jPanel4.add(tfPassCodeO4);

        pnlAuthorizationExpirationO4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel4.setText("Authorization expires: ");
        pnlAuthorizationExpirationO4.add(jLabel4);
        pnlAuthorizationExpirationO4.add(lblExpirationDateO4);

        jPanel4.add(pnlAuthorizationExpirationO4);

        O4.add(jPanel4, java.awt.BorderLayout.NORTH);

        pnlAuthorizationIssuesO4.setLayout(new javax.swing.BoxLayout(pnlAuthorizationIssuesO4, javax.swing.BoxLayout.Y_AXIS));

        pnlResetO4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // O4 buttons repeat the Legacy layout and sizes.
        cmdResetAuthorizationO4.setText("Reset");
        cmdResetAuthorizationO4.setMaximumSize(new java.awt.Dimension(72, 18));
        cmdResetAuthorizationO4.setMinimumSize(new java.awt.Dimension(72, 18));
        cmdResetAuthorizationO4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdResetAuthorizationO4ActionPerformed(evt);
            }
        });
        pnlResetO4.add(cmdResetAuthorizationO4);

        cmdRefreshAuthorizationO4.setText("Refresh");
        cmdRefreshAuthorizationO4.setMaximumSize(new java.awt.Dimension(72, 18));
        cmdRefreshAuthorizationO4.setMinimumSize(new java.awt.Dimension(72, 18));
        cmdRefreshAuthorizationO4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRefreshAuthorizationO4ActionPerformed(evt);
            }
        });
        pnlResetO4.add(cmdRefreshAuthorizationO4);

        jLabel8.setText("Only use these options if instructed by OASIS support");
        jLabel8.setToolTipText("");
        pnlResetO4.add(jLabel8);

        pnlAuthorizationIssuesO4.add(pnlResetO4);

        O4.add(pnlAuthorizationIssuesO4, java.awt.BorderLayout.SOUTH);

        pnlAuthorizationCenter.add(O4, java.awt.BorderLayout.SOUTH);

        pnlAuthorization.add(pnlAuthorizationCenter);

        tabOptions.addTab("Authorization", pnlAuthorization);

        // A click on the settings tabs only repaints the dialog.
        tabSettings.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabSettingsMouseClicked(evt);
            }
        });
        // Hiding or showing the settings tabs resyncs the override scroll pane with the checkbox.
        tabSettings.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                tabSettingsComponentHidden(evt);
            }
            public void componentShown(java.awt.event.ComponentEvent evt) {
                tabSettingsComponentShown(evt);
            }
        });

        pnlBrand.setLayout(new java.awt.BorderLayout());

        pnlBrandOptions.setLayout(new javax.swing.BoxLayout(pnlBrandOptions, javax.swing.BoxLayout.Y_AXIS));

        cbxSendOrdersDirect.setText("Send Orders Direct to Signify");
        pnlBrandOptions.add(cbxSendOrdersDirect);

        cbxInventoryLookUp.setText("Enable Inventory Lookup");
        pnlBrandOptions.add(cbxInventoryLookUp);

        cbxRFQ.setText("Send Request For Quotes");
        pnlBrandOptions.add(cbxRFQ);

        cbxPricing.setText("Use Dynamic Pricing");
        pnlBrandOptions.add(cbxPricing);

        cbxDisableCSP.setText("Disable Customer-Specfic Pricing");
        pnlBrandOptions.add(cbxDisableCSP);

        cbxDisableReplacements.setText("Disable Display of Replacements and Warranties on Invoice & Order Status");
        pnlBrandOptions.add(cbxDisableReplacements);

        cbxColorKinetics.setText("Color Kinetics");
        pnlBrandOptions.add(cbxColorKinetics);

        // This caption belongs to cbxBrandOverride, whose action handler shows or hides the
        // override table.
        cbxBrandOverride.setText("Not Core Brand");
        cbxBrandOverride.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxBrandOverrideActionPerformed(evt);
            }
        });
        pnlBrandOptions.add(cbxBrandOverride);

        pnlBrand.add(pnlBrandOptions, java.awt.BorderLayout.PAGE_START);

        // The override panel asks for 250 by 250 pixels inside its scroll pane.
        pnlBrandOverrideTable.setPreferredSize(new java.awt.Dimension(250, 250));
        pnlBrandOverrideTable.setLayout(new javax.swing.BoxLayout(pnlBrandOverrideTable, javax.swing.BoxLayout.LINE_AXIS));
        pnlBrandOverrideTable.add(tableWorkgroupsOverride);

        // The override table sits in a panel inside the scroll pane, so both must be hidden
        // together to hide it fully.
        scrollOverride.setViewportView(pnlBrandOverrideTable);

        pnlBrand.add(scrollOverride, java.awt.BorderLayout.CENTER);

        tabSettings.addTab("General Settings", pnlBrand);

        pnlCanada.setLayout(new java.awt.BorderLayout());

        pnlCanadaSettings.setLayout(new javax.swing.BoxLayout(pnlCanadaSettings, javax.swing.BoxLayout.Y_AXIS));

        cbxCanadaAgency.setText("Canada Agency");
        cbxCanadaAgency.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxCanadaAgencyActionPerformed(evt);
            }
        });
        pnlCanadaSettings.add(cbxCanadaAgency);

        pnlCanada.add(pnlCanadaSettings, java.awt.BorderLayout.PAGE_START);

        tabSettings.addTab("Canada Settings", pnlCanada);

        pnlExperimental.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        cbxEnableConfiguratorV2.setText("Enable Configurator V2");
        cbxEnableConfiguratorV2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxEnableConfiguratorV2ActionPerformed(evt);
            }
        });
        jPanel3.add(cbxEnableConfiguratorV2);

        pnlExperimental.add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel6.setLayout(new java.awt.BorderLayout());

        // The warning is drawn in red to set the experimental options apart.
        jLabel7.setForeground(new java.awt.Color(255, 51, 51));
        jLabel7.setText("Warning: Please reach out to OASIS Support before enabling any of these settings");
        jPanel6.add(jLabel7, java.awt.BorderLayout.CENTER);

        pnlExperimental.add(jPanel6, java.awt.BorderLayout.SOUTH);

        tabSettings.addTab("Experimental", pnlExperimental);

        tabOptions.addTab("Settings", tabSettings);

        pnlDiagnostics.setLayout(new java.awt.BorderLayout());

        pnlDebugOption.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jOptionsPanel.setLayout(new javax.swing.BoxLayout(jOptionsPanel, javax.swing.BoxLayout.Y_AXIS));

        cbxDebugOption.setText("Debug All");
        cbxDebugOption.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxDebugOptionActionPerformed(evt);
            }
        });
        jOptionsPanel.add(cbxDebugOption);

        cbxDebugProducts.setText("Debug Products");
        jOptionsPanel.add(cbxDebugProducts);

        cbxDebugPricing.setText("Debug Pricing");
        jOptionsPanel.add(cbxDebugPricing);

        cbxDebugQuotes.setText("Debug Quotes");
        jOptionsPanel.add(cbxDebugQuotes);

        cbxDebugOrders.setText("Debug Orders");
        jOptionsPanel.add(cbxDebugOrders);

        pnlDebugOption.add(jOptionsPanel);

        pnlDiagnostics.add(pnlDebugOption, java.awt.BorderLayout.NORTH);

        tabOptions.addTab("Diagnostics", pnlDiagnostics);
        // The three data tables are added straight to the top tabs, each filled by setValues.
        tabOptions.addTab("Workgroups", tableWorkgroups);
        tabOptions.addTab("Order Types", tableOrderType);
        tabOptions.addTab("Freight Types", tableFreightType);

        // Tabs take the top of the content pane and the Save and Cancel row takes the bottom.
        getContentPane().add(tabOptions, java.awt.BorderLayout.PAGE_START);

        tabOptions.getAccessibleContext().setAccessibleName("Authorization");

        // The button row asks for 400 by 40 pixels with left-aligned buttons.
        pnlSaveAndClose.setPreferredSize(new java.awt.Dimension(400, 40));
        pnlSaveAndClose.setRequestFocusEnabled(false);
        pnlSaveAndClose.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdSave.setText("Save");
        cmdSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });
        pnlSaveAndClose.add(cmdSave);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        pnlSaveAndClose.add(cmdCancel);

        getContentPane().add(pnlSaveAndClose, java.awt.BorderLayout.PAGE_END);

        // This pack sizes the empty form; activate packs again once setValues has filled it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves all form values first, then issues new tokens where needed, and closes only when no
     * token request failed and nothing threw.
     */
    private void cmdSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSaveActionPerformed

        // save catches its own errors, so this handler continues to the token step even when
        // saving failed.
        save();
        
        // A pair gets a new token only when its Reset was pressed and its user or pass code
        // changed or a reset ran; for example, with original user "abc", pressing Reset and typing
        // "xyz" requests one, while typing "xyz" without pressing Reset only saves the value.
        try ( UserContext contextT = context.startTransaction()) {

            
            
            //  Legacy ------------------------------------------------------------------------
            if ( bResetLegacy && ( !strOriginalPassCodeLegacy.equalsIgnoreCase(tfPassCodeLegacy.getValue())
                    || !strOriginalUserLegacy.equalsIgnoreCase(tfUserLegacy.getValue()) 
                    || bResetPerformed ) )
            {
                // Get new token
                SecurityAuthorization auth = new SecurityAuthorization(contextT, spec);
                // The token is requested for the parent manufacturer; a false result shows the
                // entered values and returns, leaving the dialog open and skipping the O4 step.
                if (!auth.requestNewTokenLegacy(context, spec.getParentMfg( contextT ).getManufacturerID()))
                {
                    Message.msg(this, "Philips Security Authorization", 
                            "Issue of security authorization failed.\n"
                            + "Confirm these values with Philips:\n"
                            + "Pass Code: '" + tfPassCodeLegacy.getValue() + "'\n"
                            + "User: '" + tfUserLegacy.getValue() + "\n"
                            + "Check log for more details.");
                    // Returning without close lets the user correct the values and press Save
                    // again, which repeats save and the request.
                    return;                    
                }                
                
                // Update expiration date on screen
                setSecurityExpirationLabelLegacy();
                // Re-reads the expiry first, so the message quotes either the new date or the
                // label's error text.
                Message.msg(this, "Philips Security Authorization", "Issue of security authorization was successful\n\nExpires: " + lblExpirationDateLegacy.getText());
            }
            
            
            
            //  O4 ----------------------------------------------------------------------------
            if ( bResetO4 && ( !strOriginalPassCodeO4.equalsIgnoreCase(tfPassCodeO4.getValue())
                    || !strOrignalUserO4.equalsIgnoreCase(tfUserO4.getValue()) 
                    || bResetPerformed ) )
            {
                // Get new token
                SecurityAuthorization auth = new SecurityAuthorization(contextT, spec);
                // Same request for the O4 pair; it runs only after any Legacy request has
                // succeeded.
                if (!auth.requestNewTokenO4(contextT, spec.getParentMfg( contextT ).getManufacturerID()))
                {
                    Message.msg(this, "Philips Security Authorization", 
                            "Issue of security authorization failed.\n"
                            + "Confirm these values with Philips:\n"
                            + "Pass Code: '" + tfPassCodeO4.getValue() + "'\n"
                            + "User: '" + tfUserO4.getValue() + "\n"
                            + "Check log for more details.");
                    return;                    
                }                
                
                // Update expiration date on screen
                setSecurityExpirationLabelO4();
                // Quotes the refreshed O4 label text, which may be the error text.
                Message.msg(this, "Philips Security Authorization", "Issue of security authorization was successful\n\nExpires: " + lblExpirationDateO4.getText());
            }
                
            
            // Reached only when neither branch returned early; an exception skips this and the
            // dialog stays open.
            close();
            
        } catch (Exception ex)
        {
            // Failures here are only logged, with no message to the user.
            Debug.getInstance().log("****ERROR - Failed to Set Authorization Token****");
            Debug.getInstance().log(ex);
        }        
    }//GEN-LAST:event_cmdSaveActionPerformed

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        // Cancel clears the changed flag but does not undo anything a Reset button already stored.
        spec.setSettingChanged( false );
        
        close();
    }//GEN-LAST:event_cmdCancelActionPerformed

    /**
     * Wipes the Legacy credentials and all Legacy security records after two confirmations, so a
     * new token must be issued on Save.
     */
    private void cmdResetAuthorizationLegacyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdResetAuthorizationLegacyActionPerformed
        // Armed before the questions, so even answering No leaves the Legacy token request enabled
        // for Save.
        bResetLegacy = true;
        
        // The second question is asked only if the first was not No; a closed question yields null
        // and stops the process, as does Yes followed by No.
        String strRC = Question.question(this, "Reset Signify Authorization" , "Warning... this process removes all security authorization for every \nmanufacturer entry you have configured for Signify processing. \nAre you sure you wish to continue?", "Yes", "No");
        if ( strRC != null && !strRC.equals( "No" ) ) {
            strRC = Question.question(this, "Reset Signify Authorization" , "After this step is completed, you will need to do the following:\n - Go to Signify's MyLighting web site and reissue a security token for yourself. \n - Enter the user value in the User field\n - Enter the token value in the Pass Code field\n - Save the changes to the manufacturer specialization\nAre you sure you wish to continue?", "Yes", "No");
        }            

        if (strRC != null && !strRC.equals("No"))
        {
        
            try ( UserContext contextT = context.startTransaction()) { 
                // Reset entries
                tfUserLegacy.setValue("must set");
                tfPassCodeLegacy.setValue("must set");
                // Both the fields and the stored primary values become "must set", and the primary
                // configuration is written at once rather than waiting for Save.
                cPrimary.setAuthorizationPassCodeLegacy(contextT,"must set");
                cPrimary.setAuthorizationUserLegacy(contextT,"must set");
                cPrimary.save(contextT);

                // Removes the Legacy security records for every configured manufacturer, not just
                // this one.
                Util_Legacy.removeAllSecurityInfo(contextT);

                // Set only when every step above completed without an exception; a failure is
                // logged and leaves it unchanged.
                bResetPerformed = true;                

            } catch (Exception ex)
            {
                Debug.getInstance().log(ex);
            }
        }
    }//GEN-LAST:event_cmdResetAuthorizationLegacyActionPerformed

    /**
     * Runs a forced authorization check for the specialization in the manufacturer's own context,
     * then closes the dialog whether or not it worked, without saving the form.
     */
    private void cmdRefreshAuthorizationLegacyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdRefreshAuthorizationLegacyActionPerformed
        UserContext contextMfg = mfg.getContext();
        try ( UserContext contextT = contextMfg.startTransaction()) { 
            boolean bForced = true;
            SecurityAuthorization_thread th = new SecurityAuthorization_thread();
            // Forced is true so the check runs now rather than waiting for its usual condition.
            th.checkAuthorization(  contextT, spec, bForced );
        } catch (Exception ex) {
            Debug.getInstance().log(ex);            
        }
        
        // Form edits made before pressing Refresh are discarded, since save is not called.
        close();        
    }//GEN-LAST:event_cmdRefreshAuthorizationLegacyActionPerformed

    /**
     * Debug All copies its state to all four boxes; changing a single box later does not update
     * Debug All.
     */
    private void cbxDebugOptionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxDebugOptionActionPerformed
        if ( cbxDebugOption.isSelected() ) {
            cbxDebugProducts.setSelected(true);
            cbxDebugPricing.setSelected(true);
            cbxDebugQuotes.setSelected(true);
            cbxDebugOrders.setSelected(true);        
        } else {
            cbxDebugProducts.setSelected(false);
            cbxDebugPricing.setSelected(false);
            cbxDebugQuotes.setSelected(false);
            cbxDebugOrders.setSelected(false);
        }
    }//GEN-LAST:event_cbxDebugOptionActionPerformed

    /**
     * Runs the same forced check as the Legacy Refresh button with the same arguments, then closes
     * without saving.
     */
    private void cmdRefreshAuthorizationO4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdRefreshAuthorizationO4ActionPerformed
        UserContext contextMfg = mfg.getContext();
        try ( UserContext contextT = contextMfg.startTransaction()) { 
            boolean bForced = true;
            SecurityAuthorization_thread th = new SecurityAuthorization_thread();
            th.checkAuthorization(  contextT, spec, bForced );
        } catch (Exception ex) {
            Debug.getInstance().log(ex);            
        }
        
        close();
    }//GEN-LAST:event_cmdRefreshAuthorizationO4ActionPerformed

    /**
     * O4 counterpart of the Legacy reset: two confirmations, then the O4 credentials and all O4
     * security records are cleared.
     */
    private void cmdResetAuthorizationO4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdResetAuthorizationO4ActionPerformed
       // Armed before the questions, exactly as in the Legacy reset.
       bResetO4 = true;
        
        String strRC = Question.question(this, "Reset Signify Authorization" , "Warning... this process removes all security authorization for every \nmanufacturer entry you have configured for Signify processing. \nAre you sure you wish to continue?", "Yes", "No");
        if ( strRC != null && !strRC.equals( "No" ) ) {
            strRC = Question.question(this, "Reset Signify Authorization" , "After this step is completed, you will need to do the following:\n - Go to Signify's MyLighting web site and reissue a security token for yourself. \n - Enter the user value in the User field\n - Enter the token value in the Pass Code field\n - Save the changes to the manufacturer specialization\nAre you sure you wish to continue?", "Yes", "No");
        }            

        if (strRC != null && !strRC.equals("No"))
        {
        
            try ( UserContext contextT = context.startTransaction()) { 
                // Reset entries
                tfUserO4.setValue("must set");
                // Both O4 fields become "must set" and are stored to the primary configuration at
                // once.
                tfPassCodeO4.setValue("must set");
                cPrimary.setAuthorizationPassCodeO4(contextT,"must set");
                cPrimary.setAuthorizationUserO4(contextT,"must set");
                cPrimary.save(contextT);

                // Removes all O4 security records through the O4 helper.
                Util_O4.removeAllSecurityInfo(contextT);

                // Shared with the Legacy reset, so it also satisfies the Legacy branch's change
                // test if bResetLegacy is set.
                bResetPerformed = true;                

            } catch (Exception ex)
            {
                Debug.getInstance().log(ex);
            }
        }
    }//GEN-LAST:event_cmdResetAuthorizationO4ActionPerformed

    /**
     * Repaint only; no values change.
     */
    private void tabSettingsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabSettingsMouseClicked
        this.repaint();
    }//GEN-LAST:event_tabSettingsMouseClicked

    /**
     * Hides or shows both the scroll pane and its inner panel to match the box, then repaints.
     */
    private void cbxBrandOverrideActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxBrandOverrideActionPerformed
        scrollOverride.setVisible(cbxBrandOverride.isSelected());
        pnlBrandOverrideTable.setVisible(cbxBrandOverride.isSelected());
        this.repaint();
    }//GEN-LAST:event_cbxBrandOverrideActionPerformed

    /**
     * Ticking Canada Agency has no immediate effect; its value is read only by save.
     */
    private void cbxCanadaAgencyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxCanadaAgencyActionPerformed
    }//GEN-LAST:event_cbxCanadaAgencyActionPerformed

    /**
     * Only the scroll pane is resynced here; the inner panel keeps the visibility it was last
     * given.
     */
    private void tabSettingsComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_tabSettingsComponentHidden
        scrollOverride.setVisible(cbxBrandOverride.isSelected());
        this.repaint();
    }//GEN-LAST:event_tabSettingsComponentHidden

    /**
     * Same resync as when the tabs are hidden.
     */
    private void tabSettingsComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_tabSettingsComponentShown
        scrollOverride.setVisible(cbxBrandOverride.isSelected());
        this.repaint();
    }//GEN-LAST:event_tabSettingsComponentShown

    /**
     * Like the Canada box, the configurator toggle is read only when save runs.
     */
    private void cbxEnableConfiguratorV2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxEnableConfiguratorV2ActionPerformed
    }//GEN-LAST:event_cbxEnableConfiguratorV2ActionPerformed
    
    
}
