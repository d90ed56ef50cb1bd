package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Part of the web API replacement: GET /customers?customer=<agency> lists the agency's customers;
 * GET /customer/<account>/details?customer=<agency> answers one of them (leading zeros ignored).
 * The agency must be one of the token's user's agencies (else 403).
 */
class Customers implements HttpHandler {
    final WebApi api;

    Customers(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        WebApi.Token token= api.authorize(call);
        if (token == null) return;
        String agency= String.valueOf(call.query("customer"));
        if (!visible(token, agency)) {
            call.json(403, WebApi.JSON.createObjectNode().put("message", "Customer " + agency + " is not an agency of this user"));
            return;
        }
        JsonNode customers= api.data.path("agencies").path(agency).path("customers");
        if (call.path.equals("/customers") || call.path.equals("/customers/")) {
            ArrayNode list= WebApi.JSON.createArrayNode();
            for (JsonNode c : customers) {
                list.addObject().put("uidForDisplay", c.path("uid").asText()).put("name", c.path("name").asText()).put("town", c.path("address").path("town").asText());
            }
            call.json(200, list);
            return;
        }
        String[] path= call.segments("/customer");
        for (JsonNode c : customers) {
            if (path.length == 2 && path[1].equals("details") && stripZeros(c.path("uid").asText()).equals(stripZeros(path[0]))) {
                ObjectNode answer= WebApi.JSON.createObjectNode().put("customerClassification", c.path("classification").asText())
                    .put("name", c.path("name").asText()).put("uidForDisplay", c.path("uid").asText());
                ObjectNode address= answer.putObject("defaultAddress");
                c.path("address").fields().forEachRemaining(e -> address.set(e.getKey(), e.getValue()));
                address.putObject("region").put("isocode", c.path("address").path("country").asText("US") + "-" + c.path("address").path("state").asText());
                call.json(200, answer);
                return;
            }
        }
        call.json(404, WebApi.JSON.createObjectNode().put("message", "Unknown customer"));
    }

    /** Whether the agency code is one of the token's user's agencies. */
    static boolean visible(WebApi.Token token, String agency) {
        for (JsonNode code : token.user.path("agencies")) {
            if (code.asText().equals(agency)) return true;
        }
        return false;
    }

    static String stripZeros(String uid) { return uid.replaceFirst("^0+", ""); }
}
