package app.core;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * The small server the phone hand-off opens on the local network. The phone reaches it under a
 * random token (the address the QR code shows) and sends the playlist typed there: POST
 * /api/source/save with the source as JSON, or POST /api/source/file with {"name", "content" as
 * Base64} of an M3U file. onSource gets the checked source, onFile the uploaded playlist, events
 * the text of a request that was refused. A request without the token is refused.
 */
public final class PhoneHandoffServer implements Closeable {
    /** The largest request body taken: an 8 MiB playlist in Base64 and its JSON. */
    public static final int MAX_BODY = 11188908;

    /** The page the phone opens: a playlist address (with user and password) or an M3U file, sent to the API below. */
    public static final String PAGE = "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
            + "<form id=\"s\"><select name=\"kind\"><option>M3U</option><option>XTREAM</option></select>"
            + "<input name=\"name\" placeholder=\"Name\"><input name=\"address\" placeholder=\"http://\">"
            + "<input name=\"username\" placeholder=\"User\"><input name=\"password\" type=\"password\"><button>OK</button></form>"
            + "<input id=\"f\" type=\"file\"><p id=\"o\"></p><script>"
            + "function send(p,b){fetch(location.pathname+'/api/source/'+p,{method:'POST',body:JSON.stringify(b)})"
            + ".then(function(r){return r.json()}).then(function(j){o.textContent=j.ok?'OK':j.error})}"
            + "s.onsubmit=function(e){e.preventDefault();var b={};new FormData(s).forEach(function(v,k){if(v)b[k]=v});send('save',b)};"
            + "f.onchange=function(){var r=new FileReader();r.onload=function(){send('file',{name:f.files[0].name,content:r.result.split(',')[1]})};"
            + "r.readAsDataURL(f.files[0])}</script></body></html>";

    public final Context context;
    public final Converter onSource;
    public final Converter onFile;
    public final Converter events;
    public final ServerSocket serverSocket;
    public final String token;
    public volatile boolean closed;

    public PhoneHandoffServer(Context context, Converter onSource, Converter onFile, Converter events) throws IOException {
        this.context = context;
        this.onSource = onSource;
        this.onFile = onFile;
        this.events = events;
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.ROOT, "%02x", b));
        }
        this.token = hex.toString();
        this.serverSocket = new ServerSocket();
        // All interfaces, on a free port: the phone comes over the Wi-Fi or Ethernet network.
        this.serverSocket.bind(new InetSocketAddress(0), 4);
        Thread listener = new Thread(this::acceptLoop, "orbit-phone-handoff");
        listener.setDaemon(true);
        listener.start();
    }

    private void acceptLoop() {
        while (!closed) {
            try (Socket socket = serverSocket.accept()) {
                socket.setSoTimeout(15000);
                answer(socket);
            } catch (IOException e) {
                if (closed) {
                    return;
                }
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String[] requestLine = readLine(in).split(" ");
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                try {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    length = -1;
                }
            }
        }
        OutputStream out = socket.getOutputStream();
        if (requestLine.length < 2 || length < 0 || length > MAX_BODY) {
            respond(out, 400, "{\"error\":\"invalid_request\"}");
            return;
        }
        byte[] body = in.readNBytes(length);
        String method = requestLine[0];
        String path = requestLine[1];
        String prefix = "/" + token;
        if ("GET".equals(method) && path.equals(prefix)) {
            respond(out, 200, "text/html", PAGE);
            return;
        }
        if (!path.startsWith(prefix + "/") || !"POST".equals(method)) {
            respond(out, 404, "{\"error\":\"not_found\"}");
            return;
        }
        String route = path.substring(prefix.length());
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            if (route.equals("/api/source/save")) {
                Config source = SourceResolver.parseSource(text);
                onSource.convert(source);
            } else if (route.equals("/api/source/file")) {
                PlaylistParseResult parsed = PlaylistFileParser.parse(JsonParsing.parse(text).getAsJsonObject());
                if (parsed instanceof ParseFailure) {
                    String message = ((ParseFailure) parsed).describe(context);
                    events.convert(message);
                    JsonObject error = new JsonObject();
                    error.addProperty("field", ((ParseFailure) parsed).getField());
                    error.addProperty("error", message);
                    respond(out, 400, error.toString());
                    return;
                }
                onFile.convert(parsed);
            } else {
                respond(out, 404, "{\"error\":\"not_found\"}");
                return;
            }
        } catch (RuntimeException e) {
            String message = e.getMessage() != null ? ErrorFormatter.format(context, e.getMessage()) : "invalid_json";
            events.convert(message);
            JsonObject error = new JsonObject();
            error.addProperty("error", message);
            respond(out, 400, error.toString());
            return;
        }
        respond(out, 200, "{\"ok\":true}");
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8.name());
    }

    private static void respond(OutputStream out, int status, String json) throws IOException {
        respond(out, status, "application/json", json);
    }

    private static void respond(OutputStream out, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Bad Request")
                + "\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    @Override
    public void close() {
        closed = true;
        try {
            serverSocket.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
