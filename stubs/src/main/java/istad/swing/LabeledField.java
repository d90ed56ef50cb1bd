package istad.swing;

import javax.swing.JPanel;

/** Stand-in for the host's istad.swing.LabeledField. */
public class LabeledField extends JPanel {
    public void setValue(String p0) {}
    public String getValue() { return null; }
    public void setCaption(String p0) {}
    public void setColumns(int p0) {}
    public LabeledField() {}
}
