package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the web API replacement: the key OrderSend. POST /orders?customer=<agency> takes the
 * multipart order (part "request" plus files), checks it (agency of the user, customerUid a
 * customer of that agency, every item code a product) and keeps it under a new sales document
 * number (201), else 400. GET /orders?Createdat=<yyyy-MM-dd> and ?Customerpoid=<PO number> list
 * the kept orders of the user's agencies, /orders/<no>/header and /orders/<no>/items answer one.
 * The orders live in the in-memory data tree under "orders".
 *
 * Fulfilment is computed from the order's creation time: each item ships first what the product's
 * best-stocked warehouse holds, SHIP_AFTER after creation, and the rest (back order) SHIP_AFTER
 * later; before that a row is open, with its planned ship date once the previous wave has shipped.
 * Each shipment wave is invoiced INVOICE_AFTER after it ships (one invoice number a wave), with
 * the basic commission at the customer's agreed rate (else the product's base rate) and the
 * overage commission on the price above the Target tier. Items of DELISTED products are rejected
 * (reason "Z1"). Credit orders (types H and K) are made by credit(); tests move orders in time
 * with age() and start from none with clear().
 */
public class Orders implements HttpHandler {
    static final Duration SHIP_AFTER= Duration.ofMinutes(2);
    static final Duration INVOICE_AFTER= Duration.ofMinutes(2);
    static final DateTimeFormatter DAY= DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter SHIPDAY= DateTimeFormatter.ofPattern("yyyyMMdd");
    final WebApi api;

    Orders(WebApi api) { this.api= api; }

    public void handle(HttpExchange exchange) throws IOException {
        Call call= new Call(exchange);
        WebApi.Token token= api.authorize(call);
        if (token == null) return;
        String[] path= call.segments("/orders");
        if (path.length == 0 && call.method().equals("POST")) {
            create(call, token);
            return;
        }
        if (path.length == 0) {
            list(call, token);
            return;
        }
        ObjectNode order= find(api, path[0]);
        if (order == null || !Customers.visible(token, order.path("agency").asText()) || path.length != 2) {
            call.text(404, "text/plain", "Unknown order " + path[0]);
        } else if (path[1].equals("header")) {
            call.json(200, header(order));
        } else if (path[1].equals("items")) {
            ObjectNode answer= WebApi.JSON.createObjectNode();
            answer.set("result", items(order, Instant.now()));
            call.json(200, answer);
        } else {
            call.text(404, "text/plain", "Unknown request " + call.path);
        }
    }

    /** Test hook: moves the order's creation (and so its shipments and invoices) back by the given time. */
    public static void age(WebApi api, String strOrderNumber, Duration d) {
        synchronized (api.data) {
            ObjectNode order= find(api, strOrderNumber);
            order.put("created", order.path("created").asLong() - d.toMillis());
        }
    }

    /**
     * Holds a credit order for an order, created now, with the same customer, PO number, external
     * reference and items: type "H" (return: the items' quantities come back at their price) or
     * "K" (credit memo: invoiced quantity 0, the credit is the ordered quantity at the price). It
     * ships nothing and is invoiced INVOICE_AFTER after creation, the day its rows then carry as
     * their date. Returns its number.
     */
    public static String credit(WebApi api, String strOrderNumber, String strType) {
        if (!strType.equals("H") && !strType.equals("K")) throw new IllegalArgumentException("credit order type H or K, not " + strType);
        synchronized (api.data) {
            ObjectNode credit= find(api, strOrderNumber).deepCopy();
            credit.put("orderNumber", nextNumber(api)).put("orderType", strType).put("created", System.currentTimeMillis());
            credit.remove("files");
            orders(api).add(credit);
            return credit.path("orderNumber").asText();
        }
    }

    /** Test hook: forgets every kept order, so that a test starts from none. */
    public static void clear(WebApi api) {
        synchronized (api.data) {
            orders(api).removeAll();
        }
    }

    static ArrayNode orders(WebApi api) { return api.data.withArray("orders"); }

    /** The kept order with that number, or null (also read by tests: its request, files and items). */
    public static ObjectNode find(WebApi api, String strOrderNumber) {
        synchronized (api.data) {
            for (JsonNode o : orders(api)) if (o.path("orderNumber").asText().equals(strOrderNumber)) return (ObjectNode) o;
        }
        return null;
    }

    /** A new sales document number (never one given before, also after clear()). */
    static String nextNumber(WebApi api) {
        long n= api.data.path("lastOrderNumber").asLong(4500000000L) + 1;
        api.data.put("lastOrderNumber", n);
        return String.valueOf(n);
    }

    void create(Call call, WebApi.Token token) throws IOException {
        String agency= String.valueOf(call.query("customer"));
        String type= String.valueOf(call.header("Content-Type"));
        int at= type.indexOf("boundary=");
        JsonNode request= null;
        ArrayNode files= WebApi.JSON.createArrayNode();
        if (at >= 0) {
            for (Part part : parts(call.bytes(), type.substring(at + 9).trim())) {
                if (part.name.equals("request")) request= WebApi.JSON.readTree(new String(part.bytes, StandardCharsets.UTF_8));
                else files.addObject().put("name", part.fileName).put("contentType", part.type).put("content", part.bytes);
            }
        }
        JsonNode customer= null;
        for (JsonNode c : api.data.path("agencies").path(agency).path("customers")) {
            if (request != null && Customers.stripZeros(c.path("uid").asText()).equals(Customers.stripZeros(request.path("customerUid").asText().trim()))) customer= c;
        }
        String error= request == null ? "No request part"
            : !Customers.visible(token, agency) || !api.data.path("agencies").has(agency) ? "Unknown customer " + agency
            : customer == null ? "customerUid " + request.path("customerUid").asText() + " is no customer of " + agency
            : request.path("purchaseOrderNumber").asText().isBlank() ? "purchaseOrderNumber is missing"
            : !request.path("items").isArray() || request.path("items").size() == 0 ? "The order has no items" : null;
        ObjectNode order= WebApi.JSON.createObjectNode();
        ArrayNode items= order.putArray("items");
        List<String> messages= new ArrayList<>();
        for (JsonNode item : request == null ? WebApi.JSON.createArrayNode() : request.path("items")) {
            JsonNode product= product(item.path("code").asText());
            BigDecimal quantity= item.path("quantity").decimalValue();
            if (error == null && product == null) error= "Item " + (items.size() + 1) + ": unknown product code " + item.path("code").asText();
            if (error == null && quantity.signum() <= 0) error= "Item " + (items.size() + 1) + ": quantity must be positive";
            if (error != null) break;
            ObjectNode line= items.addObject();
            line.put("lineItemNum", 10 * items.size()).set("externalLineReference", item.path("externalLineReference"));
            line.put("code", product.path("code").asText()).put("catalog", product.path("catalog").asText()).put("materialDesc", product.path("name").asText());
            line.put("brand", product.path("brand").asText()).put("fixtureType", item.path("type").asText()).put("quantity", quantity);
            line.put("netPrice", item.path("expectedPrice").decimalValue()).put("requestedDeliveryDate", item.path("requestedDeliveryDate").asText());
            String plant= "FACTORY";
            BigDecimal stock= BigDecimal.ZERO;
            for (Iterator<Map.Entry<String, JsonNode>> it= product.path("stock").fields(); it.hasNext();) {
                Map.Entry<String, JsonNode> e= it.next();
                if (e.getValue().decimalValue().compareTo(stock) > 0) {
                    plant= e.getKey();
                    stock= e.getValue().decimalValue();
                }
            }
            line.put("plant", plant).put("fromStock", stock.min(quantity));
            BigDecimal back= quantity.subtract(stock.min(quantity));
            if (product.path("productStatus").asText().equalsIgnoreCase("DELISTED")) {
                line.put("rejectReasonCode", "Z1");
                messages.add("Item " + line.path("lineItemNum").asInt() + " " + line.path("catalog").asText() + " is discontinued and was rejected");
            } else if (back.signum() > 0) {
                messages.add("Item " + line.path("lineItemNum").asInt() + " " + line.path("catalog").asText() + ": " + back.toPlainString() + " on back order");
            }
        }
        if (error != null) {
            call.text(400, "text/plain", error);
            return;
        }
        JsonNode agent= request.path("forwardingAgent");
        String carrier= request.path("shippingCondition").asText().equals("PICK_UP") ? "PICKUP" : agent.has("forwarder") ? agent.path("forwarder").asText() : "BEST WAY";
        order.put("agency", agency).put("orderType", "C").put("created", System.currentTimeMillis()).put("carrier", carrier);
        order.put("customerUid", Customers.stripZeros(customer.path("uid").asText())).put("customerName", customer.path("name").asText());
        order.put("paymentTerms", customer.path("paymentTerms").asText()).put("currency", api.data.path("agencies").path(agency).path("currency").asText("USD"));
        order.put("purchaseOrderNumber", request.path("purchaseOrderNumber").asText()).put("externalReference", request.path("externalReference").asText());
        order.set("shipToAddress", request.path("shipToAddress"));
        order.set("request", request);
        order.set("files", files);
        String number;
        synchronized (api.data) {
            number= nextNumber(api);
            order.put("orderNumber", number);
            orders(api).add(order);
        }
        ObjectNode answer= WebApi.JSON.createObjectNode().put("salesdocument", number);
        answer.put("message", WebApi.JSON.valueToTree(messages).toString());
        call.json(201, answer);
    }

    JsonNode product(String code) {
        for (JsonNode p : api.data.path("products")) {
            if (!code.isBlank() && (p.path("code").asText().equalsIgnoreCase(code) || p.path("configurableProduct").asText().equalsIgnoreCase(code))) return p;
        }
        return null;
    }

    void list(Call call, WebApi.Token token) throws IOException {
        String day= call.query("Createdat");
        String po= call.query("Customerpoid");
        int top= call.query("top") == null ? 100 : Integer.parseInt(call.query("top"));
        ObjectNode answer= WebApi.JSON.createObjectNode();
        ArrayNode result= answer.putArray("result");
        Instant now= Instant.now();
        synchronized (api.data) {
            for (JsonNode o : orders(api)) {
                boolean match= day != null ? created(o).equals(day) : po != null && o.path("purchaseOrderNumber").asText().equals(po);
                if (!match || !Customers.visible(token, o.path("agency").asText()) || result.size() >= top) continue;
                ObjectNode entry= result.addObject().put("orderNumber", o.path("orderNumber").asText()).put("purchaseOrderNumber", o.path("purchaseOrderNumber").asText());
                entry.put("orderType", o.path("orderType").asText()).put("status", status(items(o, now))).put("orderingMethod", "WEB").put("creationDate", created(o));
                entry.put("value", total(o));
                entry.putObject("netValue").put("value", total(o)).putObject("currency").put("iso", o.path("currency").asText());
            }
        }
        call.json(200, answer);
    }

    static String created(JsonNode order) { return DAY.format(Instant.ofEpochMilli(order.path("created").asLong()).atZone(ZoneId.systemDefault())); }

    static BigDecimal total(JsonNode order) {
        BigDecimal total= BigDecimal.ZERO;
        for (JsonNode item : order.path("items")) {
            if (!item.has("rejectReasonCode")) total= total.add(item.path("quantity").decimalValue().multiply(item.path("netPrice").decimalValue()));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    /** "Open", "Partially shipped", "Shipped" or "Invoiced", from the rows of the items answer. */
    static String status(ArrayNode rows) {
        int shipped= 0, invoiced= 0, open= 0;
        for (JsonNode r : rows) {
            if (r.has("rejectReasonCode") && !r.path("rejectReasonCode").asText().isEmpty()) continue;
            open++;
            if (r.path("shipped").asBoolean()) shipped++;
            if (!r.path("invoice").asText().isEmpty()) invoiced++;
        }
        return invoiced == open && open > 0 ? "Invoiced" : shipped == open && open > 0 ? "Shipped" : shipped > 0 ? "Partially shipped" : "Open";
    }

    ObjectNode header(JsonNode order) {
        ObjectNode answer= WebApi.JSON.createObjectNode();
        ObjectNode basic= answer.putObject("basicHeader");
        basic.put("orderNumber", order.path("orderNumber").asText()).put("creationDate", created(order));
        basic.put("purchaseOrderNumber", order.path("purchaseOrderNumber").asText()).put("externalReference", order.path("externalReference").asText());
        basic.put("orderingMethod", "WEB").put("orderType", order.path("orderType").asText());
        basic.putObject("customer").put("id", order.path("customerUid").asText()).put("name", order.path("customerName").asText());
        answer.put("paymentTermDesc", order.path("paymentTerms").asText()).put("projectName", "");
        JsonNode to= order.path("shipToAddress");
        String region= to.path("regionIsoCode").asText();
        answer.putObject("shipToAddress").put("name", to.path("companyName").asText()).put("street", to.path("street").asText())
            .put("city", to.path("town").asText()).put("region", region.substring(region.indexOf('-') + 1)).put("postCode", to.path("postalCode").asText());
        return answer;
    }

    /**
     * The item rows at the given time: per item its stocked wave and its back-order wave, each with
     * its quantity (or one rejected row); a credit order has one row an item, shipping nothing.
     */
    ArrayNode items(JsonNode order, Instant now) {
        ArrayNode rows= WebApi.JSON.createArrayNode();
        Instant created= Instant.ofEpochMilli(order.path("created").asLong());
        String type= order.path("orderType").asText();
        String customer= order.path("customerUid").asText();
        for (JsonNode item : order.path("items")) {
            BigDecimal quantity= item.path("quantity").decimalValue();
            if (item.has("rejectReasonCode")) {
                row(rows, order, item, quantity, BigDecimal.ZERO).put("rejectReasonCode", item.path("rejectReasonCode").asText());
            } else if (!type.equals("C")) {
                ObjectNode row= row(rows, order, item, quantity, BigDecimal.ZERO);
                if (now.isBefore(created.plus(INVOICE_AFTER))) continue;
                row.put("shipDate", SHIPDAY.format(created.plus(INVOICE_AFTER).atZone(ZoneId.systemDefault())));
                invoice(row, order, item, "8" + order.path("orderNumber").asText().substring(2), type.equals("K") ? new BigDecimal("0.00") : quantity, quantity, customer, true);
            } else {
                BigDecimal first= item.path("fromStock").decimalValue();
                BigDecimal[] waves= { first, quantity.subtract(first) };
                for (int wave= 0; wave < 2; wave++) {
                    if (waves[wave].signum() == 0) continue;
                    Instant ships= created.plus(SHIP_AFTER.multipliedBy(wave + 1));
                    boolean shipped= !now.isBefore(ships);
                    ObjectNode row= row(rows, order, item, quantity, waves[wave]).put("shipped", shipped);
                    if (wave == 0 || !now.isBefore(created.plus(SHIP_AFTER))) row.put("shipDate", SHIPDAY.format(ships.atZone(ZoneId.systemDefault())));
                    if (shipped) row.put("carrier", order.path("carrier").asText()).put("proNumber", "PRO" + order.path("orderNumber").asText() + item.path("lineItemNum").asInt() + (wave + 1));
                    if (!now.isBefore(ships.plus(INVOICE_AFTER))) invoice(row, order, item, "9" + order.path("orderNumber").asText().substring(2) + (wave + 1), waves[wave], waves[wave], customer, false);
                }
            }
        }
        return rows;
    }

    static ObjectNode row(ArrayNode rows, JsonNode order, JsonNode item, BigDecimal ordered, BigDecimal shipQty) {
        ObjectNode row= rows.addObject();
        row.set("externalLineReference", WebApi.JSON.getNodeFactory().numberNode(new BigDecimal(item.path("externalLineReference").asText("0").trim())));
        row.put("lineItemNum", item.path("lineItemNum").asInt());
        row.putObject("shipQty").put("value", shipQty);
        row.putObject("orderqty").put("value", ordered);
        row.putObject("netPrice").put("value", item.path("netPrice").decimalValue());
        row.put("fixtureType", item.path("fixtureType").asText()).put("brand", item.path("brand").asText());
        row.put("catalog", item.path("catalog").asText()).put("materialDesc", item.path("materialDesc").asText());
        row.put("shipped", false).put("plant", item.path("plant").asText()).put("carrier", "").put("proNumber", "").put("rejectReasonCode", "").put("invoice", "");
        row.putObject("invoicedQty").put("value", BigDecimal.ZERO);
        row.putObject("invoiceBasicCommission").put("value", BigDecimal.ZERO);
        row.putObject("invoiceOverageCommission").put("value", BigDecimal.ZERO);
        row.putObject("sumInvoiceSalesAmount").put("value", BigDecimal.ZERO);
        return row;
    }

    /**
     * Invoices a row: the amount is the credited or invoiced quantity at the net price; the basic
     * commission is that amount at the customer's agreed rate for the product, else its base rate;
     * the overage commission is the overage share of what the price lies above the Target tier.
     * Credits carry negative amounts and commissions.
     */
    void invoice(ObjectNode row, JsonNode order, JsonNode item, String number, BigDecimal invoiced, BigDecimal counted, String customer, boolean credit) {
        JsonNode product= product(item.path("code").asText());
        BigDecimal price= item.path("netPrice").decimalValue();
        BigDecimal rate= product.path("baseCommissionRate").decimalValue();
        for (Iterator<Map.Entry<String, JsonNode>> it= product.path("customerPrices").fields(); it.hasNext();) {
            Map.Entry<String, JsonNode> e= it.next();
            if (Customers.stripZeros(e.getKey()).equals(customer)) rate= e.getValue().path("commission").decimalValue();
        }
        BigDecimal amount= counted.multiply(price);
        BigDecimal over= price.subtract(product.path("tiers").path("TARGET").path("price").decimalValue()).max(BigDecimal.ZERO).multiply(counted);
        BigDecimal sign= credit ? BigDecimal.ONE.negate() : BigDecimal.ONE;
        row.put("invoice", number);
        ((ObjectNode) row.get("invoicedQty")).put("value", invoiced);
        ((ObjectNode) row.get("sumInvoiceSalesAmount")).put("value", amount.multiply(sign).setScale(2, RoundingMode.HALF_UP));
        ((ObjectNode) row.get("invoiceBasicCommission")).put("value", amount.multiply(rate).multiply(sign).movePointLeft(2).setScale(2, RoundingMode.HALF_UP));
        ((ObjectNode) row.get("invoiceOverageCommission")).put("value", over.multiply(product.path("overageCommission").decimalValue()).multiply(sign).movePointLeft(2).setScale(2, RoundingMode.HALF_UP));
    }

    /** One part of a multipart body. */
    static class Part {
        String name= "", fileName= "", type= "";
        byte[] bytes;
    }

    /** The parts of a multipart/form-data body (CRLF framing). */
    static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts= new ArrayList<>();
        String text= new String(body, StandardCharsets.ISO_8859_1);
        String[] chunks= text.split("--" + java.util.regex.Pattern.quote(boundary), -1);
        for (int i= 1; i < chunks.length; i++) {
            String chunk= chunks[i];
            if (chunk.startsWith("--")) break;
            int end= chunk.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Part part= new Part();
            for (String head : chunk.substring(0, end).trim().split("\r\n")) {
                String lower= head.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name= attribute(head, "name");
                    part.fileName= attribute(head, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type= head.substring(13).trim();
                }
            }
            String content= chunk.substring(end + 4);
            if (content.endsWith("\r\n")) content= content.substring(0, content.length() - 2);
            part.bytes= content.getBytes(StandardCharsets.ISO_8859_1);
            parts.add(part);
        }
        return parts;
    }

    static String attribute(String header, String name) {
        java.util.regex.Matcher m= java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : "";
    }
}
