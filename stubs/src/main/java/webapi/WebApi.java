package webapi;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Replacement of the manufacturer's web API, on 127.0.0.1, for runs and tests. It answers
 * from its data file (users, agencies with their customers, products) and from what it is sent,
 * which it keeps in memory. Every endpoint but the token calls, the configuration read and the
 * configurator page (opened in the browser) wants a Bearer token it issued and that has not expired.
 */
public class WebApi {
    static final ObjectMapper JSON= new ObjectMapper().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

    /** One issued access token with its refresh code. */
    public static class Token {
        public final String access= "at" + UUID.randomUUID().toString().replace("-", "");
        public final String refresh= "rt" + UUID.randomUUID().toString().replace("-", "");
        public final ObjectNode user;
        public final long expires;
        /** Set once the refresh code is used: a pair is refreshed once. */
        final AtomicBoolean refreshed= new AtomicBoolean();

        Token(ObjectNode user, long expires) {
            this.user= user;
            this.expires= expires;
        }
    }

    final HttpServer server;
    final ObjectNode data;
    final Map<String, Token> tokens= new ConcurrentHashMap<>();
    /** The configurations the Configurator key keeps (Pricing prices them). */
    final Configurations configurations;
    /** How long an issued token lives; tests shorten it to reach the refresh and expiry paths. */
    public volatile long tokenSeconds= 30L * 24 * 3600;

    public WebApi(int port, File dataFile) throws IOException {
        data= (ObjectNode) JSON.readTree(dataFile);
        server= HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/token/", new Security(this));
        server.createContext("/customer", new Customers(this));
        server.createContext("/products/", new Pricing(this));
        server.createContext("/configurations", configurations= new Configurations(this));
        server.createContext("/configurator/page", new ConfiguratorPage(this));
        server.createContext("/orders", new Orders(this));
        server.createContext("/rfq", new Rfq(this));
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    Token issue(ObjectNode user) {
        Token token= new Token(user, System.currentTimeMillis() / 1000 + tokenSeconds);
        tokens.put(token.access, token);
        return token;
    }

    /** The live token a request carries; without one the request is answered 401 and null is returned. */
    Token authorize(Call call) throws IOException {
        String header= call.header("Authorization");
        Token token= header == null || !header.startsWith("Bearer ") ? null : tokens.get(header.substring(7).trim());
        if (token == null || token.expires < System.currentTimeMillis() / 1000) {
            call.text(401, "text/plain", "Unauthorized");
            return null;
        }
        return token;
    }

    /** Runs the replacement alone: java webapi.WebApi [port] [data file]. */
    public static void main(String[] args) throws IOException {
        WebApi api= new WebApi(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File(args.length > 1 ? args[1] : "stubs/webapi-data.json"));
        System.err.println("web API replacement on 127.0.0.1:" + api.getPort());
    }
}
