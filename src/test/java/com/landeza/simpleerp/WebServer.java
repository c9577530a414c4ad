/*
 * Serves one file over loopback HTTP so code under test can download it by url, until close stops
 * the server.
 */
package com.landeza.simpleerp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A local HTTP server on 127.0.0.1 (a free port) that serves one file; other paths get 404. */
public class WebServer implements AutoCloseable {

    private final HttpServer server;
    public final String url;

    public WebServer(String path, byte[] file) throws IOException {
        // Port 0 makes the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A length of -1 sends the 404 with no body, while 200 announces the file's exact
            // length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length : -1);
            // Closing the body stream ends the exchange, which is needed for the 404 too.
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    body.write(file);
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
