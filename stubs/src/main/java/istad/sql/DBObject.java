package istad.sql;

import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.sql.DBObject. */
public class DBObject {
    public void save(Connection p0) {}
    public static Date getDBTime(Connection p0) { return null; }
}
