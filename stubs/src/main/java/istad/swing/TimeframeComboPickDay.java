package istad.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Stand-in for the host's istad.swing.TimeframeComboPickDay: a modal day picker seeded with the
 * given date (today when null); returns the chosen day, or the given date on cancel. In Script mode
 * it returns the next queued answer.
 */
public class TimeframeComboPickDay
{
  public static Date activate(Component cmp, Date dateSeed)
  {
    if (Script.active)
      return (Date) Script.next("Pick day: " + dateSeed);
    if (GraphicsEnvironment.isHeadless())
      return null;
    return GUI.onEDT(() -> {
      JSpinner spinner= new JSpinner(new SpinnerDateModel(dateSeed != null ? dateSeed : new Date(), null, null, Calendar.DAY_OF_MONTH));
      spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
      int n= JOptionPane.showConfirmDialog(cmp, spinner, "Pick day", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
      if (n != JOptionPane.OK_OPTION)
        return dateSeed;
      try
      {
        spinner.commitEdit();
      }
      catch (ParseException ex)
      {
        // keep the last valid value
      }
      return (Date) spinner.getValue();
    });
  }
}
