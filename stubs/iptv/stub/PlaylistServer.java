// Stand-in for the web host of an M3U playlist and its XMLTV guide: serves the files of a folder,
// streams under /streams/, and fills the guide's times in, given as minutes from the current hour
// ({-60}), so that its programmes are always around now. The guide carries an ETag and answers
// If-None-Match with 304.
package iptv.stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaylistServer extends StubServer {
    private static final Pattern OFFSET = Pattern.compile("\\{([+-]?\\d+)\\}");
    public final Path root;
    /** The headers of the last request for each path, to see what the app sent. */
    public final Map<String, Headers> requests = new ConcurrentHashMap<>();

    public PlaylistServer(int port, Path root) throws IOException {
        super(port);
        this.root = root;
    }

    /** Serves a folder on the given port: PlaylistServer 8083 src/test/resources/iptv */
    public static void main(String[] args) throws IOException {
        PlaylistServer server = new PlaylistServer(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Playlist at " + server.baseUrl() + "/playlist.m3u");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.put(path, exchange.getRequestHeaders());
        if (path.startsWith("/streams/")) {
            stream(exchange);
            return;
        }
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (path.endsWith(".xml")) {
            // The guide answers conditional requests: its tag is the file's, plus the hour its times count from.
            String tag = "\"" + Integer.toHexString(Files.readString(file).hashCode()) + "-" + System.currentTimeMillis() / 3_600_000L + "\"";
            exchange.getResponseHeaders().set("ETag", tag);
            if (tag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                reply(exchange, 304, "application/xml", new byte[0]);
                return;
            }
            reply(exchange, 200, "application/xml", guide(Files.readString(file)).getBytes(StandardCharsets.UTF_8));
        } else {
            reply(exchange, 200, path.endsWith(".m3u") ? "audio/x-mpegurl" : "application/octet-stream", Files.readAllBytes(file));
        }
    }

    private static String guide(String xml) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600_000L;
        Matcher matcher = OFFSET.matcher(xml);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, format.format(new Date(hour + Long.parseLong(matcher.group(1)) * 60_000L)));
        }
        return matcher.appendTail(out).toString();
    }
}
