package norian.swing;

import java.awt.Component;

/** Stand-in for the host's norian.swing.Message: the same message box as istad.swing.Message. */
public class Message
{
  public static void msg(Component cmp, String strTitle, String strText)
  {
    istad.swing.Message.msg(cmp, strTitle, strText);
  }
}
