package ingen.oasis.orders.editor;

import ingen.oasis.orders.TransactionSet;
import javax.swing.JPanel;

/** Stand-in for the host's ingen.oasis.orders.editor.OrderEditor. */
public class OrderEditor extends JPanel {
    public TransactionSet getTransactionSet() { return null; }
    public OrderEditorControls getControls() { return null; }
    public void save() {}
}
