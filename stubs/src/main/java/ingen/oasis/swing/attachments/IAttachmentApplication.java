package ingen.oasis.swing.attachments;

import java.awt.Component;
import javax.swing.Icon;

/** Stand-in for the host's ingen.oasis.swing.attachments.IAttachmentApplication. */
public interface IAttachmentApplication {
    boolean canCreate();
    IAttachment createNew(IAttachmentFactory p0);
    Icon getImage();
    boolean open(Component p0, IAttachment p1, IAttachmentFactory p2);
}
