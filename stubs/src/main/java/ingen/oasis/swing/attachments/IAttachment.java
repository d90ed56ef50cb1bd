package ingen.oasis.swing.attachments;

/** Stand-in for the host's ingen.oasis.swing.attachments.IAttachment. */
public interface IAttachment {
    void setDescription(String p0);
    void setAttachment(byte[] p0);
    void setFileName(String p0);
    byte[] getAttachment();
    String getFileName();
}
