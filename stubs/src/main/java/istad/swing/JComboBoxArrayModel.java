package istad.swing;

import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;

/** Stand-in for the host's istad.swing.JComboBoxArrayModel. */
public class JComboBoxArrayModel extends DefaultComboBoxModel<Object> {
    public JComboBoxArrayModel(String p0, ArrayList p1) {}
}
