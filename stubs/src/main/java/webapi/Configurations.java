package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the web API replacement: the key Configurator and the configurations it keeps.
 * POST /configurations/create?customer=<agency> with {"productCode": <configurable product code>}
 * starts a configuration of that product (no options chosen, not valid) and answers its id and
 * the URL of its configurator page (ConfiguratorPage); GET /configurations/<id> (no token needed)
 * answers it: valid when every required option of the product is chosen, its name built from the
 * product's catalog number and the chosen option codes, the 12NC of the stocked product that is
 * its variant with exactly those options ("variantOf", "variantOptions"). Pricing asks price()
 * for GET /products/<code>/<id>/price: the product's prices plus the surcharges of the chosen
 * options.
 */
class Configurations implements HttpHandler {
    final WebApi api;
    final Map<String, ObjectNode> kept= new ConcurrentHashMap<>();

    Configurations(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        String[] path= call.segments("/configurations");
        if (call.method().equals("POST") && path.length == 1 && path[0].equals("create")) {
            create(call);
        } else if (call.method().equals("GET") && path.length == 1 && kept.containsKey(path[0])) {
            call.json(200, WebApi.JSON.createObjectNode().set("configuration", answer(kept.get(path[0]))));
        } else {
            call.json(404, Pricing.error("Unknown configuration request " + call.path, "UnknownIdentifierError"));
        }
    }

    void create(Call call) throws IOException {
        WebApi.Token token= api.authorize(call);
        if (token == null) return;
        String agency= String.valueOf(call.query("customer"));
        if (!Customers.visible(token, agency)) {
            call.json(403, Pricing.error("Customer " + agency + " is not an agency of this user", "ForbiddenError"));
            return;
        }
        String code= WebApi.JSON.readTree(call.body().isBlank() ? "{}" : call.body()).path("productCode").asText();
        JsonNode product= configurable(code);
        if (product == null) {
            call.json(400, Pricing.error("Product " + code + " is not configurable", "ValidationError"));
            return;
        }
        ObjectNode cfg= WebApi.JSON.createObjectNode();
        cfg.put("id", "CFG" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        cfg.put("productCode", product.path("configurableProduct").asText());
        cfg.put("customer", agency);
        cfg.putObject("options");
        cfg.put("valid", false);
        kept.put(cfg.get("id").asText(), cfg);
        ObjectNode answer= WebApi.JSON.createObjectNode();
        answer.putObject("createConfigurationResult").put("configurationId", cfg.get("id").asText())
            .put("configURL", "http://127.0.0.1:" + api.getPort() + "/configurator/page?id=" + cfg.get("id").asText());
        call.json(200, answer);
    }

    /** The configurable product whose configurable product code (or 12NC) is the code, or null. */
    JsonNode configurable(String code) {
        for (JsonNode p : api.data.path("products")) {
            if (p.path("configurable").asBoolean() && !code.isBlank()
                && (p.path("configurableProduct").asText().equalsIgnoreCase(code) || p.path("code").asText().equalsIgnoreCase(code))) return p;
        }
        return null;
    }

    JsonNode product(ObjectNode cfg) { return configurable(cfg.get("productCode").asText()); }

    /** Stores the choices (option code to choice code; blank or unknown ones are dropped) and whether they are complete. */
    synchronized void choose(ObjectNode cfg, Map<String, String> choices) {
        ObjectNode options= WebApi.JSON.createObjectNode();
        boolean valid= true;
        for (JsonNode option : product(cfg).path("options")) {
            String chosen= choices.getOrDefault(option.path("code").asText(), "");
            if (choice(option, chosen) != null) options.put(option.path("code").asText(), chosen);
            else if (option.path("required").asBoolean()) valid= false;
        }
        cfg.set("options", options);
        cfg.put("valid", valid);
    }

    static JsonNode choice(JsonNode option, String code) {
        for (JsonNode c : option.path("choices")) if (c.path("code").asText().equals(code)) return c;
        return null;
    }

    /** What GET /configurations/<id> answers for a configuration. */
    synchronized ObjectNode answer(ObjectNode cfg) {
        JsonNode product= product(cfg);
        ObjectNode answer= WebApi.JSON.createObjectNode();
        answer.put("configurationId", cfg.get("id").asText());
        answer.put("valid", cfg.get("valid").asBoolean());
        answer.put("productCode", cfg.get("productCode").asText());
        answer.put("configurationName", name(cfg));
        String variant= variant(cfg);
        if (variant != null) answer.put("variantId", variant);
        answer.put("currency", api.data.path("agencies").path(cfg.get("customer").asText()).path("currency").asText());
        answer.put("commissionsPercentage", product.path("tiers").path("TARGET").path("commission").asText());
        answer.set("options", cfg.get("options"));
        return answer;
    }

    /** The product's catalog number followed by the chosen option codes, in the product's option order. */
    String name(ObjectNode cfg) {
        StringBuilder name= new StringBuilder(product(cfg).path("catalog").asText());
        for (JsonNode option : product(cfg).path("options")) {
            JsonNode chosen= cfg.get("options").get(option.path("code").asText());
            if (chosen != null) name.append('-').append(chosen.asText());
        }
        return name.toString();
    }

    /** The 12NC of the stocked product that is a variant of this product with exactly the chosen options, or null. */
    String variant(ObjectNode cfg) {
        for (JsonNode p : api.data.path("products")) {
            if (p.path("variantOf").asText().equalsIgnoreCase(cfg.get("productCode").asText()) && p.path("variantOptions").equals(cfg.get("options"))) return p.path("code").asText();
        }
        return null;
    }

    /** GET /products/<code>/<id>/price: the product's price answer, every price raised by the chosen options' surcharges. */
    void price(Call call, JsonNode product, String id) throws IOException {
        ObjectNode cfg= kept.get(id);
        if (cfg == null || product(cfg) != product) {
            call.json(404, Pricing.error("Unknown configuration " + id + " for product " + product.path("code").asText(), "UnknownIdentifierError"));
            return;
        }
        if (!cfg.get("valid").asBoolean()) {
            call.json(400, Pricing.error("Configuration " + id + " is not complete", "ValidationError"));
            return;
        }
        BigDecimal surcharge= BigDecimal.ZERO;
        for (JsonNode option : product.path("options")) {
            JsonNode chosen= cfg.get("options").get(option.path("code").asText());
            if (chosen != null) surcharge= surcharge.add(choice(option, chosen.asText()).path("surcharge").decimalValue());
        }
        ObjectNode configured= product.deepCopy();
        raise(configured, "listPrice", surcharge);
        raise(configured, "tvaPrice", surcharge);
        for (JsonNode tier : configured.path("tiers")) raise((ObjectNode) tier, "price", surcharge);
        for (JsonNode agreement : configured.path("customerPrices")) raise((ObjectNode) agreement, "price", surcharge);
        call.json(200, new Pricing(api).price(call, configured));
    }

    static void raise(ObjectNode node, String key, BigDecimal by) {
        if (node.path(key).isNumber()) node.put(key, node.get(key).decimalValue().add(by));
    }

    /** The configuration kept under that id, or null. */
    ObjectNode get(String id) { return id == null ? null : kept.get(id); }
}
