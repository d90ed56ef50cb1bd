package istad.chs.plu;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import java.util.Date;

/**
 * Stand-in for the host's istad.chs.plu.CHSC_MANUFACTURER_PARTS_LIST_Node: a manufacturer's price
 * list as the price-list setup writes it (book and level kinds, order/quote paths, effective
 * dates); saved and activated it is the manufacturer's price list like any other.
 */
public class CHSC_MANUFACTURER_PARTS_LIST_Node extends CHSC_MANUFACTURER_PARTS_LIST {
    public CHSC_MANUFACTURER_PARTS_LIST_Node(UserContext p0, CHSC_MANUFACTURERS p1) { super(p0, p1, null, null); }
    public void setName(String p0) { setValue("Name", p0); }
    public void setDescription(String p0) { setValue("Description", p0); }
    public void setBookCode(Integer p0) { setValue("BookCode", p0); }
    public void setLevel1Code(Integer p0) { setValue("Level1Code", p0); }
    public void setLevel2Code(Integer p0) { setValue("Level2Code", p0); }
    public void setBookOPath(int p0) { setValue("BookOPath", p0); }
    public void setBookQPath(int p0) { setValue("BookQPath", p0); }
    public void setEffectiveStart(Date p0) { setValue("EffectiveStart", p0); }
    public void setEffectiveEnd(Date p0) { setValue("EffectiveEnd", p0); }
}
