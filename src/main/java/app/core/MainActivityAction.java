/*
 * Bridges two-argument callbacks into MainActivity, with index choosing what invoke does. Some
 * branches schedule work (a channel fetch, a guide action, saving a merged source), one prompts a
 * playlist import, and one resolves a media-server source and reads bytes at a path. The default
 * branch applies a finished library scan to the screen and then drains the activity's channelList
 * queue, even when the update itself was skipped. The byte-read branch returns data or null, and
 * the others return Unit.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;

public final class MainActivityAction implements Function2 {
    /**
     * Picks the invoke branch: 0, 1, 2, 4, 5 and 6 have their own cases, and every other value
     * runs the default branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainActivityAction(int i, MainActivity mainActivity) {
        this.index = i;
        this.activity = mainActivity;
    }

    /** invoke, under the name a runner of work and its done step is called by. */
    public final Object submit(Object work, Object done) {
        return invoke(work, done);
    }

    /**
     * Casts p1 and p2 to the types the chosen branch expects, so a wrong type throws
     * ClassCastException before any null check.
     */
    @Override // app.core.ActivityFunction
    public final Object invoke(Object p1, Object p2) {
        // Shared return value for every branch except 6, which returns the fetched bytes.
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                ResultTask resultTask = (ResultTask) p1;
                ResultTask resultTask2 = (ResultTask) p2;
                Set set = MainActivity.preserveKeys;
                // Throws for a null work or done task before anything is scheduled.
                Intrinsics.checkNotNullParameter(resultTask, "work");
                Intrinsics.checkNotNullParameter(resultTask2, "done");
                MainActivity mainActivity = this.activity;
                // Wraps work in a SwitchedTask and done in a DoneRunner before handing both to
                // fetchChannel; branch 2 does the same with a different SwitchedTask code.
                MainActivity.fetchChannel(mainActivity, new SwitchedTask(1, resultTask), new DoneRunner(resultTask2));
                return unit;
            case 1:
                String fileName = (String) p1;
                byte[] bytes = (byte[]) p2;
                Set set2 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(fileName, "name");
                Intrinsics.checkNotNullParameter(bytes, "bytes");
                // Hands the file name and raw bytes to the activity's import prompt.
                this.activity.promptPlaylistImport(fileName, bytes);
                return unit;
            case 2:
                ResultTask resultTask3 = (ResultTask) p1;
                ResultTask resultTask4 = (ResultTask) p2;
                Set set3 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(resultTask3, "work");
                Intrinsics.checkNotNullParameter(resultTask4, "done");
                MainActivity mainActivity2 = this.activity;
                MainActivity.fetchChannel(mainActivity2, new SwitchedTask(2, resultTask3), new DoneRunner(resultTask4));
                return unit;
            // Kind 3, created only by MainActivityProvider kind 9 (unreached), is kept in MainActivityActionUnreached.
            case 4:
                ItemType itemType = (ItemType) p1;
                String itemId = (String) p2;
                Set set5 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(itemType, "kind");
                Intrinsics.checkNotNullParameter(itemId, "id");
                // Does not act directly: the kind and id are packed into an ActionRunner4 and
                // passed to the guide state's execute.
                this.activity.getGuideState().execute(new ActionRunner4(5, this.activity, itemType, itemId));
                return unit;
            case 5:
                Config shownConfig = (Config) p1;
                Config editedConfig = (Config) p2;
                Set set6 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(shownConfig, "shown");
                Intrinsics.checkNotNullParameter(editedConfig, "edited");
                MainActivity mainActivity3 = this.activity;
                String id = shownConfig.getId();
                Set set8 = ConfigMerger.DEFAULT_ORDER;
                // Saves the merge of the shown and edited configs under the shown config's id, so
                // the id comes from the shown config and not the edited one; PlaylistMenuAction
                // also receives the shown config.
                MainActivity.saveSource(this.activity, id, FormatSupport2.merge(shownConfig, editedConfig), new PlaylistMenuAction(mainActivity3, shownConfig, 0), 4);
                return unit;
            case 6:
                String sourceId = (String) p1;
                String path = (String) p2;
                Set set7 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(sourceId, "sourceId");
                Intrinsics.checkNotNullParameter(path, "path");
                SourceRepository reg = this.activity.getOptionsStore();
                reg.getClass();
                ProviderCache cache = reg.sourceCache;
                LibraryDatabase db = reg.getDatabase();
                cache.getClass();
                // Current generation counter for the source. It is compared below with the cached
                // entry's counter to tell a stale entry from a current one, and
                // Intrinsics.areEqual treats two nulls as equal.
                Integer gen = cache.getCounterState(sourceId);
                ProviderCache.Entry entry = cache.cachedEntry(sourceId);
                Object value;
                lookup: {
                    if (entry != null) {
                        // A stale entry is dropped, and the code falls through to the database
                        // lookup below.
                        if (!Intrinsics.areEqual(entry.counter, gen)) {
                            entry = null;
                        }
                        if (entry != null) {
                            // A cached entry of the current generation is used without asking the database
                            if (entry.config.isEnabled()) {
                                value = entry.provider;
                                break lookup;
                            }
                            // A current but disabled entry yields null without a database read.
                            value = null;
                            break lookup;
                        }
                    }
                    // Reached when no usable cache entry exists; only an enabled stored config
                    // becomes a provider, via getOrCreate with the current generation.
                    Config config = db.getSource(sourceId);
                    if (config != null && config.isEnabled()) {
                        value = cache.getOrCreate(config, gen);
                    } else {
                        value = null;
                    }
                }
                // Only a MediaServerProvider can serve paths, so any other provider type counts as
                // none.
                if (!(value instanceof MediaServerProvider)) {
                    value = null;
                }
                MediaServerProvider provider = (MediaServerProvider) value;
                // Reads only paths with exactly one leading slash. For example, "/img/a.png" is
                // fetched through the provider's session, while "//host/a", "img/a" or a missing
                // provider give null.
                byte[] data = (provider == null || !StringsKt.startsWith(path, "/", false) || StringsKt.startsWith(path, "//", false)) ? null : (byte[]) provider.executeWithSession(new ActionRouter(28, provider, path));
                return data;
            default:
                // In the default branch, p1 is the key set matched against preserveKeys and
                // resetKeys below, and p2 is the library scan outcome.
                Set keys = (Set) p1;
                Outcome4 result = (Outcome4) p2;
                Set set9 = MainActivity.preserveKeys;
                Intrinsics.checkNotNullParameter(keys, "keys");
                // A destroyed or fullscreen activity skips the whole screen update, but the
                // channelList drain at the end still runs.
                if (!this.activity.isDestroyed() && !this.activity.isFullscreen) {
                    Object value2 = result.value;
                    // Success path; a failure value falls through to the error report below.
                    if (!(value2 instanceof kotlin.Result.Failure)) {
                        LibraryScan scan = (LibraryScan) value2;
                        LinkedHashMap linkedHashMap = this.activity.recentHistory;
                        // Copies recentHistory and empties the original, so its entries are
                        // consumed by this scan only.
                        Map firstUrlM = MapsKt.toMutableMap(linkedHashMap);
                        linkedHashMap.clear();
                        if (!firstUrlM.isEmpty()) {
                            Library library = scan.library;
                            ChannelList playlist = library.playlist;
                            String sourceUrl = library.sourceUrl;
                            String epgUrl = library.epgUrl;
                            List list = library.sources;
                            Intrinsics.checkNotNullParameter(playlist, "playlist");
                            Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
                            Intrinsics.checkNotNullParameter(epgUrl, "epgUrl");
                            Intrinsics.checkNotNullParameter(list, "sources");
                            // When the copy is non-empty, the scan is rebuilt around a new Library
                            // that keeps the playlist, URLs and sources but carries the copied
                            // map. Rules, count, entries and keptOut are carried over unchanged.
                            scan = new LibraryScan(new Library(playlist, sourceUrl, epgUrl, list, firstUrlM), scan.rules, scan.count, scan.entries, scan.keptOut);
                        }
                        // Read after the possible rebuild, so the checks below see the new
                        // Library.
                        Library library2 = scan.library;
                        CatalogItem playing = this.activity.currentEntry;
                        String id2;
                        // Source id of what is playing: the current entry's id, else the current
                        // channel's, else null.
                        if (playing == null || (id2 = playing.getSourceId()) == null) {
                            Channel channel = this.activity.currentChannel;
                            if (channel != null) {
                                id2 = channel.getSourceId();
                            } else {
                                id2 = null;
                            }
                        }
                        // Folder ids (the "folder:" prefix) and active recordings are exempt from
                        // the removed-source check.
                        if (id2 != null && !StringsKt.startsWith(id2, "folder:", false) && this.activity.currentRecording == null) {
                            List list2 = library2.sources;
                            boolean found = false;
                            // Looks for an enabled source with the playing id. For example, if
                            // that source was deleted or disabled in this scan, found stays false.
                            if (list2 == null || !list2.isEmpty()) {
                                Iterator it = list2.iterator();
                                while (it.hasNext()) {
                                    SourceSummary sourceSummary = (SourceSummary) it.next();
                                    if (Intrinsics.areEqual(sourceSummary.config.getId(), id2) && sourceSummary.config.isEnabled()) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            // The played source is gone or disabled
                            if (!found) {
                                this.activity.clearIfPlaying(id2);
                            }
                        }
                        MainActivity activity2 = this.activity;
                        // isRecordingMode is forced true only while applyHomeState runs and is
                        // restored in finally, even if that call throws.
                        boolean wasRecordingMode = activity2.isRecordingMode;
                        activity2.isRecordingMode = true;
                        try {
                            activity2.applyHomeState(scan);
                        } finally {
                            activity2.isRecordingMode = wasRecordingMode;
                        }
                        // Reloads at most once, since the loop stops at the first key found in
                        // preserveKeys. An unset screen throws only when such a key exists.
                        if (!keys.isEmpty()) {
                            Iterator it2 = keys.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                if (MainActivity.preserveKeys.contains((String) it2.next())) {
                                    ChannelGuideView channelGuideView = this.activity.screen;
                                    if (channelGuideView != null) {
                                        channelGuideView.reload(true);
                                        break;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                                    throw null;
                                }
                            }
                        }
                        Channel channel2 = this.activity.currentChannel;
                        if (channel2 != null) {
                            PlaybackLockCheck analytics = this.activity.analytics;
                            MediaType mediaType = MediaType.CHANNEL;
                            String id3 = channel2.getId();
                            ChannelAccessPolicy policy = this.activity.getChannelGroups();
                            // Asks the activity's PlaybackLockCheck whether the playing channel,
                            // in its resolved group, is affected by these keys. If so,
                            // clearPending runs and the recordings state is reset.
                            if (analytics.shouldRefresh(mediaType, id3, policy.groupOf(policy.resolve(channel2, true)), keys)) {
                                this.activity.clearPending();
                                this.activity.getRecordingsState().reset();
                            }
                        }
                        // Search is refreshed once, at the first key found in resetKeys; the loop
                        // breaks there even when analytics2 is null.
                        if (!keys.isEmpty()) {
                            Iterator it3 = keys.iterator();
                            while (true) {
                                if (!it3.hasNext()) {
                                    break;
                                }
                                if (MainActivity.resetKeys.contains((String) it3.next())) {
                                    SessionSync sessionSync = this.activity.analytics2;
                                    if (sessionSync != null) {
                                        // Builds one SearchQuery per enabled source, with the flag
                                        // true for every kind except M3U.
                                        ArrayList enabledSources = new ArrayList();
                                        for (Object element : library2.sources) {
                                            if (((SourceSummary) element).config.isEnabled()) {
                                                enabledSources.add(element);
                                            }
                                        }
                                        ArrayList queries = new ArrayList(CollectionsKt.collectionSizeOrDefault(enabledSources, 10));
                                        Iterator it5 = enabledSources.iterator();
                                        while (it5.hasNext()) {
                                            SourceSummary summary = (SourceSummary) it5.next();
                                            Config config2 = summary.config;
                                            String id4 = config2.getId();
                                            String sourceName = config2.getName();
                                            boolean notM3u = config2.getKind() != ServerType.M3U;
                                            queries.add(new SearchQuery(id4, sourceName, notM3u));
                                        }
                                        SearchController searches = sessionSync.searchController;
                                        if (searches != null) {
                                            // Stores the new source list before a scope is chosen,
                                            // and only when a searchController exists.
                                            sessionSync.sources = queries;
                                            String focusedSourceId = sessionSync.pendingSourceId;
                                            // Scope preference: a pending source id first, then
                                            // the id of the current search scope.
                                            if (focusedSourceId == null) {
                                                SearchQuery focused = searches.state.scope;
                                                if (focused != null) {
                                                    focusedSourceId = focused.sourceId;
                                                } else {
                                                    focusedSourceId = null;
                                                }
                                            }
                                            SearchQuery active = null;
                                            Iterator it7 = queries.iterator();
                                            while (it7.hasNext()) {
                                                SearchQuery candidate = (SearchQuery) it7.next();
                                                if (Intrinsics.areEqual(candidate.sourceId, focusedSourceId)) {
                                                    active = candidate;
                                                    break;
                                                }
                                            }
                                            // If no query matches, for example because the scoped
                                            // source was disabled, the first enabled source is
                                            // used. With no enabled sources, active stays null.
                                            if (active == null) {
                                                active = (SearchQuery) CollectionsKt.firstOrNull(queries);
                                            }
                                            SearchScreen searchScreen = sessionSync.screen;
                                            String q;
                                            // Query text preference: the live search screen's
                                            // text, then the pending query, then the last searched
                                            // query.
                                            if (searchScreen == null || (q = searchScreen.getQuery()) == null) {
                                                q = sessionSync.pendingQuery;
                                                if (q == null) {
                                                    q = searches.state.query;
                                                }
                                            }
                                            // The pending values are consumed by this search, and
                                            // the restored flag is reset before search runs.
                                            sessionSync.pendingQuery = null;
                                            sessionSync.pendingSourceId = null;
                                            sessionSync.restored = false;
                                            searches.search(active, q);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // Header, then content, are refreshed after each successful scan; an unset
                        // screen throws UninitializedPropertyAccessException.
                        ChannelGuideView channelGuideView2 = this.activity.screen;
                        if (channelGuideView2 != null) {
                            channelGuideView2.refreshHeader();
                            ChannelGuideView channelGuideView3 = this.activity.screen;
                            if (channelGuideView3 != null) {
                                channelGuideView3.refreshContent();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("screen");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                    }
                    // Runs after the success block as well; a throwable from the outcome is
                    // described through ErrorMessages and shown on the screen.
                    Throwable t = Outcome4.exceptionOf(value2);
                    if (t != null) {
                        ChannelGuideView channelGuideView4 = this.activity.screen;
                        if (channelGuideView4 != null) {
                            channelGuideView4.showError(ErrorMessages.describe(this.activity, t));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                    }
                }
                // Snapshot, then clear. Tasks run from the copy, so a task that adds to
                // channelList during call lands in the emptied list for a later drain instead of
                // altering this loop.
                Iterable work2 = CollectionsKt.toList(this.activity.channelList);
                this.activity.channelList.clear();
                Iterator it8 = work2.iterator();
                while (it8.hasNext()) {
                    ((ResultTask) it8.next()).call();
                }
                return unit;
        }
    }
}
