package ingen.oasis.launcher;

import istad.sql.DBObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.table.AbstractTableModel;

/** Part of the host stand-in's screens: lists the stored records of one type, a column per value key. */
public class RecordModel<T extends DBObject> extends AbstractTableModel {
    private final Class<T> type;
    private final String[] columns;
    private Predicate<T> filter= r -> true;
    private List<T> rows= new ArrayList<>();

    public RecordModel(Class<T> type, String... columns) {
        this.type= type;
        this.columns= columns;
        refresh();
    }

    public void setFilter(Predicate<T> filter) {
        this.filter= filter;
        refresh();
    }

    /** Reads the store again (after a job changed it). */
    public void refresh() {
        rows= DBObject.find(type, filter);
        fireTableDataChanged();
    }

    public List<T> getRecords() { return rows; }

    public T getRecord(int row) { return row < 0 || row >= rows.size() ? null : rows.get(row); }
    public int getRowCount() { return rows.size(); }
    public int getColumnCount() { return columns.length; }
    public String getColumnName(int col) { return columns[col]; }

    public Object getValueAt(int row, int col) {
        Object value= rows.get(row).getValue(columns[col]);
        return value instanceof byte[] ? ((byte[]) value).length + " bytes" : value;
    }
}
