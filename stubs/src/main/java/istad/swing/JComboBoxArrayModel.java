package istad.swing;

import java.util.ArrayList;
import javax.swing.DefaultComboBoxModel;

/** Stand-in for the host's istad.swing.JComboBoxArrayModel: a combo model over a list, with one item selected. */
public class JComboBoxArrayModel extends DefaultComboBoxModel<Object>
{
  public JComboBoxArrayModel(String strSelected, ArrayList items)
  {
    super(items.toArray());
    setSelectedItem(strSelected);
  }
}
