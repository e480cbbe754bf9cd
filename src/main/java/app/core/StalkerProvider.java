package app.core;

import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.text.CharsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class StalkerProvider implements MediaProvider, EpgProvider {
    /**
     * Compared against the lower-cased scheme in firstStreamUrl.
     */
    public static final Set SUPPORTED_SCHEMES = SetsKt.setOf(new String[]{"http", "https", "rtmp", "rtmps", "rtsp", "rtsps",
            "mms", "mmsh", "udp", "rtp", "srt"});
    /**
     * Errors that getChannels turns into an empty result when nothing was loaded yet.
     */
    public static final Set RECOVERABLE_ERRORS = SetsKt.setOf(new ErrorType[]{ErrorType.INVALID_RESPONSE,
            ErrorType.UNSUPPORTED, ErrorType.EMPTY});
    /**
     * Set by loadModules only on success, so a failed module lookup is retried on the next call.
     */
    public volatile Triple cachedModules;
    /**
     * Decided once per provider under sessionLock. The first thread to store a value wins.
     */
    public volatile ModuleKind moduleType;
    /**
     * Holds the request key, the portal start page and the prefetched result of the page after the
     * last one served.
     */
    public volatile Triple pageState;
    public final Config settings;
    public final Transport transport;
    public final ResultTask clock;
    public final List portalUrls;
    public final AccountSessions sessions;
    public final String sessionKey;
    public final boolean postMethod;
    /**
     * Guards the compare-and-update of streamToken in takeLearned.
     */
    public final Object lock;
    public volatile String streamToken;
    public final Object sessionLock;
    public final ConcurrentHashMap kindSources;
    public final ConcurrentHashMap categoryCache;
    public final ConcurrentHashMap moduleKinds;
    public final Holder3 pageCache;

    /**
     * Requires a MAC address in the source, and throws IllegalArgumentException otherwise.
     */
    public StalkerProvider(Config source, Transport transport, ProviderSessionStore store) {
        ResultTask defaultClock = WallClock.CURRENT_TIME;
        this.settings = source;
        this.transport = transport;
        this.clock = defaultClock;
        String address = source.getAddress();
        URI parsed = HttpUtils.toHttpUri(address);
        String baseUrl = parsed.getScheme() + "://" + parsed.getRawAuthority();
        String path = parsed.getPath();
        // Only trailing slashes go: the path keeps its leading one, which joins it to baseUrl.
        String stripped = StringsKt.trimEnd(path, '/');
        List urls;
        // A path ending in .php is taken as the exact endpoint, and no other candidates are tried.
        if (StringsKt.endsWith(stripped, ".php", false)) {
            urls = Collections.singletonList(baseUrl + stripped);
        } else {
            String[] candidates = new String[4];
            // A trailing "/index.html" or "/c" is stripped, so the portal page address and its
            // directory yield the same endpoints.
            String dirPath = StringsKt.trimEnd(StringsKt.removeSuffix(StringsKt.removeSuffix(stripped, "/index.html"), "/c"), '/');
            candidates[0] = baseUrl + dirPath + "/server/load.php";
            candidates[1] = baseUrl + dirPath + "/portal.php";
            candidates[2] = baseUrl + "/server/load.php";
            candidates[3] = baseUrl + "/portal.php";
            // The path-specific candidates come before the root ones. Duplicates collapse when the
            // path is empty, and serverUrl falls back to the first entry.
            urls = CollectionsKt.distinct(ArraysKt.asList(candidates));
        }
        this.portalUrls = urls;
        this.sessions = store.sessions;
        this.sessionKey = SourceKeys.keyFor(source);
        if (!AppUtils2.isMacAddress(source.getMac())) {
            throw new IllegalArgumentException("provider.stalker.mac_required");
        }
        // POST is used only when the profile's requestMethod equals the last entry of
        // MagProfiles.httpMethods; every other value means GET.
        this.postMethod = Objects.equals(MagProfiles.getFieldValue(source, "requestMethod"), CollectionsKt.last(MagProfiles.httpMethods));
        this.lock = new Object();
        // Seeds the stream token from the saved option that takeLearned writes back under
        // the same key.
        this.streamToken = (String) source.getOptions().get("stalker.streamToken");
        this.sessionLock = new Object();
        this.kindSources = new ConcurrentHashMap<>();
        this.categoryCache = new ConcurrentHashMap<>();
        this.moduleKinds = new ConcurrentHashMap<>();
        this.pageCache = new Holder3(5);
    }

    /**
     * Maps portal module names to channel kinds after trimming and lower-casing. movies, vod,
     * vclub and video fall through to FILMS, and unknown names give null.
     */
    public static ChannelKind parseKind(String value) {
        String key = StringsKt.trim(value).toString().toLowerCase(Locale.ROOT);
        switch (key) {
            case "movies":
                break;
            case "series":
                return ChannelKind.SERIES;
            case "tv":
                return ChannelKind.TELEVISION;
            case "itv":
                return ChannelKind.TELEVISION;
            case "vod":
                break;
            case "live":
                return ChannelKind.TELEVISION;
            case "radio":
                return ChannelKind.RADIO;
            case "sclub":
                return ChannelKind.SERIES;
            case "vclub":
                break;
            case "video":
                break;
            case "serials":
                return ChannelKind.SERIES;
            case "tv_series":
                return ChannelKind.SERIES;
            default:
                return null;
        }
        return ChannelKind.FILMS;
    }

    public static boolean hasMorePages(JsonElement response, List items, int page) {
        int totalItems = (int) HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "total_items", 0L);
        Integer total = totalItems > 0 ? Integer.valueOf(totalItems) : null;
        int maxPageItems = (int) HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "max_page_items", 0L);
        Integer pageLimit = maxPageItems > 0 ? Integer.valueOf(maxPageItems) : null;
        int pageSize;
        if (pageLimit != null) {
            // Without max_page_items the page's own length is the page size, so any non-empty page
            // with no total reports more.
            pageSize = pageLimit;
        } else {
            pageSize = items.size();
        }
        // An empty page never has a successor. With a total, more exists while page × page size <
        // total: 7 × 14 = 98 ≥ 95 means none after page 7. Without a total, a page at least
        // page-size long implies more.
        return !items.isEmpty() && (total != null ? (long) page * pageSize < total.intValue() : items.size() >= pageSize);
    }

    public static List fetchOrderedList(StalkerProvider provider, String type, Map extra) {
        try {
            LinkedHashMap rowsById = new LinkedHashMap<>();
            // Bounded at 2000 pages. Reaching the bound returns what was collected without an
            // error.
            for (int page = 1; page < 2001; page++) {
                Pair[] params = new Pair[5];
                params[0] = new Pair("p", String.valueOf(page));
                params[1] = new Pair("sortby", "number");
                params[2] = new Pair("genre", "*");
                params[3] = new Pair("category", "*");
                params[4] = new Pair("fav", "0");
                JsonElement response = provider.request(33554432, type, "get_ordered_list",
                        MapsKt.plus(MapsKt.mapOf(params), extra));
                ArrayList rows = HttpUtils.getChildObjects(response, "data");
                if (rows.isEmpty()) {
                    break;
                }
                int before = rowsById.size();
                int rowCount = rows.size();
                for (int index = 0; index < rowCount; index++) {
                    JsonObject row = (JsonObject) rows.get(index);
                    String id = HttpUtils.getStringOrDefault("id", "", row);
                    if (!StringsKt.isBlank(id)) {
                        // A repeated id keeps its first position in the map; the later row
                        // replaces the stored data.
                        rowsById.put(id, row);
                    }
                }
                // Portals that keep returning the last page for any p add no new ids, and the loop
                // stops there.
                if (rowsById.size() == before) {
                    break;
                }
                CollectionsKt.toList(rowsById.values());
                // More than 50000 distinct rows is treated as a bad response rather than loaded.
                if (rowsById.size() >= 50000) {
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.list_too_large");
                }
                long declaredTotal = HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "total_items", 0L);
                if (declaredTotal > 0L && rowsById.size() >= declaredTotal) {
                    break;
                }
                long pageLimit = HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "max_page_items", 0L);
                // A page shorter than max_page_items is taken as the last page.
                if (pageLimit > 0L && rows.size() < pageLimit) {
                    break;
                }
            }
            return CollectionsKt.toList(rowsById.values());
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Returns null when the item has no usable start and stop. The title prefers "name" over
     * "title", and the description prefers "descr" over "description".
     */
    public static Programme toProgram(String channelKey, JsonObject item) {
        Pair bounds = HttpUtils.getTimestampRange(item);
        if (bounds == null) {
            return null;
        }
        long start = ((Number) bounds.getFirst()).longValue();
        long stop = ((Number) bounds.getSecond()).longValue();
        String title = HtmlText.stripHtml(HttpUtils.getStringOrDefault("name",
                HttpUtils.getStringOrDefault("title", "", item), item));
        String description = HtmlText.stripHtml(HttpUtils.getStringOrDefault("descr",
                HttpUtils.getStringOrDefault("description", "", item), item));
        String id = HttpUtils.getStringOrDefault("id", "", item);
        return new Programme(start, stop, channelKey, title, description, id);
    }

    public static JsonElement requestPortal(StalkerProvider provider, String type, String action, Map query, String url,
            String token, int maxBytes, int defaultsMask) {
        try {
            // Bit 0x20 attaches the bearer token. Bit 0x40 forces the 33554432-byte limit
            // regardless of maxBytes.
            boolean withAuth = (defaultsMask & 0x20) != 0;
            if ((defaultsMask & 0x40) != 0) {
                maxBytes = 33554432;
            }
            Long requestNumber;
            // Only create_link calls are numbered and logged, so a request and its response lines
            // can be paired by number.
            if (action.equals("create_link")) {
                requestNumber = ValueRedactor.nextId.incrementAndGet();
            } else {
                requestNumber = null;
            }
            long startedAt = System.nanoTime();
            if (requestNumber != null) {
                long number = requestNumber;
                // Types outside this set are logged as "other", and every value is passed through
                // ValueRedactor first.
                Set loggedTypes = SetsKt.setOf(new String[]{"vod", "series", "itv", "radio", "tv_archive"});
                String knownType = loggedTypes.contains(type) ? type : null;
                String typeLabel = knownType == null ? "other" : knownType;
                String cmd = (String) query.get("cmd");
                String redactedCmd = ValueRedactor.redactFileLength(cmd == null ? "" : cmd);
                String series = ValueRedactor.redactDigits((String) query.get("series"));
                String forcedStorage = ValueRedactor.redactBoolean((String) query.get("forced_storage"));
                String download = ValueRedactor.redactBoolean((String) query.get("download"));
                String linkCheck = ValueRedactor.redactBoolean((String) query.get("force_ch_link_check"));
                String message = "create_link request #" + number + " type=" + typeLabel + " cmd=" + redactedCmd
                        + " series=" + series + " forced_storage=" + forcedStorage + " download=" + download
                        + " force_ch_link_check=" + linkCheck;
                try {
                    // Logging failures are swallowed everywhere in this class, so the log never
                    // changes a request's outcome.
                    FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                } catch (Throwable ignored) {
                    // logging must never break a request
                }
            }
            byte[] body;
            try {
                body = (byte[]) provider.execute(url, type, action, query, provider.buildHeaders(url, token, withAuth),
                        maxBytes, new DispatchFunction(2));
            } catch (Exception error) {
                if (requestNumber != null) {
                    long number = requestNumber;
                    long elapsedMs = (System.nanoTime() - startedAt) / 1000000;
                    ProviderException providerError = error instanceof ProviderException ? (ProviderException) error : null;
                    Object failure;
                    if (providerError == null || (failure = providerError.type) == null) {
                        failure = "transport";
                    }
                    Object status;
                    if (providerError == null || (status = HttpUtils.getHttpStatusCode(providerError)) == null) {
                        status = "unavailable";
                    }
                    String message = "create_link response #" + number + " elapsedMs=" + elapsedMs + " failure="
                            + failure + " status=" + status;
                    try {
                        FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                    } catch (Throwable ignored) {
                    }
                }
                throw error;
            }
            if (requestNumber != null) {
                long number = requestNumber;
                long elapsed = System.nanoTime() - startedAt;
                JsonElement parsed;
                // The body is parsed again here, only for the log line. A body that is not a JSON
                // object is logged as json=false rather than failing.
                try {
                    parsed = HttpUtils.parseJson(new String(body, Charsets.UTF_8));
                } catch (Throwable e) {
                    parsed = null;
                }
                if (parsed == null || !(parsed instanceof JsonObject)) {
                    parsed = null;
                }
                JsonElement js;
                if (parsed != null) {
                    js = HttpUtils.toJsonObject(parsed).get("js");
                } else {
                    js = null;
                }
                JsonObject jsObject = HttpUtils.toJsonObject(js);
                String error = HttpUtils.getStringOrDefault("error",
                        HttpUtils.getStringOrDefault("error", "", HttpUtils.toJsonObject(parsed)), jsObject);
                Set knownErrors = SetsKt.setOf(new String[]{"", "link_fault", "nothing_to_play", "not_valid_token",
                        "auth_failed", "access_denied", "limit", "0"});
                String jsKind;
                if (js == null) {
                    jsKind = "absent";
                } else {
                    jsKind = js instanceof EmptyInstance ? "null"
                            : js instanceof JsonObject ? "object" : js instanceof ValueList ? "array" : "primitive";
                }
                long elapsedMs = elapsed / 1000000;
                int length = body.length;
                boolean isJson = parsed != null;
                String redactedCmd = ValueRedactor.redactFileLength(HttpUtils.getStringOrDefault("cmd", "",
                        HttpUtils.toJsonObject(js)));
                if (knownErrors.contains(error)) {
                    if (error.length() == 0) {
                        error = "none";
                    }
                } else {
                    // Error strings outside the known set are logged only by length, so
                    // portal-supplied text never reaches the log.
                    error = "other(length=" + error.length() + ")";
                }
                String message = "create_link response #" + number + " elapsedMs=" + elapsedMs + " bytes=" + length
                        + " json=" + isJson + " js=" + jsKind + " cmd=" + redactedCmd + " error=" + error;
                try {
                    FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                } catch (Throwable ignored) {
                }
            }
            String json = new String(body, Charsets.UTF_8);
            // Auth errors are detected on the raw text before JSON parsing, so they become auth
            // failures even when the body is not valid JSON.
            ProviderException authError = PlatformServices.parseStalkerError(json);
            if (authError != null) {
                throw authError;
            }
            JsonObject root = HttpUtils.toJsonObject(HttpUtils.parseJson(json));
            JsonElement payload = root.get("js");
            // A response without a "js" member is invalid even when it parsed.
            if (payload == null) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.no_response");
            }
            JsonObject payloadObject = HttpUtils.toJsonObject(payload);
            // The error is read from js first, falling back to the top-level error.
            String error = HttpUtils.getStringOrDefault("error", HttpUtils.getStringOrDefault("error", "", root), payloadObject);
            // Any error mentioning "token" or "auth" becomes AUTH. request and requestPaged then
            // renew the session once and retry.
            if (StringsKt.contains(error, "token", true) || StringsKt.contains(error, "auth", true)) {
                throw new ProviderException(ErrorType.AUTH, "provider.stalker.session_expired");
            }
            return payload;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static final ArrayList stringList(JsonElement node) {
        ValueList array = HttpUtils.toObjectOrEmpty(node);
        ArrayList values = new ArrayList<>();
        ArrayList elements = array.elements;
        int size = elements.size();
        for (int index = 0; index < size; index++) {
            JsonElement element = (JsonElement) elements.get(index);
            String text;
            if (element instanceof JsonPrimitive) {
                text = element.asString();
            } else {
                text = null;
            }
            if (text != null) {
                values.add(text);
            }
        }
        return values;
    }

    public static final String findVideoPath(StalkerProvider provider, String type, CatalogItem entry) throws ProviderException {
        Map movieParams = CommonUtils.mapOf("movie_id", entry.getProviderId());
        String seasonId = entry.getPortalSeasonId();
        Pair seasonPair;
        if (seasonId != null) {
            // A blank season id is left out of the query. An episode id is sent whenever it is
            // non-null.
            if (StringsKt.isBlank(seasonId)) {
                seasonId = null;
            }
            if (seasonId != null) {
                seasonPair = new Pair("season_id", seasonId);
            } else {
                seasonPair = null;
            }
        } else {
            seasonPair = null;
        }
        String episodeId = entry.getPortalEpisodeId();
        Iterator iterator = fetchOrderedList(provider, type, MapsKt.plus(movieParams, MapsKt.toMap((Iterable) CollectionsKt.listOfNotNull(
                new Pair[]{seasonPair, episodeId != null ? new Pair("episode_id", episodeId) : null})))).iterator();
        JsonObject file = null;
        while (iterator.hasNext()) {
            JsonObject row = (JsonObject) iterator.next();
            if (HttpUtils.getBooleanParam("is_file", row) && !StringsKt.isBlank(HttpUtils.getStringOrDefault("id", "", row))) {
                file = row;
                break;
            }
        }
        if (file == null) {
            throw new ProviderException(ErrorType.EMPTY, "provider.catalog.no_video");
        }
        // Builds the media path from the first file row. Example: id 123 gives
        // "/media/file_123.mpg".
        return "/media/file_" + HttpUtils.getStringOrDefault("id", "", file) + ".mpg";
    }

    public static final JsonObject createLink(StalkerProvider provider, String type, CatalogItem entry, String cmd) {
        Pair cmdPair = new Pair("cmd", cmd);
        // An episode number of 0 or less sends an empty series value.
        String seriesValue = entry.getEpisode() > 0 ? String.valueOf(entry.getEpisode()) : "";
        Pair seriesPair = new Pair("series", seriesValue);
        Pair storagePair = new Pair("forced_storage", "");
        Pair adPair = new Pair("disable_ad", "0");
        Pair downloadPair = new Pair("download", "0");
        // Reading linkCheck may authenticate, because obtainSession creates a session when none is
        // current.
        String linkCheck = provider.obtainSession(null).linkCheck;
        return HttpUtils.toJsonObject(provider.request(33554432, type, "create_link", MapsKt.mapOf(cmdPair, seriesPair,
                storagePair, adPair, downloadPair, new Pair("force_ch_link_check", linkCheck))));
    }

    public static final LinkedHashMap toCategoryMap(JsonElement response) {
        Iterable entries = HttpUtils.getChildObjects(response, "data");
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // The capacity is at least 16. A repeated id keeps its first position and takes the later
        // title, which falls back to name.
        LinkedHashMap categories = new LinkedHashMap<>(initialCapacity);
        for (JsonObject item : (Iterable<JsonObject>) entries) {
            String key = HttpUtils.getStringOrDefault("id", "", item);
            categories.put(key, HtmlText.stripHtml(HttpUtils.getStringOrDefault("title",
                    HttpUtils.getStringOrDefault("name", "", item), item)));
        }
        return categories;
    }

    /** Loads up to five pages from {@code start}, stopping at the first page with items or without a next page. */
    public static final ArrayList loadPageRange(StalkerProvider provider, CatalogRequest request, ItemType kind,
            CatalogRequest pageKey, Map categories, int start) {
        SeriesPageReader loader = new SeriesPageReader(provider, request, kind, pageKey, categories);
        ArrayList loaded = new ArrayList<>();
        // Example: starting at 3, with pages 3 and 4 empty but reporting a next page, the result
        // is pairs for 3, 4 and 5 when 5 has items. The last pair is the page to use.
        int end = start + 5;
        for (; start < end; start++) {
            Object result = loader.invoke(start);
            loaded.add(new Pair(start, result));
            SeriesRaw page = (SeriesRaw) result;
            if (!page.items.isEmpty()) {
                break;
            }
            if (!page.hasNext) {
                break;
            }
        }
        return loaded;
    }

    /**
     * Three-state: TRUE, FALSE or null for a missing or unrecognised value. openChannel treats
     * null and FALSE differently.
     */
    public static Boolean parseTmpLinkFlag(JsonObject item) {
        String value = HttpUtils.getStringOrDefault("use_http_tmp_link", "", item).toLowerCase(Locale.ROOT);
        switch (value) {
            case "1":
                return Boolean.TRUE;
            case "true":
                return Boolean.TRUE;
            case "0":
                return Boolean.FALSE;
            case "false":
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    public static final void addChannelEntry(HashSet seen, HashSet seenCategories, ArrayList pending,
            StalkerProvider provider, LinkedHashMap categoryNames, Converter accept, JsonObject item, String categoryId) {
        try {
            String requestedCategory = categoryId;
            Config source = provider.settings;
            String id = HttpUtils.getStringOrDefault("id", "", item);
            String command = HttpUtils.getStringOrDefault("cmd", "", item);
            String genre = HttpUtils.getStringOrDefault("tv_genre_id", "", item);
            // A channel without its own genre takes the category being listed, so the per-category
            // listing can still match it.
            if (StringsKt.isBlank(genre)) {
                if (categoryId == null) {
                    genre = "";
                } else {
                    genre = requestedCategory;
                }
            }
            // Only channels in the requested category with an id and a command are kept. seen.add
            // also drops ids already delivered by an earlier pass.
            if ((categoryId == null || genre.equals(categoryId)) && !StringsKt.isBlank(id) && !StringsKt.isBlank(command)
                    && seen.add(id)) {
                // More than 100000 distinct channels is treated as a bad response.
                if (seen.size() > 100000) {
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.sources.playlist_too_large");
                }
                seenCategories.add(genre);
                String key = HttpUtils.makeSourceKey(source, "live:".concat(id));
                String name = HtmlText.stripHtml(HttpUtils.getStringOrDefault("name", "Channel ".concat(id), item));
                String groupName = (String) categoryNames.get(genre);
                String group = groupName == null ? "" : groupName;
                String logo = provider.resolveLogoUrl(HttpUtils.getStringOrDefault("logo", "", item));
                String sourceId = source.getId();
                // Archive days are 0 when the archive is off. Otherwise they are clamped to
                // 1..365, with 1 when no duration is given.
                int archiveDays = HttpUtils.getBooleanParam("enable_tv_archive", item)
                        ? RangesKt.coerceIn((int) HttpUtils.getLongOr(item, "tv_archive_duration", 1L), 1, 365) : 0;
                boolean adult = HttpUtils.getBooleanParam("censored", item) || HttpUtils.getBooleanParam("is_adult", item);
                Boolean tmpLink = parseTmpLinkFlag(item);
                pending.add(new Channel(key, name, "", group, id, logo, null, sourceId, id, command, archiveDays, null,
                        null, adult, false, tmpLink, 22592));
                // Delivers in batches of 80 and hands accept a copy, so clearing pending does not
                // affect what was delivered. fetchChannels flushes the remainder.
                if (pending.size() == 80) {
                    accept.convert(CollectionsKt.toList(pending));
                    pending.clear();
                    return;
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Only provider errors are categorised. The mapped values 1, 2 and 3 come back as 3, 2 and 1,
     * and anything else, including non-provider errors, gives 0.
     */
    public static final int errorCategory(Exception error) {
        ErrorType errorType = null;
        ProviderException providerError = error instanceof ProviderException ? (ProviderException) error : null;
        if (providerError != null) {
            errorType = providerError.type;
        }
        int mapped;
        if (errorType == null) {
            mapped = -1;
        } else {
            mapped = ErrorTypeMappings.BY_ORDINAL[errorType.ordinal()];
        }
        if (mapped != 1) {
            if (mapped != 2) {
                if (mapped != 3) {
                    return 0;
                }
                return 1;
            }
            return 2;
        }
        return 3;
    }

    public static CatalogItem toSeriesEntry(StalkerProvider provider, JsonObject row, String type, ItemType kind,
            Map categoryNames) {
        Config source = provider.settings;
        String id = HttpUtils.getStringOrDefault("id", "", row);
        // Rows without an id are dropped, since the id forms the entry key.
        if (StringsKt.isBlank(id)) {
            return null;
        }
        // Entries in "series" that are not numeric scalars are dropped.
        ValueList rawSeries = HttpUtils.toObjectOrEmpty(row.get("series"));
        ArrayList seriesNumbers = new ArrayList<>();
        ArrayList elements = rawSeries.elements;
        int size = elements.size();
        for (int index = 0; index < size; index++) {
            JsonElement element = (JsonElement) elements.get(index);
            if (!(element instanceof JsonPrimitive)) {
                element = null;
            }
            String text;
            Integer number;
            if (element != null && (text = element.asString()) != null) {
                number = StringsKt.toIntOrNull(text);
            } else {
                number = null;
            }
            if (number != null) {
                seriesNumbers.add(number);
            }
        }
        // For vod rows, an is_series flag or any series number makes a series; other types keep
        // the requested kind.
        ItemType resolvedKind = type.equals("vod")
                ? !HttpUtils.getBooleanParam("is_series", row) && seriesNumbers.isEmpty() ? ItemType.MOVIE : ItemType.SERIES
                : kind;
        String key = HttpUtils.makeSourceKey(source, type + ":" + id);
        String sourceId = source.getId();
        String title = HtmlText.stripHtml(HttpUtils.getStringOrDefault("name", "", row));
        String categoryName = (String) categoryNames.get(HttpUtils.getStringOrDefault("category_id", "", row));
        String category = categoryName == null ? "" : categoryName;
        String imageUrl = HttpUtils.resolveUrl(provider.serverBaseUrl(), HttpUtils.getStringOrDefault("screenshot_uri",
                HttpUtils.getStringOrDefault("cover", "", row), row));
        String plot = HtmlText.stripHtml(HttpUtils.getStringOrDefault("description", "", row));
        String year = ParseUtils.findYear(new String[]{HttpUtils.getStringOrDefault("year", "", row),
                HttpUtils.getStringOrDefault("release_date", "", row)}, "");
        String rating = HttpUtils.getStringOrDefault("rating_imdb", "", row);
        String command = HttpUtils.getStringOrDefault("cmd", "", row);
        // has_files is accepted as either a boolean or a positive number.
        boolean hasFiles = HttpUtils.getBooleanParam("has_files", row) || HttpUtils.getLongOr(row, "has_files", 0L) > 0L;
        String genre = ParseUtils.firstNonBlank(new String[]{HttpUtils.getStringOrDefault("genres_str", "", row),
                HttpUtils.getStringOrDefault("genre", "", row)}, null);
        long duration = ParseUtils.parseDuration(ArraysKt.asList(new String[]{
                HttpUtils.getStringOrDefault("duration_seconds", "", row),
                HttpUtils.getStringOrDefault("duration_secs", "", row)}),
                ArraysKt.asList(new String[]{HttpUtils.getStringOrDefault("time", "", row),
                        HttpUtils.getStringOrDefault("duration", "", row)}), 0L);
        long added = ParseUtils.parseEpochMillis(HttpUtils.getStringOrDefault("added", "", row));
        String trailer = ParseUtils.firstResolved(new String[]{HttpUtils.getStringOrDefault("youtube_trailer", "", row),
                HttpUtils.getStringOrDefault("trailer", "", row)}, null);
        return new CatalogItem(key, sourceId, id, title, resolvedKind, category, imageUrl, plot, year, rating, null,
                command, 0, 0, duration, added, null, hasFiles, type, seriesNumbers, genre, 0, trailer, 45167616);
    }

    /** Returns the first URL in {@code text} whose scheme is a supported stream scheme. */
    public static String firstStreamUrl(String text) {
        Sequence matches = new Regex("[A-Za-z][A-Za-z0-9+.-]*://[^\\s\"']+").findAll(text, 0);
        Iterator iterator = matches.iterator();
        while (iterator.hasNext()) {
            String url = ((MatchResult) iterator.next()).getValue();
            String scheme = StringsKt.substringBefore(url, "://", url).toLowerCase(Locale.ROOT);
            if (SUPPORTED_SCHEMES.contains(scheme)) {
                return url;
            }
        }
        return null;
    }

    public final String proxyUrl() {
        String proxy = (String) settings.getOptions().get("httpProxy");
        return proxy == null ? "" : proxy;
    }

    public final String serverBaseUrl() {
        return StringsKt.removeSuffix(StringsKt.trimEnd(serverUrl(), '/'), "/server").concat("/");
    }

    public final LinkedHashMap fetchCategories(String type) {
        // Live and radio categories come from get_genres; other types use get_categories.
        ArrayList entries = HttpUtils.getChildObjects(request(33554432, type,
                !type.equals("itv") && !type.equals("radio") ? "get_categories" : "get_genres", EmptyReadOnlyMap.EMPTY),
                "data");
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap categories = new LinkedHashMap<>(initialCapacity);
        int size = entries.size();
        for (int index = 0; index < size; index++) {
            JsonObject item = (JsonObject) entries.get(index);
            String key = HttpUtils.getStringOrDefault("id", "", item);
            categories.put(key, HtmlText.stripHtml(HttpUtils.getStringOrDefault("title",
                    HttpUtils.getStringOrDefault("name", "", item), item)));
        }
        return categories;
    }

    public final LinkedHashMap buildHeaders(String baseUrl, String token, boolean withAuth) {
        Config source = this.settings;
        Map extras = source.getHeaders();
        String configuredAgent = source.getUserAgent();
        // Without a configured agent, a set-top-box agent string carrying the source model is
        // sent.
        String userAgent = StringsKt.isBlank(configuredAgent)
                ? "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) " + source.getModel()
                        + " stbapp ver: 2 rev: 250 Safari/533.3"
                : configuredAgent;
        Pair userAgentHeader = new Pair("User-Agent", userAgent);
        Pair stbAgentHeader = new Pair("X-User-Agent", "Model: " + source.getModel() + "; Link: "
                + MagProfiles.getFieldValue(source, "linkType"));
        // The Referer is the portal directory plus "c/", derived the same way as serverBaseUrl.
        Pair refererHeader = new Pair("Referer",
                StringsKt.removeSuffix(StringsKt.trimEnd(baseUrl, '/'), "/server").concat("/c/"));
        String mac = HttpUtils.urlEncode(source.getMac());
        String language = HttpUtils.urlEncode(source.getLanguage());
        String timezone = HttpUtils.urlEncode(source.getTimezone());
        String debugKey = MagProfiles.getFieldValue(source, "debugKey");
        String debugSuffix = null;
        if (StringsKt.isBlank(debugKey)) {
            debugKey = null;
        }
        if (debugKey != null) {
            debugSuffix = "; debug_key=".concat(HttpUtils.urlEncode(debugKey));
        }
        // Each value is URL-encoded. debug_key is appended only when the profile has a non-blank
        // key.
        String cookie = "mac=" + mac + "; stb_lang=" + language + "; timezone=" + timezone
                + (debugSuffix == null ? "" : debugSuffix);
        // Configured headers go first and the built ones are merged after them. The bearer header
        // is added only when auth is requested and the token is non-blank.
        return new LinkedHashMap(MapsKt.plus(MapsKt.plus(extras, MapsKt.mapOf(userAgentHeader, stbAgentHeader, refererHeader,
                new Pair("Cookie", cookie), new Pair("Accept", "*/*"))),
                withAuth && !StringsKt.isBlank(token) ? CommonUtils.mapOf("Authorization", "Bearer ".concat(token))
                        : EmptyReadOnlyMap.EMPTY));
    }

    public final String resolveLogoUrl(String raw) {
        if (StringsKt.isBlank(raw)) {
            return "";
        }
        if (StringsKt.startsWith(raw, "http", false)) {
            return raw;
        }
        if (StringsKt.startsWith(raw, '/', false)) {
            return HttpUtils.resolveUrl(serverBaseUrl(), raw);
        }
        // Absolute paths resolve against the portal root. Bare names go under the logo folder:
        // "12.png" becomes base + "misc/logos/320/12.png".
        return HttpUtils.resolveUrl(serverBaseUrl(), "misc/logos/320/".concat(raw));
    }

    public final void fetchPagedItems(String type, String genre, ResultTask countSource, Function2 consumer) {
        try {
            int received = 0;
            for (int page = 1; page < 501; page++) {
                int before = ((Number) countSource.call()).intValue();
                PageInfo info = requestPaged("get_ordered_list",
                        MapsKt.plus(CommonUtils.mapOf("p", String.valueOf(page)),
                                genre != null ? CommonUtils.mapOf("genre", genre) : EmptyReadOnlyMap.EMPTY),
                        type, new ActionHandler2(16, consumer, genre));
                received += info.rows;
                // Stops when the page added no new item to countSource, so repeated pages end the
                // loop.
                if (((Number) countSource.call()).intValue() == before) {
                    break;
                }
                int count = info.rows;
                if (count == 0) {
                    break;
                }
                long total = info.total;
                // received counts every delivered item, duplicates included, so it can reach total
                // before all distinct items are seen.
                if (total > 0L && received >= total) {
                    break;
                }
                long pageSize = info.pageSize;
                if (pageSize > 0L && count < pageSize) {
                    break;
                }
                // Reaching page 500 throws only when none of the stop conditions above ended the
                // listing first.
                if (page == 500) {
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.list_too_large");
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * A blank or unknown timezone falls back to the device zone.
     */
    public final ZoneId zoneId() {
        ZoneId zone;
        try {
            zone = ZoneId.of(settings.getTimezone());
        } catch (Throwable e) {
            zone = ZoneId.systemDefault();
        }
        return zone;
    }

    public final Triple loadModules() {
        JsonElement response;
        try {
            response = request(33554432, "stb", "get_modules", EmptyReadOnlyMap.EMPTY);
        } catch (Throwable e) {
            return null;
        }
        JsonElement root = response;
        JsonElement js = HttpUtils.toJsonObject(root).get("js");
        if (js != null) {
            root = js;
        }
        JsonObject rootObject = HttpUtils.toJsonObject(root);
        String enabledKey = null;
        // Keys are tried in this order. If none is present, the root itself is read as the module
        // list.
        Iterator keys = ArraysKt.asList(new String[]{"enabled_modules", "all_modules", "modules"}).iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (rootObject.members.containsKey(key)) {
                enabledKey = key;
                break;
            }
        }
        ArrayList enabled = stringList(enabledKey != null ? rootObject.get(enabledKey) : root);
        ArrayList disabled = stringList(rootObject.get("disabled_modules"));
        ArrayList disabledKinds = new ArrayList<>();
        int disabledCount = disabled.size();
        for (int index = 0; index < disabledCount; index++) {
            ChannelKind kind = parseKind((String) disabled.get(index));
            if (kind != null) {
                disabledKinds.add(kind);
            }
        }
        Set disabledSet = CollectionsKt.toSet(disabledKinds);
        // Returns null when nothing is listed as enabled, leaving cachedModules unchanged.
        if (enabled.isEmpty()) {
            return null;
        }
        ArrayList enabledKinds = new ArrayList<>();
        int enabledCount = enabled.size();
        for (int index = 0; index < enabledCount; index++) {
            ChannelKind kind = parseKind((String) enabled.get(index));
            if (kind != null) {
                enabledKinds.add(kind);
            }
        }
        Set enabledSet = CollectionsKt.toSet(enabledKinds);
        // second combines enabled and disabled kinds (all kinds the portal knows); third holds
        // only the enabled ones.
        return cachedModules = new Triple(enabled, SetsKt.plus(enabledSet, disabledSet), enabledSet);
    }

    /** A portal login: the endpoint that answered, its bearer token and what the profile gave. */
    public static final class Session {
        public final String url;
        public final String token;
        public final String streamToken;
        public final String linkCheck;

        public Session(String url, String token, String streamToken, String linkCheck) {
            this.url = url;
            this.token = token;
            this.streamToken = streamToken;
            this.linkCheck = linkCheck;
        }
    }

    /**
     * Logs in as the MAG box of the settings: the handshake gives a token, and get_profile with
     * the box's identity makes the portal accept it. The endpoint of the replaced session is tried
     * first, then the others; when every one fails, the failure that tells most is thrown.
     */
    public final Session authenticate(AccountSessions.Attempt attempt) {
        ArrayList urls = new ArrayList<>(portalUrls);
        if (attempt.previous instanceof Session && urls.remove(((Session) attempt.previous).url)) {
            urls.add(0, ((Session) attempt.previous).url);
        }
        ProviderException best = null;
        for (Object candidate : urls) {
            String url = (String) candidate;
            try {
                JsonObject handshake = HttpUtils.toJsonObject(requestPortal(this, "stb", "handshake",
                        MapsKt.mapOf(new Pair("token", ""), new Pair("prehash", MagProfiles.getDerivedValue(settings, "handshakePrehash"))), url, "", 33554432, 0));
                String token = HttpUtils.getStringOrDefault("token", "", handshake);
                JsonObject profile = HttpUtils.toJsonObject(requestPortal(this, "stb", "get_profile", profileQuery(HttpUtils.getStringOrDefault("random", "", handshake)),
                        url, token, 33554432, 32));
                String rejection = PlatformServices.rejectionReason(profile);
                if (rejection != null) {
                    throw new ProviderException(ErrorType.AUTH, rejection);
                }
                String streamToken = HttpUtils.getStringOrDefault("stream_token", "", profile);
                return new Session(url, token, streamToken.isEmpty() ? null : streamToken, HttpUtils.getStringOrDefault("force_ch_link_check", "", profile));
            } catch (ProviderException error) {
                if (best == null || errorCategory(error) > errorCategory(best)) {
                    best = error;
                }
            }
        }
        throw sneakyThrow(best);
    }

    /** The get_profile parameters: the box's identity, and unless the profile is minimal its firmware and hardware. */
    public final LinkedHashMap profileQuery(String random) {
        Config source = this.settings;
        LinkedHashMap query = new LinkedHashMap();
        query.put("hd", MagProfiles.getFieldValue(source, "hd"));
        query.put("ver", MagProfiles.getVersion(source));
        query.put("num_banks", MagProfiles.getFieldValue(source, "numBanks"));
        query.put("sn", source.getSerial());
        query.put("stb_type", MagProfiles.getFieldValue(source, "model"));
        query.put("client_type", MagProfiles.getFieldValue(source, "clientType"));
        query.put("device_id", source.getDeviceId());
        query.put("device_id2", source.getDeviceId2());
        query.put("signature", MagProfiles.getDerivedValue(source, "signature"));
        if (!"true".equals(MagProfiles.getFieldValue(source, "minimalGetProfile"))) {
            query.put("image_version", MagProfiles.getFieldValue(source, "imageVersion"));
            query.put("video_out", MagProfiles.getFieldValue(source, "videoOut"));
            query.put("auth_second_step", MagProfiles.getFieldValue(source, "authSecondStep"));
            query.put("hw_version", MagProfiles.getFieldValue(source, "hardwareVersion"));
            query.put("not_valid_token", MagProfiles.getFieldValue(source, "notValidToken"));
            query.put("hw_version_2", MagProfiles.getDerivedValue(source, "hardwareVersion2"));
            query.put("api_signature", MagProfiles.getFieldValue(source, "apiSignature"));
            query.put("prehash", MagProfiles.getDerivedValue(source, "prehash"));
            query.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            query.put("metrics", "{\"mac\":\"" + source.getMac() + "\",\"sn\":\"" + source.getSerial() + "\",\"model\":\""
                    + MagProfiles.getFieldValue(source, "model") + "\",\"type\":\"STB\",\"uid\":\"" + source.getDeviceId() + "\",\"random\":\"" + random + "\"}");
        }
        String profileT = MagProfiles.getFieldValue(source, "profileT");
        if (!profileT.isEmpty()) {
            query.put("t", profileT);
        }
        return query;
    }

    public final Session obtainSession(Session stale) {
        ActionTask2 checkActive = new ActionTask2(0, transport, Transport.class, "checkActive", "checkActive()V", 0, 0, 23);
        AuthCallback authenticate = new AuthCallback(1, this, StalkerProvider.class, "authenticate",
                "authenticate(Lbg/orbit/providers/AccountSessions$Attempt;)Lbg/orbit/providers/StalkerProvider$Session;",
                0, 0, 3);
        // A non-null stale session asks the store to replace it rather than return it again.
        return (Session) sessions.obtain(sessionKey, stale, checkActive, authenticate);
    }

    public final ResolvedStream toStream(String raw, boolean live) throws ProviderException {
        String url = firstStreamUrl(raw);
        // The error key names the first scheme found, or "none", so unsupported protocols can be
        // told from missing links.
        if (url == null) {
            ErrorType errorType = ErrorType.INVALID_RESPONSE;
            Pattern pattern = Pattern.compile("([A-Za-z][A-Za-z0-9+.-]*)://");
            Matcher matcher = pattern.matcher(raw);
            MatchResult match = new Regex(pattern.pattern()).find(raw, 0);
            String scheme;
            if (match == null || (scheme = match.getGroupValues().get(1)) == null) {
                scheme = "none";
            }
            throw new ProviderException(errorType, "provider.stalker.unsupported_video_address:".concat(scheme));
        }
        boolean http = StringsKt.startsWith(url, "http", true);
        if (http) {
            // validates the address
            HttpUtils.toHttpUri(url);
        }
        Config source = this.settings;
        Map extras = source.getHeaders();
        // Streams get their own User-Agent, overridable with the streamUserAgent option.
        Object streamAgent = source.getOptions().getOrDefault("streamUserAgent", "Lavf53.32.100");
        LinkedHashMap headers = new LinkedHashMap(MapsKt.plus(extras, MapsKt.mapOf(new Pair("User-Agent", streamAgent))));
        boolean sameHost;
        if (http) {
            try {
                String host = new URI(url).getHost();
                String portal = serverUrl();
                sameHost = Objects.equals(host, new URI(portal).getHost());
            } catch (Throwable e) {
                sameHost = false;
            }
        } else {
            sameHost = false;
        }
        Map portalHeaders;
        // The portal's MAC cookie and Referer are sent only to the portal's own host. Hosts that
        // fail to parse count as different.
        if (sameHost) {
            Object cookie = MapsKt.getValue(buildHeaders(serverUrl(), "", false), "Cookie");
            Pair cookieHeader = new Pair("Cookie", cookie);
            portalHeaders = MapsKt.mapOf(cookieHeader, new Pair("Referer", serverBaseUrl() + "c/"));
        } else {
            portalHeaders = EmptyReadOnlyMap.EMPTY;
        }
        LinkedHashMap allHeaders = new LinkedHashMap(MapsKt.plus(headers, portalHeaders));
        return new ResolvedStream(url, allHeaders, live, null, null, false, false, 504);
    }

    public final void fetchAllChannels(String type, ResultTask countSource, Function2 consumer) {
        try {
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                DispatchCallback callback = new DispatchCallback(consumer, 0);
                requestPaged("get_all_channels", EmptyReadOnlyMap.EMPTY, type, callback);
            } catch (ProviderException error) {
                // Auth errors always propagate. Other errors propagate only once some items
                // arrived, because the paged fallback would otherwise repeat them.
                if (error.type == ErrorType.AUTH || ((Number) countSource.call()).intValue() > 0) {
                    throw error;
                }
            }
            // The paged listing also runs when get_all_channels succeeded but delivered nothing.
            if (((Number) countSource.call()).intValue() == 0) {
                fetchPagedItems(type, null, countSource, consumer);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final ResolvedStream openChannel(Channel channel, Programme program) {
        try {
            String text = "";
            if (program != null) {
                long now = System.currentTimeMillis();
                // The programme must have started, and must end after now minus archiveDays days.
                // Example: 3 archive days allow stops within the last 259200000 ms. Channels with
                // no archive days are refused.
                if (channel.getArchiveDays() <= 0 || program.getStart() > now
                        || program.getStop() <= now - channel.getArchiveDays() * 86400000L) {
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.archive.outside_available");
                }
                long start = program.getStart();
                // The lookup point is one minute into the programme, or halfway for programmes
                // shorter than two minutes. Example: a 90-second programme is looked up 45 s in.
                // This keeps the point clear of a neighbour's boundary.
                long position = Math.min(60000L, (program.getStop() - program.getStart()) / 2) + start;
                ZoneId zone = zoneId();
                // The day is taken from the lookup point in the portal's zone, because the portal
                // lists programmes per local day.
                String date = Instant.ofEpochMilli(position).atZone(zone).toLocalDate().toString();
                String channelId = channel.getProviderId();
                Map dayParams = MapsKt.mapOf(new Pair("ch_id", channelId), new Pair("date", date));
                LinkedHashMap seen = new LinkedHashMap<>();
                int page = 1;
                Programme match;
                while (true) {
                    if (page < 51) {
                        try {
                            JsonElement response = request(33554432, "itv", "get_simple_data_table",
                                    MapsKt.plus(dayParams, new Pair("p", String.valueOf(page))));
                            ArrayList rows = HttpUtils.getChildObjects(response, "data");
                            int before = seen.size();
                            int rowCount = rows.size();
                            for (int index = 0; index < rowCount; index++) {
                                JsonObject row = (JsonObject) rows.get(index);
                                String id = HttpUtils.getStringOrDefault("id", "", row);
                                if (!StringsKt.isBlank(id)) {
                                    seen.put(id, row);
                                }
                            }
                            // A page that adds no new ids is treated as the end, so a portal that
                            // repeats its last page cannot loop here.
                            if (!rows.isEmpty() && seen.size() != before) {
                                ArrayList programs = new ArrayList<>();
                                for (int index = 0; index < rowCount; index++) {
                                    Programme candidate = toProgram(channel.getId(), (JsonObject) rows.get(index));
                                    if (candidate != null) {
                                        programs.add(candidate);
                                    }
                                }
                                Programme found = null;
                                int programCount = programs.size();
                                for (int index = 0; index < programCount; index++) {
                                    Programme candidate = (Programme) programs.get(index);
                                    if (position < candidate.getStop() && candidate.getStart() <= position) {
                                        found = candidate;
                                        break;
                                    }
                                }
                                match = found;
                                if (match != null) {
                                    break;
                                }
                                long total = HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "total_items", 0L);
                                long pageSize = HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "max_page_items", 0L);
                                // Move to the next page only when the portal reports a total,
                                // unseen ids remain, and page times page size has not reached the
                                // total. Otherwise fall through to the day listing.
                                if (total > 0L && (seen.size() < total && pageSize > 0L && page * pageSize < total)) {
                                    page++;
                                    continue;
                                }
                            }
                        } catch (CancellationException e) {
                            // Cancellation must propagate. Every other failure of the table lookup
                            // falls back to the day listing.
                            throw e;
                        } catch (Exception e) {
                            // fall back to the day listing below
                        }
                    }
                    match = null;
                    break;
                }
                if (match == null) {
                    Iterator iterator = listProgramsForDay(channel, date).iterator();
                    while (iterator.hasNext()) {
                        Programme candidate = (Programme) iterator.next();
                        if (position < candidate.getStop() && candidate.getStart() <= position) {
                            match = candidate;
                            break;
                        }
                    }
                }
                String archiveId;
                // A blank archive id on the matched programme falls back to the id of the
                // programme passed in. With neither, the archive cannot be requested.
                if (match != null) {
                    archiveId = match.getArchiveId();
                    if (archiveId != null) {
                        if (StringsKt.isBlank(archiveId)) {
                            archiveId = null;
                        }
                        if (archiveId == null) {
                            archiveId = program.getArchiveId();
                        }
                    } else {
                        archiveId = program.getArchiveId();
                    }
                } else {
                    archiveId = program.getArchiveId();
                }
                if (StringsKt.isBlank(archiveId)) {
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.stalker.no_archive_id");
                }
                // The archive is requested by a media path built from the archive id; the portal
                // answers with the playable link in cmd.
                String archiveCmd = "auto /media/" + archiveId + ".mpg";
                String link = HttpUtils.getStringOrDefault("cmd", "",
                        HttpUtils.toJsonObject(request(33554432, "tv_archive", "create_link",
                                MapsKt.mapOf(new Pair("cmd", archiveCmd), new Pair("download", "0")))));
                ResolvedStream stream;
                try {
                    if (false) {
                        throw (URISyntaxException) null;
                    }
                    stream = toStream(link, false);
                } catch (IllegalArgumentException e) {
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.archive_invalid_address");
                } catch (URISyntaxException e) {
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.archive_invalid_address");
                } catch (ProviderException error) {
                    if (!Objects.equals(error.getMessage(), "provider.stalker.unsupported_video_address")) {
                        throw error;
                    }
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.stalker.archive_invalid_address");
                }
                String streamUrl = stream.url;
                String timezone = this.settings.getTimezone();
                long nowMs = System.currentTimeMillis();
                DateTimeFormatter fileDateFormat = RecordingFileNames.RECORDING_TIMESTAMP_FORMAT;
                List parts = EmptyList.INSTANCE;
                long duration = Math.min(program.getStop(), nowMs) - program.getStart();
                List segments;
                // Parts are only built for a duration between 1 ms and 7 days (604800000 ms).
                // duration is clipped at now, so a programme still airing covers only what is
                // recorded so far.
                if (duration > 0L && duration <= 604800000L) {
                    Pattern pattern = Pattern.compile("(?:^|\\s)position:(\\d+)(?:\\s|$)");
                    Matcher matcher = pattern.matcher(link);
                    MatchResult positionMatch = new Regex(pattern.pattern()).find(link, 0);
                    Long offsetMs;
                    if (positionMatch != null) {
                        String positionText = positionMatch.getGroupValues().get(1);
                        if (positionText != null) {
                            Long seconds = StringsKt.toLongOrNull(positionText);
                            if (seconds != null) {
                                // A position beyond 7 days (604800 s) is ignored, which keeps the
                                // seconds-to-milliseconds product in range.
                                if (seconds.longValue() > 604800L) {
                                    seconds = null;
                                }
                                if (seconds != null) {
                                    offsetMs = seconds * 1000;
                                } else {
                                    offsetMs = null;
                                }
                            } else {
                                offsetMs = null;
                            }
                        } else {
                            offsetMs = null;
                        }
                    } else {
                        offsetMs = null;
                    }
                    URI uri = new URI(streamUrl);
                    String rawPath = uri.getRawPath();
                    String fileName = StringsKt.substringAfterLast(rawPath, '/', rawPath);
                    MatchResult fileMatch = RecordingFileNames.RECORDING_FILE_PATTERN.find(fileName, 0);
                    if (fileMatch == null) {
                        // If the file name is not a recording name, a position still gives a
                        // single part. If there is no position either, segments is empty.
                        if (offsetMs != null) {
                            long offset = offsetMs.longValue();
                            segments = Collections.singletonList(new StreamPart(offset, offset + duration, streamUrl));
                        } else {
                            segments = null;
                        }
                        if (segments == null) {
                            segments = parts;
                        }
                    } else {
                        ZonedDateTime fileTime;
                        try {
                            fileTime = LocalDateTime.parse((CharSequence) fileMatch.getGroupValues().get(1),
                                    fileDateFormat).atZone(ZoneId.of(timezone));
                        } catch (Throwable e) {
                            fileTime = null;
                        }
                        if (fileTime != null) {
                            long offset;
                            if (offsetMs != null) {
                                offset = offsetMs;
                            } else {
                                offset = program.getStart() - fileTime.toInstant().toEpochMilli();
                            }
                            // recordings are split into hourly files named after their start time
                            if (0L <= offset && offset < 3600000L) {
                                String scheme = uri.getScheme();
                                String rawAuthority = uri.getRawAuthority();
                                String filePath = uri.getRawPath();
                                String directory = scheme + "://" + rawAuthority + StringsKt.trimEnd(filePath, '/');
                                String rawQuery = uri.getRawQuery();
                                String query;
                                if (rawQuery == null || (query = "?".concat(rawQuery)) == null) {
                                    query = "";
                                }
                                String rawFragment = uri.getRawFragment();
                                if (rawFragment != null) {
                                    String fragment = "#".concat(rawFragment);
                                    if (fragment != null) {
                                        text = fragment;
                                    }
                                }
                                String tail = query.concat(text);
                                ArrayList built = new ArrayList<>();
                                parts = built;
                                while (duration > 0L) {
                                    // Each part runs to the end of its hour or the remaining
                                    // duration, whichever is shorter. Example: 50 minutes from
                                    // offset 40 minutes gives a 20-minute part, then a 30-minute
                                    // part from offset 0 of the next file.
                                    long length = Math.min(3600000L - offset, duration);
                                    String partUrl;
                                    // The first part reuses the link the portal signed. Later
                                    // parts take the next hour's file name from fileTime plus n
                                    // hours, the same extension (group 2), and the original query
                                    // and fragment.
                                    if (built.isEmpty()) {
                                        partUrl = streamUrl;
                                    } else {
                                        partUrl = directory + "/" + fileDateFormat.format(fileTime.plusHours(built.size())) + "."
                                                + fileMatch.getGroupValues().get(2) + tail;
                                    }
                                    built.add(new StreamPart(offset, offset + length, partUrl));
                                    duration -= length;
                                    offset = 0L;
                                }
                            }
                        }
                        segments = parts;
                    }
                } else {
                    segments = parts;
                }
                return ResolvedStream.copy(stream, null, segments, null, null, 503);
            }
            String directUrl = firstStreamUrl(channel.getCommand());
            boolean publicHttp;
            if (directUrl != null) {
                if (!StringsKt.startsWith(directUrl, "http", true)) {
                    directUrl = null;
                }
                if (directUrl != null) {
                    URI uri;
                    try {
                        uri = HttpUtils.toHttpUri(directUrl);
                    } catch (Throwable e) {
                        uri = null;
                    }
                    if (uri != null) {
                        String host = uri.getHost().toLowerCase(Locale.ROOT);
                        String normalizedHost = StringsKt.trimEnd(host, new char[]{'.'});
                        // Loopback and unspecified hosts never count as public, with any trailing
                        // dot removed first. Such commands are only played through a portal-issued
                        // link.
                        publicHttp = !SetsKt.setOf(new String[]{"localhost", "0.0.0.0", "::", "::1"}).contains(normalizedHost)
                                && !StringsKt.startsWith(normalizedHost, "127.", false)
                                && !StringsKt.endsWith(normalizedHost, ".localhost", false);
                    } else {
                        publicHttp = false;
                    }
                } else {
                    publicHttp = false;
                }
            } else {
                publicHttp = false;
            }
            // A command URL is used directly only when the channel explicitly disables temporary
            // links and the host is not loopback. Null (unknown) does not count here.
            if (Objects.equals(channel.getUseHttpTmpLink(), Boolean.FALSE) && publicHttp) {
                String address;
                if (channel.isRadio()) {
                    address = channel.getCommand();
                } else {
                    address = channel.getCommand();
                    Session session = (Session) this.sessions.current(this.sessionKey);
                    String signingKey;
                    if (session != null) {
                        // A session with a bearer token gets no signing, so the address is used
                        // unchanged. Without a token, the session's stream token is tried first,
                        // then the one configured at construction.
                        if (!StringsKt.isBlank(session.token)) {
                            signingKey = null;
                        } else {
                            signingKey = session.streamToken;
                            if (signingKey == null) {
                                signingKey = this.streamToken;
                            }
                        }
                    } else {
                        signingKey = this.streamToken;
                    }
                    if (signingKey != null) {
                        if (StringsKt.isBlank(signingKey)) {
                            signingKey = null;
                        }
                        if (signingKey != null) {
                            long timestamp = ((Number) this.clock.call()).longValue() / 1000;
                            MatchResult addressMatch = TokenUrls.ADDRESS_PATTERN.matchEntire(StringsKt.trim(address).toString());
                            if (addressMatch != null) {
                                String prefix = addressMatch.getGroupValues().get(1);
                                String scheme = addressMatch.getGroupValues().get(2);
                                String host = addressMatch.getGroupValues().get(3);
                                String path = addressMatch.getGroupValues().get(4);
                                // Only an absolute path with no prefix, or a prefix starting with
                                // "ffrt", is signed. Any other address is played as given.
                                if (StringsKt.startsWith(path, "/", false)
                                        && (prefix.length() <= 0 || StringsKt.startsWith(prefix, "ffrt", false))) {
                                    CharsKt.checkRadix(16);
                                    // The hash uses the time in hex seconds, while the URL carries
                                    // it in decimal. Example: 1700000000 hashes as "6553f100" and
                                    // appears as "1700000000".
                                    String stamp = Long.toString(timestamp, 16);
                                    String payload = signingKey + path + stamp;
                                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                                    byte[] bytes = payload.getBytes(Charsets.UTF_8);
                                    byte[] digest = md5.digest(bytes);
                                    // signed temporary link: /at/<md5(key + path + hex time)>/<time><path>
                                    address = prefix + scheme + "://" + host + "/at/"
                                            + ArraysKt.joinToString(digest, "", "", "", -1, "...", new DispatchFunction(10)) + "/"
                                            + timestamp + path;
                                }
                            }
                        }
                    }
                }
                return toStream(address, true);
            }
            if (channel.isRadio()) {
                try {
                    if (false) {
                        throw (ProviderException) null;
                    }
                    String streamId = channel.getCommand();
                    text = HttpUtils.getStringOrDefault("cmd", "",
                            HttpUtils.toJsonObject(request(33554432, "radio", "create_link",
                                    MapsKt.mapOf(new Pair("cmd", streamId), new Pair("download", "0")))));
                } catch (ProviderException error) {
                    // Radio falls back to the raw command only when the command is a public HTTP
                    // address. Auth errors always propagate so the session can be renewed
                    // upstream.
                    if (error.type == ErrorType.AUTH || !publicHttp) {
                        throw error;
                    }
                }
                // When the portal returns no radio link and there is no usable command,
                // toStream("") fails with an unsupported-address error naming the scheme "none".
                if (StringsKt.isBlank(text) && publicHttp) {
                    return toStream(channel.getCommand(), true);
                }
                return toStream(text, true);
            }
            String streamId = channel.getCommand();
            Pair cmdPair = new Pair("cmd", streamId);
            Pair seriesPair = new Pair("series", "");
            Pair storagePair = new Pair("forced_storage", "false");
            Pair adPair = new Pair("disable_ad", "0");
            Pair downloadPair = new Pair("download", "0");
            String linkCheck = obtainSession(null).linkCheck;
            JsonObject response = HttpUtils.toJsonObject(request(33554432, "itv", "create_link", MapsKt.mapOf(cmdPair,
                    seriesPair, storagePair, adPair, downloadPair, new Pair("force_ch_link_check", linkCheck))));
            // The raw command is a fallback only when the tmp-link flag is unknown, the portal
            // returned no cmd with the error "link_fault", and the command is public HTTP.
            if (channel.getUseHttpTmpLink() == null && StringsKt.isBlank(HttpUtils.getStringOrDefault("cmd", "", response))
                    && HttpUtils.getStringOrDefault("error", "", response).equals("link_fault") && publicHttp) {
                return toStream(channel.getCommand(), true);
            }
            return toStream(HttpUtils.getStringOrDefault("cmd", "", response), true);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Map takeLearned() {
        // The lock keeps two callers from both reporting the same new token.
        synchronized (lock) {
            Session session = (Session) sessions.current(sessionKey);
            if (session != null) {
                String freshToken = session.streamToken;
                if (freshToken != null) {
                    String currentToken = this.streamToken;
                    // A null stored token compares as "", so only a real change returns the option
                    // to persist.
                    if (freshToken.equals(currentToken == null ? "" : currentToken)) {
                        return EmptyReadOnlyMap.EMPTY;
                    }
                    this.streamToken = freshToken;
                    return MapsKt.mapOf(new Pair("stalker.streamToken", freshToken));
                }
            }
            return EmptyReadOnlyMap.EMPTY;
        }
    }

    @Override
    public final ResolvedStream openEntry(CatalogItem entry) {
        try {
            String message = "resolve media kind=" + entry.getKind() + " providerId="
                    + ValueRedactor.redactDigits(entry.getProviderId()) + " season=" + entry.getSeason() + " episode="
                    + entry.getEpisode() + " seasonId=" + ValueRedactor.redactDigits(entry.getPortalSeasonId()) + " episodeId="
                    + ValueRedactor.redactDigits(entry.getPortalEpisodeId()) + " hasFiles=" + entry.getHasFiles();
            try {
                FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
            } catch (Throwable ignored) {
            }
            // Without a portal type, movies use vod and everything else uses series.
            String type = entry.getPortalType();
            if (type == null) {
                if (entry.getKind() == ItemType.MOVIE) {
                    type = "vod";
                } else {
                    type = "series";
                }
            }
            JsonObject response = createLink(this, type, entry, entry.getHasFiles() ? findVideoPath(this, type, entry) : entry.getCommand());
            // A movie without files whose link fails with "link_fault" is retried once using the
            // file path.
            if (!entry.getHasFiles() && entry.getKind() == ItemType.MOVIE
                    && HttpUtils.getStringOrDefault("error", "", response).equals("link_fault")) {
                response = createLink(this, type, entry, findVideoPath(this, type, entry));
            }
            if (StringsKt.isBlank(HttpUtils.getStringOrDefault("cmd", "", response))) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.catalog.no_link");
            }
            return toStream(HttpUtils.getStringOrDefault("cmd", "", response), false);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final CatalogItem fetchVodDetails(CatalogItem entry) {
        return entry;
    }

    @Override
    public final Map loadCategoryMap(ItemType kind) {
        ItemType seriesType = ItemType.SERIES;
        ModuleKind module;
        detect: {
            if (kind == seriesType) {
                module = this.moduleType;
                if (module == null) {
                    Triple modules = this.cachedModules;
                    if (modules == null) {
                        modules = loadModules();
                    }
                    // Without module data, the series module is used for this call but not stored,
                    // so detection runs again next time.
                    if (modules == null) {
                        String message = LogFormatter.describeSeries(ModuleKind.SERIES_MODULE, EmptyList.INSTANCE, false);
                        try {
                            FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                        } catch (Throwable ignored) {
                        }
                        module = ModuleKind.SERIES_MODULE;
                    } else {
                        boolean empty = ((Set) modules.getThird()).isEmpty();
                        boolean advertised = !empty;
                        Set advertisedKinds = (Set) modules.getThird();
                        // portals without a series module serve series through the vod section
                        if (!empty && !advertisedKinds.contains(ChannelKind.SERIES)) {
                            module = ModuleKind.VOD;
                        } else {
                            module = ModuleKind.SERIES_MODULE;
                        }
                        // If another thread already decided, its choice is used and this thread's
                        // log line is skipped.
                        synchronized (sessionLock) {
                            ModuleKind existing = this.moduleType;
                            if (existing != null) {
                                module = existing;
                                break detect;
                            }
                            this.moduleType = module;
                        }
                        String message = LogFormatter.describeSeries(module, (ArrayList) modules.getFirst(), advertised);
                        try {
                            FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } else {
                module = null;
            }
        }
        ConcurrentHashMap kinds = this.moduleKinds;
        if (module != null) {
            kinds.put(kind, module);
        } else {
            kinds.remove(kind);
        }
        if (module == ModuleKind.VOD) {
            Map categories;
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                // Series categories are tried first even in vod mode. A provider error or an empty
                // answer falls back to vod's categories.
                categories = toCategoryMap(request(33554432, "series", "get_categories", EmptyReadOnlyMap.EMPTY));
            } catch (ProviderException error) {
                categories = EmptyReadOnlyMap.EMPTY;
            }
            if (categories.isEmpty()) {
                categories = toCategoryMap(request(33554432, "vod", "get_categories", EmptyReadOnlyMap.EMPTY));
            }
            ConcurrentHashMap sources = this.kindSources;
            ItemType seriesKind = ItemType.SERIES;
            sources.put(seriesKind, "vod");
            this.categoryCache.put(seriesKind, categories);
            return categories;
        }
        ItemType seriesKind = ItemType.SERIES;
        String type;
        if (kind == seriesKind) {
            type = "series";
        } else {
            type = "vod";
        }
        EmptyReadOnlyMap noParams = EmptyReadOnlyMap.EMPTY;
        JsonElement response = request(33554432, type, "get_categories", noParams);
        // A bare false for series categories switches this kind to the vod section.
        if (kind == seriesKind && response instanceof JsonPrimitive && response.asScalar().value instanceof Boolean
                && !response.asBool()) {
            type = "vod";
            response = request(33554432, "vod", "get_categories", noParams);
        }
        ArrayList entries = HttpUtils.getChildObjects(response, "data");
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map categories = new LinkedHashMap<>(initialCapacity);
        int size = entries.size();
        for (int index = 0; index < size; index++) {
            JsonObject item = (JsonObject) entries.get(index);
            String key = HttpUtils.getStringOrDefault("id", "", item);
            categories.put(key, HtmlText.stripHtml(HttpUtils.getStringOrDefault("title",
                    HttpUtils.getStringOrDefault("name", "", item), item)));
        }
        if (kind == ItemType.SERIES && type.equals("vod")) {
            String message = "series categories: portal answered false for type=series; using vod categories count="
                    + categories.size();
            try {
                FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
            } catch (Throwable ignored) {
            }
        }
        // Records which portal type this kind is listed from, for getPagedItems.
        this.kindSources.put(kind, type);
        this.categoryCache.put(kind, categories);
        return categories;
    }

    @Override
    public final SeriesDetails fetchSeriesDetails(CatalogItem series) {
        boolean vod = Objects.equals(series.getPortalType(), "vod");
        Config source = this.settings;
        Integer seasonCount = null;
        ArrayList episodes;
        if (vod) {
            Collection knownNumbers = series.getEpisodeNumbers();
            // Known episode numbers give one entry per number, with keys of the form
            // "episode:<id>:<n>", and no further request.
            if (knownNumbers != null && !knownNumbers.isEmpty()) {
                Iterable numbers = series.getEpisodeNumbers();
                episodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(numbers, 10));
                for (Number number : (Iterable<Number>) numbers) {
                    int episodeNumber = number.intValue();
                    String key = HttpUtils.makeSourceKey(source, "episode:" + series.getProviderId() + ":" + episodeNumber);
                    ItemType episodeType = ItemType.EPISODE;
                    episodes.add(CatalogItem.copy$default(series, key, series.getTitle() + " \u00b7 " + episodeNumber, episodeType,
                            null, null, null, null, null, null, 0, episodeNumber, 0L, false, null, null, null, 0, null,
                            66969574));
                }
            } else {
                String movieId = series.getProviderId();
                Iterable rows = fetchOrderedList(this, "vod", MapsKt.mapOf(new Pair("movie_id", movieId)));
                ArrayList pairs = new ArrayList<>();
                for (JsonObject row : (Iterable<JsonObject>) rows) {
                    List rowPairs;
                    // Plain file rows get an empty season. Season rows are expanded into their
                    // file and episode rows, and any other row is skipped.
                    if (HttpUtils.getBooleanParam("is_file", row)) {
                        JsonObject noSeason = new JsonObject();
                        rowPairs = Collections.singletonList(new Pair(noSeason, row));
                    } else if (HttpUtils.getBooleanParam("is_season", row)) {
                        Pair moviePair = new Pair("movie_id", series.getProviderId());
                        String seasonId = HttpUtils.getStringOrDefault("id", "", row);
                        Iterable seasonRows = fetchOrderedList(this, "vod", MapsKt.mapOf(moviePair,
                                new Pair("season_id", seasonId)));
                        ArrayList matched = new ArrayList<>();
                        for (Object element : seasonRows) {
                            JsonObject candidate = (JsonObject) element;
                            if (HttpUtils.getBooleanParam("is_file", candidate)
                                    || HttpUtils.getBooleanParam("is_episode", candidate)) {
                                matched.add(element);
                            }
                        }
                        ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matched, 10));
                        int matchedCount = matched.size();
                        for (int index = 0; index < matchedCount; index++) {
                            JsonObject episode = (JsonObject) matched.get(index);
                            mapped.add(new Pair(row, episode));
                        }
                        rowPairs = mapped;
                    } else {
                        rowPairs = EmptyList.INSTANCE;
                    }
                    CollectionsKt.addAll(pairs, rowPairs);
                }
                episodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairs, 10));
                int pairCount = pairs.size();
                int position = 0;
                for (int index = 0; index < pairCount; index++) {
                    Object element = pairs.get(index);
                    int next = position + 1;
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Pair pair = (Pair) element;
                    JsonObject season = (JsonObject) pair.getFirst();
                    JsonObject file = (JsonObject) pair.getSecond();
                    // The number comes from series_number, then episode_number, then the 1-based
                    // position in the list.
                    int episodeNumber = (int) HttpUtils.getLongOr(file, "series_number",
                            HttpUtils.getLongOr(file, "episode_number", next));
                    boolean isEpisode = HttpUtils.getBooleanParam("is_episode", file);
                    String key = HttpUtils.makeSourceKey(source, "episode:".concat(HttpUtils.getStringOrDefault("id", "", file)));
                    ItemType episodeType = ItemType.EPISODE;
                    String title = HtmlText.stripHtml(HttpUtils.getStringOrDefault("name",
                            HttpUtils.getStringOrDefault("fname", "", file), file));
                    if (StringsKt.isBlank(title)) {
                        title = series.getTitle() + " \u00b7 " + episodeNumber;
                    }
                    String command;
                    // Episode rows get no command and keep their id for a later lookup; file rows
                    // get a direct media path.
                    if (isEpisode) {
                        command = "";
                    } else {
                        command = "/media/file_" + HttpUtils.getStringOrDefault("id", "", file) + ".mpg";
                    }
                    int seasonNumber = (int) HttpUtils.getLongOr(season, "season_number", 0L);
                    String seasonTitle = HtmlText.stripHtml(HttpUtils.getStringOrDefault("name", "", season));
                    String seasonId = HttpUtils.getStringOrDefault("id", "", season);
                    String episodeId = HttpUtils.getStringOrDefault("id", "", file);
                    if (!isEpisode) {
                        episodeId = null;
                    }
                    episodes.add(CatalogItem.copy$default(series, key, title, episodeType, seasonTitle, null, null, null, null,
                            command, seasonNumber, episodeNumber, 0L, isEpisode, seasonId, episodeId, null, 0, null,
                            63817670));
                    position = next;
                }
            }
        } else {
            String seriesId = series.getProviderId();
            Iterable seasons = fetchOrderedList(this, "series", MapsKt.mapOf(new Pair("movie_id", seriesId)));
            episodes = new ArrayList<>();
            for (JsonObject season : (Iterable<JsonObject>) seasons) {
                // A missing season_number falls back to the season's id.
                int seasonNumber = (int) HttpUtils.getLongOr(season, "season_number", HttpUtils.getLongOr(season, "id", 0L));
                ValueList seriesList = HttpUtils.toObjectOrEmpty(season.get("series"));
                ArrayList elements = seriesList.elements;
                ArrayList seasonEpisodes;
                if (elements.size() > 0) {
                    seasonEpisodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(seriesList, 10));
                    int elementCount = elements.size();
                    for (int index = 0; index < elementCount; index++) {
                        JsonElement element = (JsonElement) elements.get(index);
                        int episodeNumber;
                        // Numeric scalars give the episode number directly, objects are read for
                        // episode_number, and anything unparseable becomes 0.
                        if (element instanceof JsonPrimitive) {
                            String text = element.asString();
                            Integer parsed = StringsKt.toIntOrNull(text);
                            if (parsed != null) {
                                episodeNumber = parsed;
                            } else {
                                episodeNumber = 0;
                            }
                        } else {
                            episodeNumber = (int) HttpUtils.getLongOr(HttpUtils.toJsonObject(element), "episode_number", 0L);
                        }
                        String key = HttpUtils.makeSourceKey(source, "episode:" + series.getProviderId() + ":"
                                + seasonNumber + ":" + episodeNumber);
                        ItemType episodeType = ItemType.EPISODE;
                        seasonEpisodes.add(CatalogItem.copy$default(series, key, series.getTitle() + " \u00b7 S" + seasonNumber
                                + " E" + episodeNumber, episodeType, null, null, null, null, null,
                                HttpUtils.getStringOrDefault("cmd", series.getCommand(), season), seasonNumber,
                                episodeNumber, 0L, false, null, null, null, 0, null, 67094502));
                    }
                } else {
                    Pair moviePair = new Pair("movie_id", series.getProviderId());
                    String seasonId = HttpUtils.getStringOrDefault("id", "", season);
                    Iterable episodeRows = fetchOrderedList(this, "series", MapsKt.mapOf(moviePair,
                            new Pair("season_id", seasonId)));
                    seasonEpisodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(episodeRows, 10));
                    int position = 0;
                    for (Object element : episodeRows) {
                        int next = position + 1;
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        JsonObject episode = (JsonObject) element;
                        String key = HttpUtils.makeSourceKey(source, "episode:".concat(HttpUtils.getStringOrDefault("id", "", episode)));
                        ItemType episodeType = ItemType.EPISODE;
                        seasonEpisodes.add(CatalogItem.copy$default(series, key,
                                HtmlText.stripHtml(HttpUtils.getStringOrDefault("name", "", episode)), episodeType, null,
                                null, null, null, null, HttpUtils.getStringOrDefault("cmd", "", episode), seasonNumber,
                                (int) HttpUtils.getLongOr(episode, "episode_number", next), 0L, false, null, null, null,
                                0, null, 67094502));
                        position = next;
                    }
                }
                CollectionsKt.addAll(episodes, seasonEpisodes);
            }
        }
        ArrayList seasonNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(episodes, 10));
        int episodeCount = episodes.size();
        for (int index = 0; index < episodeCount; index++) {
            seasonNumbers.add(Integer.valueOf(((CatalogItem) episodes.get(index)).getSeason()));
        }
        // The season count is only overwritten when some episode has a season above 0.
        int maxSeason = seasonNumbers.isEmpty() ? 0 : (Integer) Collections.max(seasonNumbers);
        if (maxSeason > 0) {
            seasonCount = maxSeason;
        }
        CatalogItem detail = CatalogItem.copy$default(series, null, null, null, null, null, null, null, null, null, 0, 0, 0L, false,
                null, null, null, seasonCount != null ? seasonCount.intValue() : series.getSeasonCount(), null, 58720255);
        return new SeriesDetails(detail, episodes);
    }

    @Override
    public final String getCategoryTag(ItemType kind) {
        return "*";
    }

    @Override
    public final GuideWindowResult getArchivePrograms(Channel channel, long from, long to, ResultTask checkActive) {
        // A window must be non-empty.
        if (to <= from) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Checked before and after the request so a cancelled load stops early.
        checkActive.call();
        ZoneId zone = zoneId();
        // The portal takes minute-precision times in its own zone.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT).withZone(zone);
        Pair channelPair = new Pair("ch_id", channel.getProviderId());
        Pair fromPair = new Pair("from", formatter.format(Instant.ofEpochMilli(from)));
        // to is exclusive, so the last minute sent is to − 1 ms. Example: a window ending at
        // 21:00:00.000 is sent as "20:59".
        Pair toPair = new Pair("to", formatter.format(Instant.ofEpochMilli(to - 1L)));
        Pair[] params = new Pair[3];
        params[0] = channelPair;
        params[1] = fromPair;
        params[2] = toPair;
        JsonElement response = request(33554432, "epg", "get_data_table", MapsKt.mapOf(params));
        checkActive.call();
        ArrayList rows = HttpUtils.getChildObjects(response, "data");
        JsonObject channelRow = null;
        int rowCount = rows.size();
        for (int index = 0; index < rowCount; index++) {
            JsonObject candidate = (JsonObject) rows.get(index);
            if (HttpUtils.getStringOrDefault("ch_id", "", candidate).equals(channel.getProviderId())) {
                channelRow = candidate;
                break;
            }
        }
        if (channelRow == null) {
            return new GuideWindowResult(7, null);
        }
        JsonElement epg = channelRow.get("epg");
        if (epg != null) {
            if (!(epg instanceof ValueList)) {
                epg = null;
            }
            if (epg != null) {
                ArrayList items = HttpUtils.getChildObjects(epg);
                ArrayList programs = new ArrayList<>();
                int itemCount = items.size();
                for (int index = 0; index < itemCount; index++) {
                    Programme program = toProgram(channel.getId(), (JsonObject) items.get(index));
                    if (program != null) {
                        programs.add(program);
                    }
                }
                ArrayList overlapping = new ArrayList<>();
                int programCount = programs.size();
                for (int index = 0; index < programCount; index++) {
                    Programme program = (Programme) programs.get(index);
                    // Keeps programmes overlapping the half-open window [from, to).
                    if (program.getStop() > from && program.getStart() < to) {
                        overlapping.add(program);
                    }
                }
                return new GuideWindowResult(2, overlapping);
            }
        }
        return new GuideWindowResult(7, null);
    }

    @Override
    public final ChannelResult loadChannels() {
        ArrayList channels = new ArrayList<>();
        // Channels arrive through fetchChannels' callback, and the batches are appended to one
        // list.
        fetchChannels(new ServerRegistry(1, channels, List.class, "addAll", "addAll(Ljava/util/Collection;)Z", 8, 6));
        return new ChannelResult(channels, EmptyList.INSTANCE);
    }

    @Override
    public final int currentSize() {
        // Returns the size of the prefetched next page, or 0 when there is none.
        Triple state = this.pageState;
        if (state != null) {
            SeriesRaw result = (SeriesRaw) state.getThird();
            if (result != null) {
                return result.items.size();
            }
        }
        return 0;
    }

    @Override
    public final List getChannels() {
        try {
            Set recoverable = RECOVERABLE_ERRORS;
            ArrayList stations = new ArrayList<>(40);
            HashSet seen = new HashSet<>();
            Object categories;
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                // A recoverable failure leaves radio without category names instead of failing the
                // listing.
                categories = fetchCategories("radio");
            } catch (ProviderException error) {
                if (!recoverable.contains(error.type)) {
                    throw error;
                }
                categories = EmptyReadOnlyMap.EMPTY;
            }
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                fetchAllChannels("radio", new SetSizeSupplier(seen, 0), new ActionTask8(seen, stations, this, categories, 7));
                return stations;
            } catch (ProviderException error) {
                // Only a recoverable failure before any station arrived yields an empty list.
                if (!recoverable.contains(error.type) || !seen.isEmpty()) {
                    throw error;
                }
                return EmptyList.INSTANCE;
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final CatalogPage getPagedItems(ItemType kind, CatalogRequest request) {
        try {
            // Pages are 1-based.
            if (request.getPage() < 1) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Map cached = (Map) this.categoryCache.get(kind);
            Map categories = cached == null ? loadCategoryMap(kind) : cached;
            Object module = moduleKinds.get(kind);
            if (module == ModuleKind.VOD) {
                // All pages of one request share a key with the page number set to 1, so their
                // portal start pages live in one map.
                CatalogRequest pageKey = CatalogRequest.copy(request, null, 1, null, null, false, 13);
                // Page 1 starts a fresh walk, so previously recorded start pages and the
                // look-ahead for this request are dropped.
                if (request.getPage() == 1) {
                    Holder3 cache = this.pageCache;
                    synchronized (cache) {
                        ((LruMap) cache.target).remove(pageKey);
                    }
                    pageState = null;
                }
                // maps a catalog page number to the portal page it starts at, since empty portal pages are skipped
                Map pageStarts = this.pageCache.getOrCreateMap(pageKey);
                if (pageStarts.get(request.getPage()) == null) {
                    int previous = request.getPage() - 1;
                    // Searches back from the previous page to page 1 for the nearest page whose
                    // portal start is known. It throws if none is recorded.
                    int last = ViewHelper.alignToStep(previous, 1, -1);
                    IntRangeIterator range = new IntRangeIterator(previous, last, -1);
                    int known;
                    do {
                        if (!range.hasMore) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        known = range.nextInt();
                    } while (!pageStarts.containsKey(known));
                    int target = request.getPage();
                    // Walks forward one catalog page at a time, recording where each next catalog
                    // page starts. It stops with an empty result if the listing ends early.
                    while (known < target) {
                        Pair loaded = (Pair) CollectionsKt.last(loadPageRange(this, request, kind, pageKey, categories,
                                ((Number) MapsKt.getValue(pageStarts, known)).intValue()));
                        int actual = ((Number) loaded.getFirst()).intValue();
                        SeriesRaw result = (SeriesRaw) loaded.getSecond();
                        Pair next;
                        // The next catalog page starts at the first portal page after the current
                        // one that has items. A failed or exhausted look-ahead means the catalog
                        // ends here.
                        if (!result.items.isEmpty() && result.hasNext) {
                            Object candidate = CollectionsKt.last(loadPageRange(this, request, kind, pageKey, categories, actual + 1));
                            if (((SeriesRaw) ((Pair) candidate).getSecond()).items.isEmpty()) {
                                candidate = null;
                            }
                            next = (Pair) candidate;
                        } else {
                            next = null;
                        }
                        if (next == null) {
                            return new CatalogPage(EmptyList.INSTANCE, request.getPage(), false, null, false, null, 112);
                        }
                        known++;
                        pageStarts.put(known, next.getFirst());
                        Object nextStart = next.getFirst();
                        SeriesRaw nextResult = (SeriesRaw) next.getSecond();
                        ArrayList nextItems = nextResult.items;
                        boolean nextHasNext = nextResult.hasNext;
                        pageState = new Triple(pageKey, nextStart, new SeriesRaw(null, nextItems, nextItems, nextHasNext));
                    }
                }
                ArrayList window = loadPageRange(this, request, kind, pageKey, categories,
                        ((Number) MapsKt.getValue(pageStarts, request.getPage())).intValue());
                Pair loaded = (Pair) CollectionsKt.last(window);
                int actual = ((Number) loaded.getFirst()).intValue();
                SeriesRaw result = (SeriesRaw) loaded.getSecond();
                CatalogPage catalogPage;
                if (result.items.isEmpty()) {
                    JsonElement firstRaw = ((SeriesRaw) ((Pair) CollectionsKt.first(window)).getSecond()).raw;
                    ModuleKind vodModule = ModuleKind.VOD;
                    int windowSize = window.size();
                    int skipped = 0;
                    for (int index = 0; index < windowSize; index++) {
                        Pair page = (Pair) window.get(index);
                        // Counts rows that loaded but were filtered out, so the log can tell a
                        // filtered page from an empty portal.
                        skipped += ((SeriesRaw) page.getSecond()).allItems.size() - ((SeriesRaw) page.getSecond()).items.size();
                    }
                    String message = LogFormatter.describeEmptyPage(kind, "vod", request, firstRaw, vodModule, skipped);
                    try {
                        FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                    } catch (Throwable ignored) {
                    }
                    catalogPage = new CatalogPage(EmptyList.INSTANCE, request.getPage(), false, null, false, null, 112);
                } else {
                    Pair next;
                    lookahead: {
                        // The look-ahead decides whether the page reports a next page. If it fails
                        // with a provider error, a next page is assumed at actual + 1 without a
                        // prefetched result.
                        if (!result.hasNext) {
                            next = null;
                        } else {
                            int nextPage = actual + 1;
                            failed: {
                                ArrayList nextWindow;
                                try {
                                    if (false) {
                                        throw (ProviderException) null;
                                    }
                                    nextWindow = loadPageRange(this, request, kind, pageKey, categories, nextPage);
                                } catch (ProviderException error) {
                                    break failed;
                                }
                                try {
                                    if (false) {
                                        throw (ProviderException) null;
                                    }
                                    Object candidate = CollectionsKt.last(nextWindow);
                                    next = (Pair) (((SeriesRaw) ((Pair) candidate).getSecond()).items.isEmpty()
                                            ? null : candidate);
                                    break lookahead;
                                } catch (ProviderException error) {
                                }
                            }
                            // the next page could not be checked; assume it exists
                            next = new Pair(nextPage, null);
                        }
                    }
                    // The start of catalog page n + 1 is recorded, and a prefetched result is kept
                    // in pageState only when it was actually loaded.
                    if (next != null) {
                        pageStarts.put(request.getPage() + 1, next.getFirst());
                        SeriesRaw nextResult = (SeriesRaw) next.getSecond();
                        if (nextResult != null) {
                            Object nextStart = next.getFirst();
                            ArrayList nextItems = nextResult.items;
                            boolean nextHasNext = nextResult.hasNext;
                            pageState = new Triple(pageKey, nextStart, new SeriesRaw(null, nextItems, nextItems, nextHasNext));
                        }
                    }
                    catalogPage = new CatalogPage(result.items, request.getPage(), next != null, null, false, null, 112);
                }
                return catalogPage;
            }
            String type = (String) kindSources.get(kind);
            if (type == null) {
                if (kind == ItemType.SERIES) {
                    type = "series";
                } else {
                    type = "vod";
                }
            }
            // Catalog listings are read with a 2097152-byte (2 MiB) limit, smaller than the
            // 33554432 bytes (32 MiB) used elsewhere.
            JsonElement response = request(2097152, type, "get_ordered_list", AppUtils.buildSortParams(type, request));
            // Some portals answer a listing with a bare false. That is logged as an empty page and
            // then reported as an unsupported group.
            boolean portalClosed = response instanceof JsonPrimitive && response.asScalar().value instanceof Boolean
                    && !response.asBool();
            List rows = portalClosed ? EmptyList.INSTANCE : HttpUtils.getChildObjects(response, "data");
            ArrayList items = new ArrayList<>();
            Iterator iterator = rows.iterator();
            while (iterator.hasNext()) {
                CatalogItem entry = toSeriesEntry(this, (JsonObject) iterator.next(), type, kind, categories);
                if (entry != null) {
                    items.add(entry);
                }
            }
            if (items.isEmpty()) {
                String message = LogFormatter.describeEmptyPage(kind, type, request, response,
                        (ModuleKind) moduleKinds.get(kind), 0);
                try {
                    FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                } catch (Throwable ignored) {
                }
            }
            if (portalClosed) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.stalker.group_unavailable");
            }
            int reportedTotal = (int) HttpUtils.getLongOr(HttpUtils.toJsonObject(response), "total_items", 0L);
            Integer totalHint = reportedTotal > 0 ? Integer.valueOf(reportedTotal) : null;
            int returnedPage = request.getPage();
            // The next-page decision counts raw rows, so entries dropped for a blank id do not end
            // the listing.
            boolean hasNextPage = hasMorePages(response, rows, request.getPage());
            return new CatalogPage(items, returnedPage, hasNextPage, totalHint, false, null, 112);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void trim(int reason) {
        pageState = null;
        Holder3 cache = this.pageCache;
        synchronized (cache) {
            ((LruMap) cache.target).clear();
        }
    }

    @Override
    public final Integer getStreamLimit() {
        return null;
    }

    @Override
    public final List fetchChannels(Converter accept) {
        try {
            LinkedHashMap categories = fetchCategories("itv");
            HashSet seen = new HashSet<>();
            HashSet seenCategories = new HashSet<>();
            ArrayList pending = new ArrayList<>(80);
            fetchAllChannels("itv", new SetSizeSupplier(seen, 1),
                    new ChannelCollector(seen, seenCategories, pending, this, categories, accept, 0));
            Iterable categoryIds = categories.keySet();
            ArrayList missing = new ArrayList<>();
            for (Object element : categoryIds) {
                String categoryId = (String) element;
                // Categories that produced no channel are listed one by one. Placeholder ids such
                // as "*" or "all" are skipped.
                if (!seenCategories.contains(categoryId)
                        && !SetsKt.setOf(new String[]{"", "*", "0", "all"}).contains(categoryId)) {
                    missing.add(element);
                }
            }
            int missingCount = missing.size();
            for (int index = 0; index < missingCount; index++) {
                String categoryId = (String) missing.get(index);
                int before = seen.size();
                try {
                    if (false) {
                        throw (ProviderException) null;
                    }
                    fetchPagedItems("itv", categoryId, new SetSizeSupplier(seen, 2),
                            new ChannelCollector(seen, seenCategories, pending, this, categories, accept, 1));
                } catch (ProviderException error) {
                    // A failed category is ignored only when it added no channels.
                    if (seen.size() != before) {
                        throw error;
                    }
                }
            }
            // A portal with no channels at all is an error, not an empty list.
            if (seen.isEmpty()) {
                throw new ProviderException(ErrorType.EMPTY, "provider.stalker.no_channels");
            }
            if (!pending.isEmpty()) {
                accept.convert(CollectionsKt.toList(pending));
            }
            // Channels are delivered only through accept, so the returned list is always empty.
            return EmptyList.INSTANCE;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Set getFeatures() {
        // Always asks the portal; cachedModules is refreshed as a side effect.
        Triple modules = loadModules();
        Set kinds;
        if (modules != null) {
            kinds = (Set) modules.getSecond();
        } else {
            kinds = null;
        }
        return kinds == null ? EmptySet.INSTANCE : kinds;
    }

    public final JsonElement request(int maxBytes, String type, String action, Map query) {
        try {
            Session session = obtainSession(null);
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                // 32 is the 0x20 flag, so portal requests always carry the session's bearer token
                // when it has one.
                return requestPortal(this, type, action, query, session.url, session.token, maxBytes, 32);
            } catch (ProviderException error) {
                if (error.type != ErrorType.AUTH) {
                    throw error;
                }
                // Passing the failed session asks the store to replace it. A second auth failure
                // propagates.
                Session renewed = obtainSession(session);
                return requestPortal(this, type, action, query, renewed.url, renewed.token, maxBytes, 32);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final Object execute(String url, String type, String action, Map query, LinkedHashMap headers, int maxBytes,
            Converter reader) {
        // type, action and JsHttpRequest come first and the caller's query is merged after them.
        LinkedHashMap params = new LinkedHashMap(MapsKt.plus(MapsKt.mapOf(new Pair("type", type), new Pair("action", action),
                new Pair("JsHttpRequest", "1-xml")), query));
        // POST sends the same parameters as a form body; GET appends them to the URL.
        if (postMethod) {
            byte[] body = CollectionsKt.joinToString(params.entrySet(), "&", "", "", -1, "...", new DispatchFunction(23))
                    .getBytes(Charsets.UTF_8);
            String proxy = proxyUrl();
            return transport.post(url, headers, body, maxBytes, proxy, reader);
        }
        String requestUrl = HttpUtils.appendQueryParams(url, params);
        String proxy = proxyUrl();
        return transport.get(requestUrl, headers, maxBytes, proxy, reader);
    }

    public final ArrayList shortEpg(Channel channel) {
        Pair channelPair = new Pair("ch_id", channel.getProviderId());
        // At most 20 programmes are requested.
        Pair sizePair = new Pair("size", "20");
        Pair[] params = new Pair[2];
        params[0] = channelPair;
        params[1] = sizePair;
        ArrayList rows = HttpUtils.getChildObjects(request(33554432, "itv", "get_short_epg", MapsKt.mapOf(params)), "data");
        ArrayList programs = new ArrayList<>();
        int rowCount = rows.size();
        for (int index = 0; index < rowCount; index++) {
            Programme program = toProgram(channel.getId(), (JsonObject) rows.get(index));
            if (program != null) {
                programs.add(program);
            }
        }
        return programs;
    }

    public final PageInfo requestPaged(String action, Map query, String type, Converter consumer) {
        try {
            BooleanHolder consumed = new BooleanHolder();
            Session session = obtainSession(null);
            try {
                if (false) {
                    throw (ProviderException) null;
                }
                String url = session.url;
                return (PageInfo) execute(url, type, action, query, buildHeaders(url, session.token, true), 33554432,
                        new PageCallback(consumed, consumer, 0));
            } catch (ProviderException error) {
                // a retry would deliver items twice once the consumer has seen some
                if (error.type != ErrorType.AUTH || consumed.value) {
                    throw error;
                }
                Session renewed = obtainSession(session);
                String url = renewed.url;
                return (PageInfo) execute(url, type, action, query, buildHeaders(url, renewed.token, true), 33554432,
                        new PageCallback(consumed, consumer, 0));
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final List listProgramsForDay(Channel channel, String date) {
        try {
            Pair channelPair = new Pair("ch_id", channel.getProviderId());
            // The whole local day is requested, from 00:00 to 23:59.
            Pair fromPair = new Pair("from", date.concat(" 00:00"));
            Pair toPair = new Pair("to", date.concat(" 23:59"));
            Pair[] params = new Pair[3];
            params[0] = channelPair;
            params[1] = fromPair;
            params[2] = toPair;
            ArrayList rows = HttpUtils.getChildObjects(request(33554432, "epg", "get_data_table", MapsKt.mapOf(params)), "data");
            JsonObject channelRow = null;
            int rowCount = rows.size();
            for (int index = 0; index < rowCount; index++) {
                JsonObject candidate = (JsonObject) rows.get(index);
                if (HttpUtils.getStringOrDefault("ch_id", "", candidate).equals(channel.getProviderId())) {
                    channelRow = candidate;
                    break;
                }
            }
            if (channelRow != null) {
                JsonElement epg = channelRow.get("epg");
                if (epg != null) {
                    ArrayList items = HttpUtils.getChildObjects(epg);
                    ArrayList programs = new ArrayList<>();
                    int itemCount = items.size();
                    for (int index = 0; index < itemCount; index++) {
                        Programme program = toProgram(channel.getId(), (JsonObject) items.get(index));
                        if (program != null) {
                            programs.add(program);
                        }
                    }
                    return programs;
                }
            }
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            // the day listing is only a fallback
        }
        return EmptyList.INSTANCE;
    }

    public final String serverUrl() {
        // The current session's URL wins; otherwise the first candidate endpoint is used.
        Session session = (Session) sessions.current(sessionKey);
        if (session != null) {
            String url = session.url;
            if (url != null) {
                return url;
            }
        }
        return (String) CollectionsKt.first(portalUrls);
    }

    /**
     * Rethrows checked exceptions without declaring them. The return type lets callers write
     * "throw sneakyThrow(e)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
