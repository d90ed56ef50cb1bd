package ingen.oasis.orders.editor;

/** Stand-in for the host's ingen.oasis.orders.editor.OrderEditorControls. */
public class OrderEditorControls {
    public OrderEditorBOM getBOM() { return null; }
    public void setValues() {}
    public void commit() {}
}
