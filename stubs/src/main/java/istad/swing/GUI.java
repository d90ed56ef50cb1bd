package istad.swing;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Supplier;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/** Stand-in for the host's istad.swing.GUI: window lookup, centering and the ESC key of dialogs. */
public class GUI
{
  public static JFrame locateJFrame(Component cmp)
  {
    if (cmp instanceof JFrame)
      return (JFrame) cmp;
    return cmp == null ? null : (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, cmp);
  }

  public static JDialog locateJDialog(Component cmp)
  {
    if (cmp instanceof JDialog)
      return (JDialog) cmp;
    return cmp == null ? null : (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, cmp);
  }

  public static void centerWindowOnWindow(Window win, Component cmp)
  {
    win.setLocationRelativeTo(cmp);
  }

  /** ESC anywhere in the dialog clicks the button. */
  public static void addESCListener(JDialog dlg, JButton cmd)
  {
    JRootPane root= dlg.getRootPane();
    root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "istad.esc");
    root.getActionMap().put("istad.esc", new AbstractAction()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        cmd.doClick();
      }
    });
  }

  /** Runs a dialog call on the event thread and waits for its result (callers may be worker threads). */
  static <T> T onEDT(Supplier<T> call)
  {
    Object[] result= new Object[1];
    Runnable run= () -> result[0]= call.get();
    if (SwingUtilities.isEventDispatchThread())
      run.run();
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(run);
      }
      catch (InterruptedException ex)
      {
        Thread.currentThread().interrupt();
      }
      catch (InvocationTargetException ex)
      {
        throw new RuntimeException(ex.getCause());
      }
    }
    @SuppressWarnings("unchecked")
    T t= (T) result[0];
    return t;
  }
}
