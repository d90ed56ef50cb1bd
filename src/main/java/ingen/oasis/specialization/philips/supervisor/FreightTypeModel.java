/*
 * Backs a two-column Swing table that pairs each freight type from a Configuration with an
 * editable Signify code picked from a fixed drop-down. A constructor resolves the Configuration
 * through ConfigurationFactory, either the primary one for a specialization name or the one for a
 * manufacturer, and takes its freight-type list as the rows. getValueAt and setValueAt then read
 * and change those row objects in place. Nothing is written back until save hands the list to the
 * Configuration and saves it. As a ComboEditorListener the class also supplies the drop-down
 * choices and turns a picked item into the stored string.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.JComboBoxArrayModel;
import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.TextEditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class FreightTypeModel implements TableModel, ComboEditorListener
{
  final static int COL_OASIS  = 0;
  final static int COL_SIGNIFY = 1;
  final static int COLS = 2;
  
  Configuration cfg;
  
  /**
   * Rows of the table, in the order the Configuration returned them; each edit changes an element
   * of this list, and save passes the same list back.
   */
  List<FreightTypeMap> al;
  
  public FreightTypeModel(UserContext context, String strSpecName) throws Exception
  {
    cfg = ConfigurationFactory.getInstance()
                              .getPrimaryConfiguration(context, strSpecName);

    al = cfg.getFreightTypes(context);
  }
  
  public FreightTypeModel(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
  {
    cfg = ConfigurationFactory.getInstance()
                              .getConfiguration(context, mfg);

    al = cfg.getFreightTypes(context);
  }
  
  @Override
  public int getRowCount() 
  {
    return al.size();
  }

  @Override
  public int getColumnCount() 
  {
    return COLS;
  }

  @Override
  public String getColumnName(int nCol) 
  {
    String str = null;
    
    switch(nCol)
    {
      case COL_OASIS:
        str = "OASIS";
        break;
        
      case COL_SIGNIFY:
        str = "Signify";
        break;
    }
    
    return str;
  }

  @Override
  public Class<?> getColumnClass(int nCol) 
  {
    // Returns editor classes rather than value types; any column other than the two known ones
    // gets null.
    Class cls = null;
    
    switch(nCol)
    {
      case COL_OASIS:
        cls = TextEditor.class;
        break;
        
      case COL_SIGNIFY:
        cls = ComboEditor.class;
        break;
    }
    
    return cls;
  }

  @Override
  public boolean isCellEditable(int nRow, int nCol) 
  {
    boolean editable;
    
    switch(nCol)
    {
      case COL_SIGNIFY:
        editable = true;
        break;
        
      default:
        editable = false;
    }
    
    return editable;
  }

  @Override
  public Object getValueAt(int nRow, int nCol) 
  {
    Object value = null;
    // nRow indexes straight into the list, so a row outside zero to size minus one makes List.get
    // throw.
    FreightTypeMap ftm = al.get(nRow);
    
    switch(nCol)
    {
      case COL_OASIS:
        value = ftm.getType().getFreightType();
        break;
        
      case COL_SIGNIFY:
        value = ftm.getSignifyCode();
        break;
    }
    
    return value;
  }

  @Override
  public void setValueAt(Object value, int nRow, int nCol) 
  {
    FreightTypeMap ftm = al.get(nRow);
    
    switch(nCol)
    {
      case COL_SIGNIFY:
        // Only the Signify column is ever written; the cast makes any value that is not a String
        // throw ClassCastException.
        ftm.setSignifyCode((String)value);
        break;
    }
  }

  /**
   * Listeners are not kept, so neither edits nor save raise a TableModelEvent.
   */
  @Override
  public void addTableModelListener(TableModelListener l) 
  {
    // do nothing
  }

  @Override
  public void removeTableModelListener(TableModelListener l) 
  {
    // do nothing    
  }
  
  public void save(UserContext context) throws Exception
  {
    // The Configuration's list is replaced before saving, so every in-place edit made since
    // construction is included in one write.
    cfg.setFreightTypes(al);
    cfg.save(context);
  }

  @Override
  public int getPopupDelay(int nRow) 
  {
    return 10;
  }
  
  @Override
  public ComboBoxModel getModel(int nRow, 
                                int nCol, 
                                String strText) 
  {
    // A new model is built on each call from the same fixed choices; the row, column and typed
    // text play no part in it.
    ArrayList items = new ArrayList();
    items.add("none");
    items.add("FEDEX / red am");
    items.add("UPS / ground");
    items.add("FEDEX / red Sat.");
    items.add("FEDEX / ground");
    items.add("FEDEX / red");
    items.add("FEDEX / blue");
    items.add("FEDEX / orange");
    items.add("UPS / red");
    items.add("UPS / blue");
    items.add("UPS / orange");
    items.add("UPS / red am");
    return(new JComboBoxArrayModel("", items));
  }        
  
  @Override
  public String selected(int nRow, int nCol, Object value) 
  {
    return((String)value);
  }
  
  @Override
  public JMenuItem createMenuItem(int nRow, 
                                  int nCol, 
                                  Object value, 
                                  String strText) 
  {
    return new JMenuItem(strText);
  }
}
