package ingen.oasis.documents;

import istad.chs.UserContext;

import java.io.InputStream;

/** Stand-in for the host's ingen.oasis.documents.Document: loads a template document by name from the classpath of its owner (the plug-in's own resource). */
public class Document {
    public static istad.print.templates.Document getDocument(UserContext context, Object owner, String strName) {
        InputStream in= (owner == null ? Document.class : owner.getClass()).getClassLoader().getResourceAsStream(strName);
        if (in == null) throw new IllegalArgumentException("no template " + strName);
        try (in) {
            return new istad.print.templates.Document(in);
        } catch (Exception ex) {
            throw new IllegalStateException("template " + strName + ": " + ex, ex);
        }
    }
}
