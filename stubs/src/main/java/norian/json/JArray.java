package norian.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

/** Stand-in for the host's norian.json.JArray: a JSON array around a Jackson ArrayNode (shared, not copied). */
public class JArray {
    final ArrayNode node;

    JArray(ArrayNode node) {
        this.node = node;
    }

    public JArray() {
        this(JValue.MAPPER.createArrayNode());
    }

    /** Parses a JSON array; null or blank text gives an empty array, other text throws IllegalArgumentException. */
    public JArray(String strJSON) {
        this(toArray(JValue.parse(strJSON)));
    }

    private static ArrayNode toArray(JsonNode n) {
        if (n == null)
            return JValue.MAPPER.createArrayNode();
        if (!n.isArray())
            throw new IllegalArgumentException("Not a JSON array");
        return (ArrayNode) n;
    }

    public int getSize() { return node.size(); }

    /** The element at p0 (JObject, JString or JValue), null when out of range or JSON null. */
    public JValue get(int p0) { return JValue.wrap(node.get(p0)); }

    /** The element at p0 when it is an object, else null. */
    public JObject getObject(int p0) {
        JsonNode n = node.get(p0);
        return n != null && n.isObject() ? new JObject(n) : null;
    }

    public void add(JObject p0) {
        if (p0 == null)
            node.addNull();
        else
            node.add(p0.node);
    }

    public void add(String p0) { node.add(p0); }

    public String getJSON() { return JValue.json(node); }

    @Override
    public String toString() { return getJSON(); }
}
