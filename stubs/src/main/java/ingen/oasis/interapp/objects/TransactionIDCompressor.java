package ingen.oasis.interapp.objects;

/** Stand-in for the host's ingen.oasis.interapp.objects.TransactionIDCompressor. */
public class TransactionIDCompressor {
    public static TransactionIDCompressor getInstance() { return null; }
    public String decompressTXID(String p0) { return null; }
    public String decompressDBID(String p0) { return null; }
}
