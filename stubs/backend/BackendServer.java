package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (a server that can't be had here): one small HTTP server on
 * 127.0.0.1 that serves the remote-config values (/config, both base URLs being its own), the
 * privacy page, and the call endpoints, keeping the online users in memory.
 */
public class BackendServer {
    private final HttpServer server;
    private final Map<String, String> onlineUsers = new LinkedHashMap<>();

    /**
     * Starts serving at once; port 0 takes a free one.
     */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", exchange -> send(exchange, "application/json",
                "{\"baseappurl\":\"" + url() + "\",\"baseappur2\":\"" + url() + "\"}"));
        server.createContext("/privacy.php", exchange -> send(exchange, "text/html",
                "<html><body><h1>Privacy Policy</h1><p>We keep your name and device id only while you"
                        + " are online to find you a stranger, and forget them when you leave.</p></body></html>"));
        server.createContext("/online.php", exchange -> {
            Map<String, String> query = query(exchange);
            StringBuilder others = new StringBuilder("[");
            synchronized (onlineUsers) {
                onlineUsers.put(query.get("device_id"), query.get("name"));
                for (Map.Entry<String, String> user : onlineUsers.entrySet()) {
                    if (!user.getKey().equals(query.get("device_id"))) {
                        others.append(others.length() > 1 ? "," : "").append("{\"device_id\":")
                                .append(JSONObject.quote(user.getKey())).append(",\"name\":")
                                .append(JSONObject.quote(user.getValue())).append("}");
                    }
                }
            }
            send(exchange, "application/json", others.append("]").toString());
        });
        server.createContext("/leave.php", exchange -> {
            synchronized (onlineUsers) {
                onlineUsers.remove(query(exchange).get("device_id"));
            }
            send(exchange, "application/json", "{}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
