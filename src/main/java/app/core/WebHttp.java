package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The HTTP/1.1 pieces of the web panel's server: reading one request from a socket, writing one
 * response, and the device's local addresses for the panel's URLs.
 */
public final class WebHttp {
    /** Longest request line plus headers. */
    public static final int MAX_HEAD = 16384;

    private WebHttp() {
    }

    /** A request refused before it is routed, with the status to answer. */
    public static final class StatusException extends RuntimeException {
        public final int status;

        public StatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Reads one request. The head is checked by headCheck (given an HttpRequest with the body
     * size) before the body is read; only the given methods are served. Header names are lower
     * case; the query is decoded, its first value of each name kept.
     */
    public static WebRequest parseRequest(Socket socket, List methods, Converter headCheck) {
        try {
            InputStream in = socket.getInputStream();
            String head = readHead(in);
            String[] lines = head.split("\r\n");
            String[] requestLine = lines[0].split(" ");
            if (requestLine.length != 3 || !requestLine[2].startsWith("HTTP/1.")) {
                throw new StatusException(400, "bad request line");
            }
            String method = requestLine[0];
            if (!methods.contains(method)) {
                throw new StatusException(405, "method not allowed");
            }
            URI uri = new URI(requestLine[1]);
            LinkedHashMap headers = new LinkedHashMap();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon <= 0) {
                    throw new StatusException(400, "bad header");
                }
                String name = lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT);
                if (!headers.containsKey(name)) {
                    headers.put(name, lines[i].substring(colon + 1).trim());
                }
            }
            int length = 0;
            String contentLength = (String) headers.get("content-length");
            if (contentLength != null) {
                try {
                    length = Integer.parseInt(contentLength);
                } catch (NumberFormatException e) {
                    throw new StatusException(400, "bad content length");
                }
            }
            if (headers.containsKey("transfer-encoding")) {
                throw new StatusException(411, "length required");
            }
            try {
                headCheck.convert(new HttpRequest(method, uri, headers, length));
            } catch (IllegalArgumentException e) {
                throw new StatusException(length > 65536 ? 413 : 400, e.getMessage());
            }
            byte[] body = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    throw new StatusException(400, "short body");
                }
                read += n;
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            return new WebRequest(method, path, parseQuery(uri.getRawQuery()), headers, body);
        } catch (java.net.URISyntaxException e) {
            throw new StatusException(400, "bad target");
        } catch (IOException e) {
            throw new StatusException(400, "read failed");
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int state = 0;
        while (true) {
            int b = in.read();
            if (b < 0) {
                throw new StatusException(400, "closed");
            }
            out.write(b);
            if (out.size() > MAX_HEAD) {
                throw new StatusException(431, "head too large");
            }
            // Ends at the first empty line: \r\n\r\n.
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) {
                byte[] bytes = out.toByteArray();
                return new String(bytes, 0, bytes.length - 4, StandardCharsets.ISO_8859_1);
            }
        }
    }

    /** Decodes a query string; the first value of a repeated name wins. */
    public static LinkedHashMap parseQuery(String rawQuery) {
        LinkedHashMap query = new LinkedHashMap();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String part : rawQuery.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            if (!query.containsKey(name)) {
                query.put(name, value);
            }
        }
        return query;
    }

    /** Writes the response with Connection: close; a streamed body is written by its stream. */
    public static void writeResponse(OutputStream out, HttpResponse response) throws IOException {
        try {
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(response.status).append(' ').append(reason(response.status)).append("\r\n");
            if (response.type != null) {
                head.append("Content-Type: ").append(response.type).append("\r\n");
            }
            byte[] body = response.body;
            if (response.stream == null) {
                head.append("Content-Length: ").append(body == null ? 0 : body.length).append("\r\n");
            }
            head.append("Cache-Control: no-store\r\nX-Content-Type-Options: nosniff\r\nConnection: close\r\n");
            for (Map.Entry entry : (Iterable<Map.Entry>) response.headers.entrySet()) {
                head.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (response.stream != null) {
                response.stream.convert(out);
            } else if (body != null) {
                out.write(body);
            }
            out.flush();
        } finally {
            if (response.dispose != null) {
                response.dispose.call();
            }
        }
    }

    public static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 202: return "Accepted";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 411: return "Length Required";
            case 413: return "Payload Too Large";
            case 429: return "Too Many Requests";
            case 431: return "Request Header Fields Too Large";
            case 503: return "Service Unavailable";
            case 507: return "Insufficient Storage";
            default: return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** The IPv4 addresses of the device's interfaces that are up, loopback left out. */
    public static List localAddresses() {
        ArrayList addresses = new ArrayList();
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        addresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (IOException | NullPointerException e) {
            // No interface list: no addresses.
        }
        return addresses;
    }
}
