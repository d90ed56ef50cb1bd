package norian.json;

/** Stand-in for the host's norian.json.JValue. */
public class JValue {
    public String getStringValue() { return null; }
}
