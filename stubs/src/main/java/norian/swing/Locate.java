package norian.swing;

import java.awt.Component;
import java.awt.Window;
import javax.swing.SwingUtilities;

/** Stand-in for the host's norian.swing.Locate: finds the window that holds a component. */
public class Locate
{
  public static Window locateWindow(Component cmp)
  {
    if (cmp instanceof Window)
      return (Window) cmp;
    return cmp == null ? null : SwingUtilities.getWindowAncestor(cmp);
  }
}
