package istad.chs.datatransfer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's istad.chs.datatransfer.Envelope: a list of transactions (entries), each an envelope with a document number and a message. */
public class Envelope {
    private final List<Envelope> transactions= new CopyOnWriteArrayList<>();
    private final String strMessage;

    public Envelope() { this(""); }

    /** An entry with the reason its document was not taken. */
    protected Envelope(String strMessage) { this.strMessage= strMessage == null ? "" : strMessage; }

    public int getCount() { return transactions.size(); }
    public List<Envelope> getTransactions() { return transactions; }

    /** The document this entry is about (blank for a master envelope). */
    public String getDocumentNumber() { return ""; }
    public String getMessage() { return strMessage; }

    protected void addTransaction(Envelope env) { transactions.add(env); }
}
