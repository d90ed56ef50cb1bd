package norian.json;

import com.fasterxml.jackson.databind.JsonNode;

/** Stand-in for the host's norian.json.JString: a JSON string value. */
public class JString extends JValue {
    JString(JsonNode node) {
        super(node);
    }

    @Override
    public String getStringValue() {
        return node.textValue();
    }
}
