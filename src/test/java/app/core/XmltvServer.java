package app.core;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small XMLTV feed server on 127.0.0.1 for the guide tests: each path answers its document with
 * an ETag, and a request that sends that ETag back gets 304 Not Modified.
 */
final class XmltvServer implements AutoCloseable {
    final HttpServer server;
    final Map<String, String> documents = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();

    XmltvServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String document = documents.get(path);
            String etag = document == null ? null : "\"" + Integer.toHexString(document.hashCode()) + "\"";
            String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
            requests.add(path + (ifNoneMatch == null ? "" : " if-none-match"));
            if (document == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (etag.equals(ifNoneMatch)) {
                exchange.getResponseHeaders().add("ETag", etag);
                exchange.sendResponseHeaders(304, -1);
            } else {
                byte[] body = document.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("ETag", etag);
                exchange.getResponseHeaders().add("Content-Type", "application/xml");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** An XMLTV document with one channel and the given programmes as (start, stop, title). */
    static String xmltv(String channelId, String name, String... programmes) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        xml.append("<channel id=\"").append(channelId).append("\"><display-name>").append(name).append("</display-name></channel>\n");
        for (int i = 0; i + 2 < programmes.length; i += 3) {
            xml.append("<programme start=\"").append(programmes[i]).append("\" stop=\"").append(programmes[i + 1])
                    .append("\" channel=\"").append(channelId).append("\"><title>").append(programmes[i + 2]).append("</title></programme>\n");
        }
        return xml.append("</tv>\n").toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
