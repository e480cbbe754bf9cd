// Stand-in for the OpenSubtitles services (the rest.opensubtitles.org search and the
// api.opensubtitles.com REST API), which can not be reached here. It serves, on 127.0.0.1, the calls
// the app makes, answered from its own folder of subtitle files named "<Title> (<Year>).<lang>.<ext>"
// for films and "<Title> S<season>E<episode>.<lang>.<ext>" for episodes (lang in ISO 639-1 or -2).
// Point the app's subtitle base URL at baseUrl().
package com.opensubtitles;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    private static final Pattern NAME = Pattern.compile(
            "^(.+?)(?: \\((\\d{4})\\)| [Ss](\\d{1,2})[Ee](\\d{1,3}))\\.([A-Za-z]{2,3})\\.(srt|vtt|ass|ssa|sub)$");
    /** ISO 639-2 bibliographic codes that differ from the terminology codes Locale gives. */
    private static final Map<String, String> BIBLIOGRAPHIC = new HashMap<>();

    static {
        String[] pairs = {"sqi", "alb", "hye", "arm", "eus", "baq", "mya", "bur", "kat", "geo", "isl", "ice", "msa",
                "may", "zho", "chi", "ces", "cze", "nld", "dut", "fra", "fre", "deu", "ger", "ell", "gre", "mkd", "mac",
                "fas", "per", "ron", "rum", "slk", "slo", "bod", "tib", "cym", "wel"};
        for (int i = 0; i < pairs.length; i += 2) {
            BIBLIOGRAPHIC.put(pairs[i + 1], pairs[i]);
        }
    }

    /** One subtitle file of the folder. */
    public static final class Entry {
        public final long id;
        public final File file;
        public final String title;
        public final String year;
        public final Integer season;
        public final Integer episode;
        public final String language;

        Entry(long id, File file, String title, String year, Integer season, Integer episode, String language) {
            this.id = id;
            this.file = file;
            this.title = title;
            this.year = year;
            this.season = season;
            this.episode = episode;
            this.language = language;
        }
    }

    public final List<Entry> entries = new ArrayList<>();
    private final HttpServer server;

    public StandInServer(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                Matcher m = NAME.matcher(file.getName());
                if (file.isFile() && m.matches()) {
                    entries.add(new Entry(entries.size() + 1, file, m.group(1).trim(), m.group(2),
                            m.group(3) == null ? null : Integer.valueOf(m.group(3)),
                            m.group(4) == null ? null : Integer.valueOf(m.group(4)), iso3(m.group(5))));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/search/")) {
                send(exchange, 200, "application/json", legacySearch(path.substring(8)).toString().getBytes(StandardCharsets.UTF_8));
            } else if ((path.startsWith("/download/") || path.startsWith("/file/")) && method.equals("GET")) {
                Entry entry = byId(path.substring(path.lastIndexOf('/') + 1));
                if (entry == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(entry.file.toPath()));
                }
            } else if (path.equals("/api/v1/login") && method.equals("POST")) {
                JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
                JsonObject answer = new JsonObject();
                if (!body.has("username") || !body.has("password")) {
                    send(exchange, 401, "application/json", "{\"message\":\"Unauthorized\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer.addProperty("token", "standin-" + body.get("username").getAsString());
                answer.addProperty("status", 200);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v1/subtitles") && method.equals("GET")) {
                send(exchange, 200, "application/json", apiSearch(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/v1/download") && method.equals("POST")) {
                JsonObject body = JsonParser.parseString(read(exchange)).getAsJsonObject();
                Entry entry = body.has("file_id") ? byId(body.get("file_id").getAsString()) : null;
                if (entry == null) {
                    send(exchange, 404, "application/json", "{\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("link", baseUrl() + "/file/" + entry.id);
                answer.addProperty("file_name", entry.file.getName());
                answer.addProperty("remaining", 100);
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Path segments such as "episode-3/query-dark/season-2/sublanguageid-eng". */
    private JsonArray legacySearch(String segments) {
        Map<String, String> terms = new HashMap<>();
        for (String segment : segments.split("/")) {
            int dash = segment.indexOf('-');
            if (dash > 0) {
                terms.put(segment.substring(0, dash), decode(segment.substring(dash + 1)));
            }
        }
        JsonArray items = new JsonArray();
        for (Entry entry : find(terms.get("query"), terms.get("sublanguageid"), null, terms.get("season"), terms.get("episode"))) {
            JsonObject item = new JsonObject();
            item.addProperty("IDSubtitleFile", String.valueOf(entry.id));
            item.addProperty("ISO639", iso2(entry.language));
            item.addProperty("SubLanguageID", entry.language);
            item.addProperty("SubFileName", entry.file.getName());
            item.addProperty("SubSumCD", "1");
            item.addProperty("SubDownloadLink", baseUrl() + "/download/" + entry.id);
            item.addProperty("SubDownloadsCnt", "0");
            item.addProperty("MovieName", entry.title);
            item.addProperty("MovieReleaseName", entry.title);
            item.addProperty("MovieYear", entry.year == null ? "" : entry.year);
            item.addProperty("MovieKind", entry.season == null ? "movie" : "episode");
            item.addProperty("SeriesSeason", entry.season == null ? "" : String.valueOf(entry.season));
            item.addProperty("SeriesEpisode", entry.episode == null ? "" : String.valueOf(entry.episode));
            items.add(item);
        }
        return items;
    }

    private JsonObject apiSearch(Map<String, String> params) {
        JsonArray data = new JsonArray();
        String languages = params.get("languages");
        for (String language : languages == null ? new String[]{null} : languages.split(",")) {
            for (Entry entry : find(params.get("query"), language, params.get("year"), params.get("season_number"),
                    params.get("episode_number"))) {
                JsonObject file = new JsonObject();
                file.addProperty("file_id", entry.id);
                file.addProperty("file_name", entry.file.getName());
                JsonArray files = new JsonArray();
                files.add(file);
                JsonObject details = new JsonObject();
                details.addProperty("title", entry.title);
                details.addProperty("year", entry.year == null ? "" : entry.year);
                details.addProperty("feature_type", entry.season == null ? "Movie" : "Episode");
                if (entry.season != null) {
                    details.addProperty("season_number", entry.season);
                    details.addProperty("episode_number", entry.episode);
                }
                JsonObject attributes = new JsonObject();
                attributes.addProperty("language", iso2(entry.language));
                attributes.addProperty("release", entry.title);
                attributes.addProperty("download_count", 0);
                attributes.add("feature_details", details);
                attributes.add("files", files);
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(entry.id));
                item.addProperty("type", "subtitle");
                item.add("attributes", attributes);
                data.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_count", data.size());
        answer.add("data", data);
        return answer;
    }

    /** Entries whose title holds every word of query, in language, and of year, season and episode when given. */
    public List<Entry> find(String query, String language, String year, String season, String episode) {
        List<Entry> found = new ArrayList<>();
        String wanted = language == null || language.isEmpty() ? null : iso3(language);
        String[] words = query == null ? new String[0] : normalize(query).split(" ");
        for (Entry entry : entries) {
            String title = " " + normalize(entry.title) + " ";
            boolean matches = wanted == null || wanted.equals(entry.language);
            for (String word : words) {
                // The legacy search sends a film's year as a word of the query.
                matches &= word.isEmpty() || title.contains(" " + word + " ") || word.equals(entry.year);
            }
            matches &= year == null || year.isEmpty() || year.equals(entry.year);
            matches &= season == null || season.isEmpty() || String.valueOf(entry.season).equals(season);
            matches &= episode == null || episode.isEmpty() || String.valueOf(entry.episode).equals(episode);
            if (matches) {
                found.add(entry);
            }
        }
        return found;
    }

    private Entry byId(String id) {
        for (Entry entry : entries) {
            if (String.valueOf(entry.id).equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static String normalize(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /** The ISO 639-2 terminology code of a 2- or 3-letter language code. */
    private static String iso3(String code) {
        String lower = code.toLowerCase(Locale.ROOT);
        if (BIBLIOGRAPHIC.containsKey(lower)) {
            return BIBLIOGRAPHIC.get(lower);
        }
        try {
            return new Locale(lower).getISO3Language();
        } catch (RuntimeException e) {
            return lower;
        }
    }

    private static String iso2(String iso3) {
        for (String code : Locale.getISOLanguages()) {
            if (iso3(code).equals(iso3)) {
                return code;
            }
        }
        return iso3;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** A path segment: "+" stays a plus sign. */
    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
