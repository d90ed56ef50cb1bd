package norian.json;

import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the host's norian.json.JObject. */
public class JObject extends JValue {
    public JObject() {}
    public JObject(String p0) {}
    public JArray getArrayForKey(String p0) { return null; }
    public String getStringForKey(String p0) { return null; }
    public JValue getForKey(String p0) { return null; }
    public BigDecimal getBigDecimalForKey(String p0) { return null; }
    public int getIntegerForKey(String p0) { return 0; }
    public String getJSON() { return null; }
    public JObject getObjectForKey(String p0) { return null; }
    public boolean getBooleanForKey(String p0) { return false; }
    public void set(String p0, String p1) {}
    public void set(String p0, boolean p1) {}
    public void set(String p0, JObject p1) {}
    public void set(String p0, JArray p1) {}
    public void set(String p0, BigDecimal p1) {}
    public void set(String p0, int p1) {}
    public int getSize() { return 0; }
    public Date getDateForKey(String p0) { return null; }
    public void getKeys() {}
}
