package norian.io;

/** Stand-in for the host's norian.io.CRCValidate. */
public class CRCValidate {
    public void count(byte[] p0) {}
    public long getCount() { return 0; }
    public long getCRC() { return 0; }
    public CRCValidate() {}
}
