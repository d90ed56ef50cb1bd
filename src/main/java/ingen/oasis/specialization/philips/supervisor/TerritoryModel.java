/*
 * Presents the territories of a Configuration as a two-column table whose second column holds a
 * free-text Signify code. The Configuration is resolved through ConfigurationFactory by
 * specialization name or by manufacturer, and its territory list supplies the rows. Both columns
 * report TextEditor and the class offers no drop-down. Edits change the TerritoryMap objects in
 * place, and save writes the list back and persists the Configuration.
 */
package ingen.oasis.specialization.philips.supervisor;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.jtable.TextEditor;

import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TerritoryModel implements TableModel
{
  final static int COL_OASIS  = 0;
  final static int COL_SIGNIFY = 1;
  final static int COLS = 2;
  
  Configuration cfg;
  
  /**
   * Row order follows the list returned by the Configuration; save passes this same list back.
   */
  List<TerritoryMap> al;
  
  public TerritoryModel(UserContext context, String strSpecName) throws Exception
  {
    cfg = ConfigurationFactory.getInstance()
                              .getPrimaryConfiguration(context, strSpecName);

    al = cfg.getTerritories(context);
  }
  
  public TerritoryModel(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
  {
    cfg = ConfigurationFactory.getInstance()
                              .getConfiguration(context, mfg);

    al = cfg.getTerritories(context);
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
    Class cls = null;
    
    switch(nCol)
    {
      case COL_OASIS:
        cls = TextEditor.class;
        break;
        
      case COL_SIGNIFY:
        cls = TextEditor.class;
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
    TerritoryMap tm = al.get(nRow);
    
    switch(nCol)
    {
      case COL_OASIS:
        // The read-only column shows the territory's ID.
        value = tm.getTerritory().getTerritoryID();
        break;
        
      case COL_SIGNIFY:
        value = tm.getSignifyCode();
        break;
    }
    
    return value;
  }

  @Override
  public void setValueAt(Object value, int nRow, int nCol) 
  {
    TerritoryMap tm = al.get(nRow);
    
    switch(nCol)
    {
      case COL_SIGNIFY:
        // Typed text is stored as is; a value that is not a String throws ClassCastException.
        tm.setSignifyCode((String)value);
        break;
    }
  }

  /**
   * No listener is stored, so edits and save fire no table events.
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
    cfg.setTerritories(al);
    cfg.save(context);
  }
}
