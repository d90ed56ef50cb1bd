package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Part of the web API replacement: the token calls. POST issue takes email and authcode of a user
 * in the data; POST refresh takes an access token with its refresh code, revokes the pair and
 * issues a new one. Both answer {"token","refreshtoken","jwt":{"exp"}}, or 401.
 */
class Security implements HttpHandler {
    final WebApi api;

    Security(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        Map<String, String> form= call.form();
        String[] path= call.segments("/token/");
        WebApi.Token token= null;
        if (path.length == 1 && path[0].equals("issue")) {
            for (JsonNode user : api.data.get("users")) {
                if (user.path("email").asText().equalsIgnoreCase(form.getOrDefault("email", "")) && user.path("authcode").asText().equals(form.get("authcode"))) {
                    token= api.issue((ObjectNode) user);
                }
            }
        } else if (path.length == 1 && path[0].equals("refresh")) {
            WebApi.Token old= api.tokens.get(form.getOrDefault("jwt", ""));
            if (old != null && old.refresh.equals(form.get("refreshcode"))) {
                api.tokens.remove(old.access);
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
}
