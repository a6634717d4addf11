package com.alrivik;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A loopback HTTP server on an ephemeral port that stands in for the web in tests. */
public final class Loopback implements AutoCloseable {
    public final HttpServer server;

    public Loopback() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default. Binding
        // to loopback keeps the server off other interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    /** Serves the body under the path with the given content type; returns its url. */
    public String serve(String path, String contentType, byte[] body) {
        // createContext rejects a path that is already registered, so each path can be served only
        // once per server.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            // The length is set up front, so the response is not chunked. An empty body gives 0,
            // which HttpServer treats as chunked; closing the stream still ends it.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return url(path);
    }

    /** Serves a small HTML page with the given title; returns its url. */
    public String page(String path, String title) {
        String html = "<html><head><title>" + title + "</title></head><body>" + title + "</body></html>";
        return serve(path, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String path) {
        // The port is read back because it was only chosen when the server bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
