package istad.chs.datatransfer;

/** Stand-in for the host's istad.chs.datatransfer.Envelope. */
public class Envelope {
    public int getCount() { return 0; }
}
