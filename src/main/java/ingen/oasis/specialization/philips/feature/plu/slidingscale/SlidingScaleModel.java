/*
 * Presents a list of SlidingScaleData records as a read-only Swing table with eight columns: part,
 * then price and commission for the target, mid and min levels, then notes. Rows enter only
 * through initializeModelRow, which appends a placeholder, or addModelRow, which copies one
 * SignifyPrice; nothing here removes or reorders rows. getValueAt maps each column index to one
 * getter. Adding rows sends no event, so callers that add rows after the table is shown must call
 * fireListeners so registered listeners redraw.
 */
package ingen.oasis.specialization.philips.feature.plu.slidingscale;

import ingen.oasis.specialization.philips.feature.plu.pricing.SignifyPrice;

import istad.print.Styles;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class SlidingScaleModel implements TableModel{

    /**
     * Column indexes used by getColumnName, isCellEditable and getValueAt; COLS must stay one past
     * the last index, because getColumnCount returns it.
     */
    public static final int COL_PART = 0;
    public static final int COL_TARPRICE = 1;
    public static final int COL_TARCOMM = 2;
    public static final int COL_MIDPRICE = 3;
    public static final int COL_MIDCOMM = 4;
    public static final int COL_MINPRICE = 5;
    public static final int COL_MINCOMM = 6;
    public static final int COL_NOTES = 7;
    public static final int COLS = 8;

    public static final Styles styles = Styles.getInstance();

    /**
     * Raw list of TableModelListener objects, notified in the order they were added.
     */
    public Vector vListeners;
    /**
     * Backing rows; a table row index is a position in this vector.
     */
    public Vector<SlidingScaleData> v;

    /**
     * Returns the row at nRow, or null when that slot holds null; an index outside 0..size-1 makes
     * Vector.get throw.
     */
    public SlidingScaleData getSelection( int nRow) throws Exception{
        SlidingScaleData line = null;

        if(v.get(nRow) instanceof SlidingScaleData){
           line = v.get(nRow);
        }

        return line;
    }

    public SlidingScaleModel()throws SQLException{
        vListeners = new Vector();
        v = new Vector();
    }


    /**
     * Appends a blank row: empty catalog and notes, zero prices and commissions except the min
     * price, which is one, UID 0 and no transaction row.
     */
    public void initializeModelRow() throws SQLException{
        SlidingScaleData bom = new SlidingScaleData();
        bom.setCatalog( "");
        bom.setTargetPrice( BigDecimal.ZERO);
        bom.setTargetComm( BigDecimal.ZERO);
        bom.setMidPrice( BigDecimal.ZERO);
        bom.setMidComm( BigDecimal.ZERO);
        bom.setMinPrice( BigDecimal.ONE);
        bom.setMinComm( BigDecimal.ZERO);
        bom.setNotes( "");
        bom.setUID( 0);
        bom.setRow( null);
        v.add( bom);

    }

    /**
     * Copies the three price and commission pairs, the notes and the row UID from the price. A
     * null price adds nothing, and the transaction row stays null.
     */
    public void addModelRow( SignifyPrice price) throws SQLException{
        if( price!=null){
            SlidingScaleData bom = new SlidingScaleData();
            bom.setCatalog( price.getCatalog());
            bom.setTargetPrice( price.getTargetPrice());
            bom.setTargetComm( price.getTargetCommission());
            bom.setMidPrice( price.getMidPrice());
            bom.setMidComm( price.getMidCommission());
            bom.setMinPrice( price.getMinPrice());
            bom.setMinComm( price.getMinCommission());
            bom.setNotes( price.getSlidingNotes());
            bom.setUID( price.getRowUID());
            v.add( bom);
        }
    }

    public SlidingScaleData getModelRow( int nRow){
        return v.get(nRow);
    }

    public int getRowCount() {
       return v.size();
    }

    public int getColumnCount() {
       return COLS;
    }

    public String getColumnName(int nCol) {
        switch(nCol) {
            case COL_PART : return "Part  ";
            case COL_TARPRICE : return "Target Price  ";
            case COL_TARCOMM : return "Target Commission  ";
            case COL_MIDPRICE : return "Mid Price ";
            case COL_MIDCOMM : return "Mid Commission ";
            case COL_MINPRICE : return "Min Price ";
            case COL_MINCOMM : return "Min Commission ";
            case COL_NOTES : return "Notes ";
            default : return "";
        }
    }

    /**
     * Every column reports the same class, so JTable looks up a single renderer and editor for all
     * of them.
     */
    public Class getColumnClass(int nCol) {
        return TextEditor.class;
    }

    /**
     * Every column, including any index outside 0..7, is read-only.
     */
    public boolean isCellEditable(int nRow, int nCol) {
        switch( nCol){
            case COL_PART: return false;
            case COL_TARPRICE: return false;
            case COL_TARCOMM: return false;
            case COL_MIDPRICE: return false;
            case COL_MIDCOMM: return false;
            case COL_MINPRICE: return false;
            case COL_MINCOMM: return false;
            case COL_NOTES: return false;
            default: return false;
        }
    }

    /**
     * Returns the stored object as is, so prices and commissions come back as BigDecimal values,
     * possibly null. A column outside 0..7 gives null; an out-of-range row throws inside the try,
     * is logged through Debug and also gives null.
     */
    public Object getValueAt(int nRow, int nCol) {
        Object o = null;
        try {
            if(v.get(nRow) instanceof SlidingScaleData) {
                SlidingScaleData bom = v.get(nRow);
                switch(nCol) {
                    case COL_PART : o = bom.getCatalog(); break;
                    case COL_TARPRICE : o = bom.getTargetPrice(); break;
                    case COL_TARCOMM : o = bom.getTargetComm(); break;
                    case COL_MIDPRICE : o = bom.getMidPrice(); break;
                    case COL_MIDCOMM : o = bom.getMidComm(); break;
                    case COL_MINPRICE : o = bom.getMinPrice(); break;
                    case COL_MINCOMM : o = bom.getMinComm(); break;
                    case COL_NOTES : o = bom.getNotes(); break;
                    default :
                        break;
                }
            }
        } catch (Exception ex) {
            Debug.log( ex);
        }
        return o;
    }

    // The table is read-only; edits are ignored.
    public void setValueAt(Object object, int nRow, int nCol) {
        if(v.get(nRow) instanceof SlidingScaleData) {
            SlidingScaleData bom = v.get(nRow);
        }
    }

    /**
     * Reports 0 for every cell.
     */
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
     * Sends two events. The first marks rows 0 through getRowCount()-1 as updated in the last
     * column, COL_NOTES, because this constructor's fourth argument is a column; with three rows
     * that is rows 0 to 2, column 7. The second is built with no range and tells listeners that
     * every row may have changed.
     */
    public void fireListeners() {
       TableModelEvent eC = new TableModelEvent(this, 0, getRowCount() - 1, getColumnCount() - 1);
       fireListeners(eC);

       TableModelEvent e = new TableModelEvent(this);
       fireListeners(e);
    }

    /**
     * Calls each listener on the caller's thread in list order; with no listeners, nothing
     * happens.
     */
    public void fireListeners(TableModelEvent e) {
       if(vListeners.size() > 0) {
          for(int nIndex = 0; nIndex < vListeners.size(); nIndex++) {
             TableModelListener tml = (TableModelListener) vListeners.get(nIndex);
             tml.tableChanged(e);
          }
       }
    }
    
    
}
