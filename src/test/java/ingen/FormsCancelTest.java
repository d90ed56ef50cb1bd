/*
 * Checks that two dialogs close and release their native resources when their Cancel button is
 * clicked. Both dialogs are built inside one invokeAndWait. For each one, a recursive component
 * search finds the button, then the dialog is shown, the button is clicked on the event thread,
 * and the test asserts first that the dialog is hidden and then that it is no longer displayable.
 */
package ingen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.dco.reports.holdorders.Report;
import ingen.gt.edisend.AugmentationData_dialog;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Cancel closes the hold orders Report dialog and the AugmentationData_dialog. */
class FormsCancelTest {

    @Test
    void cancelDisposesTheDialog() throws Exception {
        // The array lets the lambda passed to invokeAndWait assign the dialogs, since a lambda can
        // only capture effectively final locals.
        JDialog[] dialogs = new JDialog[2];
        SwingUtilities.invokeAndWait(() -> {
            dialogs[0] = new Report(null, false);
            dialogs[1] = new AugmentationData_dialog(null, false);
        });
        for (JDialog d : dialogs) {
            String name = d.getClass().getSimpleName();
            JButton cmdCancel = findCancel(d);
            assertNotNull(cmdCancel, name + " has no Cancel button");
            SwingUtilities.invokeAndWait(() -> d.setVisible(true));
            assertTrue(d.isVisible(), name + " did not open");
            SwingUtilities.invokeAndWait(cmdCancel::doClick);
            assertFalse(d.isVisible(), name + " still visible after Cancel");
            // isDisplayable turns false only once dispose has released the native peer; a dialog
            // that was merely hidden would still be displayable, so this separates dispose from
            // setVisible(false).
            assertFalse(d.isDisplayable(), name + " not disposed after Cancel");
        }
    }

    /**
     * Depth-first search through nested containers that returns the first JButton whose text is
     * exactly "Cancel", or null when there is none; a button with any other label fails the
     * assertNotNull.
     */
    private static JButton findCancel(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton b && "Cancel".equals(b.getText())) return b;
            if (k instanceof Container kc) {
                JButton b = findCancel(kc);
                if (b != null) return b;
            }
        }
        return null;
    }
}
