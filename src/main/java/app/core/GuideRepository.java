/*
 * Serves programme-guide data for channels by resolving each channel to a GuideChannel through
 * sources, reading stored programmes from the local epg table, fetching new ones from providers or
 * feeds, and writing them back. Reads such as queryGuide, listProgrammes and
 * groupProgrammesByChannel shift each stored row and may strip its description through
 * applyDescriptionSetting. requestGuide and refreshFeeds hand their work to Request.execute on one
 * of two thread pools, and refreshSources fetches per source and then per channel, skipping spans
 * already covered or fetched recently. fetchCache is shared: refreshSources writes it and
 * queryGuide reads it, recording when each 15-minute-aligned span was last fetched and with what
 * coverage. Within this class epg rows are written only by saveProgrammes, in one transaction, and
 * each save ends with a LibraryChange sent to changes.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.time.Instant;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Holds no mutable state of its own apart from fetchCache, and the two pools are created per
 * instance.
 */
public final class GuideRepository {
    public final MultiTask sources;
    public final ChangeDispatcher changes;
    /**
     * Pool of two threads, used only for VIEWER requests.
     */
    public final ThreadPoolExecutor viewerExecutor;
    /**
     * Single-thread pool used for BACKGROUND requests, and also for REMOTE requests because
     * requestGuide maps REMOTE to BACKGROUND.
     */
    public final ThreadPoolExecutor backgroundExecutor;
    /**
     * Called for the current time in epoch milliseconds; every call is cast to Number and read as
     * a long.
     */
    public final ResultTask clock;
    /**
     * Called for the ZoneId used to find the start of the local day in refreshSources.
     */
    public final ResultTask zone;
    public final Request busyTasks;
    /**
     * Maps a GuideCacheKey to an AskedCoverage, which holds the fetch time and coverage.
     * refreshSources writes it under a lock on its entries and trims it to 128 entries.
     */
    public final LruCache4 fetchCache;

    public GuideRepository(SourceRepository repository, ServiceFactory services, ChangeDispatcher changes, UrlRoutingSource transport) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(changes, "changes");
        Intrinsics.checkNotNullParameter(transport, "transport");
        MultiTask multiTask = new MultiTask(repository, services, transport);
        ThreadPoolExecutor viewerPool = newExecutor(2, "orbit-guide");
        ThreadPoolExecutor backgroundPool = newExecutor(1, "orbit-guide-background");
        CurrentTimeFunction2 clockSupplier = CurrentTimeFunction2.INSTANCE;
        ZoneIdSupplier zoneSupplier = ZoneIdSupplier.INSTANCE;
        this.sources = multiTask;
        this.changes = changes;
        this.viewerExecutor = viewerPool;
        this.backgroundExecutor = backgroundPool;
        this.clock = clockSupplier;
        this.zone = zoneSupplier;
        // Built after this.clock is assigned, because the Request is given that clock.
        this.busyTasks = new Request("guide_busy", this.clock);
        this.fetchCache = new LruCache4(1);
    }

    /** A pool of the given number of threads under the given name; idle threads end after 30 s. */
    public static ThreadPoolExecutor newExecutor(int threads, String name) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past the given count and queues extra work instead. All threads made by this pool share
        // the same name.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30L, java.util.concurrent.TimeUnit.SECONDS,
                new java.util.concurrent.LinkedBlockingQueue(), runnable -> new Thread(runnable, name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * The playback position is the time from the programme start to atMs, floored at zero. For
     * example, start 1000 and atMs 61000 give 60000, and an atMs before the start gives 0.
     */
    public static final ArchivePlayback newProgrammeAt(GuideRepository repository, Channel channel, long atMs, Programme programme) {
        MultiTask multiTask = repository.sources;
        multiTask.getClass();
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(programme, "programme");
        ResolvedStream stream = ((SourceRepository) multiTask.source).openChannelStream(channel, programme);
        long offset = atMs - programme.getStartMs();
        long position = offset < 0 ? 0L : offset;
        return new ArchivePlayback(stream, programme, position);
    }

    /**
     * Builds a line such as "feeds failed source=S channel=C: key (IOException)", with the source
     * and channel part left out when guideChannel is null. The message is redacted before logging,
     * and an error thrown by the logger is swallowed so that logging never fails the caller.
     */
    public static void logFailure(String operation, GuideChannel guideChannel, Throwable error) {
        String details;
        if (guideChannel != null) {
            details = StringBuilders.concat(" source=", guideChannel.source.getId(), " channel=", guideChannel.row.getProviderId());
        } else {
            details = null;
        }
        String message = operation + " failed" + (details == null ? "" : details) + ": " + ErrorMessages.getErrorKey(error) + " (" + error.getClass().getSimpleName() + ")";
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            CommonUtils2.defaultExecutor.invoke("I", "Guide", LogRedactor2.redact(message));
            return;
        } catch (Throwable logError) {
            ResultKt.createFailure(logError);
            return;
        }
    }

    /**
     * The result has no programmes, UNKNOWN coverage, a fetch time of 0 and the given code.
     * queryGuide uses it for REMOVED and LOCKED.
     */
    public static GuideResult errorResult(GuideQuery query, ErrorCode code) {
        Availability coverage = Availability.UNKNOWN;
        EmptyList programmes = EmptyList.INSTANCE;
        return new GuideResult(query, programmes, coverage, 0L, code);
    }

    /**
     * Integer division truncates toward zero. With until 150000 ms after now the result is "2",
     * 90000 ms before now gives "-1", and a null until gives "-".
     */
    public static final String formatMinutesUntil(long now, Long until) {
        if (until != null) {
            String minutes = Long.valueOf((until.longValue() - now) / 60000).toString();
            if (minutes != null) {
                return minutes;
            }
        }
        return "-";
    }

    /** The same as formatMinutesUntil. */
    public static final String minutesUntil(long now, Long until) {
        return formatMinutesUntil(now, until);
    }

    /**
     * Keeps the first channel for each id in input order, then at most the first 20 of them. For
     * example, 25 distinct channels give the first 20. Both requestGuide and resolveChannels apply
     * this cap.
     */
    public static List distinctChannels(List channels) {
        HashSet seen = new HashSet<>();
        ArrayList distinct = new ArrayList<>();
        for (Object obj : channels) {
            Channel channel = (Channel) obj;
            if (seen.add(channel.getId())) {
                distinct.add(obj);
            }
        }
        return CollectionsKt.take(distinct, 20);
    }

    /**
     * The channel kind is read before the lookup so the fallback can decide by it. Any throwable
     * is rethrown unchanged through sneakyThrow.
     */
    public final ArchivePlayback findProgramme(Channel channel, Programme programme, long atMs) {
        try {
            Intrinsics.checkNotNullParameter(channel, "channel");
            Intrinsics.checkNotNullParameter(programme, "programme");
            ServerType kind = sourceFor(channel).source.getKind();
            try {
                // The stream lookup throws this exception without declaring it.
                if (false) {
                    throw (ProviderException) null;
                }
                return newProgrammeAt(this, channel, atMs, programme);
            } catch (ProviderException error) {
                // Only a STALKER source that fails with this exact message key gets the fallback;
                // every other failure propagates as it is.
                if (kind != ServerType.STALKER || !Intrinsics.areEqual(error.getMessage(), "provider.stalker.archive_invalid_address")) {
                    throw error;
                }
                Iterator iterator = listProgrammes(channel).iterator();
                Object found;
                Programme candidate;
                long start;
                // Finds the first listed programme that is airing at atMs (start <= atMs < end)
                // and has a non-blank description.
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                    candidate = (Programme) found;
                    start = candidate.getStartMs();
                } while (atMs >= candidate.getEndMs() || start > atMs || StringsKt.isBlank(candidate.getDescription()));
                Programme current = (Programme) found;
                // If nothing is airing, or the airing programme has the same description as the
                // one asked for, the retry would build the same request, so the original error is
                // rethrown.
                if (current == null || Intrinsics.areEqual(current.getDescription(), programme.getDescription())) {
                    throw error;
                }
                // Retries with an archive programme built from the airing programme, atMs, the
                // kind and the current clock time.
                return newProgrammeAt(this, channel, atMs, ProviderUtils.buildArchiveProgramme(channel, atMs, kind, CollectionsKt.listOf(current), ((Number) this.clock.call()).longValue()));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Throws "provider.sources.removed" when the channel no longer maps to a source. findProgramme
     * and listProgrammes rely on this throw instead of a null.
     */
    public final GuideChannel sourceFor(Channel channel) {
        String sourceId = channel.getSourceId();
        String channelId = channel.getId();
        GuideChannel guideChannel = this.sources.findSourceChannel(sourceId, channelId, channel);
        if (guideChannel == null) {
            throw new IllegalStateException("provider.sources.removed");
        }
        return guideChannel;
    }

    // Keys are aligned to 15-minute slots.
    public final GuideCacheKey cacheKey(GuideChannel guideChannel, GuideTimeSpan span) {
        // Start and end are divided by 900000 ms (15 minutes), so spans inside the same slots
        // share a key. For example, starts of 1,000,000 and 1,700,000 both give slot 1. The
        // description setting is part of the key, so changing it means earlier fetches are no
        // longer found.
        return new GuideCacheKey(guideChannel, ((SourceRepository) this.sources.source).getDatabase().prefs.getBoolean("epg_descriptions", true), span.startMs / 900000L, span.endMs / 900000L);
    }

    public final List listProgrammes(Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        GuideChannel guideChannel = sourceFor(channel);
        Channel row = guideChannel.row;
        Config source = guideChannel.source;
        MultiTask multiTask = this.sources;
        multiTask.getClass();
        Intrinsics.checkNotNullParameter(source, "source");
        SourceRepository repository = (SourceRepository) multiTask.source;
        MediaProvider provider = repository.getProvider(source);
        // Only the two provider types supply per-channel programmes here. Any other provider
        // leaves the list empty and depends on the feed branch below.
        boolean fromProvider = (provider instanceof XtreamProvider) || (provider instanceof StalkerProvider);
        List programmes;
        fetched: {
            try {
                if (provider instanceof XtreamProvider) {
                    programmes = ((XtreamProvider) provider).loadChannelEpg(row);
                    break fetched;
                }
                if (provider instanceof StalkerProvider) {
                    programmes = ((StalkerProvider) provider).shortEpg(row);
                    break fetched;
                }
            } catch (Exception e) {
                Thread.currentThread().isInterrupted();
                throw e;
            }
            programmes = EmptyList.INSTANCE;
        }
        // Provider results are saved only when the snapshot reads and writes the same channel id.
        // The null span makes saveProgrammes replace only rows overlapping each programme's own
        // time range.
        if (fromProvider) {
            GuideKey snapshot = guideChannel.toGuideItem();
            if (Intrinsics.areEqual(snapshot.read, snapshot.raw)) {
                saveProgrammes(guideChannel, new GuideWindowResult(6, programmes), null);
            }
        }
        GuideKey guideItem = guideChannel.toGuideItem();
        ArrayList shifted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programmes, 10));
        for (Object obj : programmes) {
            shifted.add(guideItem.shiftProgram(channel, (Programme) obj));
        }
        // For sources without a per-channel provider, a non-null feed fetch enables merging the
        // stored rows. Because the provider list is empty here, the merge uses only stored data.
        if (!fromProvider && this.fetchFeed(source, false, new ValueSupplier2(15)) != null) {
            long now = ((Number) this.clock.call()).longValue();
            // The window runs from 14 days before now (1209600000 ms) to 8 days after now
            // (691200000 ms), and the requirement below rejects an empty window.
            long from = now - 1209600000L;
            long to = now + 691200000L;
            if (to <= from) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Set extraKeys = ExtraEpgSettings.EXTRA_KEYS;
            GuideKey snapshot = guideChannel.toGuideItem();
            long offset;
            // Both ends are moved back by the snapshot offset so the query uses the stored time
            // frame; applyDescriptionSetting then shifts each row back for the channel.
            GuideTimeSpan span = new GuideTimeSpan(from - (offset = snapshot.offsetMs), to - offset);
            EpgDao epgDao = repository.getDatabase().getEpgStore();
            String sourceId = snapshot.sourceId;
            String channelId = snapshot.read;
            long end = span.endMs;
            List extraEpg = CollectionsKt.listOf(applyDescriptionSetting(guideChannel, epgDao.programmesFor(sourceId, channelId, span.startMs, end, 500), channel));
            boolean isExtraEpgFirst = ExtraEpgSettings.isExtraEpgFirst(source);
            return ExtraEpgSettings.mergeExtraEpg(shifted, extraEpg, isExtraEpgFirst);
        }
        return shifted;
    }

    /**
     * A disabled source counts as missing. A REMOTE caller gets "channel_not_cached" thrown, and
     * other audiences get null.
     */
    public final GuideChannel findSource(GuideQuery query, RequestAudience audience) {
        String sourceId = query.key.getSourceId();
        String channelId = query.key.getChannelId();
        GuideChannel guideChannel = this.sources.findSourceChannel(sourceId, channelId, null);
        if (guideChannel != null) {
            if (!guideChannel.source.isEnabled()) {
                guideChannel = null;
            }
            if (guideChannel != null) {
                return guideChannel;
            }
        }
        if (audience == RequestAudience.REMOTE) {
            throw new IllegalStateException("channel_not_cached");
        }
        return null;
    }

    /**
     * Programmes passed in come first, followed by stored programmes in the query range, and the
     * combined list is filtered to those overlapping the range. queryGuide passes an empty list,
     * so only stored data is returned.
     */
    public final List programmesForQuery(GuideChannel guideChannel, GuideQuery query, List programmes) {
        Channel row = guideChannel.row;
        Channel channel = Channel.copy(row, null, null, null, null, row.getId(), null, null, null, null, null, null, null, 65519);
        List concat = CollectionsKt.plus((java.util.Collection) applyDescriptionSetting(guideChannel, programmes, channel), programmesInRange(guideChannel, query.range(), channel));
        return query.range().filterOverlapping(concat);
    }

    /** The same as queryGuide. */
    public final GuideResult load(GuideQuery query, RequestAudience audience) {
        return queryGuide(query, audience);
    }

    /**
     * Checks run in this order: a missing or disabled channel gives REMOVED, a non-ALLOWED access
     * state gives LOCKED, and otherwise the result holds stored programmes. This path never
     * fetches.
     */
    public final GuideResult queryGuide(GuideQuery query, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(audience, "audience");
        GuideChannel guideChannel = findSource(query, audience);
        if (guideChannel == null) {
            return errorResult(query, ErrorCode.REMOVED);
        }
        if (hasSourceError(guideChannel, audience)) {
            return errorResult(query, ErrorCode.LOCKED);
        }
        GuideCacheKey key = this.cacheKey(guideChannel, query.range());
        AskedCoverage cached = (AskedCoverage) this.fetchCache.get(key);
        List programmes = this.programmesForQuery(guideChannel, query, EmptyList.INSTANCE);
        Availability coverage;
        // With no cached fetch for this span, coverage is computed only from whether the source
        // has channels. fetchedAt stays 0 so callers can tell that no fetch was recorded.
        if (cached == null || (coverage = cached.coverage) == null) {
            Availability.Companion companion = Availability.Companion;
            Config source = guideChannel.source;
            this.sources.getClass();
            boolean hasChannels = MultiTask.hasChannels(source);
            companion.getClass();
            coverage = Availability.Companion.coverageFor(hasChannels, null);
        }
        long fetchedAt = cached != null ? cached.timestamp : 0L;
        return new GuideResult(query, programmes, coverage, fetchedAt, null);
    }

    /** The same as queryGuide (stored programmes only), under the reminders' name for it. */
    public final GuideResult getCachedResult(GuideQuery query, RequestAudience audience) {
        return queryGuide(query, audience);
    }

    /**
     * Returns null without fetching when the source has no channels. A non-null list is published
     * first, and publishChanges sends nothing when none of the feeds are healthy.
     */
    public final ArrayList fetchFeed(Config source, boolean force, ResultTask cancelCheck) {
        MultiTask multiTask = this.sources;
        multiTask.getClass();
        Intrinsics.checkNotNullParameter(source, "source");
        ArrayList feeds;
        if (MultiTask.hasChannels(source)) {
            feeds = EpgRefresher.refreshSources((EpgRefresher) ((SynchronizedLazy) multiTask.helper).getValue(), source, force, cancelCheck, 0L, force, 8);
        } else {
            feeds = null;
        }
        if (feeds != null) {
            this.publishChanges(feeds, EmptySet.INSTANCE);
            return feeds;
        }
        return null;
    }

    /**
     * Only VIEWER and BACKGROUND have pools, and any other audience throws. requestGuide maps
     * REMOTE to BACKGROUND before it calls this.
     */
    public final Executor executorFor(RequestAudience audience) {
        switch (audience) {
            case VIEWER:
                return this.viewerExecutor;
            case BACKGROUND:
                return this.backgroundExecutor;
            default:
                throw new FormattedException(false);
        }
    }

    /**
     * A feed counts as healthy only when it was fetched and has no error. The change is skipped
     * only when both ids and results are empty, so passing ids alone still dispatches.
     */
    public final void publishChanges(List feeds, Set ids) {
        ArrayList healthy = new ArrayList<>();
        for (Object obj : feeds) {
            Feed feed = (Feed) obj;
            if (feed.fetched && feed.error == null) {
                healthy.add(obj);
            }
        }
        ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(healthy, 10));
        for (Object obj : healthy) {
            Feed feed = (Feed) obj;
            results.add(new FeedReadResult(feed.programmes, feed.key, feed.url, feed.unchanged));
        }
        if (!(!ids.isEmpty() || !results.isEmpty())) {
            return;
        }
        LibraryChange change = new LibraryChange(ids, null, null, null, results, 14);
        this.changes.dispatch(change);
    }

    /**
     * Channels are grouped by source id in order of first appearance, so each source's feed is
     * fetched once per call. Each channel then gets a Pair of the channel and its UnsavedState,
     * and the pairs become the returned map.
     */
    public final Map refreshSources(Map map, GuideTimeSpan span, boolean force, boolean refreshCurrent, ResultTask cancelCheck) {
        long now = ((Number) this.clock.call()).longValue();
        ZoneId zoneId = (ZoneId) this.zone.call();
        Iterable keys = map.keySet();
        LinkedHashMap grouped = new LinkedHashMap<>();
        for (Object obj : keys) {
            GuideChannel guideChannel = (GuideChannel) obj;
            String sourceId = guideChannel.source.getId();
            Object group = grouped.get(sourceId);
            if (group == null) {
                group = new ArrayList<>();
                grouped.put(sourceId, group);
            }
            ((List) group).add(obj);
        }
        Iterable<List> groups = grouped.values();
        ArrayList merged = new ArrayList<>();
        for (List channels : groups) {
            // cancelCheck is called before each source, before each channel, and before a failure
            // is recorded or a result is saved.
            cancelCheck.call();
            Config source = ((GuideChannel) CollectionsKt.first(channels)).source;
            this.sources.getClass();
            boolean hasChannels = MultiTask.hasChannels(source);
            Object feedOutcome;
            try {
                // The fetch may be interrupted without declaring it.
                if (false) {
                    throw (InterruptedException) null;
                }
                feedOutcome = this.fetchFeed(source, force, cancelCheck);
            } catch (CancellationException cancel) {
                throw cancel;
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
                throw new CancellationException();
            } catch (Exception ex) {
                cancelCheck.call();
                feedOutcome = ResultKt.createFailure(ex);
            }
            Throwable failure = Outcome4.exceptionOf(feedOutcome);
            if (failure != null) {
                logFailure("feeds", (GuideChannel) CollectionsKt.first(channels), failure);
            }
            boolean isFailure = feedOutcome instanceof kotlin.Result.Failure;
            boolean hasError;
            // hasError is true when the feed fetch failed or any returned feed was fetched with an
            // error, and false when the list is null, empty or all clean.
            feedCheck: {
                if (!isFailure) {
                    Object feedValue = isFailure ? null : feedOutcome;
                    List feedList = (List) feedValue;
                    if (feedList == null) {
                        feedList = EmptyList.INSTANCE;
                    }
                    scan: {
                        if (!feedList.isEmpty()) {
                            Iterator iterator = feedList.iterator();
                            Feed feed;
                            do {
                                if (!iterator.hasNext()) {
                                    break scan;
                                }
                                feed = (Feed) iterator.next();
                            } while (!feed.fetched || feed.error == null);
                            hasError = true;
                            break feedCheck;
                        }
                    }
                    hasError = false;
                } else {
                    hasError = true;
                }
            }
            ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (Object obj : channels) {
                GuideChannel guideChannel = (GuideChannel) obj;
                cancelCheck.call();
                GuideCacheKey key = this.cacheKey(guideChannel, span);
                ServerType kind = source.getKind();
                Pair result;
                done: {
                    skip: {
                        // M3U sources skip the per-channel fetch and get an empty state carrying
                        // the source's hasError.
                        if (kind != ServerType.M3U) {
                            List saved = (List) map.getOrDefault(guideChannel, EmptyList.INSTANCE);
                            AskedCoverage cached = (AskedCoverage) this.fetchCache.get(key);
                            Long lastFetch = cached != null ? Long.valueOf(cached.timestamp) : null;
                            Intrinsics.checkNotNullParameter(saved, "saved");
                            long end = span.endMs;
                            Intrinsics.checkNotNullParameter(zoneId, "zone");
                            if (!force) {
                                // Walks the saved programmes in the comparator's order, pushing
                                // covered forward while each programme starts no later than it. A
                                // gap stops the walk. For example, a span of 0 to 100 with saved
                                // programmes 0 to 40 and 40 to 100 reaches 100 and skips the
                                // fetch.
                                long covered = span.startMs;
                                for (Programme programme : (List<Programme>) CollectionsKt.sortedWith(saved, new SortComparator(18))) {
                                    if (programme.getStartMs() > covered) {
                                        break;
                                    }
                                    covered = Math.max(covered, programme.getEndMs());
                                }
                                if (covered >= end) {
                                    break skip;
                                }
                                if (lastFetch != null) {
                                    // How long a fetch stays fresh depends on the case: 1 minute
                                    // when nothing is saved, 30 minutes when the span ends at or
                                    // before the start of today in the zone, and 5 minutes
                                    // otherwise. A negative age, from a clock that moved back,
                                    // counts as stale.
                                    long staleAfter = saved.isEmpty() ? 60000L : end <= Instant.ofEpochMilli(now).atZone(zoneId).toLocalDate().atStartOfDay(zoneId).toInstant().toEpochMilli() ? 1800000L : 300000L;
                                    long age = now - lastFetch;
                                    if (0 <= age && age < staleAfter) {
                                        break skip;
                                    }
                                }
                            }
                            boolean coversNow;
                            // coversNow is true only when refreshCurrent is set and now falls in
                            // the span, with the start included and the end excluded.
                            if (refreshCurrent) {
                                long start = span.startMs;
                                if (now < span.endMs && start <= now) {
                                    coversNow = true;
                                } else {
                                    coversNow = false;
                                }
                            } else {
                                coversNow = false;
                            }
                            Object fetchOutcome;
                            try {
                                // The fetch may be interrupted without declaring it.
                                if (false) {
                                    throw (InterruptedException) null;
                                }
                                // The channel's range is shifted into the stored frame before the
                                // fetch, and the same shifted range is what saveProgrammes
                                // replaces.
                                fetchOutcome = this.sources.resolveStream(guideChannel, guideChannel.toGuideItem().shiftRange(span), coversNow, cancelCheck);
                            } catch (CancellationException cancel) {
                                throw cancel;
                            } catch (InterruptedException interrupted) {
                                Thread.currentThread().interrupt();
                                throw new CancellationException();
                            } catch (Exception ex) {
                                cancelCheck.call();
                                fetchOutcome = ResultKt.createFailure(ex);
                            }
                            Throwable fetchFailure = Outcome4.exceptionOf(fetchOutcome);
                            if (fetchFailure != null) {
                                logFailure("provider", guideChannel, fetchFailure);
                            }
                            if (fetchOutcome instanceof kotlin.Result.Failure) {
                                fetchOutcome = null;
                            }
                            GuideWindowResult fetched = (GuideWindowResult) fetchOutcome;
                            // A failed fetch yields no window, no programmes and hasError forced
                            // to true. Nothing is cached, so the next call tries again.
                            if (fetched == null) {
                                List empty = EmptyList.INSTANCE;
                                UnsavedState state = new UnsavedState(null, empty, hasChannels, true);
                                result = new Pair(guideChannel, state);
                            } else {
                                cancelCheck.call();
                                GuideKey snapshot = guideChannel.toGuideItem();
                                boolean stored = Intrinsics.areEqual(snapshot.read, snapshot.raw);
                                if (stored) {
                                    this.saveProgrammes(guideChannel, fetched, guideChannel.toGuideItem().shiftRange(span));
                                }
                                LruCache4 cache = this.fetchCache;
                                Availability.Companion.getClass();
                                Availability coverage = Availability.Companion.coverageFor(hasChannels, fetched);
                                AskedCoverage asked = new AskedCoverage(now, coverage);
                                cache.getClass();
                                // Removing the key before putting it moves it to the end of the
                                // map's order, and the first key is evicted while there are more
                                // than 128 entries.
                                synchronized (cache.entries) {
                                    cache.entries.remove(key);
                                    cache.entries.put(key, asked);
                                    while (cache.entries.size() > 128) {
                                        LinkedHashMap entries = cache.entries;
                                        Set entryKeys = entries.keySet();
                                        Intrinsics.checkNotNullExpressionValue(entryKeys, "<get-keys>(...)");
                                        entries.remove(CollectionsKt.first(entryKeys));
                                    }
                                }
                                // Programmes already written to the database are not handed back.
                                // Unsaved ones, where the read and write ids differ, are returned
                                // so the caller still has them.
                                List pending = stored ? EmptyList.INSTANCE : fetched.programmes;
                                UnsavedState state = new UnsavedState(fetched, pending, hasChannels, hasError);
                                result = new Pair(guideChannel, state);
                            }
                            break done;
                        }
                    }
                    List empty = EmptyList.INSTANCE;
                    UnsavedState state = new UnsavedState(null, empty, hasChannels, hasError);
                    result = new Pair(guideChannel, state);
                }
                results.add(result);
            }
            CollectionsKt.addAll(merged, results);
        }
        return MapsKt.toMap(merged);
    }

    /**
     * Works on the first 20 distinct channels. A REMOTE caller gets no fallback channel, must find
     * every channel, and needs ALLOWED access for each, otherwise it throws. Other audiences pass
     * the channel as a fallback and drop channels that stay unresolved.
     */
    public final ArrayList resolveChannels(List channels, RequestAudience audience) {
        Iterable distinct = GuideRepository.distinctChannels(channels);
        ArrayList resolved = new ArrayList<>();
        for (Object obj : distinct) {
            Channel channel = (Channel) obj;
            int remote;
            if (audience == RequestAudience.REMOTE) {
                remote = 1;
            } else {
                remote = 0;
            }
            String sourceId = channel.getSourceId();
            String channelId = channel.getId();
            Pair pair = null;
            Channel fallback = remote == 0 ? channel : null;
            MultiTask multiTask = this.sources;
            GuideChannel guideChannel = multiTask.findSourceChannel(sourceId, channelId, fallback);
            if (remote != 0) {
                if (guideChannel == null) {
                    throw new IllegalStateException("channel_not_cached");
                }
                requireAllowed(multiTask.resolveForAudience(guideChannel, audience));
            }
            if (guideChannel != null) {
                pair = new Pair(channel, guideChannel);
            }
            if (pair != null) {
                resolved.add(pair);
            }
        }
        return resolved;
    }

    /**
     * With a complete result and a span, every row overlapping that span is replaced. Otherwise
     * only rows overlapping each programme with end > start are replaced. It returns early when
     * there are no programmes and nothing to replace, and any throwable is rethrown unchanged.
     */
    public final void saveProgrammes(GuideChannel guideChannel, GuideWindowResult result, GuideTimeSpan span) {
        try {
            boolean complete = result.complete;
            List programmes = result.programmes;
            GuideTimeSpan replaced;
            if (complete) {
                replaced = span;
            } else {
                replaced = null;
            }
            if (programmes.isEmpty() && replaced == null) {
                return;
            }
            List spans;
            if (replaced != null) {
                spans = CollectionsKt.listOf(replaced);
            } else {
                ArrayList valid = new ArrayList<>();
                for (Object obj : programmes) {
                    Programme programme = (Programme) obj;
                    if (programme.getEndMs() > programme.getStartMs()) {
                        valid.add(obj);
                    }
                }
                ArrayList ranges = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(valid, 10));
                for (Object obj : valid) {
                    Programme programme = (Programme) obj;
                    GuideTimeSpan range = new GuideTimeSpan(programme.getStartMs(), programme.getEndMs());
                    ranges.add(range);
                }
                spans = ranges;
            }
            MultiTask multiTask = this.sources;
            multiTask.getClass();
            Config source = guideChannel.source;
            LibraryDatabase database = ((SourceRepository) multiTask.source).getDatabase();
            String sourceId = source.getId();
            String channelId = guideChannel.toGuideItem().raw;
            database.getClass();
            Intrinsics.checkNotNullParameter(sourceId, "sourceId");
            // A channel id is required whenever rows are about to be deleted for a channel.
            if (!spans.isEmpty() && channelId == null) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            writableDatabase.beginTransaction();
            SQLiteStatement statement;
            Throwable failure;
            try {
                // First removes this source's rows that ended before the history cutoff. For
                // example, 7 history days give a cutoff 604800000 ms before now.
                writableDatabase.delete("epg", "source_id=? AND end<?", new String[]{sourceId, String.valueOf(System.currentTimeMillis() - database.getEpgHistoryDays() * 86400000L)});
                for (Object obj : spans) {
                    GuideTimeSpan range = (GuideTimeSpan) obj;
                    // The condition start < range end and end > range start matches every row that
                    // overlaps the range, including rows that only partly overlap.
                    writableDatabase.delete("epg", "source_id=? AND channel_id=? AND start<? AND end>?", new String[]{sourceId, channelId, String.valueOf(range.endMs), String.valueOf(range.startMs)});
                }
                statement = writableDatabase.compileStatement("INSERT OR REPLACE INTO epg(source_id,channel_id,start,end,data) VALUES(?,?,?,?,?)");
            } catch (Throwable ex) {
                failure = ex;
                writableDatabase.endTransaction();
                throw failure;
            }
            try {
                ArrayList recent = new ArrayList<>();
                for (Object obj : programmes) {
                    Programme programme = (Programme) obj;
                    // Programmes ending before the history cutoff are not inserted, so the cleanup
                    // above would remove them anyway.
                    if (programme.getEndMs() > System.currentTimeMillis() - database.getEpgHistoryDays() * 86400000L) {
                        recent.add(obj);
                    }
                }
                for (Object obj : recent) {
                    Programme programme = (Programme) obj;
                    if (!database.prefs.getBoolean("epg_descriptions", true)) {
                        // This is the same copy that applyDescriptionSetting makes when
                        // descriptions are off, so stored rows and read rows agree with the
                        // setting.
                        programme = Programme.copy(programme, null, 0L, 0L, null, 59);
                    }
                    statement.bindString(1, sourceId);
                    statement.bindString(2, channelId);
                    statement.bindLong(3, programme.getStartMs());
                    statement.bindLong(4, programme.getEndMs());
                    statement.bindString(5, SourceResolver.gsonInstance.toJson(programme));
                    statement.executeInsert();
                    // Bindings are cleared so that each programme is inserted with only its own
                    // values on the reused statement.
                    statement.clearBindings();
                }
            } catch (Throwable ex) {
                try {
                    throw ex;
                } catch (Throwable rethrown) {
                    try {
                        // On an insert failure the statement is closed with the error attached,
                        // and the transaction ends without being marked successful, so it is
                        // rolled back before the error propagates.
                        CloseableKt.closeFinally(statement, ex);
                        throw rethrown;
                    } catch (Throwable closeFailure) {
                        failure = closeFailure;
                        writableDatabase.endTransaction();
                        throw failure;
                    }
                }
            }
            try {
                CloseableKt.closeFinally(statement, null);
                // The transaction is marked successful only after the statement closes cleanly,
                // and endTransaction below commits it.
                writableDatabase.setTransactionSuccessful();
            } catch (Throwable ex) {
                failure = ex;
                writableDatabase.endTransaction();
                throw failure;
            }
            writableDatabase.endTransaction();
            String savedSourceId = source.getId();
            String savedChannelId = guideChannel.toGuideItem().raw;
            // The summary count is the size of the input list, including programmes that were
            // skipped as too old.
            int size = programmes.size();
            List summaries = CollectionsKt.listOf(new SaveSummary(savedSourceId, savedChannelId, size));
            Set ids = EmptySet.INSTANCE;
            LibraryChange change = new LibraryChange(ids, null, null, null, summaries, 14);
            this.changes.dispatch(change);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * For REMOTE callers, resolveChannels runs first only for its checks: it throws on a channel
     * that is not cached or not allowed, before any work is queued.
     */
    public final PlaybackEnded requestGuide(List channels, GuideTimeSpan span, boolean force, RequestAudience audience, ResultTask cancelCheck) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        List distinct = distinctChannels(channels);
        if (audience == RequestAudience.REMOTE) {
            resolveChannels(distinct, audience);
        }
        ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinct, 10));
        for (Object obj : distinct) {
            Channel channel = (Channel) obj;
            keys.add(new Pair(channel.getId(), channel.getEpgId()));
        }
        // The sorted id and epg id pairs, with the 15-minute slot bounds, force and audience, form
        // the GuideFetch passed to Request.execute, so the same channels in a different order give
        // the same GuideFetch.
        List sortedKeys = CollectionsKt.sortedWith(keys, new SortComparator(16));
        // Requests are keyed by 15-minute slots.
        long fromSlot = span.startMs / 900000L;
        long toSlot = span.endMs / 900000L;
        GuideFetch fetch = new GuideFetch(sortedKeys, fromSlot, toSlot, force, audience);
        // Only VIEWER uses the viewer pool, and both REMOTE and BACKGROUND run on the single
        // background thread.
        Executor executor = executorFor(audience == RequestAudience.VIEWER ? RequestAudience.VIEWER : RequestAudience.BACKGROUND);
        boolean remote = audience == RequestAudience.REMOTE;
        CatalogTask task = new CatalogTask(3, this, distinct, audience, span, force);
        return Request.execute(this.busyTasks, fetch, executor, remote, cancelCheck, null, task, 48);
    }

    public final PlaybackEnded refreshFeeds(String text, boolean primaryOption, boolean secondaryOption) {
        // A null or blank text becomes a null query in the key, while the task still receives the
        // original text.
        String query = text != null && !StringsKt.isBlank(text) ? text : null;
        FeedRefreshKey searchQuery = new FeedRefreshKey(query, primaryOption, secondaryOption);
        Executor executor = executorFor(RequestAudience.BACKGROUND);
        ChannelTask3 task = new ChannelTask3(this, text, primaryOption, secondaryOption, 0);
        return Request.execute(this.busyTasks, searchQuery, executor, false, null, null, task, 56);
    }

    /**
     * A remote caller gets a channel's guide only when its access is ALLOWED; any other outcome
     * (locked, hidden, ...) is refused with that outcome as the error.
     */
    public static void requireAllowed(Identifiable state) {
        if (!state.equals(ErrorCauseKind.ALLOWED)) {
            throw new ErrorException((KeyedItem2) state);
        }
    }

    /**
     * A non-ALLOWED state returns true for VIEWER and BACKGROUND, but for REMOTE requireAllowed
     * throws before anything is returned.
     */
    public final boolean hasSourceError(GuideChannel guideChannel, RequestAudience audience) {
        Identifiable state = this.sources.resolveForAudience(guideChannel, audience);
        if (audience == RequestAudience.REMOTE) {
            requireAllowed(state);
        }
        // Any state other than SubtitleStore.ALLOWED counts as an error and makes queryGuide
        // return LOCKED. Remote audiences first wait for that state.
        return !state.equals(ErrorCauseKind.ALLOWED);
    }

    /**
     * The range is shifted into the stored frame and read with the snapshot's read id, and the
     * rows are then shifted back for the given channel.
     */
    public final ArrayList programmesInRange(GuideChannel guideChannel, GuideTimeSpan span, Channel channel) {
        GuideKey snapshot = guideChannel.toGuideItem();
        MultiTask multiTask = this.sources;
        multiTask.getClass();
        LibraryDatabase database = ((SourceRepository) multiTask.source).getDatabase();
        database.getClass();
        GuideTimeSpan shifted = snapshot.shiftRange(span);
        String sourceId = snapshot.sourceId;
        String channelId = snapshot.read;
        return applyDescriptionSetting(guideChannel, database.getEpgPrograms(shifted.startMs, shifted.endMs, sourceId, channelId), channel);
    }

    /**
     * Programmes are grouped by epg id in order of first appearance, and channels that share an
     * epg id have their lists joined. For example, two channels with epg id "x" give one entry
     * holding both lists in sequence.
     */
    public final LinkedHashMap groupProgrammesByChannel(List channels, GuideTimeSpan span, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        ArrayList resolved = this.resolveChannels(channels, audience);
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        int size = resolved.size();
        int i = 0;
        while (i < size) {
            Object obj = resolved.get(i);
            i++;
            Pair pair = (Pair) obj;
            String epgId = ((Channel) pair.getFirst()).getEpgId();
            Object group = linkedHashMap.get(epgId);
            if (group == null) {
                group = new ArrayList<>();
                linkedHashMap.put(epgId, group);
            }
            List groupList = (List) group;
            Channel channel = (Channel) pair.getFirst();
            groupList.add(this.programmesInRange((GuideChannel) pair.getSecond(), span, channel));
        }
        LinkedHashMap flattened = new LinkedHashMap<>(MapsKt.mapCapacity(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            flattened.put(entry.getKey(), CollectionsKt.flatten((Iterable) entry.getValue()));
        }
        return flattened;
    }

    /**
     * Each channel is replaced by a Channel.copy of itself before the same grouping runs.
     */
    public final LinkedHashMap groupProgrammesForChannels(List channels, GuideTimeSpan span, RequestAudience audience) {
        Intrinsics.checkNotNullParameter(audience, "audience");
        ArrayList copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
        for (Object obj : channels) {
            Channel original = (Channel) obj;
            Channel channel = Channel.copy(original, null, null, null, null, original.getId(), null, null, null, null, null, null, null, 65519);
            copies.add(channel);
        }
        return this.groupProgrammesByChannel(copies, span, audience);
    }

    /**
     * The description setting is read once per call, with true as the default when it is unset.
     * Each programme is shifted through a fresh guide snapshot.
     */
    public final ArrayList applyDescriptionSetting(GuideChannel guideChannel, List programmes, Channel channel) {
        boolean withDescriptions = ((SourceRepository) this.sources.source).getDatabase().prefs.getBoolean("epg_descriptions", true);
        ArrayList adjusted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programmes, 10));
        for (Object obj : programmes) {
            Programme programme = (Programme) obj;
            Programme shifted = guideChannel.toGuideItem().shiftProgram(channel, programme);
            Programme result = !withDescriptions ? Programme.copy(shifted, null, 0L, 0L, null, 59) : shifted;
            adjusted.add(result);
        }
        return adjusted;
    }

    // Rethrows checked exceptions that the called code throws without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is not checked at run time, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /** queryGuide (stored programmes only), under the name the agent tool router calls it by. */
    public final GuideResult query(GuideQuery query, RequestAudience audience) {
        return queryGuide(query, audience);
    }

    /**
     * Starts fetching the guide of these channels of source sourceId for the next two hours (the
     * window the channel list loads for its visible rows), as background work nobody waits for.
     */
    public final PlaybackEnded prefetch(String sourceId, List channels) {
        long now = System.currentTimeMillis();
        // Runs without force, so spans already covered or fetched recently may be skipped, and no
        // cancel check is supplied.
        return requestGuide(channels, new GuideTimeSpan(now, now + 7200000L), false, RequestAudience.BACKGROUND, null);
    }
}
