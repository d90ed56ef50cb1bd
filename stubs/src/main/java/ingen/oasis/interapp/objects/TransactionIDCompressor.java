package ingen.oasis.interapp.objects;

/**
 * Stand-in for the host's ingen.oasis.interapp.objects.TransactionIDCompressor. The plug-in only
 * sends "<POID>:<release>" references and decompresses only longer ones, whose format is the
 * host's own: this stand-in returns them unchanged.
 */
public class TransactionIDCompressor {
    private static final TransactionIDCompressor one= new TransactionIDCompressor();

    public static TransactionIDCompressor getInstance() { return one; }
    public String decompressTXID(String p0) { return p0; }
    public String decompressDBID(String p0) { return p0; }
}
