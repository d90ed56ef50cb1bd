package ingen.oasis.quotes2.data;

/** Stand-in for the host's ingen.oasis.quotes2.data.Recalculate. */
public class Recalculate {
    public Recalculate(QUOTE p0) {}
    public void setOptions(int p0) {}
    public void scan() {}
}
