package norian.swing;

import javax.swing.JButton;
import javax.swing.JDialog;

/** Stand-in for the host's norian.swing.Dialog: Enter presses the default button, ESC the other. */
public class Dialog
{
  public static void setDefaultAndESCButtons(JDialog dlg, JButton cmdDefault, JButton cmdESC)
  {
    dlg.getRootPane().setDefaultButton(cmdDefault);
    istad.swing.GUI.addESCListener(dlg, cmdESC);
  }
}
