// Stand-in for a Jellyfin media server: /Users/AuthenticateByName (checking the user and password of
// its data file), the user's views and items, /Shows/{id}/Episodes, /Items/{id}/PlaybackInfo and the
// /Videos/{id}/stream paths, answering from its own items with the token it hands out at sign-in.
package iptv.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

public final class JellyfinServer extends StubServer {
    public final JsonObject data;
    private final String token = UUID.randomUUID().toString();
    /** What its /Videos streams serve (a test's own media); MPEG-TS null packets while none is set. */
    public volatile byte[] media;

    public JellyfinServer(int port, JsonObject data) throws IOException {
        super(port);
        this.data = data;
    }

    /** Runs the server on the given port with a data file: JellyfinServer 8084 src/test/resources/iptv/jellyfin.json */
    public static void main(String[] args) throws IOException {
        JellyfinServer server = new JellyfinServer(Integer.parseInt(args[0]), readJson(Path.of(args[1])));
        System.out.println("Jellyfin server at " + server.baseUrl());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String userId = data.get("userId").getAsString();
        if (path.equals("/Users/AuthenticateByName") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!data.get("username").getAsString().equals(body.get("Username").getAsString())
                    || !data.get("password").getAsString().equals(body.get("Pw").getAsString())) {
                reply(exchange, 401, "text/plain", "Invalid user name or password.".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject user = new JsonObject();
            user.addProperty("Id", userId);
            user.addProperty("Name", data.get("username").getAsString());
            JsonObject session = new JsonObject();
            session.add("User", user);
            session.addProperty("AccessToken", token);
            session.addProperty("ServerId", data.get("serverId").getAsString());
            json(exchange, session);
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.contains("Token=\"" + token + "\"")) {
            reply(exchange, 401, "text/plain", new byte[0]);
            return;
        }
        // Only the query: a POST's body is JSON, not a form.
        Map<String, String> query = new java.util.LinkedHashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            query.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=?", ""));
        }
        String[] parts = path.substring(1).split("/");
        if (path.equals("/Users/" + userId + "/Views")) {
            json(exchange, page(data.getAsJsonArray("views"), 0, Integer.MAX_VALUE));
        } else if (path.equals("/Users/" + userId + "/Items")) {
            JsonArray found = new JsonArray();
            String search = query.getOrDefault("SearchTerm", "").toLowerCase();
            for (JsonElement element : data.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                boolean typed = query.getOrDefault("IncludeItemTypes", "").equals(item.get("Type").getAsString());
                boolean inView = !query.containsKey("ParentId") || query.get("ParentId").equals(item.get("ParentId").getAsString());
                if (typed && inView && item.get("Name").getAsString().toLowerCase().contains(search)) {
                    found.add(item);
                }
            }
            json(exchange, page(found, Integer.parseInt(query.getOrDefault("StartIndex", "0")), Integer.parseInt(query.getOrDefault("Limit", "100"))));
        } else if (parts.length == 4 && path.startsWith("/Users/" + userId + "/Items/") && item(parts[3]) != null) {
            json(exchange, item(parts[3]));
        } else if (parts.length == 3 && parts[0].equals("Shows") && parts[2].equals("Episodes") && userId.equals(query.get("UserId"))) {
            JsonArray episodes = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("items")) {
                JsonElement series = element.getAsJsonObject().get("SeriesId");
                if (series != null && series.getAsString().equals(parts[1])) {
                    episodes.add(element);
                }
            }
            json(exchange, page(episodes, 0, Integer.MAX_VALUE));
        } else if (parts.length == 3 && parts[0].equals("Items") && parts[2].equals("PlaybackInfo") && item(parts[1]) != null) {
            JsonObject source = new JsonObject();
            source.addProperty("Id", parts[1]);
            source.addProperty("Container", "ts");
            source.addProperty("SupportsDirectPlay", true);
            source.add("MediaStreams", new JsonArray());
            JsonArray sources = new JsonArray();
            sources.add(source);
            JsonObject info = new JsonObject();
            info.addProperty("PlaySessionId", UUID.randomUUID().toString());
            info.add("MediaSources", sources);
            json(exchange, info);
        } else if (parts.length == 3 && parts[0].equals("Videos") && parts[2].startsWith("stream") && item(parts[1]) != null
                && parts[1].equals(query.get("mediaSourceId"))) {
            if (media == null) {
                stream(exchange);
            } else {
                reply(exchange, 200, "video/mp2t", media);
            }
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JsonObject item(String id) {
        for (JsonElement element : data.getAsJsonArray("items")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject page(JsonArray items, int start, int limit) {
        JsonArray page = new JsonArray();
        for (int i = start; i < items.size() && i < start + limit; i++) {
            page.add(items.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("Items", page);
        reply.addProperty("TotalRecordCount", items.size());
        return reply;
    }
}
