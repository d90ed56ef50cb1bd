package istad.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

/**
 * Stand-in for the host's istad.swing.Message: a message box parented on cmp's window (cmp may be
 * null), also logged to System.err. In Script mode nothing is shown; the text is recorded.
 */
public class Message
{
  public static void msg(Component cmp, String strTitle, String strText)
  {
    System.err.println("Message: " + strTitle + ": " + strText);
    if (Script.active)
    {
      Script.shown.add(strTitle + ": " + strText); // record only: a message takes no queued answer
      return;
    }
    if (GraphicsEnvironment.isHeadless())
      return;
    GUI.onEDT(() -> {
      JOptionPane.showMessageDialog(cmp, strText, strTitle, JOptionPane.INFORMATION_MESSAGE);
      return null;
    });
  }

  public static void msg(Component cmp, String strTitle, Exception ex)
  {
    ex.printStackTrace();
    msg(cmp, strTitle, ex.getMessage() != null ? ex.getMessage() : ex.toString());
  }
}
