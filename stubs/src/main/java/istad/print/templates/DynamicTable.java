package istad.print.templates;

/** Stand-in for the host's istad.print.templates.DynamicTable. */
public class DynamicTable {
    public DynamicTable(int p0) {}
    public void setHeader(int p0, String p1) {}
    public void addRow(String p0) {}
    public void set(String p0, String p1) {}
    public int getRowCount() { return 0; }
}
