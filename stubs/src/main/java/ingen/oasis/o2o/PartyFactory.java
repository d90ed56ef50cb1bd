package ingen.oasis.o2o;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;

/** Part of the o2o stand-in (not a host type): the IPartyFactory that Routines hands out. */
class PartyFactory implements IPartyFactory {
    public IParty getParty() { return new Party(); }

    /** A party named after the manufacturer, with its ID. */
    public IParty getParty(CHSC_MANUFACTURERS mfg) {
        Party p= new Party();
        if (mfg != null) {
            p.name= mfg.getManufacturerName();
            p.manufacturerID= mfg.getManufacturerID();
        }
        return p;
    }

    public IParty getManufacturer(UserContext context, String strMfgID) {
        Party p= (Party) getParty(CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strMfgID));
        p.manufacturerID= strMfgID;
        return p;
    }

    /** The workgroup (sales territory) a quote comes from. */
    public IParty getWorkgroup(UserContext context, String strTerritoryID) {
        Party p= new Party();
        p.name= strTerritoryID;
        p.territoryID= strTerritoryID;
        return p;
    }
}
