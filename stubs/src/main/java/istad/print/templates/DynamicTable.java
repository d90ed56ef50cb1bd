package istad.print.templates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the host's istad.print.templates.DynamicTable: a table of a template document, with named columns; set() fills a cell of the last row added. */
public class DynamicTable {
    final String[] headers;
    final List<String[]> rows= new ArrayList<>();

    public DynamicTable(int nColumns) {
        headers= new String[nColumns];
        Arrays.fill(headers, "");
    }

    public void setHeader(int nColumn, String strName) { headers[nColumn]= strName; }

    /** Adds an empty row (the argument, a row style in the host, is not used). */
    public void addRow(String p0) {
        String[] row= new String[headers.length];
        Arrays.fill(row, "");
        rows.add(row);
    }

    public void set(String strHeader, String strValue) {
        if (rows.isEmpty()) throw new IllegalStateException("no row added");
        int n= Arrays.asList(headers).indexOf(strHeader);
        if (n < 0) throw new IllegalArgumentException("no column " + strHeader);
        rows.get(rows.size() - 1)[n]= strValue == null ? "" : strValue;
    }

    public int getRowCount() { return rows.size(); }
}
