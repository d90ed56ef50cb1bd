package istad.chs.supervisor;

import istad.chs.UserContext;
import java.sql.Connection;

/** Stand-in for the host's istad.chs.supervisor.CHSC_USERTERRITORYACCESS. */
public class CHSC_USERTERRITORYACCESS {
    public static String[] getAccessableTerritories(UserContext context, Connection conn) {
        return context.getAssignedTerritoryID() == null ? new String[0] : new String[] { context.getAssignedTerritoryID() };
    }
}
