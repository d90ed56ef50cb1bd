/*
 * Registers itself as a global AWT listener while run() executes, so each watched dialog that
 * opens pulls the next step from a queue. The queue and the failure list belong to the instance
 * and persist across repeated run() calls, which is how chained configure() calls share one step
 * list. Steps must be queued before the run that opens their dialog, and done() is called last.
 * The static helpers find components by field name, button text or first-column text. They also
 * read stored attachments and wait for the background token threads.
 */
package ingen.oasis.supervisor;

import ingen.oasis.launcher.ManufacturerSetup;
import istad.chs.supervisor.CHSC_MANUFACTURER_ATTACHMENTS;
import istad.sql.IntegratedTable;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the plug-in's modal dialogs while a host call runs on the event thread: each dialog of the
 * watched classes that opens takes the next queued step; a dialog with no step left, or a step that
 * fails, is closed and the failure is thrown from run().
 */
public class Dialogs implements AWTEventListener {
    final ConcurrentLinkedDeque<Consumer<JDialog>> steps= new ConcurrentLinkedDeque<>();
    /**
     * Matched by simple class name. An instance built with no names watches nothing and only holds
     * steps for another instance to take.
     */
    final List<String> classes;
    /** The dialogs that opened, by class simple name. */
    public final List<String> opened= Collections.synchronizedList(new ArrayList<>());
    /**
     * Filled on the event thread and read by run(). Only the first entry is thrown, and it is
     * never removed, so every later run() on the same instance throws it again.
     */
    final List<Throwable> failures= Collections.synchronizedList(new ArrayList<>());

    public Dialogs(String... classes) { this.classes= List.of(classes); }

    public Dialogs then(Consumer<JDialog> step) {
        steps.add(step);
        return this;
    }

    public void eventDispatched(AWTEvent e) {
        if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof JDialog)) return;
        JDialog dialog= (JDialog) e.getSource();
        if (!classes.contains(dialog.getClass().getSimpleName())) return;
        opened.add(dialog.getClass().getSimpleName());
        // The step is taken now, in the order the dialogs open, but it runs later.
        Consumer<JDialog> step= steps.poll();
        // A modal dialog's setVisible does not return until the dialog closes. invokeLater puts
        // the step into the event loop the open dialog runs, after this open event is handled.
        SwingUtilities.invokeLater(() -> {
            try {
                if (step == null) throw new AssertionError("unexpected " + dialog.getClass().getSimpleName());
                step.accept(dialog);
                // After the step, a one-shot 15-second timer records a failure and disposes the
                // dialog if it is still displayable. This stops a step that leaves the dialog open
                // from blocking the host call without end.
                javax.swing.Timer guard= new javax.swing.Timer(15_000, ev -> {
                    if (dialog.isDisplayable()) {
                        failures.add(new AssertionError(dialog.getClass().getSimpleName() + " still open after its step"));
                        dialog.dispose();
                    }
                });
                guard.setRepeats(false);
                guard.start();
            } catch (Throwable t) {
                failures.add(t);
                // Disposing ends the modal loop, so the host call, and with it run(), can return.
                dialog.dispose();
            }
        });
    }

    /** Shows the screen in a window and runs the call on the event thread with the steps ready. */
    public void run(Component screen, Consumer<Component> call) throws Exception {
        JFrame frame= new JFrame();
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.WINDOW_EVENT_MASK);
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(screen);
                frame.pack();
                frame.setVisible(true);
                // The call runs on the event thread and blocks there while its modal dialogs are
                // open. Their steps run inside the dialogs' own event loops.
                call.accept(screen);
            });
            SwingUtilities.invokeAndWait(() -> {}); // a failed step's dispose has run
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(this);
            frame.dispose();
        }
        // Thrown after the finally block, so the listener and the frame are already removed on
        // failure.
        if (!failures.isEmpty()) throw new AssertionError(failures.get(0));
    }

    /** Checks that every queued step found its dialog. */
    public void done() {
        if (!steps.isEmpty()) throw new AssertionError(steps.size() + " dialog(s) did not open");
    }

    /** The manufacturer setup screen: select the manufacturer's row and press Configure. */
    public Dialogs configure(String mfgID) throws Exception {
        run(new ManufacturerSetup(), screen -> {
            JTable table= find((Container) screen, JTable.class);
            for (int row= 0; row < table.getRowCount(); row++) {
                // setRowSelectionInterval replaces the selection, so the last matching row stays
                // selected. With no match, Configure is pressed with the table's existing
                // selection.
                if (mfgID.equals(table.getValueAt(row, 0))) table.setRowSelectionInterval(row, row);
            }
            button((Container) screen, "Configure").doClick();
        });
        return this;
    }

    /** A named component field of the dialog (the Configure dialog has two of each Reset, Refresh, User, Pass Code). */
    @SuppressWarnings("unchecked")
    public static <T> T part(JDialog dialog, String name) {
        try {
            // getDeclaredField sees only the dialog's own class, not inherited fields. A wrong
            // name fails as an AssertionError, and a wrong type as a ClassCastException at the
            // caller.
            Field field= dialog.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(dialog);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    public static AbstractButton button(Container container, String text) {
        for (AbstractButton b : all(container, AbstractButton.class)) {
            if (text.equals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    /** Types a value into a cell as a user does: a text cell through its field, a combo cell by picking the item. */
    public static void edit(IntegratedTable table, int row, Object value) {
        // Always edits column 1, the value beside the first-column key that row() matches.
        table.editCellAt(row, 1);
        Component editor= table.getEditorComponent();
        // A combo cell only has its item selected. A text cell is committed to the model with
        // stopCellEditing.
        if (editor instanceof JComboBox) ((JComboBox<?>) editor).setSelectedItem(value);
        else {
            ((JTextField) editor).setText((String) value);
            table.getCellEditor().stopCellEditing();
        }
    }

    /** The row whose first column shows that text. */
    public static int row(JTable table, String text) {
        for (int row= 0; row < table.getRowCount(); row++) {
            if (text.equals(table.getValueAt(row, 0))) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Throws IndexOutOfBoundsException when no component of that type exists.
     */
    static <T> T find(Container container, Class<T> type) { return all(container, type).get(0); }

    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found= new ArrayList<>();
        // Searches depth-first, each parent before its children. Only getComponents is followed,
        // so menus and other windows are not searched.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** The text of a manufacturer attachment, or null. */
    public static String attachment(String mfgID, String name) {
        CHSC_MANUFACTURER_ATTACHMENTS att= CHSC_MANUFACTURER_ATTACHMENTS.getAttachment(null, mfgID, name);
        // Decoded with the platform default charset. Both a missing row and a row with no content
        // give null.
        return att == null || att.getAttachment() == null ? null : new String(att.getAttachment());
    }

    /** Waits for the background token checks ("Signify Security Authorization" threads) to end. */
    public static void awaitTokenCheck() throws InterruptedException {
        // Works from a snapshot of live threads, so a check started after this line is not waited
        // for. Each join gives up silently after 30 seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("Signify Security Authorization")) t.join(30_000);
        }
    }
}
