/*
 * merge collects the ids of every episode plus the main entry, looks each one up in the server
 * resume cache under its lock, and loads local progress for the same ids. Server entries override
 * local progress with a percent derived from the durations. The grouped season order is then
 * scanned for the episode to suggest. The result is a copy of the content with the merged
 * progress, the suggested id, the loaded extras and a flag for whether the main entry has resume
 * progress.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Merges local watch progress and server resume positions into media details and picks the
 * episode to continue with.
 */
public final class CatalogueMerger {

    /**
     * Supplies local progress, stored positions and extras.
     */
    public final CatalogueService catalogue;
    /**
     * Shared resume cache, read only while holding its own monitor.
     */
    public final ServerResumeCache serverResume;

    /** Create a [CatalogueMerger] with the given [CatalogueService] and [ServerResumeCache] */
    public CatalogueMerger(CatalogueService catalogue, ServerResumeCache serverResume) {
        Intrinsics.checkNotNullParameter(catalogue, "catalogue");
        Intrinsics.checkNotNullParameter(serverResume, "serverResume");
        this.catalogue = catalogue;
        this.serverResume = serverResume;
    }

    /**
     * Merges watch progress, server resume positions and durations into [content] and returns
     * a new [MediaDetailsContent].
     */
    public final MediaDetailsContent merge(MediaDetailsContent content) {
        Intrinsics.checkNotNullParameter(content, "content");
        Iterable episodes = content.episodes;
        ArrayList episodeIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
        Iterator episodeIterator = episodes.iterator();
        while (episodeIterator.hasNext()) {
            CatalogItem next = (CatalogItem) episodeIterator.next();
            episodeIds.add(next.getId());
        }
        // The main entry id comes after the episode ids, so it is looked up and loaded along with
        // them.
        ArrayList ids = (ArrayList) CollectionsKt.plus(episodeIds, content.entry.getId());
        ArrayList resumePairs = new ArrayList();
        Iterator idIterator = ids.iterator();
        while (idIterator.hasNext()) {
            String id = (String) idIterator.next();
            ResumeEntry resumeEntry;
            ServerResumeCache serverResume = this.serverResume;
            // Holding the cache's monitor keeps eviction and lookup consistent with other code
            // that locks the same object.
            synchronized (serverResume) {
                Intrinsics.checkNotNullParameter(id, "id");
                long longValue = ((Number) serverResume.clock.call()).longValue();
                Set<Object> entries = serverResume.cache.entrySet();
                Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
                // Entries that HistoryPruner judges stale against the current clock reading are
                // evicted before the search.
                CollectionsKt.removeAll(entries, new HistoryPruner(longValue, serverResume));
                CacheSnapshot normalizedResume = null;
                Iterable<Object> values = serverResume.cache.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                for (Object object : values) {
                    CacheSnapshot loaded = (CacheSnapshot) object;
                    // Each snapshot holding the id replaces the earlier match, so the last one in
                    // iteration order wins.
                    if (loaded.entries.containsKey(id)) {
                        normalizedResume = (CacheSnapshot) object;
                    }
                }
                resumeEntry = null;
                if (normalizedResume != null) {
                    resumeEntry = (ResumeEntry) normalizedResume.entries.get(id);
                }
            }
            Pair pair = null;
            if (resumeEntry != null) {
                pair = new Pair(id, resumeEntry);
            }
            // Ids with no server entry are left out, so map holds only ids the server knows.
            if (pair != null) {
                resumePairs.add(pair);
            }
        }
        Map map = MapsKt.toMap(resumePairs);
        ArrayList allEntries = (ArrayList) CollectionsKt.plus(content.episodes, content.entry);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(allEntries, 10));
        // The map capacity is never below 16.
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap durations = new LinkedHashMap(capacity);
        Iterator entryIterator = allEntries.iterator();
        while (entryIterator.hasNext()) {
            Object item = entryIterator.next();
            CatalogItem entry = (CatalogItem) item;
            // Durations keyed by id, used below for the percent; the main entry is included.
            durations.put(entry.getId(), entry.getDurationSeconds());
        }
        Map<String, WatchProgress> progressById = this.catalogue.loadProgress(ids);
        if (!map.isEmpty()) {
            // Each id in map gets a new WatchProgress built from server data, and every other id
            // keeps its local value.
            LinkedHashMap merged = new LinkedHashMap(progressById);
            for (Map.Entry resumeItem : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) resumeItem.getKey();
                ResumeEntry resume = (ResumeEntry) resumeItem.getValue();
                WatchProgress watchProgress = progressById.get(key);
                int percent;
                if (resume.completed) {
                    // A completed server entry counts as 100 percent.
                    percent = 100;
                } else {
                    Number number = (Long) durations.get(key);
                    if (number != null) {
                        if (number.longValue() <= 0L) {
                            number = null;
                        }
                        if (number != null) {
                            long duration = number.longValue();
                            // Position and duration are both in seconds. For example, 1800
                            // against 3600 gives 50. The result is clamped to 1..99, so an
                            // unfinished item never shows 0 or 100.
                            percent = kotlin.ranges.RangesKt.coerceIn((int) ((resume.positionSeconds * 100) / duration), 1, 99);
                        } else {
                            // A missing or non-positive duration gives 1 percent.
                            percent = 1;
                        }
                    } else {
                        percent = 1;
                    }
                }
                String title;
                String subtitle;
                // Title and subtitle are kept from local progress when it exists, otherwise they
                // are empty strings.
                merged.put(key, new WatchProgress((title = watchProgress == null ? (String) null : watchProgress.getTitle()) != null ? title : "", (subtitle = watchProgress == null ? (String) null : watchProgress.getSubtitle()) != null ? subtitle : "", resume.completed, percent, 0, 0, 0));
            }
            progressById = merged;
        }
        Object nextEpisode;
        // Episodes are grouped into seasons and flattened in that order, which decides which match
        // is found first.
        Iterable seasons = DummyDrmSupport.buildGroupedEntries(null, content.episodes).seasons;
        ArrayList allEpisodes = new ArrayList();
        Iterator seasonIterator = seasons.iterator();
        while (seasonIterator.hasNext()) {
            CollectionsKt.addAll(allEpisodes, ((SeasonEntry) seasonIterator.next()).episodes);
        }
        Iterator partialIterator = ((Iterable) allEpisodes).iterator();
        // First choice: the first episode that is partly watched.
        while (true) {
            if (!partialIterator.hasNext()) {
                nextEpisode = null;
                break;
            }
            nextEpisode = partialIterator.next();
            CatalogItem candidate = (CatalogItem) nextEpisode;
            WatchProgress candidateProgress = progressById.get(candidate.getId());
            CompletionState completionState;
            if (candidateProgress == null) {
                completionState = CompletionState.NONE;
            } else {
                completionState = candidateProgress.isCompleted() ? CompletionState.COMPLETED : CompletionState.PARTIAL;
            }
            if (completionState == CompletionState.PARTIAL) {
                break;
            }
        }
        if (((CatalogItem) nextEpisode) == null) {
            // Second choice: the first episode that is not completed, unwatched ones included.
            Iterator pendingIterator = ((Iterable) allEpisodes).iterator();
            while (true) {
                if (!pendingIterator.hasNext()) {
                    nextEpisode = null;
                    break;
                }
                nextEpisode = pendingIterator.next();
                CatalogItem candidate = (CatalogItem) nextEpisode;
                WatchProgress candidateProgress = progressById.get(candidate.getId());
                CompletionState state;
                if (candidateProgress == null) {
                    state = CompletionState.NONE;
                } else {
                    state = candidateProgress.isCompleted() ? CompletionState.COMPLETED : CompletionState.PARTIAL;
                }
                if (state != CompletionState.COMPLETED) {
                    break;
                }
            }
            if (((CatalogItem) nextEpisode) == null) {
                // If every episode is completed, the first episode is suggested; with no episodes
                // the suggestion stays null.
                nextEpisode = CollectionsKt.firstOrNull(allEpisodes);
            }
        }
        CatalogItem suggested = (CatalogItem) nextEpisode;
        ResumeEntry entryResume = (ResumeEntry) map.get(content.entry.getId());
        Boolean completed = null;
        boolean flag = false;
        if (entryResume != null) {
            completed = entryResume.completed;
        } else {
            completed = null;
        }
        Boolean resumeCompleted = completed;
        // A completed server resume for the main entry leaves flag false, and an unfinished one
        // sets it true.
        if (!Intrinsics.areEqual(resumeCompleted, Boolean.TRUE)) {
            boolean inWatchList;
            if (Intrinsics.areEqual(resumeCompleted, Boolean.FALSE)) {
                inWatchList = true;

            } else {
                if (resumeCompleted != null) {
                    throw new UnsupportedException(false);
                }
                Long resumePosition;
                // With no server entry, the locally stored position decides. Example: with
                // duration 3,600,000 and position 3,580,000, the position exceeds 3,570,000, so it
                // counts as 0 and flag stays false.
                HistoryEntry position = this.catalogue.loadPositions(CollectionsKt.listOf(content.entry.getId())).get(content.entry.getId());
                // Positions within the last 30 s of a known duration do not count.
                if (position == null || (position.getDuration() > 0 && position.getPosition() > position.getDuration() - 30000)) {
                    resumePosition = 0L;
                } else {
                    resumePosition = position.getPosition();
                }
                // Any remaining positive position sets the flag.
                inWatchList = resumePosition > 0;
            }

            flag = inWatchList;
        }
        // Extras are loaded separately, for the main entry only.
        return MediaDetailsContent.copy(content, progressById, suggested != null ? suggested.getId() : null, this.catalogue.loadExtras(content.entry.getId()), flag, 3);
    }
}
