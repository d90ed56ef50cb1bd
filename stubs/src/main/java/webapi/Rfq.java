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
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the web API replacement: the key RFQ. POST /rfq/create?customer=<agency> takes the
 * request as JSON, or as multipart/form-data with the JSON in the part "request" and files in
 * parts "attachment"; it keeps the RFQ under a new quoteId and answers
 * {"ResponseMessage":{"success":"true","quoteId":…}}. An agency the token's user does not have, a
 * body that is no JSON object, no products or a product without code answer 400 with success
 * "false" and the error as JSON text. GET /rfq/<quoteId> answers the RFQ; with ?customer= the id
 * may also be the manufacturer's quote number (the "id" of the answer), within that agency.
 * An RFQ whose requested products are all among the "products" of the data file is "Quoted":
 * each line gets approvedPrice = the requested price but at least the Min tier price, the
 * commission of the highest tier that price reaches, the Target price and the Min/Mid prices.
 * Otherwise it is "Pending". Beside the contract's keys the answer names the files the RFQ came
 * with ("attachments": name, type, size) and the quoteId it revises.
 */
class Rfq implements HttpHandler {
    static final String[] TIERS= { "TARGET", "MID", "MIN" };
    final WebApi api;
    final Map<String, ObjectNode> rfqs= new ConcurrentHashMap<>();
    final AtomicInteger numbers= new AtomicInteger(100);

    Rfq(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        WebApi.Token token= api.authorize(call);
        if (token == null) return;
        String[] path= call.segments("/rfq");
        if (call.method().equals("POST") && path.length == 1 && path[0].equals("create")) {
            create(call, token);
        } else if (call.method().equals("GET") && path.length == 1) {
            ObjectNode rfq= find(path[0], call.query("customer"));
            if (rfq == null) call.json(404, error("Unknown quote " + path[0]));
            else call.json(200, answer(rfq));
        } else {
            call.json(404, error("Unknown request " + call.path));
        }
    }

    void create(Call call, WebApi.Token token) throws IOException {
        String customer= call.query("customer");
        if (customer == null || !Customers.visible(token, customer)) {
            call.json(400, failure("E_CUSTOMER", "Unknown customer '" + customer + "'"));
            return;
        }
        ObjectNode rfq= WebApi.JSON.createObjectNode();
        ArrayNode files= rfq.putArray("attachments");
        String text= null;
        String type= String.valueOf(call.header("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String data= new String(call.bytes(), StandardCharsets.ISO_8859_1);
            String boundary= "--" + type.replaceFirst(".*boundary=", "").replace("\"", "").trim();
            for (String part : data.split(java.util.regex.Pattern.quote(boundary))) {
                int end= part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String headers= part.substring(0, end);
                String content= part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name= field(headers, "name");
                if ("request".equals(name)) text= new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if ("attachment".equals(name)) {
                    files.addObject().put("name", field(headers, "filename")).put("type", headers.replaceFirst("(?is).*content-type:\\s*([^\r\n]*).*", "$1").trim())
                        .put("size", content.length());
                }
            }
        } else {
            text= call.body();
        }
        JsonNode request;
        try {
            request= text == null ? null : WebApi.JSON.readTree(text);
        } catch (IOException ex) {
            request= null;
        }
        if (request == null || !request.isObject()) {
            call.json(400, failure("E_REQUEST", "The request is not a JSON object"));
            return;
        }
        if (!request.path("products").isArray() || request.path("products").size() == 0) {
            call.json(400, failure("E_PRODUCTS", "The request has no products"));
            return;
        }
        for (JsonNode p : request.path("products")) {
            if (p.path("code").asText().isBlank()) {
                call.json(400, failure("E_CODE", "Product " + p.path("customerReference").asText() + " has no code"));
                return;
            }
        }
        int number= numbers.incrementAndGet();
        rfq.put("quoteId", "Q" + number);
        rfq.put("id", "R" + number);
        rfq.put("customer", customer);
        rfq.put("created", LocalDate.now().toString());
        rfq.set("request", request);
        rfqs.put(rfq.get("quoteId").asText(), rfq);
        ObjectNode answer= WebApi.JSON.createObjectNode();
        answer.putObject("ResponseMessage").put("success", "true").put("quoteId", rfq.get("quoteId").asText());
        call.json(200, answer);
    }

    /** The RFQ with that quoteId, or with ?customer= also the one of that agency with that manufacturer's number. */
    ObjectNode find(String id, String customer) {
        ObjectNode rfq= rfqs.get(id);
        if (customer == null) return rfq;
        if (rfq == null) {
            for (ObjectNode r : rfqs.values()) if (r.get("id").asText().equalsIgnoreCase(id)) rfq= r;
        }
        return rfq != null && rfq.get("customer").asText().equals(customer) ? rfq : null;
    }

    /** {"quote":{…}} with the RFQ's state, computed from the request and the products of the data file. */
    ObjectNode answer(ObjectNode rfq) {
        JsonNode request= rfq.get("request");
        ObjectNode answer= WebApi.JSON.createObjectNode();
        ObjectNode quote= answer.putObject("quote");
        quote.put("status", "Pending");
        quote.put("quoteId", rfq.get("quoteId").asText());
        quote.put("id", rfq.get("id").asText());
        quote.put("projectName", request.path("projectName").asText());
        if (request.has("revisionOf")) quote.put("revisionOf", request.get("revisionOf").asText());
        if (request.has("internalheadertext")) quote.put("internalheadertext", request.get("internalheadertext").asText());
        quote.set("attachments", rfq.get("attachments"));
        ArrayNode lines= WebApi.JSON.createArrayNode();
        boolean quoted= true;
        int n= 0;
        for (JsonNode p : request.path("products")) {
            JsonNode product= product(p.path("code").asText());
            quoted&= product != null;
            ObjectNode line= lines.addObject();
            line.put("customerReference", p.path("customerReference").asText());
            line.put("code", p.path("code").asText());
            if (product != null) line.put("catalogNumber", product.path("catalog").asText());
            line.put("description", p.hasNonNull("description") ? p.get("description").asText() : product == null ? "" : product.path("name").asText());
            line.put("quantity", p.path("quantity").asInt());
            line.put("type", p.path("type").asText("."));
            BigDecimal requested= p.path("requestedPrice").isNumber() ? p.get("requestedPrice").decimalValue() : BigDecimal.ZERO;
            line.set("requestedPrice", DecimalNode.valueOf(requested));
            if (product != null) price(line, product.path("tiers"), requested);
            if (p.has("linetext")) line.put("linetext", p.get("linetext").asText());
            line.put("lineNumber", String.format("%04d", ++n * 10));
        }
        quote.put("status", quoted ? "Quoted" : "Pending");
        if (quoted) quote.put("expirationDate", LocalDate.parse(rfq.get("created").asText()).plusDays(30).toString());
        quote.set("products", lines);
        return answer;
    }

    /** approvedPrice: the requested price, at least Min; its commission: that of the highest tier it reaches. */
    static void price(ObjectNode line, JsonNode tiers, BigDecimal requested) {
        BigDecimal min= tiers.path("MIN").path("price").decimalValue();
        BigDecimal approved= requested.max(min);
        JsonNode reached= tiers.path("MIN");
        for (String tier : TIERS) {
            JsonNode t= tiers.path(tier);
            if (t.has("price") && approved.compareTo(t.get("price").decimalValue()) >= 0) {
                reached= t;
                break;
            }
        }
        line.set("approvedPrice", money(approved));
        line.set("commisionsPercentage", DecimalNode.valueOf(new BigDecimal(reached.path("commission").decimalValue().stripTrailingZeros().toPlainString())));
        line.set("targetPrice", money(tiers.path("TARGET").path("price").decimalValue()));
        line.set("midPrice", money(tiers.path("MID").path("price").decimalValue()));
        line.set("minPrice", money(min));
    }

    static DecimalNode money(BigDecimal bd) { return (DecimalNode) DecimalNode.valueOf(bd.setScale(2, RoundingMode.HALF_UP)); }

    /** The product whose 12NC (or configurable product code) is the code, ignoring case. */
    JsonNode product(String code) {
        for (JsonNode p : api.data.path("products")) if (p.path("code").asText().equalsIgnoreCase(code)) return p;
        for (JsonNode p : api.data.path("products")) if (p.path("configurableProduct").asText().equalsIgnoreCase(code)) return p;
        return null;
    }

    /** The value of name="…" in a part's headers, or null. */
    static String field(String headers, String name) {
        java.util.regex.Matcher m= java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** A refused send: success "false" and the error as JSON text. */
    static ObjectNode failure(String code, String text) {
        ObjectNode answer= WebApi.JSON.createObjectNode();
        String error= WebApi.JSON.createObjectNode().put("code", code).put("exception", text).toString();
        answer.putObject("ResponseMessage").put("success", "false").put("error", error);
        return answer;
    }

    static ObjectNode error(String message) {
        ObjectNode answer= WebApi.JSON.createObjectNode();
        answer.putArray("errors").addObject().put("message", message).put("system", "rfq").put("type", "UnknownIdentifierError").put("uuid", UUID.randomUUID().toString());
        return answer;
    }
}
