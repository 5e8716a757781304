/*
 * Stand-in for the SDK's server, for the tests and the example: a small HTTP server on loopback,
 * on a free port. GET /<name> serves that file from the archive folder; each POST is answered 200
 * and recorded in posts as "<path> <form>".
 */
package com.torvenix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PluginServer {

    public final HttpServer server;
    public final String url;
    public final BlockingQueue<String> posts = new LinkedBlockingQueue<>();

    public PluginServer(final File archives) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = new byte[0];
                int status = 200;
                if ("POST".equals(exchange.getRequestMethod())) {
                    posts.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                } else {
                    File file = new File(archives, new File(path).getName());
                    if (file.isFile()) {
                        body = Files.readAllBytes(file.toPath());
                    } else {
                        status = 404;
                    }
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
