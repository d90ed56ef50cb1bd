package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory. */
public class CHSC_DISTRIBUTORS_Factory {
    private static final CHSC_DISTRIBUTORS_Factory one= new CHSC_DISTRIBUTORS_Factory();

    public static CHSC_DISTRIBUTORS_Factory getInstance() { return one; }
    public CHSC_DISTRIBUTORS getDistributor(UserContext context, String strDistributorID) {
        return DBObject.findOne(CHSC_DISTRIBUTORS.class, d -> d.is("DistributorID", strDistributorID));
    }
}
