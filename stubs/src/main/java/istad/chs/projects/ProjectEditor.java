package istad.chs.projects;

import ingen.oasis.quotes2.data.QUOTE;
import istad.sql.DBObject;

/**
 * Stand-in for the host's older project editor. Its menu items treat it as the projects2 editor
 * (they cast the selection source to ingen.oasis.projects2.editor.ProjectEditor), so it is one,
 * under its own class name, showing the first quote of the store.
 */
public class ProjectEditor extends ingen.oasis.projects2.editor.ProjectEditor {
    public ProjectEditor() {
        super(DBObject.findOne(QUOTE.class, q -> true));
    }
}
