package istad.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

/**
 * Stand-in for the host's istad.swing.Question: a two-button question that returns the clicked
 * label, or null when closed. In Script mode it returns the next queued answer.
 */
public class Question
{
  public static String question(Component owner, String strTitle, String strText, String strOption1, String strOption2)
  {
    if (Script.active)
      return (String) Script.next(strTitle + ": " + strText);
    if (GraphicsEnvironment.isHeadless())
      return null;
    String[] options= { strOption1, strOption2 };
    int n= GUI.onEDT(() -> JOptionPane.showOptionDialog(owner, strText, strTitle, JOptionPane.DEFAULT_OPTION,
        JOptionPane.QUESTION_MESSAGE, null, options, strOption1));
    return n >= 0 ? options[n] : null;
  }
}
