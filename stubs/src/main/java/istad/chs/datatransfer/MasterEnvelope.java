package istad.chs.datatransfer;

import istad.chs.UserContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the host's istad.chs.datatransfer.MasterEnvelope: the entries of one download
 * ("OrderStatus" or "Invoice"). An entry is left out when its key (if not blank) was added
 * before, or when an entry for the same document (PO/SO or invoice number) is already there.
 */
public class MasterEnvelope extends Envelope {
    private final Set<String> keys= new HashSet<>();

    public MasterEnvelope(UserContext context, String strKind) {}

    public void addTransactionNoDuplicate(InvoiceEnvolope env, String strKey) { addNoDuplicate(env, strKey); }
    public void addTransactionNoDuplicate(OrderStatusEnvelope env, String strKey) { addNoDuplicate(env, strKey); }
    public void addTransactionNoDuplicate(OrderStatusEnvelope env) { addNoDuplicate(env, null); }

    private synchronized void addNoDuplicate(Envelope env, String strKey) {
        boolean bKey= strKey != null && !strKey.isBlank();
        if (bKey && keys.contains(strKey)) return;
        for (Envelope e : getTransactions()) {
            if (e.getDocumentNumber().equals(env.getDocumentNumber())) return;
        }
        if (bKey) keys.add(strKey);
        addTransaction(env);
    }
}
