package ingen.oasis.orders.editor;

import ingen.oasis.interapp.orders.ITransactionSetRow;

/** Stand-in for the host's ingen.oasis.orders.editor.OrderEditorBOM. */
public class OrderEditorBOM {
    public ITransactionSetRow getTransactionSetRowWithFocus() { return null; }
}
