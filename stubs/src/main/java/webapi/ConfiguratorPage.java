package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Part of the web API replacement: the configurator page the user's browser opens (the key
 * Session). GET /configurator/page?id=<id> (the configURL), ?sessionId=<id> (reopening a line's
 * configuration) or /configurator/page/<id> (the host's configurator session) shows a plain form
 * with the options of the configuration's product and the current choices; POSTing it stores the
 * choices, which makes the configuration valid once every required option is chosen. The browser
 * sends no token: the configuration id is what opens the page.
 */
class ConfiguratorPage implements HttpHandler {
    final WebApi api;

    ConfiguratorPage(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        String[] path= call.segments("/configurator/page");
        String id= path.length == 1 ? path[0] : call.query("id") != null ? call.query("id") : call.query("sessionId");
        ObjectNode cfg= api.configurations.get(id);
        if (cfg == null) {
            call.text(404, "text/html; charset=utf-8", page("Unknown configuration", "<p>There is no configuration " + html(String.valueOf(id)) + ".</p>"));
            return;
        }
        String note= "";
        if (call.method().equals("POST")) {
            api.configurations.choose(cfg, call.form());
            ObjectNode answer= api.configurations.answer(cfg);
            note= answer.get("valid").asBoolean()
                ? "<p><b>Configuration complete: " + html(answer.get("configurationName").asText()) + "</b>"
                    + (answer.has("variantId") ? " (variant " + html(answer.get("variantId").asText()) + ")" : "")
                    + ". Return to the order or project and choose Signify &rarr; Return Configuration.</p>"
                : "<p><b>Please choose every option marked *.</b></p>";
        }
        call.text(200, "text/html; charset=utf-8", form(cfg, note));
    }

    String form(ObjectNode cfg, String note) {
        JsonNode product= api.configurations.product(cfg);
        StringBuilder b= new StringBuilder();
        b.append("<p>Configuration ").append(html(cfg.get("id").asText())).append(" of ").append(html(product.path("catalog").asText()))
            .append(" (").append(html(cfg.get("productCode").asText())).append(")</p>\n").append(note).append('\n');
        b.append("<form method=\"post\" action=\"/configurator/page?id=").append(html(cfg.get("id").asText())).append("\">\n<table>\n");
        for (JsonNode option : product.path("options")) {
            String code= option.path("code").asText();
            String chosen= cfg.get("options").path(code).asText();
            b.append("<tr><td><label for=\"").append(html(code)).append("\">").append(html(option.path("name").asText()))
                .append(option.path("required").asBoolean() ? " *" : "").append("</label></td><td><select name=\"").append(html(code))
                .append("\" id=\"").append(html(code)).append("\">\n<option value=\"\">(choose)</option>\n");
            for (JsonNode c : option.path("choices")) {
                BigDecimal surcharge= c.path("surcharge").decimalValue();
                b.append("<option value=\"").append(html(c.path("code").asText())).append('"').append(c.path("code").asText().equals(chosen) ? " selected" : "")
                    .append('>').append(html(c.path("name").asText())).append(surcharge.signum() == 0 ? "" : " (+" + surcharge.setScale(2) + ")").append("</option>\n");
            }
            b.append("</select></td></tr>\n");
        }
        b.append("</table>\n<p><button type=\"submit\">Finish</button></p>\n</form>\n");
        return page(product.path("name").asText(), b.toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head>\n<body>\n<h1>" + html(title) + "</h1>\n" + body + "</body></html>\n";
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
