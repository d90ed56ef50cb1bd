package ingen.oasis.interapp.plu;

/** Stand-in for the host's ingen.oasis.interapp.plu.Part. */
public interface Part {
    String getPartNumber();
    String getSKU();
}
