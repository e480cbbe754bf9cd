/*
 * Runs one combined search against a single source: channels by name, guide programmes matching
 * the text, the programme airing now on each found channel, and movies and shows, with a flag for
 * partial results. search bounds and normalizes the query, resolves the source and calls
 * runSearch, logging and rethrowing any failure other than cancellation. runSearch checks audience
 * access, scans two guide tables row by row into a bounded priority queue, merges channels, looks
 * up current programmes in batches and gates the media search on parental access. checkActive is
 * invoked between stages and passed into the longer ones.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.time.Instant;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class EpgSearch {

    /**
     * runSearch reaches the repository, channel access, guide and parental gate through this
     * bundle built in the constructor.
     */
    public final SearchComponents components;
    /**
     * Returns the current time as a Number read as epoch milliseconds; it stamps the start, the
     * cutoff day, the queue's reference time and the logged elapsed time.
     */
    public final ResultTask clock;
    /**
     * Supplies the ZoneId used to find the start of the local day for the history cutoff.
     */
    public final ResultTask zoneProvider;
    public final ResultTask limitProvider;

    public EpgSearch(
            SourceRepository repository,
            ChannelAccess channels,
            GuideRepository guide,
            ParentalGate parental,
            CatalogueService catalogue
    ) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(guide, "guide");
        Intrinsics.checkNotNullParameter(parental, "parental");
        Intrinsics.checkNotNullParameter(catalogue, "catalogue");
        SearchComponents created = new SearchComponents(repository, channels, guide, parental, catalogue);
        components = created;
        clock = CurrentTimeFunction2.INSTANCE;
        zoneProvider = SystemZoneSupplier.SYSTEM_DEFAULT_ZONE;
        limitProvider = ElapsedRealtimeClock3.INSTANCE;
    }

    /**
     * Packs channel id, title, uid and details into a four-element list, so results built from the
     * same four values give equal lists.
     */
    public static final List toChannels(ProgrammeSearchResult result) {
        String id = result.channel.getId();
        Programme programme = result.programme;
        return CollectionsKt.listOf(id, programme.getTitle(), programme.getUid(), programme.getDetails());
    }

    public final SearchResult search(String sourceId, String query, RequestAudience audience, SearchLimits limits) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(limits, "limits");
        // Trims, then keeps at most 200 characters, so a 250-character query searches only its
        // first 200; a query of only spaces normalizes to empty and returns an empty result before
        // the clock or source is touched.
        String q = StringsKt.take(StringsKt.trim(query).toString(), 200);
        String norm = AppInitializer.normalize(q);
        if (norm.length() == 0) {
            return new SearchResult();
        }
        // Read before the source is resolved, so the logged ms also covers source lookup.
        long started = ((Number) clock.invoke()).longValue();
        try {
            Config source = components.source(sourceId);
            // The last argument refers to this object's checkActive method; runSearch invokes it
            // between stages and hands it to channel search, channel loading and the programme
            // collector.
            return runSearch(source, q, audience, limits, started, new ActionTask2(0, this, EpgSearch.class, "checkActive", "checkActive()V", 0, 0, 11));
        } catch (CancellationException error) {
            throw error;
        } catch (Exception error) {
            // Any other failure is logged once at info level with audience, source, reason and
            // exception class, then rethrown unchanged.
            String reason = ErrorMessages.describe(error);
            String kind = error.getClass().getSimpleName();
            String msg = "cached failed audience=" + audience + " source=" + sourceId + ": " + reason + " (" + kind + ")";
            Intrinsics.checkNotNullParameter(msg, "message");
            try {
                CommonUtils2.defaultExecutor.log("I", "Search", LogRedactor2.redact(msg));
            } catch (Throwable logError) {
                ResultKt.createFailure(logError);
            }
            throw error;
        }
    }

    public final SearchResult runSearch(Config source, String query, RequestAudience audience, SearchLimits limits, long startTime, ResultTask checkActive) {
        ErrorCauseKind err;
        // Remote callers need this source among the parental gate's media sources; other audiences
        // skip the check.
        if (audience == RequestAudience.REMOTE) {
            if (!RemoteAccess.isAllowed(source.getId(), this.components.parental.getMediaSources())) {
                err = ErrorCauseKind.REMOTE_DENIED;
                throw new ErrorException(err);
            }
        }
        ChannelAccessPolicy policy = this.components.channels.current();
        // Channel name search runs first, capped by channelLimit; a null result is reported as
        // UNAVAILABLE.
        CacheResult channelResult = this.components.channels.searchChannels(policy, query, audience, limits.channelLimit, source.getId(), checkActive);
        if (channelResult == null) {
            err = ErrorCauseKind.UNAVAILABLE;
            throw new ErrorException(err);
        }
        checkActive.invoke();
        int maxScan = limits.programmeLimit;
        List sourceChannels = this.components.repository.loadSourceChannels(source.getId(), checkActive);
        // Every source channel is converted through the policy with the source profile, and only
        // rows the policy resolves for this audience are kept for the programme scan.
        ArrayList unfiltered = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceChannels, 10));
        for (Object channel : sourceChannels) {
            unfiltered.add(policy.toFound((Channel) channel, source.getProfile()));
        }
        ArrayList channels = new ArrayList<>();
        for (Object row : unfiltered) {
            if (policy.resolveAccess((RowSelection) row, audience) != null) {
                channels.add(row);
            }
        }
        String norm = AppInitializer.normalize(query);
        // An empty normalized query falls back to a matcher built from the empty string, so
        // checkFn is never null.
        String match = norm.length() > 0 ? norm : null;
        Converter matcher = match != null ? AppInitializer.createMatcher(match) : null;
        Converter checkFn = matcher != null ? matcher : AppInitializer.createMatcher("");
        long start = ((Number) clock.invoke()).longValue();
        // Example: with 7 history days and now at 15:30 local time, the cutoff is midnight seven
        // days earlier; a negative setting becomes 0, meaning the start of today.
        int days = this.components.repository.getDatabase().getEpgHistoryDays();
        ZoneId zone = (ZoneId) zoneProvider.invoke();
        Intrinsics.checkNotNullParameter(zone, "zone");
        // Start of the day that lies the configured number of history days (0..365) before now.
        long cutoff = Instant.ofEpochMilli(start).atZone(zone).toLocalDate().minusDays(RangesKt.coerceIn(days, 0, 365))
                .atStartOfDay(zone).toInstant().toEpochMilli();
        long now = ((Number) clock.invoke()).longValue();
        // Each comparator wraps the one before it, starting from ordering relative to now, and the
        // outermost ordering is reversed for the queue.
        ThresholdComparator recency = new ThresholdComparator(now);
        KeyComparator threshold = new KeyComparator(recency, now);
        FieldComparator byScore = new FieldComparator(14, threshold);
        Comparator queueFn = (new FieldComparator(15, byScore)).reversed();
        // With the order reversed, the queue head is the entry that sorts last in forward order;
        // the initial capacity leaves room for one entry beyond maxScan.
        PriorityQueue top = new PriorityQueue<>(maxScan + 1, queueFn);
        HashSet seenChannels = new HashSet<>();
        BooleanHolder truncated = new BooleanHolder();
        // Receives each parsed programme through the updater and shares top, seenChannels and
        // truncated with this method; truncated set here later makes the result limited.
        TopProgrammeCollector collectProgramme = new TopProgrammeCollector(checkActive, cutoff, checkFn, seenChannels, top, maxScan, truncated);
        GuideRepository guide = this.components.guide;
        MultiTask store = guide.sources;
        int limitedRows;
        // With no accessible channels both guide queries are skipped and the scan counts as not
        // limited.
        if (!channels.isEmpty()) {
            ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (Object element : channels) {
                RowSelection selection = (RowSelection) element;
                GuideChannel guideChannel = new GuideChannel(source, selection.row, selection.tag);
                pairs.add(new Pair(selection.header, guideChannel));
            }
            // Groups channel pairs by the guide key read from each channel, in first-seen key
            // order; channels sharing one guide key land in the same list.
            LinkedHashMap mirror = new LinkedHashMap<>();
            for (Object element : pairs) {
                String key = ((GuideChannel) ((Pair) element).getSecond()).toGuideItem().read;
                Object value = mirror.get(key);
                if (value == null) {
                    ArrayList answer = new ArrayList<>();
                    mirror.put(key, answer);
                    value = answer;
                }
                ((List) value).add(element);
            }
            // The epg_descriptions preference defaults to true when unset and is handed to the
            // updater.
            boolean descriptions = ((SourceRepository) store.source).getDatabase().prefs.getBoolean("epg_descriptions", true);
            String[] strArr = new String[5];
            String s1 = source.getId();
            strArr[0] = s1;
            // The guide's own clock, not this class's, fills argument slots 2 to 4 after the
            // source id and cutoff.
            long now2 = ((Number) guide.clock.invoke()).longValue();
            GuideRowUpdater updater = new GuideRowUpdater(mirror, collectProgramme, guide, descriptions);
            Intrinsics.checkNotNullParameter(s1, "sourceId");
            LibraryDatabase db = ((SourceRepository) store.source).getDatabase();
            SQLiteDatabase readable = db.getReadableDatabase();
            String sql = StringBuilders.concat("SELECT data FROM epg WHERE source_id=? AND end>? ",
                    DialogsKt.rangeClause("end", "start", "channel_id ASC,start ASC,end ASC"), " LIMIT 5001");
            strArr[1] = String.valueOf(cutoff);
            strArr[2] = String.valueOf(now2);
            strArr[3] = String.valueOf(now2);
            strArr[4] = String.valueOf(now2);
            Cursor cursor = readable.rawQuery(sql, strArr);
            // Each query reads at most 5000 rows; reaching the cap marks the result as limited.
            int directLimited;
            try {
                int rows = 0;
                while (true) {
                    if (!cursor.moveToNext()) {
                        directLimited = 0;
                        break;
                    }
                    rows++;
                    // LIMIT 5001 fetches one row beyond the cap: if 5001 rows arrive, the 5001st
                    // stops the loop unprocessed and sets directLimited to 1; with 5000 or fewer
                    // the cursor runs out and it stays 0.
                    if (rows > 5000) {
                        directLimited = 1;
                        break;
                    }
                    Object parsed;
                    // A row that fails to decode becomes a Result failure and then null, so bad
                    // JSON skips that row instead of ending the search.
                    try {
                        Codec json = SourceResolver.gsonInstance;
                        String string = cursor.getString(0);
                        parsed = (Programme) json.decode(string, new TypeToken<>(Programme.class));
                    } catch (Throwable parseError) {
                        parsed = ResultKt.createFailure(parseError);
                    }
                    if (parsed instanceof kotlin.Result.Failure) {
                        parsed = null;
                    }
                    Programme programme = (Programme) parsed;
                    if (programme != null) {
                        // Direct rows are filed under the channel id stored in the programme
                        // itself.
                        updater.invoke(programme.getChannelId(), programme);
                    }
                }
            } catch (Throwable error) {
                ViewHelper.closeFinally(cursor, error);
                throw error;
            }
            cursor.close();
            EpgDao cache = db.getEpgStore();
            HashSet counts = new HashSet<>();
            SQLiteDatabase database = cache.database();
            // Rows are ordered by f.rank first, so where feeds overlap, the copy from the feed
            // with the lowest rank arrives first.
            String mappedSql = StringBuilders.concat("SELECT m.epg_id,p.data FROM epg_map m JOIN epg_source_feeds f ON f.source_id=m.source_id AND f.feed=m.feed JOIN epg_feeds e ON e.key=m.feed JOIN epg_feed_programmes p ON p.feed=m.feed AND p.gen=e.gen AND p.channel_id=m.xmltv_id WHERE m.source_id=? AND p.end>? ",
                    DialogsKt.rangeClause("p.end", "p.start", "f.rank,m.epg_id,p.start,p.end"), " LIMIT ?");
            // Here the 5001 row limit is a bound parameter, so the same overflow check applies.
            String[] arr = {s1, String.valueOf(cutoff), String.valueOf(now2), String.valueOf(now2), String.valueOf(now2), String.valueOf(5001)};
            Cursor cursor2 = database.rawQuery(mappedSql, arr);
            int mappedLimited;
            try {
                int rows = 0;
                while (true) {
                    if (!cursor2.moveToNext()) {
                        mappedLimited = 0;
                        break;
                    }
                    rows++;
                    if (rows > 5000) {
                        mappedLimited = 1;
                        break;
                    }
                    String epgId = cursor2.getString(0);
                    Object parsed;
                    try {
                        Codec codec = cache.codec;
                        String body = cursor2.getString(1);
                        parsed = (Programme) codec.decode(body, new TypeToken<>(Programme.class));
                    } catch (Throwable parseError) {
                        parsed = ResultKt.createFailure(parseError);
                    }
                    if (parsed instanceof kotlin.Result.Failure) {
                        parsed = null;
                    }
                    Programme programme = (Programme) parsed;
                    // The key joins epg id and programme uid with a unit separator: if feeds
                    // ranked 1 and 2 both carry uid X for epg id A, only the rank 1 copy is passed
                    // on.
                    if (programme != null && counts.add(epgId + "\u001f" + programme.getUid())) {
                        Intrinsics.checkNotNull(epgId);
                        // Mapped rows are filed under the epg id, using a copy of the programme
                        // built with epgId.
                        updater.invoke(epgId, Programme.copy$default(programme, epgId, 0L, 0L, null, 62));
                    }
                }
            } catch (Throwable error) {
                ViewHelper.closeFinally(cursor2, error);
                throw error;
            }
            cursor2.close();
            // Either query reaching its cap marks the scan as limited.
            limitedRows = mappedLimited != 0 ? 1 : directLimited;
        } else {
            limitedRows = 0;
        }
        // Heap iteration order is not sorted, so the queue contents are copied into a list ordered
        // by Comparator2.
        List programmes = CollectionsKt.sortedWith(top, new Comparator2(16));
        boolean limited;
        if (!truncated.value && limitedRows == 0) {
            limited = false;
        } else {
            limited = true;
        }
        Iterable found = channelResult.channels;
        ArrayList channelList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(found, 10));
        for (ChannelHolder holder : (Iterable<ChannelHolder>) found) {
            channelList.add(holder.channel);
        }
        ArrayList programmeChannels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programmes, 10));
        Iterator iterator = programmes.iterator();
        while (iterator.hasNext()) {
            programmeChannels.add(((ProgrammeSearchResult) iterator.next()).channel);
        }
        // Name-search channels come before programme channels, so the id dedupe keeps the first
        // occurrence: a channel found by name that also has a matched programme appears once, at
        // its name-search position.
        ArrayList appGrid = (ArrayList) CollectionsKt.plus(channelList, programmeChannels);
        HashSet seen = new HashSet<>();
        ArrayList dedupe = new ArrayList<>();
        for (Object element : appGrid) {
            if (seen.add(((Channel) element).getId())) {
                dedupe.add(element);
            }
        }
        long waitStart = ((Number) clock.invoke()).longValue();
        // A one-millisecond span starting now asks the guide only for programmes covering the
        // current instant.
        GuideTimeSpan span = new GuideTimeSpan(waitStart, 1L + waitStart);
        // Channels are queried 20 at a time, with checkActive before each batch; 45 channels give
        // batches of 20, 20 and 5.
        ArrayList batches = (ArrayList) CollectionsKt.chunked(dedupe, 20);
        ArrayList activeEntries = new ArrayList<>();
        for (Object batch : batches) {
            List group = (List) batch;
            checkActive.invoke();
            LinkedHashMap hits = this.components.guide.groupProgrammesForChannels(group, span, audience);
            ArrayList matches = new ArrayList<>();
            for (Map.Entry current : (Set<Map.Entry>) hits.entrySet()) {
                String key = (String) current.getKey();
                // findAt picks the programme for waitStart from each channel's list; a null leaves
                // that channel out of the active map.
                Programme programme = Schedules.findAt(waitStart, (List) current.getValue());
                Pair next = programme != null ? new Pair(key, programme) : null;
                if (next != null) {
                    matches.add(next);
                }
            }
            CollectionsKt.addAll(activeEntries, matches);
        }
        // If one key appears in two batches, toMap keeps the later pair.
        Map active = MapsKt.toMap(activeEntries);
        String sourceKey = source.getId();
        Object media = MediaMatches.EMPTY;
        SubtitleTask mediaSearch = new SubtitleTask(this, source, query, limits, 29);
        RequestAudience remote = RequestAudience.REMOTE;
        // Remote callers are checked with REMOTE media access, every other audience with VIEWER
        // access.
        MediaAccess access = audience == remote ? MediaAccess.REMOTE : MediaAccess.VIEWER;
        SearchComponents current = this.components;
        if (access.allows(current.parental.isUnlocked(), current.parental.getMediaSources(), sourceKey)) {
            Object searched = mediaSearch.invoke();
            // Access is checked again because it may have changed while searching.
            if ((audience == remote ? MediaAccess.REMOTE : MediaAccess.VIEWER).allows(current.parental.isUnlocked(), current.parental.getMediaSources(), sourceKey)) {
                // Only when the second check passes are the searched matches kept; otherwise the
                // result carries MediaMatches.EMPTY.
                media = searched;
            }
        }
        MediaMatches summary = (MediaMatches) media;
        checkActive.invoke();
        List movies = summary.movies;
        List shows = summary.shows;
        // The result is partial when channel search was truncated or cut, the guide scan was
        // limited, or the media search reports limited.
        boolean partial = channelResult.truncated || channelResult.cut || limited || summary.limited;
        boolean unavailable = summary.unavailable;
        Map sourceNames = CommonUtils.mapOf(source.getId(), source.getLabel());
        SearchResult result = new SearchResult(movies, shows, channelList, programmes, active, partial, unavailable, sourceNames);
        String s1 = source.getId();
        int length = query.length();
        int channelCount = channelList.size();
        boolean truncatedChannels = channelResult.truncated;
        boolean cut = channelResult.cut;
        int programmeCount = programmes.size();
        int movieCount = movies.size();
        int showCount = shows.size();
        boolean hasMedia = !summary.unavailable;
        // Elapsed time runs from the startTime taken in search, so it covers source lookup and
        // every stage here.
        long ms = ((Number) clock.invoke()).longValue() - startTime;
        StringBuilder sb = new StringBuilder("cached audience=");
        sb.append(audience);
        sb.append(" source=");
        sb.append(s1);
        sb.append(" query=");
        StringBuilders.appendPair(sb, length, "ch channels=", channelCount, " truncated=");
        sb.append(truncatedChannels);
        sb.append(" cut=");
        sb.append(cut);
        sb.append(" programmes=");
        sb.append(programmeCount);
        sb.append(" limited=");
        sb.append(limited);
        sb.append(" movies=");
        StringBuilders.appendPair(sb, movieCount, " shows=", showCount, " media=");
        String logMessage = sb.append(hasMedia).append(" ms=").append(ms).toString();
        Intrinsics.checkNotNullParameter(logMessage, "message");
        // The summary is redacted before logging, and any logging failure is dropped so the
        // finished result is still returned.
        try {
            CommonUtils2.defaultExecutor.log("I", "Search", LogRedactor2.redact(logMessage));
        } catch (Throwable logError) {
            ResultKt.createFailure(logError);
        }
        return result;
    }

}
