package norian.swing;

import java.awt.Component;
import javax.swing.JDialog;

/** Stand-in for the host's norian.swing.Position: centers a dialog on a component's window. */
public class Position
{
  public static void centerWindowOnWindow(JDialog dlg, Component cmp)
  {
    dlg.setLocationRelativeTo(cmp);
  }
}
