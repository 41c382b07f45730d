/*
 * Stand-in for the server that AddDeviceSecurityActivity downloads the barcode scanner from (an outside
 * server that can't be had): an HTTP server on loopback that serves the given bytes at the given path
 * and answers 404 for any other path. Clients reach it as their HTTP proxy.
 */
package download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class DownloadServer {
    private final HttpServer server;
    private final String path;
    private final byte[] file;

    /** Starts on a free loopback port, serving file at path. */
    public DownloadServer(String path, byte[] file) throws IOException {
        this.path = path;
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String host() {
        return server.getAddress().getHostString();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (path.equals(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
