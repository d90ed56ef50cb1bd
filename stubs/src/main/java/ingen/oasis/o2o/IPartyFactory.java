package ingen.oasis.o2o;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

/** Stand-in for the host's ingen.oasis.o2o.IPartyFactory. */
public interface IPartyFactory {
    IParty getParty(CHSC_MANUFACTURERS p0);
    IParty getParty();
    IParty getManufacturer(UserContext p0, String p1);
    IParty getWorkgroup(UserContext p0, String p1);
}
