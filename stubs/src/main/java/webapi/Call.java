package webapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the web API replacement: one request, with its path, query, body and answer. */
class Call {
    final HttpExchange exchange;
    final String path;
    final Map<String, String> query;
    private byte[] body;

    Call(HttpExchange exchange) {
        this.exchange= exchange;
        this.path= exchange.getRequestURI().getPath();
        this.query= decode(exchange.getRequestURI().getRawQuery());
    }

    String method() { return exchange.getRequestMethod(); }
    String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
    String query(String name) { return query.get(name); }

    /** The path segments after the context's prefix. */
    String[] segments(String prefix) {
        String rest= path.length() > prefix.length() ? path.substring(prefix.length()) : "";
        rest= rest.startsWith("/") ? rest.substring(1) : rest;
        return rest.isEmpty() ? new String[0] : rest.split("/");
    }

    byte[] bytes() throws IOException {
        if (body == null) body= exchange.getRequestBody().readAllBytes();
        return body;
    }

    String body() throws IOException { return new String(bytes(), StandardCharsets.UTF_8); }

    /** A form body; pairs are decoded only when they are URL-encoded (the legacy token call sends them raw). */
    Map<String, String> form() throws IOException { return decode(body()); }

    void json(int status, JsonNode node) throws IOException {
        send(status, "application/json", WebApi.JSON.writeValueAsBytes(node));
    }

    void text(int status, String type, String text) throws IOException {
        send(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out= exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> decode(String text) {
        Map<String, String> pairs= new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return pairs;
        for (String pair : text.split("&")) {
            int eq= pair.indexOf('=');
            String key= eq < 0 ? pair : pair.substring(0, eq);
            String value= eq < 0 ? "" : pair.substring(eq + 1);
            pairs.put(URLDecoder.decode(key, StandardCharsets.UTF_8), value.matches(".*%[0-9A-Fa-f]{2}.*") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
        }
        return pairs;
    }
}
