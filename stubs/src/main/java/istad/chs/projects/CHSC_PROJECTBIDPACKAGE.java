package istad.chs.projects;

import java.sql.Connection;

/** Stand-in for the host's istad.chs.projects.CHSC_PROJECTBIDPACKAGE. */
public class CHSC_PROJECTBIDPACKAGE {
    public static CHSC_PROJECTBIDPACKAGE getProjectBid(Connection p0, String p1, String p2, String p3) { return null; }
}
