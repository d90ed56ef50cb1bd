package norian.json;

/** Stand-in for the host's norian.json.JArray. */
public class JArray {
    public int getSize() { return 0; }
    public JValue get(int p0) { return null; }
    public JObject getObject(int p0) { return null; }
    public void add(JObject p0) {}
    public JArray() {}
    public void add(String p0) {}
    public JArray(String p0) {}
    public String getJSON() { return null; }
}
