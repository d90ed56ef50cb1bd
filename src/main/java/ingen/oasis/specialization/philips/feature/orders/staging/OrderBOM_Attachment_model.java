/*
 * Serves a read-only Swing table of attachment rows kept in a Vector of OrderBOM_AttachmentData,
 * where a row index is the vector index. Rows are added blank by initializeModelRow or around a
 * File by addModelRow, and both leave type and name as "" and size as 0, so the table shows only
 * those values. Adding rows does not notify anyone; callers must call fireListeners afterwards so
 * attached tables refresh.
 */
package ingen.oasis.specialization.philips.feature.orders.staging;

import istad.print.Styles;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.io.File;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class OrderBOM_Attachment_model implements TableModel {     
	public static final int COL_TYPE = 0;
	public static final int COL_NAME = 1;
	public static final int COL_SIZE = 2;
	
	
	/**
	 * Must equal the number of COL_ constants, because getColumnName and getValueAt switch on
	 * indices 0 to COLS-1.
	 */
	public static final int COLS                    = 3;
	
	
	/**
	 * Holds TableModelListener objects in registration order; fireListeners casts each entry back.
	 */
	Vector vListeners = new Vector(); 
	static final Styles styles    = Styles.getInstance();
	
    Vector<OrderBOM_AttachmentData> v = new Vector<OrderBOM_AttachmentData>();
    
	
    /**
     * v.get throws for an index out of range; instanceof is false only for a null element, which
     * neither add method stores.
     */
    public OrderBOM_AttachmentData getSelection(int n) throws Exception {
        OrderBOM_AttachmentData line = null;
        if (v.get(n) instanceof OrderBOM_AttachmentData) {
            line = v.get(n);
        } 
        return line;
    }

    public OrderBOM_Attachment_model() throws SQLException {
        super();
    }

    
    public void initializeModelRow() throws SQLException {
        OrderBOM_AttachmentData bom = new OrderBOM_AttachmentData();
        
        bom.setType("");
        bom.setName("");
        
        bom.setSize(0);
        bom.setUID(0);
        
        bom.setRow(null);
        
        v.add(bom);
    }
    
    /**
     * A null file is skipped without adding a row.
     */
    public void addModelRow(File file) throws SQLException {
    	if (file != null) {
            OrderBOM_AttachmentData bom = new OrderBOM_AttachmentData();
            
            bom.setType("");
            bom.setName("");
            
            bom.setSize(0);
            bom.setUID(0);
            
            bom.setRow(file);
            
            v.add(bom);    		
    	}
    }
    

    public OrderBOM_AttachmentData getModelRow(int nRow) {
        return v.get(nRow);
    }

    
    
    
    // TABLE MODEL/////
    public int getRowCount() {
        return v.size();
    }

    public int getColumnCount() {
        return COLS;
    }

    /**
     * Names carry trailing spaces, and an index outside the three columns gives "".
     */
    public String getColumnName(int nCol) {
        String strReturn = "";

        switch (nCol) {
            case COL_TYPE:
                strReturn = "Type  ";
                break;
            case COL_NAME:
                strReturn = "Name  ";
                break;
                
            case COL_SIZE:
            	strReturn = "Size  ";
                break;
        }

        return strReturn;
    }
    
    
    /**
     * JTable picks renderers and editors by this class, and every column reports the same one.
     */
    public Class getColumnClass(int nCol) {
        return TextEditor.class;
    }
    
    /**
     * No cell is editable, so JTable never calls setValueAt, which is empty.
     */
    public boolean isCellEditable(int nRow, int nCol) {
        return false;
    }

    
    
    
    public void setValueAt(Object object, int nRow, int nCol) {
        
    }
    
    
	/**
	 * A bad row index is caught and logged and gives null, as does an unknown column; size is
	 * returned as a boxed Integer.
	 */
	public Object getValueAt(int nRow, int nCol) {
        Object o = null;

        try {
                if (v.get(nRow) instanceof OrderBOM_AttachmentData
                ) {
                    OrderBOM_AttachmentData bom = v.get(nRow);


                    switch (nCol) {
		                case COL_TYPE:
		                    o = bom.getType();
		                    break;
		                    
		                case COL_NAME:
		                    o = bom.getName();
		                    break;
		
		    	        case COL_SIZE:
		                	o = bom.getSize();
		                    break;
                    }


                }
        }
        catch (Exception ex) {
            Debug.log(ex);
        }

        return o;
    }
 
      
    public int getFieldLength(int nRow, int nCol) {
        return 0;
    }

      
    public void addTableModelListener(TableModelListener l) {
        vListeners.add(l);
    }      

    public void removeTableModelListener(TableModelListener l) {
        vListeners.remove(l);
    }
      
    /**
     * Sends two events. The first covers rows 0 to rowCount-1 in the single column COLS-1, e.g.
     * rows 0 to 2 of column 2 for three rows. The second marks all row data as changed, so
     * listeners query the whole table again.
     */
    public void fireListeners() {
        TableModelEvent eC = new TableModelEvent(this, 0, 
                this.getRowCount() -1,  
                this.getColumnCount() -1); 
        
        this.fireListeners(eC);
        TableModelEvent e = new TableModelEvent(this); 
        
        this.fireListeners(e);
    }
    
    /**
     * Listeners are called in the order they were added, each receiving the same event.
     */
    public void fireListeners(TableModelEvent e) {
        if (vListeners.isEmpty() == false) {
            for (int nIndex=0; nIndex < vListeners.size(); nIndex++) {
                TableModelListener tml = (TableModelListener)vListeners.get(nIndex);
                tml.tableChanged(e);       
            }
        }
    }
    
}
