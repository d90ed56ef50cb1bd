package norian.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigDecimal;
import java.util.Date;
import norian.util.DateUtil;

/**
 * Stand-in for the host's norian.json.JObject: a JSON object around a Jackson ObjectNode. Keys
 * keep their insertion order; objects and arrays set into it are shared, not copied. Getters
 * return null (0, false) for a missing key or a JSON null.
 */
public class JObject extends JValue {
    JObject(JsonNode node) {
        super(node);
    }

    public JObject() {
        this(JValue.MAPPER.createObjectNode());
    }

    /** Parses a JSON object; null or blank text gives an empty object, other text throws IllegalArgumentException. */
    public JObject(String p0) {
        this(toObject(JValue.parse(p0)));
    }

    private static JsonNode toObject(JsonNode n) {
        if (n == null)
            return JValue.MAPPER.createObjectNode();
        if (!n.isObject())
            throw new IllegalArgumentException("Not a JSON object");
        return n;
    }

    private ObjectNode obj() {
        return (ObjectNode) node;
    }

    private JsonNode value(String key) {
        JsonNode n = node.get(key);
        return n == null || n.isNull() ? null : n;
    }

    /** The array under p0, or an array parsed from a string value holding JSON array text; else null. */
    public JArray getArrayForKey(String p0) {
        JsonNode n = value(p0);
        if (n != null && n.isTextual())
            n = parseQuietly(n.textValue());
        return n != null && n.isArray() ? new JArray((ArrayNode) n) : null;
    }

    /** Text of a string, number or boolean value; JSON text of an object or array. */
    public String getStringForKey(String p0) { return JValue.text(value(p0)); }

    public JValue getForKey(String p0) { return JValue.wrap(value(p0)); }

    /** A number, or a string holding a number; else null. */
    public BigDecimal getBigDecimalForKey(String p0) {
        JsonNode n = value(p0);
        if (n == null)
            return null;
        if (n.isNumber())
            return n.decimalValue();
        try {
            return n.isTextual() ? new BigDecimal(n.textValue().trim()) : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** A number, or a string holding a number; 0 when missing or not numeric. */
    public int getIntegerForKey(String p0) {
        BigDecimal bd = getBigDecimalForKey(p0);
        return bd == null ? 0 : bd.intValue();
    }

    public String getJSON() { return JValue.json(node); }

    /** The object under p0, or an object parsed from a string value holding JSON object text; else null. */
    public JObject getObjectForKey(String p0) {
        JsonNode n = value(p0);
        if (n != null && n.isTextual())
            n = parseQuietly(n.textValue());
        return n != null && n.isObject() ? new JObject(n) : null;
    }

    private static JsonNode parseQuietly(String str) {
        String s = str.trim();
        if (!s.startsWith("{") && !s.startsWith("["))
            return null;
        try {
            return JValue.parse(s);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    /** JSON true, or the string "true"; else false. */
    public boolean getBooleanForKey(String p0) {
        JsonNode n = value(p0);
        if (n == null)
            return false;
        if (n.isBoolean())
            return n.booleanValue();
        return n.isTextual() && n.textValue().trim().equalsIgnoreCase("true");
    }

    public void set(String p0, String p1) { obj().put(p0, p1); }
    public void set(String p0, boolean p1) { obj().put(p0, p1); }
    public void set(String p0, JObject p1) { obj().set(p0, p1 == null ? null : p1.node); }
    public void set(String p0, JArray p1) { obj().set(p0, p1 == null ? null : p1.node); }
    public void set(String p0, BigDecimal p1) { obj().put(p0, p1); }
    public void set(String p0, int p1) { obj().put(p0, p1); }

    /** Number of keys. */
    public int getSize() { return node.size(); }

    /** A string yyyy-MM-dd[ HH:mm:ss] or an ISO date-time, or a number of epoch milliseconds; else null. */
    public Date getDateForKey(String p0) {
        JsonNode n = value(p0);
        if (n == null)
            return null;
        if (n.isIntegralNumber())
            return new Date(n.longValue());
        if (!n.isTextual())
            return null;
        Date date = DateUtil.parseToDatabaseStandard(n.textValue());
        return date != null ? date : DateUtil.parseOasisDateTimeStandard(n.textValue());
    }

    /** The host's returns the key names; its signature here is void because the only call ignores the result. */
    public void getKeys() {}
}
