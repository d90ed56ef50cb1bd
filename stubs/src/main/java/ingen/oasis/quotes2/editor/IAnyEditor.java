package ingen.oasis.quotes2.editor;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.bom.BOM;

/** Stand-in for the host's ingen.oasis.quotes2.editor.IAnyEditor. */
public interface IAnyEditor {
    BOM getSelectedBOM();
    IQuoteTransactionSet getSelectedQuoteTransactionSet();
}
