package istad.chs.datatransfer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's istad.chs.datatransfer.Envelope: a list of transactions (entries), each an envelope with a document number and a message. */
public class Envelope {
    private final List<Envelope> transactions= new CopyOnWriteArrayList<>();

    public int getCount() { return transactions.size(); }
    public List<Envelope> getTransactions() { return transactions; }

    /** The document this entry is about (blank for a master envelope). */
    public String getDocumentNumber() { return ""; }
    public String getMessage() { return ""; }

    protected void addTransaction(Envelope env) { transactions.add(env); }
}
