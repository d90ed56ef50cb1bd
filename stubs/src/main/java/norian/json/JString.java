package norian.json;

/** Stand-in for the host's norian.json.JString. */
public class JString extends JValue {
    public String getStringValue() { return null; }
}
