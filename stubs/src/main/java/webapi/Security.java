package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the web API replacement: the token calls. POST issue takes email and authcode of a user
 * in the data; POST refresh takes an access token with its refresh code, uses that code up and
 * issues a new pair (the access token it replaces stays valid until its own expiry). Both answer
 * {"token","refreshtoken","jwt":{"exp"}}, or 401.
 */
class Security implements HttpHandler {
    final WebApi api;

    Security(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        if (!call.method().equals("POST")) {
            call.json(405, WebApi.JSON.createObjectNode().put("error", "method_not_allowed"));
            return;
        }
        Map<String, String> form= form(call.body());
        String[] path= call.segments("/token/");
        WebApi.Token token= null;
        if (path.length == 1 && path[0].equals("issue")) {
            for (JsonNode user : api.data.get("users")) {
                if (same(user.path("email").asText(), form.get("email"), true) && same(user.path("authcode").asText(), form.get("authcode"), false)) {
                    token= api.issue((ObjectNode) user);
                    break;
                }
            }
        } else if (path.length == 1 && path[0].equals("refresh")) {
            WebApi.Token old= api.tokens.get(String.valueOf(form.get("jwt")));
            if (old != null && old.refresh.equals(form.get("refreshcode")) && old.refreshed.compareAndSet(false, true)) {
                token= api.issue(old.user);
            }
        }
        if (token == null) {
            call.json(401, WebApi.JSON.createObjectNode().put("error", "invalid_grant").put("error_description", "Bad credentials"));
            return;
        }
        ObjectNode answer= WebApi.JSON.createObjectNode().put("token", token.access).put("refreshtoken", token.refresh);
        answer.putObject("jwt").put("exp", String.valueOf(token.expires)).put("user_name", token.user.path("email").asText());
        call.json(200, answer);
    }

    /** The pairs of a form body as sent: the Legacy refresh sends them raw, the other calls URL-encoded. */
    static Map<String, String> form(String body) {
        Map<String, String> pairs= new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq= pair.indexOf('=');
            if (eq > 0) pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return pairs;
    }

    /** Whether a sent value is the stored one, as it was sent or URL-decoded. */
    static boolean same(String stored, String sent, boolean ignoreCase) {
        if (sent == null || stored.isEmpty()) return false;
        String decoded;
        try {
            decoded= URLDecoder.decode(sent, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            decoded= sent;
        }
        return ignoreCase ? stored.equalsIgnoreCase(sent) || stored.equalsIgnoreCase(decoded) : stored.equals(sent) || stored.equals(decoded);
    }
}
