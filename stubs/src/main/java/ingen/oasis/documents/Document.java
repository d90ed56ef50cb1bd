package ingen.oasis.documents;

import istad.chs.UserContext;

/** Stand-in for the host's ingen.oasis.documents.Document. */
public class Document {
    public static istad.print.templates.Document getDocument(UserContext p0, Object p1, String p2) { return null; }
}
