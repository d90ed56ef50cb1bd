package norian.io;

import java.util.zip.CRC32;

/** Stand-in for the host's norian.io.CRCValidate: CRC32 and byte count of what it was given. */
public class CRCValidate {
    private final CRC32 crc = new CRC32();
    private long nCount;

    public CRCValidate() {}

    public void count(byte[] p0) {
        if (p0 == null)
            return;
        crc.update(p0);
        nCount += p0.length;
    }

    public long getCount() { return nCount; }

    public long getCRC() { return crc.getValue(); }
}
