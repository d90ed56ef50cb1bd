/*
 * Drives the host's modal staging dialog from tests: run shows a screen in a frame, listens for
 * window events and runs a call on the event thread. When an OrderSend_dialog opens, the listener
 * queues the stored action against it, so the action runs while the modal dialog blocks the call.
 * find, press and field locate components depth first for these actions. send builds an editor for
 * a PO and runs the first registered specialization's send from its Send Order button.
 * sentOrderNumber recovers the last accepted sales document number from Script.shown.
 */
package ingen.oasis.orders;

import ingen.oasis.orders.commissioned.OrderEditor;
import ingen.oasis.orders.printrenderer.Data;
import istad.chs.orders.CHSC_PO;
import istad.swing.Script;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the plug-in's modal "Order Send" staging dialog while a call runs on the event thread:
 * acts on the dialog when it opens. Also used by the invoice tests to send the demo PO.
 */
public class Staging implements AWTEventListener {
    /**
     * The action gets the opened dialog and must close it, for example by pressing Ok or Cancel,
     * or the modal send never returns.
     */
    final Consumer<Dialog> action;

    public Staging(Consumer<Dialog> action) { this.action= action; }

    public void eventDispatched(AWTEvent e) {
        // The dialog is matched by its simple class name, so other windows that open, such as
        // message boxes, are ignored.
        if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource().getClass().getSimpleName().equals("OrderSend_dialog")) {
            Dialog dialog= (Dialog) e.getSource();
            // invokeLater lets the opened event finish first; the action then runs on the event
            // thread from the modal dialog's own event loop.
            SwingUtilities.invokeLater(() -> action.accept(dialog));
        }
    }

    /** Presses the dialog's button with that text. */
    public static void press(Container dialog, String text) { find(dialog, AbstractButton.class, b -> b.getText().equals(text)).doClick(); }

    /** The text field in the panel of the label with that text. */
    public static JTextField field(Container dialog, String label) {
        // Takes the label with that exact text, then the first text field anywhere under the
        // label's parent.
        return find(find(dialog, JLabel.class, l -> label.equals(l.getText())).getParent(), JTextField.class, f -> true);
    }

    /** The first component of that type (depth first) that matches. */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> match) {
        // Each child is tested before its own children are searched, and null comes back when
        // nothing matches, so callers that use the result at once fail with a
        // NullPointerException.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && match.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T found= find((Container) c, type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Shows the screen in a window and runs the call on the event thread with this driver watching. */
    public <T> T run(Component screen, Callable<T> call) throws Exception {
        JFrame frame= new JFrame();
        AtomicReference<T> result= new AtomicReference<>();
        AtomicReference<Exception> failure= new AtomicReference<>();
        // The listener is added before the call so that a dialog opened during it is seen, and it
        // is removed in finally so that a failed call leaves nothing listening for later tests.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
        try {
            // invokeAndWait holds the test thread until the call returns, which for a send
            // includes the whole time the modal dialog is open.
            SwingUtilities.invokeAndWait(() -> {
                frame.add(screen);
                frame.pack();
                frame.setVisible(true);
                try {
                    result.set(call.call());
                } catch (Exception ex) {
                    // The call's exception is kept and thrown again on the test thread, rather
                    // than reaching invokeAndWait as a wrapped failure.
                    failure.set(ex);
                }
            });
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(this);
            frame.dispose();
        }
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** The host's send of the PO from its order editor's "Send Order" button, with this driver handling the staging dialog. */
    public static int send(CHSC_PO po, Staging staging, File... files) throws Exception {
        OrderEditor editor= new OrderEditor(po);
        JButton button= find(editor, JButton.class, b -> b.getText().equals("Send Order"));
        // The Send Order button is passed as the component the send runs from, along with a new
        // Data and the given files.
        return staging.run(editor, () -> istad.chs.orders.Specialization.getRegistered().get(0).send(button, po, new Data(), files));
    }

    /** The sales document number that the last "Signify Order Accepted" message named, or null. */
    public static String sentOrderNumber() {
        // All messages are joined into one text and searched; the loop keeps the last match, and
        // \w+ stops at the first non-word character after the number.
        Matcher m= Pattern.compile("Signify Order Accepted: SO Number: (\\w+)").matcher(String.join("\n", Script.shown));
        String so= null;
        while (m.find()) so= m.group(1);
        return so;
    }
}
