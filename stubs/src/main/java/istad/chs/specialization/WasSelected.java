package istad.chs.specialization;

import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.specialization.WasSelected. */
public interface WasSelected {
    DBObject[] getSelected();
}
