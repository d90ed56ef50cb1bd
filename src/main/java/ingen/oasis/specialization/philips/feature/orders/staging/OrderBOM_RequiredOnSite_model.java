/*
 * Serves a Swing table of order rows kept in a Vector of OrderBOM_RequiredOnSiteData, where a row
 * index is the vector index. addModelRow copies the display values out of an ITransactionSetRow,
 * taking the UID from its customer PO line and the date from that line's PO. Only the
 * required-on-site date column can be edited: JTable gets DateEditor for that column, and
 * setValueAt stores the new date in the data object and notifies listeners. Edits change only the
 * data object, not the ITransactionSetRow, and adding rows sends no notification, so callers must
 * call fireListeners themselves.
 */
package ingen.oasis.specialization.philips.feature.orders.staging;

import ingen.oasis.interapp.orders.ITransactionSetRow;

import istad.print.Styles;
import istad.swing.jtable.DateEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class OrderBOM_RequiredOnSite_model implements TableModel {     
	public static final int COL_QTY    = 0; 
	public static final int COL_RELEASE = 1;
	public static final int COL_TYPE   = 2;
	
	public static final int COL_MFG    = 3;
	public static final int COL_PART   = 4;
	
	public static final int COL_ROS    = 5;
	
	public static final int COL_VOUCHER = 6;
	
	/**
	 * Must equal the number of COL_ constants, since the name, value and class lookups compare
	 * against indices 0 to 6.
	 */
	public static final int COLS    = 7;
	
	
	Vector vListeners = new Vector(); 
	static final Styles styles    = Styles.getInstance();
	
    Vector<OrderBOM_RequiredOnSiteData> v = new Vector<OrderBOM_RequiredOnSiteData>();
    
	
    /**
     * v.get throws for an index out of range; instanceof is false only for a null element, which
     * the add methods never store.
     */
    public OrderBOM_RequiredOnSiteData getSelection(int n) throws Exception {
        OrderBOM_RequiredOnSiteData line = null;
        if (v.get(n) instanceof OrderBOM_RequiredOnSiteData) {
            line = v.get(n);
        } 
        return line;
    }

    public OrderBOM_RequiredOnSite_model() throws SQLException {
        super();
        
    }

    
    /**
     * Appends a placeholder row whose text fields are strings of spaces, with zero quantities, UID
     * 0 and no source row.
     */
    public void initializeModelRow() throws SQLException {
        OrderBOM_RequiredOnSiteData bom = new OrderBOM_RequiredOnSiteData();
        
        bom.setMfg("                ");
        bom.setPart("                     ");
        bom.setQty(0);
        bom.setReleased(0);
        bom.setType("       ");
        
        bom.setUID(0);
        
        bom.setRow(null);
        
        // The placeholder date is the moment this method runs.
        bom.setROS(Calendar.getInstance().getTime());
        bom.setVoucherCode("                ");
        
        v.add(bom);
    }
    
    /**
     * A null row is skipped without adding anything.
     */
    public void addModelRow(ITransactionSetRow row) throws SQLException {
    	if (row != null) {
            OrderBOM_RequiredOnSiteData bom = new OrderBOM_RequiredOnSiteData();
            
            bom.setMfg(row.getManufacturerDisplayID());
            bom.setPart(row.getPartNumber());
            bom.setQty(row.getQuantity());
            bom.setReleased(row.getReleased());
            bom.setType(row.getType());
            
            bom.setUID(row.getCustomerPOLine().getLineUID());
            
            bom.setRow(row);
            
            // The voucher code starts empty because ITransactionSetRow supplies none.
            bom.setVoucherCode("");
            // The default required-on-site date comes from the PO of the row's customer PO line.
            bom.setROS(row.getCustomerPOLine().getPO().getRequiredOnSite());
            
            v.add(bom);    		
    	}
    }
    

    public OrderBOM_RequiredOnSiteData getModelRow(int nRow) {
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
     * Names carry trailing spaces, and an index outside 0 to 6 gives "".
     */
    public String getColumnName(int nCol) {
        String strReturn = "";

        if (nCol == COL_QTY) {
            strReturn = "Qty  ";
        }
        else if (nCol == COL_RELEASE) {
            strReturn = "Rel  ";
        }
        else if (nCol == COL_TYPE) {
            strReturn = "Type  ";
        }
        else if (nCol == COL_MFG) {
            strReturn = "MFG ";
        }
        else if (nCol == COL_PART) {
            strReturn = "Part ";
        }
        else if (nCol == COL_ROS) {
            strReturn = "Req On Site ";
        }
        else if (nCol == COL_VOUCHER) {
            strReturn = "Voucher Code ";
        }
        
        return strReturn;
    }

    
    
    /**
     * JTable chooses renderer and editor by this class, so only the ROS column gets the date
     * editor.
     */
    public Class getColumnClass(int nCol) {
        Class clClass; 
        
        if (nCol == COL_ROS) {
            clClass = DateEditor.class;
        } else {
            clClass = TextEditor.class;    
        }
        
        return clClass;
    }
    
    
    
    /**
     * Only the ROS column is editable, in every row; the check ignores nRow.
     */
    public boolean isCellEditable(int nRow, int nCol) {
        boolean flag = false; 
        
        if (nCol == COL_ROS) {
            flag = true;
        }
        
        return flag;
    }

    
    
	/**
	 * A bad row index is caught and logged and gives null, as does an unknown column; quantity and
	 * released are returned as boxed Integers.
	 */
	public Object getValueAt(int nRow, int nCol) {
        Object o = null;

        try {
                if (v.get(nRow) instanceof OrderBOM_RequiredOnSiteData
                ) {
                    OrderBOM_RequiredOnSiteData bom = v.get(nRow);


                    if (nCol == COL_QTY) {
                        o = bom.getQty();
                    }
                    else if (nCol == COL_RELEASE) {
                        o = bom.getReleased();
                    }
                    else if (nCol == COL_TYPE) {
                        o = bom.getType();
                    }
                    else if (nCol == COL_MFG) {
                        o = bom.getMfg();
                    }
                    else if (nCol == COL_PART) {
                        o = bom.getPart();
                    }
                    else if (nCol == COL_ROS) {
                        o = bom.getROS();
                    }
                    else if (nCol == COL_VOUCHER) {
                        o = bom.getVoucherCode();
                    }

                }
        }
        catch (Exception ex) {
            Debug.log(ex);
        }

        return o;
    }

    
    
    /**
     * Only a non-null value for the ROS column is stored; other columns and null values are
     * ignored. A row index out of range throws from v.get, because this method has no catch.
     */
    public void setValueAt(Object object, int nRow, int nCol) {
        if (v.get(nRow) instanceof OrderBOM_RequiredOnSiteData) {
            OrderBOM_RequiredOnSiteData bom = v.get(nRow);
            
            if (object != null) {
                switch (nCol) {
                	
                case COL_ROS:
                    bom.setROS((Date)object); 
                    // Notifying here lets the table show the new date right after the edit.
                    fireListeners();
                    break;
                    
                default: 
 	               	break;
                }    
            }
        } 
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
     * rows 0 to 4 of column 6 for five rows. The second marks all row data as changed.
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
     * Listeners are called in registration order, each receiving the same event.
     */
    public void fireListeners(TableModelEvent e) {
        if (vListeners.size() > 0) {
            for (int nIndex=0; nIndex < vListeners.size(); nIndex++) {
                TableModelListener tml = (TableModelListener)vListeners.get(nIndex);
                tml.tableChanged(e);       
            }
        }
    }
    
}
