package istad.sql;

import istad.swing.jtable.ComboEditor;
import istad.swing.jtable.ComboEditorListener;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.RightTextEditor;
import istad.swing.jtable.TextEditor;
import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Stand-in for the host's istad.sql.IntegratedTable: a JTable that shows the plug-in's models as
 * plain text and edits the columns whose getColumnClass is one of the istad.swing.jtable markers:
 * TextEditor/RightTextEditor with a text field, DateEditor as yyyy-MM-dd text giving a Date, and
 * ComboEditor with a combo box whose choices come from the ComboEditorListener.
 */
public class IntegratedTable extends JTable
{
  private ComboEditorListener listener;

  public IntegratedTable()
  {
    setDefaultEditor(TextEditor.class, new DefaultCellEditor(new JTextField()));
    JTextField tfRight= new JTextField();
    tfRight.setHorizontalAlignment(JTextField.RIGHT);
    setDefaultEditor(RightTextEditor.class, new DefaultCellEditor(tfRight));
    setDefaultEditor(DateEditor.class, new DateCellEditor());
    setDefaultEditor(ComboEditor.class, new ComboCellEditor());
    // a cell still being edited keeps its value when the user clicks a dialog button
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
  }

  public void setComboListener(ComboEditorListener listener)
  {
    this.listener= listener;
  }

  public void setTypeAndFind(boolean b)
  {
    // type-ahead search is not part of the stand-in
  }

  /** Sizes each column to the wider of its header and its cells. */
  public void rightSize()
  {
    for (int nCol= 0; nCol < getColumnCount(); nCol++)
    {
      TableColumn col= getColumnModel().getColumn(nCol);
      TableCellRenderer hdr= col.getHeaderRenderer() != null ? col.getHeaderRenderer() : getTableHeader().getDefaultRenderer();
      int nWidth= hdr.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, -1, nCol).getPreferredSize().width;
      for (int nRow= 0; nRow < getRowCount(); nRow++)
        nWidth= Math.max(nWidth, prepareRenderer(getCellRenderer(nRow, nCol), nRow, nCol).getPreferredSize().width);
      col.setPreferredWidth(nWidth + 10);
    }
  }

  /** Text editor for DateEditor columns: shows yyyy-MM-dd, gives back a Date (null when empty). */
  private static class DateCellEditor extends DefaultCellEditor
  {
    private final SimpleDateFormat fmt= new SimpleDateFormat("yyyy-MM-dd");

    DateCellEditor()
    {
      super(new JTextField());
      fmt.setLenient(false);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
    {
      return super.getTableCellEditorComponent(table, value instanceof Date ? fmt.format((Date) value) : value, isSelected, nRow, nCol);
    }

    @Override
    public boolean stopCellEditing()
    {
      try
      {
        getCellEditorValue();
      }
      catch (IllegalArgumentException ex)
      {
        return false; // stay in the cell until the text is a date
      }
      return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue()
    {
      String str= ((String) super.getCellEditorValue()).trim();
      try
      {
        return str.isEmpty() ? null : fmt.parse(str);
      }
      catch (ParseException ex)
      {
        throw new IllegalArgumentException(ex);
      }
    }
  }

  /** Combo editor for ComboEditor columns: choices from listener.getModel, the pick through listener.selected. */
  private class ComboCellEditor extends DefaultCellEditor
  {
    private int nModelRow;
    private int nModelCol;

    ComboCellEditor()
    {
      super(new JComboBox<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int nRow, int nCol)
    {
      nModelRow= convertRowIndexToModel(nRow);
      nModelCol= convertColumnIndexToModel(nCol);
      JComboBox<Object> cbx= (JComboBox<Object>) getComponent();
      if (listener != null)
        cbx.setModel(listener.getModel(nModelRow, nModelCol, value == null ? null : value.toString()));
      return super.getTableCellEditorComponent(table, value, isSelected, nRow, nCol);
    }

    @Override
    public Object getCellEditorValue()
    {
      Object item= super.getCellEditorValue();
      return listener != null ? listener.selected(nModelRow, nModelCol, item) : item;
    }
  }
}
