package ingen.oasis.swing.attachments;

/** Stand-in for the host's ingen.oasis.swing.attachments.AttachmentApplicationFactory. */
public class AttachmentApplicationFactory {
    public static void addApplication(IAttachmentApplication p0) {}
}
