package app.core;

import java.util.Collection;
import java.util.TimeZone;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.Pair;
import kotlin.Triple;
import java.util.Collections;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Playlist provider for a [Config]: loads channels from the configured
 * address, reads programmes from the EPG sources and builds catch-up
 * stream URLs for channels that advertise archive days.
 */
public final class ArchiveProvider implements MediaProvider {

    public final Config config;
    public final UrlRoutingSource client;

    /**
     * Seeds the EPG source list with the configured EPG URL plus the
     * URLs listed in the `discoveredEpg` option (a JSON array).
     */
    public ArchiveProvider(Config config, Transport transport) {
        this.config = config;
        String proxy = (String) config.getOptions().get("httpProxy");
        this.client = new UrlRoutingSource(
                proxy == null ? "" : proxy,
                transport
        );
        String epgUrl = config.getEpgUrl();
        // A blank EPG URL adds nothing to the seed list.
        List<String> seed = CollectionsKt.listOfNotNull(StringsKt.isBlank(epgUrl) ? null : epgUrl);
        List<String> discoveredList;
        try {
            String discoveredJson = (String) config.getOptions().get("discoveredEpg");
            Object parsed = SourceResolver.gsonInstance.fromJson(
                    discoveredJson == null ? "[]" : discoveredJson,
                    new TypeToken<>(String[].class)
            );
            discoveredList = ArraysKt.toList((String[]) parsed);
        } catch (Throwable e) {
            // An unreadable option contributes nothing.
            discoveredList = EmptyList.INSTANCE;
        }
        // The configured EPG URL stays first and any repeat of it in the discovered list is
        // dropped.
        this.cachedChannels = CollectionsKt.distinct(CollectionsKt.plus(seed, discoveredList));
    }

    /** EPG source URLs used for programme lookups. */
    public volatile List<String> cachedChannels;

    @Override
    public List getChannels() {
        return EmptyList.INSTANCE;
    }

    @Override
    public Map loadCategoryMap(ItemType kind) {
        return java.util.Collections.emptyMap();
    }

    @Override
    public String getCategoryTag(ItemType kind) {
        return null;
    }

    @Override
    public Integer getStreamLimit() {
        return null;
    }

    @Override
    public Set getFeatures() {
        return Set.of();
    }

    @Override
    public CatalogPage getPagedItems(ItemType kind, CatalogRequest request) {
        try {
            // Always fails: the checked ProviderException is rethrown unchanged, without being
            // wrapped.
            throw new ProviderException(ErrorType.UNSUPPORTED, "provider.catalog.unsupported");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public SeriesDetails fetchSeriesDetails(CatalogItem series) {
        return new SeriesDetails(series, List.of());
    }

    @Override
    public ResolvedStream openEntry(CatalogItem entry) {
        // Only the config headers are sent here; channel headers are added only in
        // openChannel.
        return new ResolvedStream(entry.getUrl(), config.getHeaders(), false, null, null, false, false, 504);
    }

    @Override
    public CatalogItem fetchVodDetails(CatalogItem entry) {
        return entry;
    }

    @Override
    public GuideWindowResult getArchivePrograms(Channel channel, long fromMs, long toMs, ResultTask cancelled) {
        // A window with toMs equal to fromMs is rejected as well as a reversed one.
        if (!(toMs > fromMs)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The cancellation check runs before any fetch, between sources and again before merging,
        // so a cancelled lookup stops at the next source boundary.
        cancelled.call();
        if (cachedChannels.isEmpty() || StringsKt.isBlank(channel.getEpgId())) {
            // No EPG source or no guide id: all-default result.
            return new GuideWindowResult(7, null);
        }
        List<Programme> out = new ArrayList<>();
        for (String url : cachedChannels) {
            cancelled.call();
            // Each EPG source is read with a 48 MiB cap (50,331,648 bytes), and its programmes are
            // appended in source order.
            out.addAll((Collection) HttpClient.fetch(client, url, config.getHeaders(), 48 * 1024 * 1024, new ResultTransformer(channel, fromMs, toMs, cancelled), 8));
        }
        cancelled.call();
        // The same programme may come from several sources.
        Set<Triple<String, Long, Long>> seen = new HashSet<>();
        List<Programme> deduped = new ArrayList<>();
        for (var p : out) {
            if (seen.add(new Triple<>(p.getTitle(), p.getStart(), p.getEnd()))) deduped.add(p);
        }
        return new GuideWindowResult(deduped, true, true);
    }

    /**
     * Build the stream for [channel]: the live URL when [programme]
     * is null, otherwise a catch-up URL covering the programme.
     *
     * Template priority:
     *   1. `channel.catchupTemplate` when non-blank.
     *   2. For the `flussonic` / `fs` catch-up types, an
     *      `index-<start>-<duration>.m3u8` URL next to the live stream.
     *   3. For the `shift` catch-up type, the live URL with
     *      `utc={utc}&lutc={lutc}` appended.
     */
    @Override
    public ResolvedStream openChannel(Channel channel, Programme programme) {
        try {
            String archiveUrl;
            if (programme == null) {
                archiveUrl = channel.getUrl();
            } else {
                long now = System.currentTimeMillis();
                // The programme must have started and must end inside the archive window. For
                // example, with 3 archive days the window reaches back 3 × 86,400,000 =
                // 259,200,000 ms from now.
                if (!(channel.getArchiveDays() > 0 && programme.getStart() <= now
                        && programme.getEnd() > now - (long) channel.getArchiveDays() * 24L * 60 * 60 * 1000)) {
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.archive.outside_available");
                }
                long startSec = programme.getStart() / 1000;
                // A programme that is still airing is cut off at now. The duration is at least 1
                // second, so a start in the current second never yields 0 or a negative value.
                long endSec = Math.min(programme.getEnd(), now) / 1000;
                long durationSec = Math.max(1L, endSec - startSec);

                // Attempt 1: explicit catch-up template wins.
                String tpl = channel.getCatchupTemplate();
                // The Flussonic form is built only when no explicit template is set.
                if (StringsKt.isBlank(tpl) && ArraysKt.toSet(new String[]{"flussonic", "fs"}).contains(channel.getCatchupType())) {
                    // Flussonic: index playlist beside the live stream path.
                    URI parts = HttpUtils.toHttpUri(channel.getUrl());
                    // The last path segment is replaced and the query is kept. For example,
                    // /live/ch1/mono.m3u8?t=x with start 1000 and duration 3600 gives
                    // /live/ch1/index-1000-3600.m3u8?t=x.
                    String base = StringsKt.substringBeforeLast(parts.getRawPath(), '/', parts.getRawPath());
                    tpl = parts.getScheme() + "://" + parts.getRawAuthority() + CoreUtils.appendLongAndString(new StringBuilder().append(base).append("/index-").append(startSec).append("-"), durationSec, ".m3u8") + (parts.getRawQuery() == null ? "" : "?" + parts.getRawQuery());
                }
                // Attempt 2: shift type appends the utc/lutc query parameters.
                if (StringsKt.isBlank(tpl) && Objects.equals(channel.getCatchupType(), "shift")) {
                    // The separator depends on whether the live URL already carries a query.
                    tpl = StringBuilders.concat(channel.getUrl(), StringsKt.contains(channel.getUrl(), '?', false) ? "&" : "?", "utc={utc}&lutc={lutc}");
                }
                if (StringsKt.isBlank(tpl)) {
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.archive.no_address");
                }
                // Expand numeric placeholders in both `${key}` and `{key}` form.
                for (Map.Entry<String, Long> e : MapsKt.mapOf(
                        new Pair<>("utc", startSec),
                        new Pair<>("start", startSec),
                        new Pair<>("utcend", endSec),
                        new Pair<>("end", endSec),
                        new Pair<>("duration", durationSec),
                        new Pair<>("offset", now / 1000 - startSec),
                        new Pair<>("lutc", now / 1000)
                ).entrySet()) {
                    String key = e.getKey();
                    long value = e.getValue();
                    // `${key}` is replaced before `{key}`. In the other order, the `{key}` inside
                    // `${key}` would be replaced first and leave a stray `$`. Offset is the number
                    // of seconds elapsed since the programme start.
                    tpl = tpl.replace("${" + key + "}", String.valueOf(value))
                            .replace("{" + key + "}", String.valueOf(value));
                }
                // Date parts of the programme start, in UTC, such as `{Y}/{m}/{d}`.
                for (Map.Entry<String, String> e : MapsKt.mapOf(
                        new Pair<>("Y", "yyyy"),
                        new Pair<>("m", "MM"),
                        new Pair<>("d", "dd"),
                        new Pair<>("H", "HH"),
                        new Pair<>("M", "mm"),
                        new Pair<>("S", "ss")
                ).entrySet()) {
                    String key = e.getKey();
                    String datePattern = e.getValue();
                    String placeholder = "{" + key + "}";
                    // Locale.US and UTC keep the digits ASCII and independent of the device zone.
                    // These parts use the unclamped programme start, and only the `{key}` form is
                    // replaced.
                    SimpleDateFormat df = new SimpleDateFormat(datePattern, Locale.US);
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String val = df.format(new Date(programme.getStart()));
                    tpl = tpl.replace(placeholder, val);
                }
                // `append` templates are suffixed to the live URL unless
                // they are absolute; others resolve against it.
                archiveUrl = "append".equals(channel.getCatchupType()) && !StringsKt.startsWith(tpl, "http", false)
                        ? channel.getUrl() + tpl
                        : HttpUtils.resolveUrl(channel.getUrl(), tpl);
                // Throws if the result is not a valid URL.
                HttpUtils.toHttpUri(archiveUrl);
            }
            // The merged headers are returned for both live and catch-up URLs.
            Map<String, String> headers = MapsKt.plus(config.getHeaders(), channel.getHeaders());

            // The third argument is true only for the live URL, when programme is null.
            return new ResolvedStream(archiveUrl, headers, programme == null, null, null, false, false, 504);
        } catch (Throwable t) {
            // ProviderException and URL errors reach the caller as they were thrown.
            throw sneakyThrow(t);
        }
    }

    @Override
    public ChannelResult loadChannels() {
        List<Channel> out = new ArrayList<>();
        // Every batch handed to the converter is added to out.
        List<String> epgUrls = fetchChannels(new ServerRegistry(1, out, List.class, "addAll", "addAll(Ljava/util/Collection;)Z", 8, 3));
        return new ChannelResult(out, epgUrls);
    }

    @Override
    public List<String> fetchChannels(Converter accept) {
        List<Channel> snapshot = new ArrayList<>(80);
        IntBox lastEmit = new IntBox();
        // The playlist is read with a 256 MiB cap; the fetch returns the EPG URLs listed in the
        // playlist.
        List<String> epgUrls = (List<String>) client.streamWith(config.getAddress(), config.getHeaders(), 256 * 1024 * 1024, "", new ActionTask8(lastEmit, snapshot, this, accept, 4));
        // Channels still in snapshot after the fetch are passed to accept once more.
        if (!snapshot.isEmpty()) accept.convert(CollectionsKt.toList(snapshot));
        String seed = config.getEpgUrl();
        // The source list is replaced with the configured EPG URL plus the playlist URLs, without
        // duplicates. URLs from the discoveredEpg option are no longer included after this.
        cachedChannels = CollectionsKt.distinct(CollectionsKt.plus(CollectionsKt.listOfNotNull(StringsKt.isBlank(seed) ? null : seed), epgUrls));
        return cachedChannels;
    }

    @Override
    public java.util.Map<String, String> takeLearned() {
        return java.util.Collections.emptyMap();
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
