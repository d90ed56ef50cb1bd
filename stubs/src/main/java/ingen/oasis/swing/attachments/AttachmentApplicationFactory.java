package ingen.oasis.swing.attachments;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's ingen.oasis.swing.attachments.AttachmentApplicationFactory: the applications that open attachments. */
public class AttachmentApplicationFactory {
    private static final List<IAttachmentApplication> applications= new CopyOnWriteArrayList<>();

    public static void addApplication(IAttachmentApplication app) { applications.add(app); }

    /** Opens an attachment the way the host does: each registered application in turn, until one takes it. */
    public static boolean open(Component cmp, IAttachment att, IAttachmentFactory factory) {
        for (IAttachmentApplication app : applications) {
            if (app.open(cmp, att, factory)) return true;
        }
        return false;
    }
}
