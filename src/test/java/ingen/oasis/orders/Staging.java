package ingen.oasis.orders;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Drives the plug-in's modal "Order Send" staging dialog while a call runs on the event thread: acts on the dialog when it opens. */
class Staging implements AWTEventListener {
    final Consumer<Dialog> action;

    Staging(Consumer<Dialog> action) { this.action= action; }

    public void eventDispatched(AWTEvent e) {
        if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource().getClass().getSimpleName().equals("OrderSend_dialog")) {
            Dialog dialog= (Dialog) e.getSource();
            SwingUtilities.invokeLater(() -> action.accept(dialog));
        }
    }

    /** Presses the dialog's button with that text. */
    static void press(Container dialog, String text) { find(dialog, AbstractButton.class, b -> b.getText().equals(text)).doClick(); }

    /** The text field in the panel of the label with that text. */
    static JTextField field(Container dialog, String label) {
        return find(find(dialog, JLabel.class, l -> label.equals(l.getText())).getParent(), JTextField.class, f -> true);
    }

    /** The first component of that type (depth first) that matches. */
    static <T extends Component> T find(Container container, Class<T> type, Predicate<T> match) {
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
    <T> T run(Component screen, Callable<T> call) throws Exception {
        JFrame frame= new JFrame();
        AtomicReference<T> result= new AtomicReference<>();
        AtomicReference<Exception> failure= new AtomicReference<>();
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(screen);
                frame.pack();
                frame.setVisible(true);
                try {
                    result.set(call.call());
                } catch (Exception ex) {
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
}
