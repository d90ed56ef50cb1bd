/*
 * Lets a user lay out a three-level price list and its order and quote search paths, then creates,
 * activates, saves and commits one new price list per manufacturer returned for a fixed
 * specialization code. The static activate builds the dialog over the caller's frame or dialog.
 * setValues then loads the kind maps, default labels, path choices and manufacturer list, and the
 * dialog is shown only when that list is not empty. Choosing Overageable in one kind box sets any
 * other kind box holding it back to Price. Leaving the level 2 or level 3 label field rebuilds all
 * six path boxes from the current label texts. OK turns the selections into numeric kind codes and
 * path positions for every list, then closes the dialog.
 */
package ingen.oasis.specialization.philips.feature.plu.pricing.setup;

import istad.chs.UserContext;
import istad.chs.plu.CHSC_MANUFACTURER_PARTS_LIST_Node;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.swing.GUI;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import norian.util.NString;

/**
 * Dialog box to set up pricing lists
 */
public class PriceListDialog
  extends JDialog
{
  /**
   * Display texts for the kind and path choices; the six kind texts are also the keys of
   * hKindsByDesc, so a box's selected string must match one exactly to be turned into a code on
   * save.
   */
  public static final String UNUSED = "Unused";
  public static final String PRICE = "Price";
  public static final String BASE_CALC = "Base Calc";
  public static final String OVERAGEABLE = "Overageable";
  public static final String TERRITORY = "Territory";
  public static final String AGENCY = "Agency";
  public static final String BOOK_PRICE = "Book Price";

  /**
   * The most recently activated dialog; activate assigns it and then configures and shows it
   * through this reference.
   */
  static PriceListDialog dlg;
  /**
   * Owner component and user context captured by setValues; messages are shown against cmp, and
   * activatePriceLists uses context for each new list, its connection and its commit.
   */
  Component cmp;
  UserContext context;
  /**
   * Two inverse maps between kind text and numeric kind code, rebuilt on each setValues call;
   * hKindsByCode fills the kind boxes and hKindsByDesc turns a chosen text back into the code
   * stored on save.
   */
  HashMap<String, Integer> hKindsByDesc;
  HashMap<Integer, String> hKindsByCode;
  /**
   * Manufacturers that OK will create price lists for; setValues appends to it and
   * activatePriceLists walks it in order.
   */
  ArrayList<CHSC_MANUFACTURERS> alMfgs = new ArrayList<CHSC_MANUFACTURERS>();
  
  /**
   * Both constructors only attach the dialog to its owner and build the widgets; data is loaded
   * later through setValues.
   */
  public PriceListDialog(Frame parent) {
    super(parent);
    initComponents();
  }

  public PriceListDialog(Dialog parent) {
    super(parent);
    initComponents();
  }

  /**
   * Opens the setup dialog over whatever window contains cmp, and shows it only when setValues
   * reports manufacturers to update.
   */
  public static void activate(Component cmp, UserContext context)
  {
    // A containing frame is preferred; a containing dialog is used only when no frame is found.
    if (GUI.locateJFrame(cmp) != null)
      dlg = new PriceListDialog(GUI.locateJFrame(cmp));
    else
    if (GUI.locateJDialog(cmp) != null)
      dlg = new PriceListDialog(GUI.locateJDialog(cmp));
    if (dlg != null)
    {
      try
      {
        // Enter in the dialog triggers OK, and Escape triggers Cancel.
        dlg.getRootPane().setDefaultButton(dlg.cmdSave);
        GUI.addESCListener(dlg, dlg.cmdCancel);
        //
        // Set values of dialog
        //
        if (dlg.setValues(cmp, context))
        {
          // Packing after setValues sizes the window to the real kind, path and manufacturer
          // entries rather than the placeholder items built by initComponents.
          dlg.pack();
          GUI.centerWindowOnWindow(dlg, cmp);
          dlg.setVisible(true);
        }
      }
      catch (Exception ex)
      {
        // Any failure while wiring or loading the dialog is reported to the user against the
        // calling component instead of being thrown to the caller.
        Message.msg(cmp, "Error activating form", ex);
      }
    }
  }

  /**
   * Fills the widgets with defaults and the manufacturer list and returns whether the dialog
   * should be shown.
   */
  public boolean setValues(Component cmp, UserContext context)
  {
    boolean bRet = true;
    try
    {
      CHSC_MANUFACTURERS[] arrMfgs;
      
      this.cmp = cmp;
      this.context = context;
      //
      // Initialize levels
      //
      hKindsByDesc = new HashMap<String, Integer>();
      // Codes run from -1 for Unused up to 4 for Base Calc, each used once, so the two maps stay
      // exact inverses of each other.
      hKindsByDesc.put(AGENCY, 2);
      hKindsByDesc.put(BASE_CALC, 4);
      hKindsByDesc.put(TERRITORY, 3);
      hKindsByDesc.put(OVERAGEABLE, 1);
      hKindsByDesc.put(PRICE, 0);
      hKindsByDesc.put(UNUSED, -1);
      hKindsByCode = new HashMap<Integer, String>();
      hKindsByCode.put(2, AGENCY);
      hKindsByCode.put(4, BASE_CALC);
      hKindsByCode.put(3, TERRITORY);
      hKindsByCode.put(1, OVERAGEABLE);
      hKindsByCode.put(0, PRICE);
      hKindsByCode.put(-1, UNUSED);
      // The kind boxes are filled only after hKindsByCode exists because setCmbBoxKind reads it;
      // entries appear in the map's iteration order, not in the order of the put calls above.
      setCmbBoxKind(cmbLevel1Kind);
      setCmbBoxKind(cmbLevel2Kind);
      setCmbBoxKind(cmbLevel3Kind);
      cmbLevel1Kind.setSelectedItem(OVERAGEABLE);
      cmbLevel2Kind.setSelectedItem(PRICE);
      cmbLevel3Kind.setSelectedItem(PRICE);
      tfLevel1Label.setText("Target");
      tfLevel2Label.setText("Mid");
      tfLevel3Label.setText("Min");
      //
      // Initialize order/quote paths
      //
      setCmbBoxPath(cmbOrderPath1, "Target");
      setCmbBoxPath(cmbOrderPath2, "Mid");
      // Min is not one of the path entries (blank, Overageable, Target, Mid), so under JComboBox
      // rules this box keeps the blank entry selected when it was refilled.
      setCmbBoxPath(cmbOrderPath3, "Min");
      setCmbBoxPath(cmbQuotePath1, "Target");
      setCmbBoxPath(cmbQuotePath2, "Mid");
      setCmbBoxPath(cmbQuotePath3, "Min");
      //
      // Set up list of manufacturers to be updated
      //
      arrMfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "DCO");
      alMfgs.addAll(Arrays.asList(arrMfgs));
      if (!alMfgs.isEmpty())
      {
        // A fresh list model replaces the placeholder text and shows each manufacturer's display
        // ID in the same order as alMfgs.
        DefaultListModel listModel = new DefaultListModel();
        listMfgs.setModel(listModel);
        for (CHSC_MANUFACTURERS mfg : alMfgs)
          listModel.addElement(mfg.getDisplayID());
      }
      else
      {
        // Returning false after this message keeps activate from showing a dialog with no
        // manufacturers.
        Message.msg(cmp, "Dynamic Price List Setup", "There are no manufacturers set to use dynamic pricing");
        bRet = false;
      }
    }
    catch (Exception ex)
    {
      Message.msg(this, "Error activating form", ex);
    }
    return (bRet);
  }
    
  /**
   * Replaces a kind box's items with every kind text in hKindsByCode, so all six kinds, Unused
   * included, are offered at each level.
   */
  public void setCmbBoxKind(JComboBox cmbBox)
  {
    cmbBox.removeAllItems();
    for (Map.Entry<Integer, String> entry : hKindsByCode.entrySet())
      cmbBox.addItem(entry.getValue());
  }

  /**
   * Rebuilds one path box from the current label texts and reselects its previous choice when that
   * choice is still offered.
   */
  public void updateCmbBoxPath(JComboBox cmbBox)
  {
    String strSelected;

    strSelected = (String)cmbBox.getSelectedItem();
    // Only Overageable or the current Target and Mid label texts survive a rebuild. Anything else,
    // such as a label that was just renamed, falls back to the blank entry.
    if (!strSelected.equalsIgnoreCase(OVERAGEABLE) &&
        !strSelected.equalsIgnoreCase(tfLevel1Label.getText()) &&
        !strSelected.equalsIgnoreCase(tfLevel2Label.getText()))
      strSelected = " ";
    // Going through setCmbBoxPath puts the new label texts into the entry list before the kept
    // choice is reselected.
    setCmbBoxPath(cmbBox, strSelected);
  }

  /**
   * Each path box offers a blank entry meaning no level, then Overageable, then the current level
   * 1 and level 2 label texts; the level 3 label is never offered. A selection outside these
   * leaves the blank entry, which becomes selected when it is the first item added after
   * removeAllItems.
   */
  public void setCmbBoxPath(JComboBox cmbBox, String strSelection)
  {
    cmbBox.removeAllItems();
    cmbBox.addItem(" ");
    cmbBox.addItem(OVERAGEABLE);
    cmbBox.addItem(tfLevel1Label.getText());
    cmbBox.addItem(tfLevel2Label.getText());
    cmbBox.setSelectedItem(strSelection);
  }

  /**
   * When the box that just changed holds Overageable, either of the other two boxes that also
   * holds it is switched to Price. For example, choosing Overageable for level 2 while level 1 has
   * it moves level 1 to Price and leaves level 3 alone.
   */
  public void updateOverageable(JComboBox selectedBox, JComboBox unselectedCmbBox1, JComboBox unselectedCmbBox2)
  {
    String strSelection, strOtherSelection;

    strSelection = (String)selectedBox.getSelectedItem();
    // Any other choice, blank included, leaves the other boxes unchanged.
    if (NString.isBlank(strSelection) || !strSelection.equalsIgnoreCase(OVERAGEABLE))
      return;
    // Setting Price on another box fires that box's own listener, which returns at once because
    // Price is not Overageable, so the calls do not cascade.
    strOtherSelection = (String)unselectedCmbBox1.getSelectedItem();
    if (!NString.isBlank(strOtherSelection) && strOtherSelection.equalsIgnoreCase(OVERAGEABLE))
      unselectedCmbBox1.setSelectedItem(PRICE);
    strOtherSelection = (String)unselectedCmbBox2.getSelectedItem();
    if (!NString.isBlank(strOtherSelection) && strOtherSelection.equalsIgnoreCase(OVERAGEABLE))
      unselectedCmbBox2.setSelectedItem(PRICE);
  }
  
  /**
   * Builds one list per manufacturer in alMfgs from the dialog's current selections; any exception
   * stops the loop at that manufacturer.
   */
  public void activatePriceLists()
    throws SQLException
  {
    CHSC_MANUFACTURER_PARTS_LIST_Node list;
    Date dToday;
    
    //
    // Create a new price list for each manufacturer from the dialog settings
    //
    dToday = Calendar.getInstance().getTime();
    for (CHSC_MANUFACTURERS mfg : alMfgs)
    {
      list = new CHSC_MANUFACTURER_PARTS_LIST_Node(context, mfg);
      //
      // Set the name and description 
      //
      list.setName("Northwind Price list");
      list.setDescription("Auto Created - " + dToday);
      //
      // Store based on kind
      //
      list.setBookCode(hKindsByDesc.get((String)cmbLevel1Kind.getSelectedItem()));
      // The level 1 and level 2 label texts are stored as the list's two labels; the level 3 label
      // text is not stored.
      list.setLevel1Label(tfLevel1Label.getText());
      list.setLevel1Code(hKindsByDesc.get((String)cmbLevel2Kind.getSelectedItem()));
      list.setLevel2Label(tfLevel2Label.getText());
      list.setLevel2Code(hKindsByDesc.get((String)cmbLevel3Kind.getSelectedItem()));
      //
      // Store order and quote paths
      //
      list.setBookOPath(getOrderLevelPath(OVERAGEABLE));
      list.setBookQPath(getQuoteLevelPath(OVERAGEABLE));
      list.setLevel1OPath(getOrderLevelPath(tfLevel1Label.getText()));
      list.setLevel1QPath(getQuoteLevelPath(tfLevel1Label.getText()));
      list.setLevel2OPath(getOrderLevelPath(tfLevel2Label.getText()));
      list.setLevel2QPath(getQuoteLevelPath(tfLevel2Label.getText()));
      //
      // Set dates and activate list
      //
      list.setEffectiveStart(dToday);
      list.setEffectiveEnd(dToday);
      list.activate(context);
      //
      // Persist the new price list to the database
      //
      list.save(context.getAnyConnection());
      context.commit();
    }
  }

  /**
   * Returns the 1-based position of the first order path box whose selection equals strLabel
   * ignoring case, or 0 if none does. Boxes are checked 1 to 3, so if boxes 1 and 2 both hold
   * Target, "Target" gives 1.
   */
  public int getOrderLevelPath(String strLabel)
  {
    int nPath;
    
    nPath = 0;
    if (strLabel.equalsIgnoreCase((String)cmbOrderPath1.getSelectedItem()))
      nPath = 1;
    else
    if (strLabel.equalsIgnoreCase((String)cmbOrderPath2.getSelectedItem()))
      nPath = 2;
    else
    if (strLabel.equalsIgnoreCase((String)cmbOrderPath3.getSelectedItem()))
      nPath = 3;
    return (nPath);
  }

  /**
   * Uses the same lookup as getOrderLevelPath over the three quote path boxes; the book, level 1
   * and level 2 paths are each read from both methods.
   */
  public int getQuoteLevelPath(String strLabel)
  {
    int nPath;
    
    nPath = 0;
    if (strLabel.equalsIgnoreCase((String)cmbQuotePath1.getSelectedItem()))
      nPath = 1;
    else
    if (strLabel.equalsIgnoreCase((String)cmbQuotePath2.getSelectedItem()))
      nPath = 2;
    else
    if (strLabel.equalsIgnoreCase((String)cmbQuotePath3.getSelectedItem()))
      nPath = 3;
    return (nPath);
  }

  /**
   * Builds the widget tree: level names, kinds and search paths in the top panel, the manufacturer
   * list in the centre, and OK and Cancel at the bottom. The listeners attached here route field
   * and box events to the handler methods below.
   */
  private void initComponents()
  {
    pnlTop = new JPanel();
    jPanel1 = new JPanel();
    pnlLevelNamesTitle = new JPanel();
    pnlLevelNames = new JPanel();
    lblTitleCol1 = new JLabel();
    lblTitleCol2 = new JLabel();
    lblTitleCol3 = new JLabel();
    lblLevel1 = new JLabel();
    tfLevel1Label = new JTextField();
    cmbLevel1Kind = new JComboBox();
    lblLevel2 = new JLabel();
    tfLevel2Label = new JTextField();
    cmbLevel2Kind = new JComboBox();
    lblLevel3 = new JLabel();
    tfLevel3Label = new JTextField();
    cmbLevel3Kind = new JComboBox();
    jPanel2 = new JPanel();
    pnlSearchPathsTitle = new JPanel();
    pnlSearchPathsDesc = new JPanel();
    lblSearchPathsDesc = new JLabel();
    pnlSearchPaths = new JPanel();
    lblOrderPath = new JLabel();
    cmbOrderPath1 = new JComboBox();
    cmbOrderPath2 = new JComboBox();
    cmbOrderPath3 = new JComboBox();
    lblQuotePath = new JLabel();
    cmbQuotePath1 = new JComboBox();
    cmbQuotePath2 = new JComboBox();
    cmbQuotePath3 = new JComboBox();
    pnlCenter = new JPanel();
    jPanel3 = new JPanel();
    jLabel1 = new JLabel();
    jScrollPane1 = new JScrollPane();
    listMfgs = new JList();
    pnlBottom = new JPanel();
    cmdSave = new JButton();
    cmdCancel = new JButton();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Dynamic Price List Setup Tool");
    pnlTop.setLayout(new BorderLayout());

    jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

    pnlLevelNamesTitle.setBorder(BorderFactory.createTitledBorder("Level Name Identification and Import Control"));
    pnlLevelNamesTitle.setToolTipText("");
    pnlLevelNamesTitle.setLayout(new BorderLayout());

    // Four rows of three: a header row, then one row per level with its fixed name, editable label
    // and kind box, filled in the order they are added below.
    pnlLevelNames.setLayout(new GridLayout(4, 3, 5, 5));

    lblTitleCol1.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblTitleCol1.setText("Level");
    pnlLevelNames.add(lblTitleCol1);

    lblTitleCol2.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblTitleCol2.setText("Label");
    pnlLevelNames.add(lblTitleCol2);

    lblTitleCol3.setFont(new Font("Tahoma", Font.BOLD, 11));
    lblTitleCol3.setText("Kind");
    pnlLevelNames.add(lblTitleCol3);

    lblLevel1.setText("Target");
    pnlLevelNames.add(lblLevel1);

    tfLevel1Label.setColumns(10);
    tfLevel1Label.setText("Target");
    tfLevel1Label.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        tfLevel1LabelFocusLost(evt);
      }
    });
    tfLevel1Label.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        tfLevel1LabelActionPerformed(evt);
      }
    });
    pnlLevelNames.add(tfLevel1Label);

    // The Item placeholder models in this method are replaced by setValues before the dialog is
    // shown.
    cmbLevel1Kind.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cmbLevel1Kind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbLevel1KindActionPerformed(evt);
      }
    });
    pnlLevelNames.add(cmbLevel1Kind);

    lblLevel2.setText("Mid");
    pnlLevelNames.add(lblLevel2);

    tfLevel2Label.setColumns(10);
    tfLevel2Label.setText("Mid");
    tfLevel2Label.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        tfLevel2LabelFocusLost(evt);
      }
    });
    tfLevel2Label.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        tfLevel2LabelActionPerformed(evt);
      }
    });
    pnlLevelNames.add(tfLevel2Label);

    cmbLevel2Kind.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cmbLevel2Kind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbLevel2KindActionPerformed(evt);
      }
    });
    pnlLevelNames.add(cmbLevel2Kind);

    lblLevel3.setText("Min");
    pnlLevelNames.add(lblLevel3);

    tfLevel3Label.setColumns(10);
    tfLevel3Label.setText("Min");
    tfLevel3Label.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        tfLevel3LabelFocusLost(evt);
      }
    });
    pnlLevelNames.add(tfLevel3Label);

    cmbLevel3Kind.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    cmbLevel3Kind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbLevel3KindActionPerformed(evt);
      }
    });
    pnlLevelNames.add(cmbLevel3Kind);

    pnlLevelNamesTitle.add(pnlLevelNames, BorderLayout.CENTER);
    jPanel1.add(pnlLevelNamesTitle);
    pnlTop.add(jPanel1, BorderLayout.NORTH);

    jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

    pnlSearchPathsTitle.setBorder(BorderFactory.createTitledBorder("Search Paths"));
    pnlSearchPathsTitle.setToolTipText("");
    pnlSearchPathsTitle.setLayout(new BorderLayout());

    pnlSearchPathsDesc.setLayout(new FlowLayout(FlowLayout.LEFT));

    lblSearchPathsDesc.setText("Rules below are used to find prices in quotes and orders");
    pnlSearchPathsDesc.add(lblSearchPathsDesc);

    pnlSearchPathsTitle.add(pnlSearchPathsDesc, BorderLayout.PAGE_START);

    // Two rows of four: a caption followed by three path boxes, first for orders and then for
    // quotes, so box n is search position n.
    pnlSearchPaths.setLayout(new GridLayout(2, 4, 5, 10));

    lblOrderPath.setText("Order Path: ");
    pnlSearchPaths.add(lblOrderPath);

    cmbOrderPath1.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    pnlSearchPaths.add(cmbOrderPath1);

    cmbOrderPath2.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    pnlSearchPaths.add(cmbOrderPath2);

    cmbOrderPath3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    pnlSearchPaths.add(cmbOrderPath3);

    lblQuotePath.setText("Quote Path: ");
    pnlSearchPaths.add(lblQuotePath);

    cmbQuotePath1.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    pnlSearchPaths.add(cmbQuotePath1);

    cmbQuotePath2.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    pnlSearchPaths.add(cmbQuotePath2);

    cmbQuotePath3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    pnlSearchPaths.add(cmbQuotePath3);

    pnlSearchPathsTitle.add(pnlSearchPaths, BorderLayout.CENTER);

    jPanel2.add(pnlSearchPathsTitle);

    pnlTop.add(jPanel2, BorderLayout.SOUTH);

    getContentPane().add(pnlTop, BorderLayout.NORTH);

    pnlCenter.setLayout(new FlowLayout(FlowLayout.LEFT));

    jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

    jLabel1.setText("These are the manufacturers that will be updated:");
    jPanel3.add(jLabel1);

    listMfgs.setBackground(new Color(240, 240, 240));
    listMfgs.setModel(new AbstractListModel() {
      String[] strings = { "No manufacturers selected" };
      public int getSize() { 
        return strings.length; 
      }
      public Object getElementAt(int i) { 
        return strings[i]; 
      }
    });
    // The list is disabled and only displays manufacturers; the lists created on OK come from
    // alMfgs, not from anything selected here.
    listMfgs.setEnabled(false);
    jScrollPane1.setViewportView(listMfgs);

    jPanel3.add(jScrollPane1);

    pnlCenter.add(jPanel3);

    getContentPane().add(pnlCenter, BorderLayout.CENTER);

    pnlBottom.setLayout(new FlowLayout(FlowLayout.LEFT));

    cmdSave.setText("OK");
    cmdSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdSaveActionPerformed(evt);
      }
    });
    pnlBottom.add(cmdSave);

    cmdCancel.setText("Cancel");
    cmdCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdCancelActionPerformed(evt);
      }
    });
    pnlBottom.add(cmdCancel);

    getContentPane().add(pnlBottom, BorderLayout.SOUTH);

    pack();
  }

  /**
   * On success it tells the user and closes. On any failure it reports and logs the error and also
   * closes, so the dialog is never left open after OK.
   */
  private void cmdSaveActionPerformed(ActionEvent evt)
  {
    try
    {
      activatePriceLists();
    }
    catch (Exception ex)
    {
      Message.msg(cmp, "Error creating new price lists", ex);
      Debug.log(ex);
      dispose();
      return;
    }
    // Reached only when every manufacturer's list has been saved and committed.
    Message.msg(cmp, "Dynamic Price List Setup", "New price lists created");
    dispose();
  }

  private void cmdCancelActionPerformed(ActionEvent evt)
  {
    dispose();
  }

  /**
   * Leaving the level 2 label field rebuilds all six path boxes so they offer the new text;
   * selections naming the old text fall back to blank.
   */
  private void tfLevel2LabelFocusLost(FocusEvent evt)
  {
    updateCmbBoxPath(cmbOrderPath1);
    updateCmbBoxPath(cmbOrderPath2);
    updateCmbBoxPath(cmbOrderPath3);
    updateCmbBoxPath(cmbQuotePath1);
    updateCmbBoxPath(cmbQuotePath2);
    updateCmbBoxPath(cmbQuotePath3);
  }

  /**
   * Leaving the level 3 label field runs the same rebuild of the six path boxes, although that
   * label is not one of their entries.
   */
  private void tfLevel3LabelFocusLost(FocusEvent evt)
  {
    updateCmbBoxPath(cmbOrderPath1);
    updateCmbBoxPath(cmbOrderPath2);
    updateCmbBoxPath(cmbOrderPath3);
    updateCmbBoxPath(cmbQuotePath1);
    updateCmbBoxPath(cmbQuotePath2);
    updateCmbBoxPath(cmbQuotePath3);
  }

  /**
   * Each kind handler passes its own box first and the other two after, which is the order
   * updateOverageable expects.
   */
  private void cmbLevel1KindActionPerformed(ActionEvent evt)
  {
    updateOverageable(cmbLevel1Kind, cmbLevel2Kind, cmbLevel3Kind);
  }

  private void cmbLevel2KindActionPerformed(ActionEvent evt)
  {
    updateOverageable(cmbLevel2Kind, cmbLevel1Kind, cmbLevel3Kind);
  }

  private void cmbLevel3KindActionPerformed(ActionEvent evt)
  {
    updateOverageable(cmbLevel3Kind, cmbLevel2Kind, cmbLevel1Kind);
  }

  private void tfLevel2LabelActionPerformed(ActionEvent evt)
  {

  }

  private void tfLevel1LabelFocusLost(FocusEvent evt)
  {

  }

  private void tfLevel1LabelActionPerformed(ActionEvent evt)
  {

  }

  // Variables declaration - do not modify
  private JComboBox cmbLevel1Kind;
  private JComboBox cmbLevel2Kind;
  private JComboBox cmbLevel3Kind;
  /**
   * The digit in each path box name is the search position returned by getOrderLevelPath and
   * getQuoteLevelPath.
   */
  private JComboBox cmbOrderPath1;
  private JComboBox cmbOrderPath2;
  private JComboBox cmbOrderPath3;
  private JComboBox cmbQuotePath1;
  private JComboBox cmbQuotePath2;
  private JComboBox cmbQuotePath3;
  private JButton cmdCancel;
  private JButton cmdSave;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private JLabel lblLevel1;
  private JLabel lblLevel2;
  private JLabel lblLevel3;
  private JLabel lblOrderPath;
  private JLabel lblQuotePath;
  private JLabel lblSearchPathsDesc;
  private JLabel lblTitleCol1;
  private JLabel lblTitleCol2;
  private JLabel lblTitleCol3;
  private JList listMfgs;
  private JPanel pnlBottom;
  private JPanel pnlCenter;
  private JPanel pnlLevelNames;
  private JPanel pnlLevelNamesTitle;
  private JPanel pnlSearchPaths;
  private JPanel pnlSearchPathsDesc;
  private JPanel pnlSearchPathsTitle;
  private JPanel pnlTop;
  private JTextField tfLevel1Label;
  private JTextField tfLevel2Label;
  private JTextField tfLevel3Label;
  // End of variables declaration
}
