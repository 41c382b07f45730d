/*
 * Stand-in for the push platform's server (an outside server that can't be had): an HTTP server on
 * loopback that keeps the token-to-UID mappings and answers ThreadTPNS's map and unmap requests.
 */
package tpns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
    private final HttpServer server;
    private final Map<String, Set<String>> mappings = new ConcurrentHashMap<>();

    /** Starts on a free loopback port. */
    public PushServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tpns", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The UIDs mapped to a token. */
    public Set<String> uids(String token) {
        return mappings.getOrDefault(token, Set.of());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String cmd = query.get("cmd"), token = query.get("token"), uid = query.get("uid");
        int status = 200;
        if (token == null || uid == null) {
            status = 400;
        } else if ("map".equals(cmd)) {
            mappings.computeIfAbsent(token, t -> ConcurrentHashMap.newKeySet()).add(uid);
        } else if ("unmap".equals(cmd)) {
            mappings.getOrDefault(token, new HashSet<>()).remove(uid);
        } else {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
