// Stand-in for a Stalker (MAG) middleware portal: the portal.php / server/load.php calls the app
// makes (handshake, get_profile, modules, genres, channel lists, create_link, EPG, archive, the film club), from
// its own data file. Only the MAC it holds gets a profile; other calls need a token whose profile
// was accepted.
package iptv.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StalkerPortal extends StubServer {
    public final JsonObject data;
    private final Set<String> handshaken = ConcurrentHashMap.newKeySet();
    private final Set<String> accepted = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    public StalkerPortal(int port, JsonObject data) throws IOException {
        super(port);
        this.data = data;
    }

    /** Runs the portal on the given port with a data file: StalkerPortal 8082 src/test/resources/iptv/stalker.json */
    public static void main(String[] args) throws IOException {
        StalkerPortal portal = new StalkerPortal(Integer.parseInt(args[0]), readJson(Path.of(args[1])));
        System.out.println("Stalker portal at " + portal.baseUrl() + "/stalker_portal/c/");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/play/") || path.startsWith("/archive/")) {
            stream(exchange);
            return;
        }
        if (!path.endsWith("/portal.php") && !path.endsWith("/server/load.php")) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = params(exchange);
        String type = params.getOrDefault("type", "");
        String action = params.getOrDefault("action", "");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        if (type.equals("stb") && action.equals("handshake")) {
            String issued = hex(16);
            handshaken.add(issued);
            JsonObject js = new JsonObject();
            js.addProperty("token", issued);
            js.addProperty("random", hex(20));
            answer(exchange, js);
            return;
        }
        if (type.equals("stb") && action.equals("get_profile")) {
            if (!handshaken.contains(token)) {
                reply(exchange, 200, "text/plain", "Authorization failed.".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject js = new JsonObject();
            if (!data.get("mac").getAsString().equalsIgnoreCase(cookie(exchange, "mac"))) {
                js.addProperty("block_msg", "This device is not registered.");
                js.addProperty("status", 1);
            } else {
                accepted.add(token);
                js.addProperty("id", data.get("account_id").getAsString());
                js.addProperty("name", data.get("account_name").getAsString());
                js.addProperty("status", 0);
            }
            answer(exchange, js);
            return;
        }
        if (!accepted.contains(token)) {
            reply(exchange, 200, "text/plain", "Authorization failed.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        answer(exchange, call(type, action, params));
    }

    private JsonElement call(String type, String action, Map<String, String> params) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        switch (type + "/" + action) {
            case "stb/get_modules":
                JsonObject modules = new JsonObject();
                modules.add("all_modules", data.get("modules"));
                modules.add("disabled_modules", new JsonArray());
                return modules;
            case "itv/get_genres":
            case "radio/get_genres":
                return data.get(type.equals("itv") ? "genres" : "radio_genres");
            case "itv/get_all_channels":
            case "radio/get_all_channels":
                return page(channels(type, null), 1);
            case "itv/get_ordered_list":
            case "radio/get_ordered_list":
                return page(channels(type, params.get("genre")), Integer.parseInt(params.getOrDefault("p", "1")));
            case "itv/create_link":
                String channel = params.getOrDefault("cmd", "").replaceAll(".*/ch/", "").replaceAll("\\D.*$", "");
                JsonObject link = new JsonObject();
                link.addProperty("cmd", "ffmpeg " + base + "/play/" + channel + ".ts");
                return link;
            case "vod/get_categories":
                return data.get("vod_categories");
            case "vod/get_ordered_list":
                JsonArray films = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("vod")) {
                    String category = params.getOrDefault("category", "*");
                    if (category.equals("*") || category.equals(item.getAsJsonObject().get("category_id").getAsString())) {
                        films.add(item);
                    }
                }
                return page(films, Integer.parseInt(params.getOrDefault("p", "1")));
            case "vod/create_link":
                String film = params.getOrDefault("cmd", "").replaceAll(".*/media/", "").replace(".mpg", "");
                JsonObject filmLink = new JsonObject();
                filmLink.addProperty("cmd", "ffmpeg " + base + "/play/" + film + ".ts");
                return filmLink;
            case "tv_archive/create_link":
                String media = params.getOrDefault("cmd", "").replaceAll(".*/media/", "").replace(".mpg", "");
                JsonObject archive = new JsonObject();
                archive.addProperty("cmd", "ffmpeg " + base + "/archive/" + media + ".ts");
                return archive;
            case "itv/get_short_epg":
                return programmes(params.get("ch_id"), true);
            case "itv/get_simple_data_table":
                JsonObject table = new JsonObject();
                JsonArray rows = programmes(params.get("ch_id"), false);
                table.addProperty("total_items", rows.size());
                table.addProperty("max_page_items", rows.size());
                table.add("data", rows);
                return table;
            case "epg/get_data_table":
                JsonObject row = new JsonObject();
                row.addProperty("ch_id", params.get("ch_id"));
                row.add("epg", programmes(params.get("ch_id"), false));
                JsonArray data = new JsonArray();
                data.add(row);
                JsonObject wrapper = new JsonObject();
                wrapper.add("data", data);
                return wrapper;
            default:
                return new JsonArray();
        }
    }

    private JsonArray channels(String type, String genre) {
        JsonArray out = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(type.equals("itv") ? "channels" : "radio")) {
            if (genre == null || genre.equals(item.getAsJsonObject().get("tv_genre_id").getAsString())) {
                out.add(item);
            }
        }
        return out;
    }

    /** One page of a listing, 14 rows to a page as portals send them. */
    private static JsonObject page(JsonArray rows, int number) {
        JsonObject page = new JsonObject();
        JsonArray slice = new JsonArray();
        for (int i = (number - 1) * 14; i < Math.min(rows.size(), number * 14); i++) {
            slice.add(rows.get(i));
        }
        page.addProperty("total_items", rows.size());
        page.addProperty("max_page_items", 14);
        page.add("data", slice);
        return page;
    }

    /** A channel's programmes; the data gives each as minutes from the start of the current hour. */
    private JsonArray programmes(String channelId, boolean upcomingOnly) {
        JsonArray out = new JsonArray();
        JsonArray listed = channelId == null ? null : data.getAsJsonObject("epg").getAsJsonArray(channelId);
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600L;
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; listed != null && i < listed.size(); i++) {
            JsonObject p = listed.get(i).getAsJsonObject();
            long start = hour + p.get("offset").getAsLong() * 60L;
            long stop = start + p.get("minutes").getAsLong() * 60L;
            if (upcomingOnly && stop <= now) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", channelId + "0" + i);
            row.addProperty("ch_id", channelId);
            row.addProperty("name", p.get("title").getAsString());
            row.addProperty("descr", p.get("description").getAsString());
            row.addProperty("start_timestamp", start);
            row.addProperty("stop_timestamp", stop);
            row.addProperty("mark_archive", stop <= now ? 1 : 0);
            out.add(row);
        }
        return out;
    }

    private static void answer(HttpExchange exchange, JsonElement js) throws IOException {
        JsonObject body = new JsonObject();
        body.add("js", js);
        json(exchange, body);
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }
}
