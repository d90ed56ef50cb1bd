package istad.chs.plu;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import java.sql.Connection;
import java.util.Date;

/** Stand-in for the host's istad.chs.plu.CHSC_MANUFACTURER_PARTS_LIST_Node. */
public class CHSC_MANUFACTURER_PARTS_LIST_Node extends DBObject {
    public CHSC_MANUFACTURER_PARTS_LIST_Node(UserContext p0, CHSC_MANUFACTURERS p1) {}
    public void setName(String p0) {}
    public void setDescription(String p0) {}
    public void setBookCode(Integer p0) {}
    public void setLevel1Label(String p0) {}
    public void setLevel1Code(Integer p0) {}
    public void setLevel2Label(String p0) {}
    public void setLevel2Code(Integer p0) {}
    public void setBookOPath(int p0) {}
    public void setBookQPath(int p0) {}
    public void setLevel1OPath(int p0) {}
    public void setLevel1QPath(int p0) {}
    public void setLevel2OPath(int p0) {}
    public void setLevel2QPath(int p0) {}
    public void setEffectiveStart(Date p0) {}
    public void setEffectiveEnd(Date p0) {}
    public void activate(UserContext p0) {}
    public void save(Connection p0) {}
}
