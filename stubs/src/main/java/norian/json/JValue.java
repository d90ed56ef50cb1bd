package norian.json;

import com.fasterxml.jackson.core.StreamWriteFeature;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.cfg.JsonNodeFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

/**
 * Stand-in for the host's norian.json.JValue: one JSON value, a thin wrapper around a Jackson
 * node. Wrappers share their node, so a change through one shows in every wrapper of it.
 */
public class JValue {
    static final ObjectMapper MAPPER = JsonMapper.builder()
        .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
        .configure(JsonNodeFeature.STRIP_TRAILING_BIGDECIMAL_ZEROES, false)
        .enable(StreamWriteFeature.WRITE_BIGDECIMAL_AS_PLAIN)
        .build();

    final JsonNode node;

    JValue(JsonNode node) {
        this.node = node;
    }

    /** Text of a string, number or boolean; JSON text of an object or array; null for JSON null. */
    public String getStringValue() {
        return text(node);
    }

    /** JSON text. */
    @Override
    public String toString() {
        return json(node);
    }

    /** A JObject for an object, a JString for a string, another JValue otherwise; null for missing or JSON null. */
    static JValue wrap(JsonNode n) {
        if (n == null || n.isNull() || n.isMissingNode())
            return null;
        if (n.isObject())
            return new JObject(n);
        if (n.isTextual())
            return new JString(n);
        return new JValue(n);
    }

    static String text(JsonNode n) {
        if (n == null || n.isNull() || n.isMissingNode())
            return null;
        if (n.isTextual())
            return n.textValue();
        if (n.isBigDecimal())
            return n.decimalValue().toPlainString();
        if (n.isValueNode())
            return n.asText();
        return json(n);
    }

    static String json(JsonNode n) {
        try {
            return MAPPER.writeValueAsString(n);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Parses JSON text; null or blank text gives null. */
    static JsonNode parse(String strJSON) {
        if (strJSON == null || strJSON.isBlank())
            return null;
        try {
            return MAPPER.readTree(strJSON);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid JSON: " + ex.getMessage(), ex);
        }
    }
}
