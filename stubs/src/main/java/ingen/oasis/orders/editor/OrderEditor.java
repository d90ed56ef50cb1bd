package ingen.oasis.orders.editor;

import ingen.oasis.orders.TransactionSet;
import javax.swing.JPanel;

/**
 * Stand-in for the host's ingen.oasis.orders.editor.OrderEditor: the screen that edits an order's
 * TransactionSet through its controls. Subclasses set both.
 */
public class OrderEditor extends JPanel {
    protected TransactionSet tset;
    protected OrderEditorControls controls;

    public TransactionSet getTransactionSet() { return tset; }
    public OrderEditorControls getControls() { return controls; }

    /** Keeps the order's lines and PO in the store. */
    public void save() {
        if (controls != null) controls.commit();
        if (tset != null) tset.save();
    }
}
