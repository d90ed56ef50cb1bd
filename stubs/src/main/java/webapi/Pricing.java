package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.DecimalNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the web API replacement: the key Pricing, computed from the "products" of the data file.
 * GET /products/search?query=&pageSize= lists the products whose catalog number is the query (then
 * those starting with it, then a 12NC equal to it); GET /products/<code>/price answers the list,
 * territory and tier prices with their commissions, plus the customer price of the
 * distributorCustomerUid when the agency has that customer; with sellPrice= it is the sliding
 * scale: at or above the Min price AGENT_SELL_PRICE is the sell price and BASE_COMMISSION_RATE the
 * commission of the highest tier the sell price reaches, below Min neither is sent (denied);
 * GET /products/<code>/<configurationId>/price prices a stored configuration (404 for an unknown
 * id); GET /products/<code>/availability answers the stock per warehouse.
 */
class Pricing implements HttpHandler {
    static final String[] TIERS= { "TARGET", "MID", "MIN" };
    final WebApi api;

    Pricing(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        if (api.authorize(call) == null) return;
        String[] path= call.segments("/products/");
        if (path.length == 1 && path[0].equals("search")) {
            search(call);
            return;
        }
        JsonNode product= path.length >= 2 ? product(path[0]) : null;
        if (product == null) {
            call.json(404, error("Unknown product " + (path.length > 0 ? path[0] : ""), "UnknownIdentifierError"));
        } else if (path.length == 2 && path[1].equals("availability")) {
            availability(call, product);
        } else if (path.length == 2 && path[1].equals("price")) {
            call.json(200, price(call, product));
        } else if (path.length == 3 && path[2].equals("price")) {
            configurationPrice(call, product, path[1]);
        } else {
            call.json(404, error("Unknown request " + call.path, "UnknownIdentifierError"));
        }
    }

    /** The product whose 12NC (or configurable product code) is the given code, ignoring case. */
    JsonNode product(String code) {
        for (JsonNode p : products()) if (p.path("code").asText().equalsIgnoreCase(code)) return p;
        for (JsonNode p : products()) if (p.path("configurableProduct").asText().equalsIgnoreCase(code)) return p;
        return null;
    }

    JsonNode products() { return api.data.path("products"); }

    void search(Call call) throws IOException {
        String query= String.valueOf(call.query("query")).trim().toUpperCase();
        int max= call.query("pageSize") == null ? 20 : Integer.parseInt(call.query("pageSize"));
        List<ObjectNode> found= new ArrayList<>();
        for (JsonNode p : products()) if (p.path("catalog").asText().equalsIgnoreCase(query)) found.add(found(p, "commercialCode", p.path("catalog").asText()));
        for (JsonNode p : products()) {
            String catalog= p.path("catalog").asText().toUpperCase();
            if (!query.isEmpty() && catalog.startsWith(query) && !catalog.equals(query)) found.add(found(p, "commercialCode", p.path("catalog").asText()));
        }
        for (JsonNode p : products()) if (p.path("code").asText().equalsIgnoreCase(query)) found.add(found(p, "code", p.path("code").asText()));
        ObjectNode answer= WebApi.JSON.createObjectNode();
        ArrayNode list= answer.putArray("products");
        for (ObjectNode p : found.subList(0, Math.min(max, found.size()))) list.add(p);
        call.json(200, answer);
    }

    /** One search result; the most relevant field is the one the query matched. */
    ObjectNode found(JsonNode p, String field, String value) {
        ObjectNode o= WebApi.JSON.createObjectNode();
        o.put("code", p.path("code").asText());
        o.put("mostRelevantFieldName", field);
        o.put("mostRelevantFieldValue", value);
        o.put("commercialCode", p.path("catalog").asText());
        o.put("name", p.path("name").asText());
        o.set("deliveryUnitConversion", p.path("deliveryUnitConversion"));
        o.put("productStatus", p.path("productStatus").asText());
        o.put("serviceCategory", p.path("serviceCategory").asText());
        o.put("configurable", p.path("configurable").asBoolean());
        o.put("configurableProduct", p.path("configurableProduct").asText());
        return o;
    }

    ObjectNode price(Call call, JsonNode product) {
        ObjectNode answer= WebApi.JSON.createObjectNode();
        ArrayNode prices= answer.putArray("prices");
        add(prices, "LIST_PRICE", product.path("listPrice"));
        add(prices, "TVA_PRICE", product.path("tvaPrice"));
        for (String tier : TIERS) {
            add(prices, tier + "_PRICE", product.path("tiers").path(tier).path("price"));
            add(prices, tier + "_COMMISSION", product.path("tiers").path(tier).path("commission"));
        }
        add(prices, "OVERAGE_COMMISSION", product.path("overageCommission"));
        JsonNode agreement= customerPrice(call, product);
        if (agreement != null) {
            add(prices, "CUSTOMER_PRICE", agreement.path("price"));
            add(prices, "CUSTOMER_NET_PRICE", agreement.path("price"));
            add(prices, "BASIC_COMMISSION", agreement.path("commission"));
        }
        String sell= call.query("sellPrice");
        if (sell == null) {
            add(prices, "BASE_COMMISSION_RATE", product.path("baseCommissionRate"));
        } else {
            BigDecimal bdSell= new BigDecimal(sell);
            JsonNode reached= null;
            for (String tier : TIERS) {
                JsonNode t= product.path("tiers").path(tier);
                if (reached == null && t.has("price") && bdSell.compareTo(t.get("price").decimalValue()) >= 0) reached= t;
            }
            if (reached != null) {
                add(prices, "AGENT_SELL_PRICE", bdSell);
                add(prices, "BASE_COMMISSION_RATE", reached.path("commission"));
            }
        }
        answer.put("leadTime", product.path("leadTime").asText());
        return answer;
    }

    /** The price agreement of the customer named by distributorCustomerUid, when the agency has that customer. */
    JsonNode customerPrice(Call call, JsonNode product) {
        String uid= call.query("distributorCustomerUid");
        if (uid == null || uid.isBlank()) return null;
        for (JsonNode c : api.data.path("agencies").path(String.valueOf(call.query("customer"))).path("customers")) {
            if (Customers.stripZeros(c.path("uid").asText()).equals(Customers.stripZeros(uid))) {
                JsonNode agreement= product.path("customerPrices").path(c.path("uid").asText());
                return agreement.isMissingNode() ? null : agreement;
            }
        }
        return null;
    }

    /** A configuration's price belongs to the configurations kept by the Configurator key. */
    void configurationPrice(Call call, JsonNode product, String configurationId) throws IOException {
        api.configurations.price(call, product, configurationId);
    }

    void availability(Call call, JsonNode product) throws IOException {
        ObjectNode answer= WebApi.JSON.createObjectNode();
        ArrayNode warehouses= answer.putArray("warehouses");
        product.path("stock").fields().forEachRemaining(e -> {
            ObjectNode w= warehouses.addObject();
            w.putObject("warehouse").put("name", e.getKey());
            w.set("stockLevel", e.getValue());
        });
        call.json(200, answer);
    }

    static void add(ArrayNode prices, String type, JsonNode value) {
        if (value.isNumber()) add(prices, type, value.decimalValue());
    }

    /** Prices go out with two decimals, commissions as plain percent numbers (8.5 for 8.5 %). */
    static void add(ArrayNode prices, String type, BigDecimal value) {
        BigDecimal plain= type.endsWith("_PRICE") ? value.setScale(2, RoundingMode.HALF_UP) : new BigDecimal(value.stripTrailingZeros().toPlainString());
        prices.addObject().put("priceTypeIdentifier", type).set("value", DecimalNode.valueOf(plain));
    }

    static ObjectNode error(String message, String type) {
        ObjectNode answer= WebApi.JSON.createObjectNode();
        answer.putArray("errors").addObject().put("message", message).put("system", "pricing").put("type", type).put("uuid", UUID.randomUUID().toString());
        return answer;
    }
}
