package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.supervisor.CHSC_MANUFACTURERS_Factory: finds manufacturers in the store. */
public class CHSC_MANUFACTURERS_Factory {
    private static final CHSC_MANUFACTURERS_Factory one= new CHSC_MANUFACTURERS_Factory();

    public static CHSC_MANUFACTURERS_Factory getInstance() { return one; }

    public CHSC_MANUFACTURERS[] getManufacturersForSpecialization(UserContext context, String strSpecialization) {
        return DBObject.find(CHSC_MANUFACTURERS.class, m -> m.is("SpecializationModule", strSpecialization)).toArray(new CHSC_MANUFACTURERS[0]);
    }

    public CHSC_MANUFACTURERS getManufacturer(UserContext context, String strManufacturerID) {
        return DBObject.findOne(CHSC_MANUFACTURERS.class, m -> m.is("ManufacturerID", strManufacturerID));
    }
}
