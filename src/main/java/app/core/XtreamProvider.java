/*
 * Talks to an Xtream-style player API for one account: it derives a base address and credential
 * query parameters from the account, calls player_api.php with different actions, and turns the
 * JSON into live channels, movie and series catalog items, series episodes, category maps and
 * programme listings. Many entry points first call ensureActive, which loads or reuses account
 * state from the shared session cache under accountKey, and callApi removes that entry when a
 * response says the login is no longer authorised. Live, catch-up and on-demand stream URLs all
 * carry the URL-encoded username and password as path segments under apiUrl. Whole-category movie
 * and series lists are kept in responseCache, and concurrent loads for the same key are merged
 * through pendingFetches under responseCache's lock.
 */
package app.core;

import java.util.Base64;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.ResultKt;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class XtreamProvider implements MediaProvider, EpgProvider {
    /**
     * Lower-cased stream_type values that mark a live entry as radio; parseLiveStreams lower-cases
     * the field with Locale.ROOT before the lookup, so "Radio_Streams" also matches.
     */
    public static final Set RADIO_CATEGORY_KEYS = ArraysKt.toSet(new String[]{"radio", "radio_streams"});
    public final Config account;
    public final UrlRoutingSource httpClient;
    /**
     * Session state shared through the ProviderSessionStore and keyed by accountKey; callApi
     * removes this account's entry when authorisation is lost, so the next session lookup loads it
     * again.
     */
    public final AccountSessions sessionCache;
    public final String accountKey;
    public final String apiUrl;
    /**
     * Username and password as query parameters; merged into every player_api.php request and into
     * the default xmltv.php EPG address.
     */
    public final Map credentials;
    /**
     * Account headers with every User-Agent variant folded into one "User-Agent" entry added last;
     * sent with API calls and attached to every resolved stream.
     */
    public final LinkedHashMap headers;
    /**
     * Category id to name maps per ItemType, written by loadCategoryMap and read by getPagedItems
     * before it loads again.
     */
    public final ConcurrentHashMap categoryCache;
    public final WallClock clock;
    /**
     * Whole-category item lists stored as TimedSamples under "KIND:category"; every access
     * synchronizes on this object, and the same lock also guards pendingFetches.
     */
    public final LruMap responseCache;
    /**
     * In-flight loads per cache key; it has no lock of its own and is only touched while holding
     * responseCache's monitor.
     */
    public final HashMap pendingFetches;

    public XtreamProvider(Config account, Transport transport, ProviderSessionStore sessions) {
        this.account = account;
        // A missing "httpProxy" option becomes an empty string before it reaches UrlRoutingSource.
        String proxy = (String) account.getOptions().get("httpProxy");
        this.httpClient = new UrlRoutingSource(proxy == null ? "" : proxy, transport);
        this.sessionCache = sessions.sessions;
        this.accountKey = SourceKeys.keyFor(account);
        // Trailing slashes are removed first, then a "/player_api.php" suffix, then a "/get.php"
        // suffix, so "base/get.php/" becomes "base" and "base/player_api.php" also becomes "base";
        // only one of each suffix is stripped.
        this.apiUrl = StringsKt.removeSuffix(StringsKt.removeSuffix(StringsKt.trimEnd(account.getAddress(), '/'), "/player_api.php"), "/get.php");
        this.credentials = MapsKt.mapOf(new Pair("username", account.getUsername()), new Pair("password", account.getPassword()));
        Map headerMap = account.getHeaders();
        LinkedHashMap otherHeaders = new LinkedHashMap<>();
        // User-Agent keys are matched case-insensitively and left out here, so "user-agent" and
        // "User-Agent" never both end up in the final header map.
        for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
            if (!StringsKt.equals((String) entry.getKey(), "User-Agent", true)) {
                otherHeaders.put(entry.getKey(), entry.getValue());
            }
        }

        // The last User-Agent header entry wins
        Map.Entry userAgentEntry = null;
        // The loop does not stop at a match, so with several differently cased User-Agent keys the
        // one iterated last is chosen.
        for (Map.Entry entry : (Set<Map.Entry>) this.account.getHeaders().entrySet()) {
            if (StringsKt.equals((String) entry.getKey(), "User-Agent", true)) {
                userAgentEntry = entry;
            }
        }

        String userAgent = null;
        String value;
        // Parsed as (entry present and value non-null) or (account user agent not blank): a header
        // entry with a non-null value wins even if it is blank, and only otherwise does
        // account.getUserAgent() apply; if neither holds, no User-Agent is sent.
        if (userAgentEntry != null && (value = (String) userAgentEntry.getValue()) != null || !StringsKt.isBlank(value = this.account.getUserAgent())) {
            userAgent = value;
        }

        // Putting the User-Agent map second in plus places it after the other headers in iteration
        // order.
        this.headers = new LinkedHashMap(MapsKt.plus(otherHeaders, userAgent == null ? Collections.emptyMap() : Collections.singletonMap("User-Agent", userAgent)));
        this.categoryCache = new ConcurrentHashMap<>();
        this.clock = WallClock.CURRENT_TIME;
        this.responseCache = new LruMap(8, 0.75F, true, 6);
        this.pendingFetches = new HashMap<>();
    }

    /**
     * Wraps the stream as UTF-8 and requires the top-level JSON value to be an array, otherwise
     * INVALID_RESPONSE is raised; the returned reader is already inside the array, so the caller
     * reads elements and must call endArray itself.
     */
    public static JsonReader2 openJsonArray(InputStream stream) {
        try {
            JsonReader2 reader = new JsonReader2(new InputStreamReader(stream, StandardCharsets.UTF_8));
            if (reader.peek() != JsonToken2.BEGIN_ARRAY) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.catalog.no_catalog");
            }
            reader.beginArray();
            return reader;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked I/O errors from peek or
            // beginArray.
            throw sneakyThrow(thrown);
        }
    }

    // Reads live streams and hands them to the consumer in batches of 80
    public static final void parseLiveStreams(JsonReader2 reader, ArrayList batch, XtreamProvider provider, LinkedHashMap categories, IntBox count, Converter consumer) {
        // The reader must be positioned at the start of an array; this method consumes the whole
        // array, including its closing bracket at the end.
        Config account = provider.account;
        reader.beginArray();
        while (reader.hasNext()) {
            // Checked once per element so a long channel list stops soon after an interrupt; the
            // flag is not cleared, and the CancellationException is recognised by isCancellation.
            if (Thread.currentThread().isInterrupted()) {
                throw new CancellationException();
            }
            JsonObject item = HttpUtils.toJsonObject(JsonParsing.parse(reader));
            String streamId = HttpUtils.getStringOrDefault("stream_id", "", item);
            // Entries with a missing or blank stream_id are skipped entirely and do not advance
            // count.
            if (!StringsKt.isBlank(streamId)) {
                String key = HttpUtils.makeSourceKey(account, "live:".concat(streamId));
                // A nameless entry with stream_id 42 becomes "Channel 42".
                String name = HttpUtils.getStringOrDefault("name", "Channel ".concat(streamId), item);
                String url = provider.buildLiveUrl(streamId);
                // Unknown or missing category ids map to an empty category name rather than
                // failing.
                String categoryName = (String) categories.get(HttpUtils.getStringOrDefault("category_id", "", item));
                String category = categoryName == null ? "" : categoryName;
                String epgChannelId = HttpUtils.getStringOrDefault("epg_channel_id", "", item);
                // Without an epg_channel_id, the stream id itself serves as the guide id.
                String epgId = StringsKt.isBlank(epgChannelId) ? streamId : epgChannelId;
                String logo = HttpUtils.getStringOrDefault("stream_icon", "", item);
                LinkedHashMap headers = provider.headers;
                String sourceId = account.getId();
                // Archive days apply only when tv_archive is set; the duration is narrowed to int
                // and clamped to 0..365, so 500 becomes 365 and -3 becomes 0.
                int archiveDays = HttpUtils.getBooleanParam("tv_archive", item) ? RangesKt.coerceIn((int) HttpUtils.getLongOr(item, "tv_archive_duration", 0L), 0, 365) : 0;
                // Either is_adult or censored marks the channel as adult.
                boolean adult = HttpUtils.getBooleanParam("is_adult", item) || HttpUtils.getBooleanParam("censored", item);
                String streamType = HttpUtils.getStringOrDefault("stream_type", "", item);
                Locale locale = Locale.ROOT;
                String lowerStreamType = streamType.toLowerCase(locale);
                boolean radio = RADIO_CATEGORY_KEYS.contains(lowerStreamType);
                batch.add(new Channel(key, name, url, category, epgId, logo, headers, sourceId, streamId, null, archiveDays, null, null, adult, radio, null, 39424));
                // Counts only accepted channels. fetchChannels relies on this count to report
                // an empty list.
                count.value++;
                // When the batch reaches 80 the consumer gets a copy made by toList, so clearing
                // the shared batch afterwards does not change what it received; fewer than 80
                // leftover channels stay in batch when this method returns.
                if (batch.size() == 80) {
                    consumer.convert(CollectionsKt.toList(batch));
                    batch.clear();
                }
            }
        }
        reader.endArray();
    }

    // Decodes Base64 text, falling back to the input when it is not valid Base64 or not valid text
    public static String decodeText(String value) {
        Object fallback = value;
        Object result;
        try {
            // The basic decoder throws IllegalArgumentException on characters outside the Base64
            // alphabet; that lands in the catch and the original text is returned.
            byte[] bytes = Base64.getDecoder().decode(value);
            Charset charset = StandardCharsets.UTF_8;
            String decoded = new String(bytes, charset);
            result = decoded;
            // A replacement character means the decoded bytes were not valid UTF-8, so the decoded
            // form is discarded in favour of the input.
            if (StringsKt.contains(decoded, '\ufffd', false)) {
                result = null;
            }
            if (result == null) {
                result = value;
            }
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Both a failure and a rejected decode end up returning the input unchanged.
        return (String) (!(result instanceof FailedResult) ? result : fallback);
    }

    // Looks at up to 8 causes for an interruption or cancellation other than a socket timeout
    public static boolean isCancellation(Exception error) {
        // The sequence starts with error itself and follows getCause until it returns null,
        // stopping after at most eight throwables.
        for (Iterator iterator = kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.generateSequence((Throwable) error, Throwable::getCause), 8).iterator(); iterator.hasNext();) {
            Throwable cause = (Throwable) iterator.next();
            // SocketTimeoutException is a subclass of InterruptedIOException, so it is excluded
            // explicitly; timeouts count as ordinary failures, not cancellations.
            if (!(cause instanceof SocketTimeoutException) && (cause instanceof InterruptedIOException
                    || cause instanceof InterruptedException || cause instanceof CancellationException)) {
                return true;
            }
        }
        return false;
    }

    public final AccountInfo fetchAccountInfo() {
        try {
            // A blank action sends only the credentials; callApi skips its auth check for blank
            // actions, so this method judges user_info itself.
            JsonObject response = HttpUtils.toJsonObject(callApi("", Collections.emptyMap()));
            JsonObject userInfo = HttpUtils.toJsonObject(response.get("user_info"));
            // A false or missing auth flag falls through to the invalid_profile error at the end,
            // as do the three rejected statuses.
            if (HttpUtils.getBooleanParam("auth", userInfo)) {
                Set invalidStatuses = ArraysKt.toSet(new String[]{"expired", "disabled", "banned"});
                String status = HttpUtils.getStringOrDefault("status", "", userInfo).toLowerCase(Locale.ROOT);
                // The status is compared lower-cased, so "Expired" and "BANNED" are rejected too.
                if (!invalidStatuses.contains(status)) {
                    long expiresAtUnix = HttpUtils.getLongOr(userInfo, "exp_date", 0L);
                    // exp_date is in seconds and 0 or missing means no expiry check; for example
                    // 1000 becomes 1,000,000 ms, long past, so AUTH "expired" is thrown.
                    if (expiresAtUnix > 0L && expiresAtUnix * 1000 < System.currentTimeMillis()) {
                        throw new ProviderException(ErrorType.AUTH, "provider.xtream.expired");
                    }
                    int rawMaxConnections = (int) HttpUtils.getLongOr(userInfo, "max_connections", 0L);
                    // Zero or negative max_connections is reported as null rather than as a limit.
                    Integer maxConnections = rawMaxConnections <= 0 ? null : Integer.valueOf(rawMaxConnections);
                    String timezone = HttpUtils.getStringOrDefault("timezone", "", HttpUtils.toJsonObject(response.get("server_info")));
                    // A blank server timezone becomes null; openChannel then uses the account's
                    // own timezone.
                    String serverTimezone = !StringsKt.isBlank(timezone) ? timezone : null;
                    return new AccountInfo(maxConnections, serverTimezone);
                }
            }
            throw new ProviderException(ErrorType.AUTH, "provider.xtream.invalid_profile");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Shares one in-flight fetch per key and keeps its result for ten minutes
    public final List loadCached(String cacheKey, boolean refresh, TaskRunner6 loader) {
        try {
            // Refresh removes only the stored result; a load already in flight for this key is
            // still joined below.
            if (refresh) {
                synchronized (responseCache) {
                    responseCache.remove(cacheKey);
                }
            }
            while (true) {
                // Read before taking the lock; the same value becomes the stored timestamp, so the
                // ten minutes are counted from when the load started.
                long now = ((Number) this.clock.call()).longValue();
                FutureTask task;
                boolean startedHere;
                synchronized (responseCache) {
                    TimedSamples cached = (TimedSamples) responseCache.get(cacheKey);
                    if (cached != null) {
                        long age = now - cached.timestampUs;
                        // A negative age, for a clock that moved backwards, is treated as stale as
                        // well as anything 600000 or older.
                        if (0L > age || age >= 600000L) {
                            cached = null;
                        }
                        if (cached != null) {
                            return cached.samples;
                        }
                    }
                    // A load already running for this key is joined instead of starting a second
                    // one.
                    task = (FutureTask) pendingFetches.get(cacheKey);
                    if (task != null) {
                        startedHere = false;
                    } else {
                        task = new FutureTask<>(new CallableAdapter(2, loader));
                        pendingFetches.put(cacheKey, task);
                        startedHere = true;
                    }
                }
                if (startedHere) {
                    try {
                        // The load runs on the calling thread outside the lock, so other callers
                        // for the same key wait on the task rather than on the monitor.
                        task.run();
                    } finally {
                        // The pending entry is removed under the lock in all cases; task.get here
                        // returns at once because run has finished.
                        synchronized (responseCache) {
                            pendingFetches.remove(cacheKey);
                            Object result;
                            try {
                                result = (List) task.get();
                            } catch (Throwable e) {
                                result = ResultKt.createFailure(e);
                            }
                            // Failed loads are not cached, so the next caller starts a new load.
                            if (result instanceof FailedResult) {
                                result = null;
                            }
                            List items = (List) result;
                            if (items != null) {
                                responseCache.put(cacheKey, new TimedSamples(now, items));
                            }
                        }
                    }
                }
                try {
                    Transport transport = this.httpClient;
                    Object value;
                    // Each poll first calls checkActive on the transport, so a waiter checks it at
                    // least every 250 ms even while a slow load is still running.
                    do {
                        transport.checkActive();
                        value = null;
                        try {
                            try {
                                value = task.get(250L, TimeUnit.MILLISECONDS);
                            } catch (TimeoutException e) {
                            } catch (ExecutionException e) {
                                Throwable error = e;
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    error = cause;
                                }
                                throw error;
                            }
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored before turning the interruption into
                            // a CancellationException.
                            Thread.currentThread().interrupt();
                            throw new CancellationException();
                        }
                    } while (value == null);
                    return (List) value;
                } catch (Exception e) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw e;
                    }
                    this.httpClient.checkActive();
                    // A caller that only joined another thread's load and saw it cancelled goes
                    // round the outer loop and may start its own load; the thread that started the
                    // load, and any non-cancellation failure, propagates the error.
                    if (startedHere || !isCancellation(e)) {
                        throw e;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final ResolvedStream openChannel(Channel channel, Programme programme) {
        try {
            // The returned account state supplies the server timezone used for catch-up URLs.
            AccountInfo info = this.ensureActive();
            LinkedHashMap headers = this.headers;
            if (programme == null) {
                // Channels without a provider id fall back to their stored URL instead of a built
                // live URL.
                String url = !StringsKt.isBlank(channel.getProviderId()) ? this.buildLiveUrl(channel.getProviderId()) : channel.getUrl();
                return new ResolvedStream(url, headers, false, null, null, false, false, 508);
            }
            long now = System.currentTimeMillis();
            // Catch-up needs positive archive days, a programme that has already started, and an
            // end later than now minus archiveDays days; with 3 archive days, a programme that
            // ended 4 days ago is rejected and one that started 2 days ago is accepted.
            if (channel.getArchiveDays() <= 0 || programme.getStartMs() > now || programme.getEndMs() <= now - channel.getArchiveDays() * 86400000L) {
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.archive.outside_available");
            }
            Locale locale = Locale.US;
            // Start time in "yyyy-MM-dd:HH-mm" in the server's timezone, else the account's;
            // TimeZone.getTimeZone falls back to GMT for an unknown id.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd:HH-mm", locale);
            String timezone = info.timezone;
            Config account = this.account;
            formatter.setTimeZone(TimeZone.getTimeZone(timezone == null ? account.getTimezone() : timezone));
            long startMs = programme.getStartMs();
            String startTime = formatter.format(new Date(startMs));
            // Minutes are rounded up and cut off at the present for a programme still airing: a
            // start 30 min 20 s ago gives (1,820,000 + 59,999) / 60,000 = 31.
            long durationMinutes = (Math.min(programme.getEndMs(), System.currentTimeMillis()) - programme.getStartMs() + 59999) / 60000;
            // Guarantees at least one minute even when start and end coincide.
            long minutes = durationMinutes < 1L ? 1L : durationMinutes;
            String user = HttpUtils.urlEncode(account.getUsername());
            String password = HttpUtils.urlEncode(account.getPassword());
            String streamId = HttpUtils.urlEncode(channel.getProviderId());
            StringBuilder builder = new StringBuilder();
            builder.append(apiUrl);
            builder.append("/timeshift/");
            builder.append(user);
            builder.append("/");
            builder.append(password);
            builder.append("/").append(minutes).append("/");
            // Shape: apiUrl/timeshift/user/password/minutes/start/streamId.ts, with user, password
            // and id URL-encoded.
            String url = builder.append(startTime).append("/").append(streamId).append(".ts").toString();
            return new ResolvedStream(url, headers, false, null, null, false, false, 504);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Map takeLearned() {
        // No learned values are ever reported by this provider.
        return Collections.emptyMap();
    }

    @Override
    public final ResolvedStream openEntry(CatalogItem entry) {
        this.ensureActive();
        // Whole series cannot be opened; episodes and movies can, and every non-movie kind gets
        // the "series" path segment.
        if (entry.getKind() == ItemType.SERIES) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        String type = entry.getKind() == ItemType.MOVIE ? "movie" : "series";
        String ext = entry.getExtension();
        Pattern pattern = Pattern.compile("[A-Za-z0-9]{1,8}");
        // Extensions must be 1 to 8 ASCII letters or digits, so "mkv" is kept while "m3u8?x" or an
        // empty string falls back to "mp4".
        if (!pattern.matcher(ext).matches()) {
            ext = null;
        }
        String safeExt = ext == null ? "mp4" : ext;
        Config account = this.account;
        String user = HttpUtils.urlEncode(account.getUsername());
        String password = HttpUtils.urlEncode(account.getPassword());
        String providerId = HttpUtils.urlEncode(entry.getProviderId());
        StringBuilder builder = new StringBuilder();
        builder.append(apiUrl);
        builder.append("/");
        builder.append(type);
        builder.append("/");
        builder.append(user);
        builder.append("/").append(password).append("/").append(providerId);
        // Shape: apiUrl/movie-or-series/user/password/id.ext, with user, password and id
        // URL-encoded.
        String url = builder.append(".").append(safeExt).toString();
        LinkedHashMap headers = this.headers;
        return new ResolvedStream(url, headers, false, null, null, false, false, 504);
    }

    @Override
    public final CatalogItem fetchVodDetails(CatalogItem entry) {
        // Non-movies are returned as they are, without a session check or any request.
        if (entry.getKind() != ItemType.MOVIE) {
            return entry;
        }
        this.ensureActive();
        String vodId = entry.getProviderId();
        JsonObject info = HttpUtils.toJsonObject(HttpUtils.toJsonObject(this.callApi("get_vod_info", MapsKt.mapOf(new Pair("vod_id", vodId)))).get("info"));
        // Each detail passes the API fields in order of preference together with the entry's
        // current value, so existing data is passed along when the API fields are blank or
        // missing.
        String description = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("plot", "", info), HttpUtils.getStringOrDefault("description", "", info)}, entry.getDescription());
        String poster = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("movie_image", "", info), HttpUtils.getStringOrDefault("cover", "", info)}, entry.getPoster());
        long duration = ParseUtils.parseDuration(Collections.singletonList(HttpUtils.getStringOrDefault("duration_secs", "", info)), Collections.singletonList(HttpUtils.getStringOrDefault("duration", "", info)), entry.getDurationSeconds());
        String year = ParseUtils.findYear(new String[]{HttpUtils.getStringOrDefault("releasedate", "", info), HttpUtils.getStringOrDefault("release_date", "", info), HttpUtils.getStringOrDefault("year", "", info)}, entry.getYear());
        String rating = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("rating", "", info)}, entry.getRating());
        String genre = ParseUtils.firstNonBlank(new String[]{HttpUtils.getStringOrDefault("genre", "", info)}, entry.getGenre());
        String trailerUrl = ParseUtils.firstResolved(new String[]{HttpUtils.getStringOrDefault("youtube_trailer", "", info), HttpUtils.getStringOrDefault("trailer", "", info)}, entry.getTrailerUrl());
        return CatalogItem.copy$default(entry, null, null, null, null, poster, description, year, rating, null, 0, 0, duration, false, null, null, genre, 0, trailerUrl, 46119999);
    }

    @Override
    public final Map loadCategoryMap(ItemType kind) {
        this.ensureActive();
        // MOVIE maps to "vod" categories and every other kind to "series".
        LinkedHashMap categories = this.loadCategories(kind == ItemType.MOVIE ? "vod" : "series");
        // Each call reloads and replaces the cached map, so callers can use it to refresh
        // categories.
        this.categoryCache.put(kind, categories);
        return categories;
    }

    @Override
    public final SeriesDetails fetchSeriesDetails(CatalogItem series) {
        this.ensureActive();
        String seriesId = series.getProviderId();
        JsonObject response = HttpUtils.toJsonObject(this.callApi("get_series_info", MapsKt.mapOf(new Pair("series_id", seriesId))));
        // Episodes arrive as an object whose keys are season labels and whose values are episode
        // lists.
        Map episodesBySeason = HttpUtils.toJsonObject(response.get("episodes")).members;
        ArrayList episodes = new ArrayList<>();
        for (Map.Entry seasonEntry : (Set<Map.Entry>) episodesBySeason.entrySet()) {
            String season = (String) seasonEntry.getKey();
            ValueList seasonList = HttpUtils.toObjectOrEmpty((JsonElement) seasonEntry.getValue());
            ArrayList parsed = new ArrayList<>();
            ArrayList rawItems = seasonList.items;
            int size = rawItems.size();
            int index = 0;
            while (index < size) {
                Object rawItem = rawItems.get(index);
                index++;
                JsonObject episodeObj = HttpUtils.toJsonObject((JsonElement) rawItem);
                String episodeId = HttpUtils.getStringOrDefault("id", "", episodeObj);
                CatalogItem episode;
                // Episodes without an id are dropped.
                if (StringsKt.isBlank(episodeId)) {
                    episode = null;
                } else {
                    JsonObject info = HttpUtils.toJsonObject(episodeObj.get("info"));
                    Config account = this.account;
                    String key = HttpUtils.makeSourceKey(account, "episode:".concat(episodeId));
                    String sourceId = account.getId();
                    String title = HttpUtils.getStringOrDefault("title", "", episodeObj);
                    String seriesTitle = series.getTitle();
                    String poster = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("movie_image", "", info)}, series.getPoster());
                    String description = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("plot", "", info), HttpUtils.getStringOrDefault("description", "", info)}, "");
                    String year = ParseUtils.findYear(new String[]{HttpUtils.getStringOrDefault("releasedate", "", info), HttpUtils.getStringOrDefault("release_date", "", info)}, "");
                    // A season key that is not an integer gives season 0.
                    Integer seasonInt = StringsKt.toIntOrNull(season);
                    int seasonNumber = seasonInt != null ? seasonInt.intValue() : 0;
                    int episodeNumber = (int) HttpUtils.getLongOr(episodeObj, "episode_num", 0L);
                    long duration = ParseUtils.parseDuration(Collections.singletonList(HttpUtils.getStringOrDefault("duration_secs", "", info)), Collections.singletonList(HttpUtils.getStringOrDefault("duration", "", info)), 0L);
                    // Episodes without container_extension default to "mp4".
                    String ext = HttpUtils.getStringOrDefault("container_extension", "mp4", episodeObj);
                    String trailerUrl = ParseUtils.firstResolved(new String[]{HttpUtils.getStringOrDefault("youtube_trailer", "", info), HttpUtils.getStringOrDefault("trailer", "", info)}, null);
                    episode = new CatalogItem(key, sourceId, episodeId, title, ItemType.EPISODE, seriesTitle, poster, description, year, null, null, null, seasonNumber, episodeNumber, duration, 0L, ext, false, null,
                            null, null, 0, trailerUrl, 50236928);
                }
                if (episode != null) {
                    parsed.add(episode);
                }
            }
            CollectionsKt.addAll(episodes, parsed);
        }
        // Sorted by season, then episode number; equal pairs keep their response order.
        List sortedEpisodes = CollectionsKt.sortedWith(episodes, Comparator.<Object>comparingInt(episode -> ((CatalogItem) episode).getSeason()).thenComparingInt(episode -> ((CatalogItem) episode).getEpisode()));
        JsonObject seriesInfo = HttpUtils.toJsonObject(response.get("info"));
        ArrayList seasonKeys = new ArrayList<>();
        for (Object seasonKey : episodesBySeason.keySet()) {
            Integer number = StringsKt.toIntOrNull((String) seasonKey);
            if (number != null) {
                seasonKeys.add(number);
            }
        }
        ValueList seasons = HttpUtils.toObjectOrEmpty(response.get("seasons"));
        ArrayList seasonNumbers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(seasons, 10));
        ArrayList seasonItems = seasons.items;
        int size = seasonItems.size();
        int index = 0;
        while (index < size) {
            Object seasonItem = seasonItems.get(index);
            index++;
            seasonNumbers.add(Integer.valueOf((int) HttpUtils.getLongOr(HttpUtils.toJsonObject((JsonElement) seasonItem), "season_number", 0L)));
        }
        // Season numbers from numeric episode keys and from the "seasons" list are joined into one
        // list and passed to countPositive.
        int seasonCount = ParseUtils.countPositive((ArrayList) CollectionsKt.plus(seasonKeys, seasonNumbers));
        String description = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("plot", "", seriesInfo), HttpUtils.getStringOrDefault("description", "", seriesInfo)}, series.getDescription());
        String poster = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("cover", "", seriesInfo), HttpUtils.getStringOrDefault("movie_image", "", seriesInfo)}, series.getPoster());
        String year = ParseUtils.findYear(new String[]{HttpUtils.getStringOrDefault("releaseDate", "", seriesInfo), HttpUtils.getStringOrDefault("releasedate", "", seriesInfo),
                HttpUtils.getStringOrDefault("release_date", "", seriesInfo), HttpUtils.getStringOrDefault("year", "", seriesInfo)}, series.getYear());
        String rating = ParseUtils.firstNonBlankOr(new String[]{HttpUtils.getStringOrDefault("rating", "", seriesInfo)}, series.getRating());
        String genre = ParseUtils.firstNonBlank(new String[]{HttpUtils.getStringOrDefault("genre", "", seriesInfo)}, series.getGenre());
        long duration = ParseUtils.parseDuration(Collections.singletonList(HttpUtils.getStringOrDefault("duration_secs", "", seriesInfo)), Collections.singletonList(HttpUtils.getStringOrDefault("duration", "", seriesInfo)), series.getDurationSeconds());
        Integer knownSeasons = seasonCount;
        // A count of zero or less keeps the series' existing season count instead of overwriting
        // it.
        if (seasonCount <= 0) {
            knownSeasons = null;
        }
        CatalogItem updated = CatalogItem.copy$default(series, null, null, null, null, poster, description, year, rating, null, 0, 0, duration, false, null, null, genre,
                knownSeasons != null ? knownSeasons.intValue() : series.getSeasonCount(),
                ParseUtils.firstResolved(new String[]{HttpUtils.getStringOrDefault("youtube_trailer", "", seriesInfo), HttpUtils.getStringOrDefault("trailer", "", seriesInfo)}, series.getTrailerUrl()), 37731391);
        return new SeriesDetails(updated, sortedEpisodes);
    }

    @Override
    public final String getCategoryTag(ItemType kind) {
        return "";
    }

    @Override
    public final GuideWindowResult getArchivePrograms(Channel channel, long startMs, long endMs, ResultTask callback) {
        // The window must be non-empty; equal bounds are rejected.
        if (endMs <= startMs) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The callback is invoked before and after the single listing request.
        callback.call();
        ArrayList allPrograms = this.loadChannelEpg(channel);
        callback.call();
        ArrayList inWindow = new ArrayList<>();
        int size = allPrograms.size();
        int index = 0;
        while (index < size) {
            Object element = allPrograms.get(index);
            index++;
            Programme programme = (Programme) element;
            // Half-open overlap test: a programme from 10:00 to 11:00 is excluded from a window
            // starting at 11:00 because its end is not after the window start.
            if (programme.getEndMs() > startMs && programme.getStartMs() < endMs) {
                inWindow.add(element);
            }
        }
        return new GuideWindowResult(2, inWindow);
    }

    @Override
    public final ChannelResult loadChannels() {
        ArrayList channels = new ArrayList<>();
        // The consumer adds each batch to channels, so channels holds every batch the consumer
        // received once fetchChannels returns.
        List epgUrls = this.fetchChannels(new ServerRegistry(1, channels, List.class, "addAll", "addAll(Ljava/util/Collection;)Z", 8, 7));
        return new ChannelResult(channels, epgUrls);
    }

    @Override
    public final int currentSize() {
        int total;
        // Sums item counts across every stored list, including stale ones not yet replaced.
        synchronized (responseCache) {
            Iterable values = responseCache.values();
            total = 0;
            for (TimedSamples entry : (Iterable<TimedSamples>) values) {
                total += entry.samples.size();
            }
        }
        return total;
    }

    @Override
    public final List getChannels() {
        return Collections.emptyList();
    }

    @Override
    public final CatalogPage getPagedItems(ItemType kind, CatalogRequest request) {
        // Pages are numbered from 1.
        if (request.getPage() < 1) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        this.ensureActive();
        Map cachedCategories = (Map) this.categoryCache.get(kind);
        // Falls back to loadCategoryMap, which also fills the cache for the next call.
        Map categories = cachedCategories == null ? this.loadCategoryMap(kind) : cachedCategories;
        String baseUrl = this.apiUrl + "/player_api.php";
        String fetchAction = kind == ItemType.MOVIE ? "get_vod_streams" : "get_series";
        Pair action = new Pair("action", fetchAction);
        String category = request.getCategory();
        Map params = MapsKt.mapOf(action, new Pair("category_id", category));
        // Credentials are merged with action and category_id into the query string.
        String fetchUrl = HttpUtils.appendQueryParams(baseUrl, MapsKt.plus(this.credentials, params));
        // Newest-first sorting is served from the cached whole-category list, keyed by kind name
        // and category, for example "MOVIE:12".
        if (Intrinsics.areEqual(request.getSort(), "added_desc")) {
            String cacheKey = kind.name() + ":" + request.getCategory();
            CatalogPage page;
            fromCache: {
                Iterable items;
                try {
                    items = this.loadCached(cacheKey, request.isRefresh(), new TaskRunner6(this, kind, categories, fetchUrl));
                } catch (Exception e) {
                    // Cancellations and interrupts propagate; other failures leave page null and
                    // fall through to the streaming fetch below.
                    if (isCancellation(e) || Thread.currentThread().isInterrupted()) {
                        throw e;
                    }
                    page = null;
                    break fromCache;
                }
                Converter filter = AppInitializer.matcherFor(request.getSearch());
                ArrayList matches = new ArrayList<>();
                for (Object item : items) {
                    if ((Boolean) filter.convert(((CatalogItem) item).getTitle())) {
                        matches.add(item);
                    }
                }
                // Forty items per page: page 3 gives offset 80, returns matches 80 to 119, and
                // reports more when there are over 120 matches.
                int offset = (request.getPage() - 1) * 40;
                page = new CatalogPage(CollectionsKt.take(CollectionsKt.drop(matches, offset), 40), request.getPage(), matches.size() > offset + 40, null, false, null, 120);
            }
            if (page != null) {
                return page;
            }
        }
        ResponseHandler handler = new ResponseHandler(this, request, kind, categories, 1);
        // Used for other sort orders and whenever the cached path failed.
        CatalogPage fetchedPage = (CatalogPage) HttpClient.fetchStreaming(this.httpClient, fetchUrl, this.headers, 0, handler, 12);
        return Intrinsics.areEqual(request.getSort(), "added_desc") ? CatalogPage.copy(fetchedPage, null, 95) : fetchedPage;
    }

    @Override
    public final void trim(int maxAgeMs) {
        synchronized (responseCache) {
            // Every stored list is dropped regardless of the argument; loads still in progress
            // remain in pendingFetches.
            responseCache.clear();
        }
    }

    @Override
    public final Integer getStreamLimit() {
        // Null when the server reported no positive connection limit.
        return this.ensureActive().maxConnections;
    }

    @Override
    public final List fetchChannels(Converter consumer) {
        try {
            UrlRoutingSource transport;
            ActionTask2 preflightCheck = new ActionTask2(0, transport = this.httpClient, Transport.class, "checkActive", "checkActive()V", 0, 0, 23);
            ProviderInit loader = new ProviderInit(this, 1);
            AccountSessions sessions = this.sessionCache;
            String key = this.accountKey;
            // Account state is loaded or reused through the session cache, like ensureActive,
            // before any channel request.
            AccountInfo info = (AccountInfo) sessions.getOrLoad(key, preflightCheck, loader, new DispatchFunction3(0)).value;
            // Channel category names are resolved from the live category map fetched here.
            LinkedHashMap categories = this.loadCategories("live");
            String apiUrl = this.apiUrl;
            String baseUrl = apiUrl + "/player_api.php";
            Map params = MapsKt.mapOf(new Pair("action", "get_live_streams"));
            Map credentials = this.credentials;
            String url = HttpUtils.appendQueryParams(baseUrl, MapsKt.plus(credentials, params));
            // Starts at zero; any accepted channel makes it non-zero.
            IntBox count = new IntBox();
            ResponseHandler handler = new ResponseHandler(consumer, this, categories, count, 2);
            HttpClient.fetchStreaming(transport, url, this.headers, 0, handler, 12);
            if (count.value == 0) {
                throw new ProviderException(ErrorType.EMPTY, "provider.xtream.no_channels");
            }
            String epgUrl = this.account.getEpgUrl();
            // The account's EPG URL is used unless blank; otherwise xmltv.php with the credential
            // query parameters.
            return Collections.singletonList(StringsKt.isBlank(epgUrl) ? HttpUtils.appendQueryParams(apiUrl + "/xmltv.php", credentials) : epgUrl);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Set getFeatures() {
        this.ensureActive();
        LinkedHashSet kinds = new LinkedHashSet();
        // Each category list is a separate request; a non-empty list adds its kind, and the
        // LinkedHashSet keeps the order television, films, series.
        if (!this.loadCategories("live").isEmpty()) {
            kinds.add(ChannelKind.TELEVISION);
        }
        if (!this.loadCategories("vod").isEmpty()) {
            kinds.add(ChannelKind.FILMS);
        }
        if (!this.loadCategories("series").isEmpty()) {
            kinds.add(ChannelKind.SERIES);
        }
        return kinds;
    }

    public final JsonElement callApi(String action, Map params) {
        try {
            // Maps are merged as credentials, then action, then params; with plus, later keys
            // replace earlier ones on a clash.
            JsonElement response = HttpClient.fetch(this.httpClient,
                    HttpUtils.appendQueryParams(this.apiUrl + "/player_api.php",
                            MapsKt.plus(MapsKt.plus(this.credentials, StringsKt.isBlank(action) ? Collections.emptyMap() : Collections.singletonMap("action", action)), params)),
                    this.headers, 0, 12).asJson();
            // Applies only to named actions whose object response carries user_info with auth
            // false; the blank action used by fetchAccountInfo is checked there instead.
            if (!StringsKt.isBlank(action) && response instanceof JsonObject && response.asJsonMap().members.containsKey("user_info")
                    && !HttpUtils.getBooleanParam("auth", HttpUtils.toJsonObject(response.asJsonMap().get("user_info")))) {
                // The session is no longer authorised, so drop the cached account state
                AccountSessions sessions = this.sessionCache;
                String key = this.accountKey;
                // Locks the session holder itself so the removal does not race other users of its
                // entries.
                synchronized (sessions) {
                    sessions.entries.remove(key);
                }
                throw new ProviderException(ErrorType.AUTH, "provider.xtream.invalid_profile");
            }
            return response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final CatalogItem parseStream(JsonObject item, ItemType type, Map categories) {
        // Movies are identified by stream_id and every other kind by series_id; a blank id yields
        // null so callers can skip the item.
        String streamId = HttpUtils.getStringOrDefault(type == ItemType.MOVIE ? "stream_id" : "series_id", "", item);
        if (StringsKt.isBlank(streamId)) {
            return null;
        }
        String providerPrefix = type == ItemType.MOVIE ? "vod" : "series";
        Config account = this.account;
        // The source key is prefixed "vod:" or "series:" followed by the id.
        String key = HttpUtils.makeSourceKey(account, providerPrefix + ":" + streamId);
        String sourceId = account.getId();
        String name = HttpUtils.getStringOrDefault("name", "", item);
        String categoryName = (String) categories.get(HttpUtils.getStringOrDefault("category_id", "", item));
        String category = categoryName == null ? "" : categoryName;
        // stream_icon is preferred, with cover as its default.
        String logo = HttpUtils.getStringOrDefault("stream_icon", HttpUtils.getStringOrDefault("cover", "", item), item);
        String description = HttpUtils.getStringOrDefault("plot", HttpUtils.getStringOrDefault("description", "", item), item);
        String year = ParseUtils.findYear(new String[]{HttpUtils.getStringOrDefault("year", "", item), HttpUtils.getStringOrDefault("releaseDate", "", item), HttpUtils.getStringOrDefault("releasedate", "", item)},
                "");
        String rating = HttpUtils.getStringOrDefault("rating", "", item);
        String ext = HttpUtils.getStringOrDefault("container_extension", "mp4", item);
        String genre = ParseUtils.firstNonBlank(new String[]{HttpUtils.getStringOrDefault("genre", "", item)}, null);
        long durationSeconds = ParseUtils.parseDuration(Collections.singletonList(HttpUtils.getStringOrDefault("duration_secs", "", item)), Collections.singletonList(HttpUtils.getStringOrDefault("duration", "", item)), 0L);
        // Added time comes from "added" with "last_modified" as the second input.
        long addedAtEpochMs = ParseUtils.parseEpochMillis(HttpUtils.getStringOrDefault("added", "", item), HttpUtils.getStringOrDefault("last_modified", "", item));
        String trailerUrl = ParseUtils.firstResolved(new String[]{HttpUtils.getStringOrDefault("youtube_trailer", "", item), HttpUtils.getStringOrDefault("trailer", "", item)}, null);
        return new CatalogItem(key, sourceId, streamId, name, type, category, logo, description, year, rating, null, null, 0, 0, durationSeconds, addedAtEpochMs, ext, false, null, null, genre, 0,
                trailerUrl, 46021632);
    }

    public final LinkedHashMap loadCategories(String type) {
        // The action is built from the type, for example "get_live_categories" or
        // "get_vod_categories".
        ArrayList items = HttpUtils.getChildObjects(this.callApi("get_" + type + "_categories", Collections.emptyMap()), "categories");
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(items, 10));
        // Initial capacity is never below 16.
        LinkedHashMap categories = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object element = items.get(index);
            index++;
            JsonObject item = (JsonObject) element;
            // Duplicate category ids keep the last name; a missing id is stored under the empty
            // key.
            categories.put(HttpUtils.getStringOrDefault("category_id", "", item), HttpUtils.getStringOrDefault("category_name", "", item));
        }
        return categories;
    }

    public final ArrayList loadChannelEpg(Channel channel) {
        String streamId = channel.getProviderId();
        // Listings come from get_simple_data_table for the channel's provider id.
        ArrayList items = HttpUtils.getChildObjects(this.callApi("get_simple_data_table", MapsKt.mapOf(new Pair("stream_id", streamId))), "epg_listings");
        ArrayList programmes = new ArrayList<>();
        int size = items.size();
        int index = 0;
        while (index < size) {
            Object element = items.get(index);
            index++;
            JsonObject item = (JsonObject) element;
            Pair range = HttpUtils.getTimestampRange(item);
            Programme programme;
            // Entries without a usable start and end range are dropped.
            if (range == null) {
                programme = null;
            } else {
                long startMs = ((Number) range.getFirst()).longValue();
                long endMs = ((Number) range.getSecond()).longValue();
                // Title and description pass through decodeText; programmes keep the order of the
                // response, unsorted.
                programme = new Programme(startMs, endMs, channel.getId(), decodeText(HttpUtils.getStringOrDefault("title", "", item)),
                        decodeText(HttpUtils.getStringOrDefault("description", "", item)), HttpUtils.getStringOrDefault("id", "", item));
            }
            if (programme != null) {
                programmes.add(programme);
            }
        }
        return programmes;
    }

    public final AccountInfo ensureActive() {
        ActionTask2 preflightCheck = new ActionTask2(0, this.httpClient, Transport.class, "checkActive", "checkActive()V", 0, 0, 23);
        ProviderInit loader = new ProviderInit(this, 0);
        // The account state is shared through sessionCache under accountKey, so it is reused
        // between calls and loaded again after callApi removes it.
        return (AccountInfo) AccountSessions.getOrLoadDefault(this.sessionCache, this.accountKey, null, preflightCheck, loader, 2);
    }

    public final String buildLiveUrl(String streamId) {
        Config account = this.account;
        String user = HttpUtils.urlEncode(account.getUsername());
        String password = HttpUtils.urlEncode(account.getPassword());
        String encodedId = HttpUtils.urlEncode(streamId);
        // Shape: apiUrl/live/user/password/id.ts, with each segment URL-encoded.
        return this.apiUrl + "/live/" + user + "/" + password + "/" + encodedId + ".ts";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
