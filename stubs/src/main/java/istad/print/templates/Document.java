package istad.print.templates;

/** Stand-in for the host's istad.print.templates.Document. */
public class Document {
    public void setData(String p0, DynamicTable p1) {}
    public void setData(String p0, String p1) {}
}
