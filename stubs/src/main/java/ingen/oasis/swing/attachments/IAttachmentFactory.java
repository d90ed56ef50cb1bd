package ingen.oasis.swing.attachments;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.swing.attachments.IAttachmentFactory. */
public interface IAttachmentFactory {
    IAttachment newAttachment(UserContext p0);
}
