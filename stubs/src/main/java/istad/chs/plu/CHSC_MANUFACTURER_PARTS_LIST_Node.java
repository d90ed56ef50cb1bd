package istad.chs.plu;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.plu.CHSC_MANUFACTURER_PARTS_LIST_Node. */
public class CHSC_MANUFACTURER_PARTS_LIST_Node extends DBObject {
    public CHSC_MANUFACTURER_PARTS_LIST_Node(UserContext p0, CHSC_MANUFACTURERS p1) {}
    public void setName(String p0) { setValue("Name", p0); }
    public void setDescription(String p0) { setValue("Description", p0); }
    public void setBookCode(Integer p0) { setValue("BookCode", p0); }
    public void setLevel1Label(String p0) { setValue("Level1Label", p0); }
    public void setLevel1Code(Integer p0) { setValue("Level1Code", p0); }
    public void setLevel2Label(String p0) { setValue("Level2Label", p0); }
    public void setLevel2Code(Integer p0) { setValue("Level2Code", p0); }
    public void setBookOPath(int p0) { setValue("BookOPath", p0); }
    public void setBookQPath(int p0) { setValue("BookQPath", p0); }
    public void setLevel1OPath(int p0) { setValue("Level1OPath", p0); }
    public void setLevel1QPath(int p0) { setValue("Level1QPath", p0); }
    public void setLevel2OPath(int p0) { setValue("Level2OPath", p0); }
    public void setLevel2QPath(int p0) { setValue("Level2QPath", p0); }
    public void setEffectiveStart(Date p0) { setValue("EffectiveStart", p0); }
    public void setEffectiveEnd(Date p0) { setValue("EffectiveEnd", p0); }
    public void activate(UserContext p0) {}
}
