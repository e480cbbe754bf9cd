// Stand-in for an Xtream Codes panel: player_api.php, xmltv.php and the /live, /movie, /series and
// /timeshift stream paths, answering from its own data file with the user and password it holds.
package iptv.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public final class XtreamServer extends StubServer {
    public final JsonObject data;

    public XtreamServer(int port, JsonObject data) throws IOException {
        super(port);
        this.data = data;
    }

    /** Runs the panel on the given port with a data file: XtreamServer 8081 src/test/resources/iptv/xtream.json */
    public static void main(String[] args) throws IOException {
        XtreamServer server = new XtreamServer(Integer.parseInt(args[0]), readJson(Path.of(args[1])));
        System.out.println("Xtream panel at " + server.baseUrl());
    }

    private boolean allowed(String user, String password) {
        return data.get("username").getAsString().equals(user) && data.get("password").getAsString().equals(password);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        if (path.endsWith("/player_api.php")) {
            playerApi(exchange, params);
        } else if (path.endsWith("/xmltv.php")) {
            if (!allowed(params.get("username"), params.get("password"))) {
                reply(exchange, 401, "text/plain", new byte[0]);
                return;
            }
            reply(exchange, 200, "application/xml", xmltv().getBytes(StandardCharsets.UTF_8));
        } else {
            // /live|movie|series/user/password/id.ext and /timeshift/user/password/minutes/start/id.ts
            String[] parts = path.substring(1).split("/");
            boolean known = parts.length >= 4 && parts[0].matches("live|movie|series|timeshift");
            if (!known || !allowed(parts[1], parts[2])) {
                reply(exchange, known ? 401 : 404, "text/plain", new byte[0]);
                return;
            }
            String id = parts[parts.length - 1].replaceAll("\\..*$", "");
            if (find(parts[0].equals("movie") ? "vod_streams" : parts[0].equals("series") ? "episodes" : "live_streams", id) == null) {
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            stream(exchange);
        }
    }

    private void playerApi(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (!allowed(params.get("username"), params.get("password"))) {
            JsonObject refused = new JsonObject();
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            refused.add("user_info", userInfo);
            json(exchange, refused);
            return;
        }
        String action = params.getOrDefault("action", "");
        String category = params.get("category_id");
        switch (action) {
            case "":
                JsonObject login = new JsonObject();
                JsonObject userInfo = data.getAsJsonObject("user_info").deepCopy();
                userInfo.addProperty("username", params.get("username"));
                userInfo.addProperty("auth", 1);
                login.add("user_info", userInfo);
                login.add("server_info", data.get("server_info"));
                json(exchange, login);
                return;
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                json(exchange, data.get(action.substring(4)));
                return;
            case "get_live_streams":
                json(exchange, filter("live_streams", category));
                return;
            case "get_vod_streams":
                json(exchange, filter("vod_streams", category));
                return;
            case "get_series":
                json(exchange, filter("series", category));
                return;
            case "get_vod_info":
                JsonObject vod = find("vod_streams", params.get("vod_id"));
                JsonObject info = new JsonObject();
                info.add("info", vod == null ? new JsonArray() : vod.get("info"));
                info.add("movie_data", vod == null ? new JsonArray() : vod);
                json(exchange, info);
                return;
            case "get_series_info":
                json(exchange, seriesInfo(params.get("series_id")));
                return;
            case "get_short_epg":
            case "get_simple_data_table":
                json(exchange, listings(params.get("stream_id"), action.equals("get_short_epg")));
                return;
            default:
                json(exchange, new JsonArray());
        }
    }

    private JsonArray filter(String list, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (category == null || category.isEmpty() || category.equals(item.getAsJsonObject().get("category_id").getAsString())) {
                out.add(item);
            }
        }
        return out;
    }

    private JsonObject find(String list, String id) {
        if (list.equals("episodes")) {
            for (JsonElement show : data.getAsJsonArray("series")) {
                for (Map.Entry<String, JsonElement> season : show.getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                    for (JsonElement episode : season.getValue().getAsJsonArray()) {
                        if (episode.getAsJsonObject().get("id").getAsString().equals(id)) {
                            return episode.getAsJsonObject();
                        }
                    }
                }
            }
            return null;
        }
        for (JsonElement item : data.getAsJsonArray(list)) {
            JsonObject object = item.getAsJsonObject();
            String key = object.has("stream_id") ? object.get("stream_id").getAsString() : object.get("series_id").getAsString();
            if (key.equals(id)) {
                return object;
            }
        }
        return null;
    }

    private JsonObject seriesInfo(String id) {
        JsonObject show = find("series", id);
        JsonObject out = new JsonObject();
        if (show == null) {
            return out;
        }
        out.add("info", show);
        out.add("episodes", show.get("episodes"));
        JsonArray seasons = new JsonArray();
        for (String season : show.getAsJsonObject("episodes").keySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("season_number", Integer.parseInt(season));
            seasons.add(entry);
        }
        out.add("seasons", seasons);
        return out;
    }

    /** The programmes of a stream; the data gives each as minutes from the start of the current hour. */
    private JsonObject listings(String streamId, boolean upcomingOnly) {
        JsonArray out = new JsonArray();
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600L;
        long now = System.currentTimeMillis() / 1000L;
        JsonArray programmes = data.getAsJsonObject("epg").getAsJsonArray(streamId);
        for (int i = 0; programmes != null && i < programmes.size(); i++) {
            JsonObject p = programmes.get(i).getAsJsonObject();
            long start = hour + p.get("offset").getAsLong() * 60L;
            long stop = start + p.get("minutes").getAsLong() * 60L;
            if (upcomingOnly && stop <= now) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", streamId + "-" + i);
            row.addProperty("title", Base64.getEncoder().encodeToString(p.get("title").getAsString().getBytes(StandardCharsets.UTF_8)));
            row.addProperty("description", Base64.getEncoder().encodeToString(p.get("description").getAsString().getBytes(StandardCharsets.UTF_8)));
            row.addProperty("start_timestamp", String.valueOf(start));
            row.addProperty("stop_timestamp", String.valueOf(stop));
            row.addProperty("has_archive", stop <= now ? 1 : 0);
            out.add(row);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("epg_listings", out);
        return wrapper;
    }

    private String xmltv() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        JsonArray guided = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("live_streams")) {
            if (!item.getAsJsonObject().get("epg_channel_id").getAsString().isEmpty()) {
                guided.add(item);
            }
        }
        for (JsonElement item : guided) {
            JsonObject channel = item.getAsJsonObject();
            xml.append("  <channel id=\"").append(channel.get("epg_channel_id").getAsString()).append("\"><display-name>")
                    .append(escape(channel.get("name").getAsString())).append("</display-name></channel>\n");
        }
        for (JsonElement item : guided) {
            JsonObject channel = item.getAsJsonObject();
            for (JsonElement row : listings(channel.get("stream_id").getAsString(), false).getAsJsonArray("epg_listings")) {
                JsonObject p = row.getAsJsonObject();
                xml.append("  <programme start=\"").append(format.format(new Date(p.get("start_timestamp").getAsLong() * 1000L)))
                        .append("\" stop=\"").append(format.format(new Date(p.get("stop_timestamp").getAsLong() * 1000L)))
                        .append("\" channel=\"").append(channel.get("epg_channel_id").getAsString()).append("\"><title>")
                        .append(escape(new String(Base64.getDecoder().decode(p.get("title").getAsString()), StandardCharsets.UTF_8)))
                        .append("</title></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
