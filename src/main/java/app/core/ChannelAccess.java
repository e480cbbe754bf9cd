/*
 * Sits between callers and the channel library. Reads go through a ChannelAccessPolicy built from
 * every stored channel setting and the current parental status. Writes run as tasks on the edit
 * lock with a 10-second timeout, and only after a task returns is a LibraryChange naming the
 * affected settings keys dispatched. Search pages through at most 80 sources under a per-audience
 * time budget. Saved channels come from recent history filtered by the policy. Several public
 * methods are alternate names that forward to one implementation.
 */
package app.core;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import bg.orbit.tv.LibraryChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Reads the playlist library through the parental policy, applies edits to it
 * and publishes a {@link LibraryChange} for what changed.
 */
public final class ChannelAccess {

    public final SourceRepository library;
    /**
     * Receives a LibraryChange after each write, and only once the write task has returned
     * normally.
     */
    public final ChangeDispatcher changes;
    public final ParentalGate parental;
    public final FavoritesStore appPreferences;
    public final FavoritesStore groupPreferences;
    /**
     * Edit lock: every write in this class runs its task through runWithTimeout with 10000 ms.
     */
    public final LockedCache edits;
    public final TypedHolder libraryAccess;
    /**
     * Clock that searchChannels reads to measure its time budget; the constructor always sets it
     * to ElapsedRealtimeClock4.ELAPSED_REALTIME_CLOCK.
     */
    public final ResultTask nowClock;

    // The same stores under the names other callers use: the favourites and main channel list,
    // the custom groups, the PIN gate and the edit lock.
    public final FavoritesStore favorites;
    public final FavoritesStore mainChannels;
    public final FavoritesStore groups;
    public final ParentalGate pin;
    public final LockedCache worker;
    public final LockedCache transactions;

    public ChannelAccess(
            SourceRepository library,
            ChangeDispatcher changes,
            ParentalGate parental,
            FavoritesStore appPreferences,
            FavoritesStore groupPreferences,
            LockedCache edits
    ) {
        TypedHolder libraryAccess = new TypedHolder(library);
        ElapsedRealtimeClock4 nowClock = ElapsedRealtimeClock4.ELAPSED_REALTIME_CLOCK;
        this.library = library;
        this.changes = changes;
        this.parental = parental;
        this.appPreferences = appPreferences;
        this.groupPreferences = groupPreferences;
        this.edits = edits;
        this.libraryAccess = libraryAccess;
        this.nowClock = nowClock;
        this.favorites = appPreferences;
        this.mainChannels = appPreferences;
        this.groups = groupPreferences;
        this.pin = parental;
        this.worker = edits;
        this.transactions = edits;
    }

    public final SourceRepository library() {
        return this.library;
    }

    /** commitEdits under the names other callers use. */
    public static void publish(ChannelAccess editor, List edits, List changedChannels, Set keys, int defaults) {
        commitEdits(editor, edits, changedChannels, keys, defaults);
    }

    /**
     * Same as publish: every argument goes to commitEdits unchanged.
     */
    public static void applyOrder(ChannelAccess editor, List edits, List changedChannels, Set keys, int defaults) {
        commitEdits(editor, edits, changedChannels, keys, defaults);
    }

    /** The access policy as it stands now. */
    /**
     * The stored channel of a source as the policy sees it; throws "channel_not_cached" when the
     * source or the channel is not stored.
     */
    public final RowSelection resolve(ChannelAccessPolicy policy, String sourceId, String channelId) {
        return policy.requireChannel(sourceId, this.library.getDatabase(), channelId);
    }

    /**
     * Reads the stored settings and the parental status again on every call, through
     * buildSettings.
     */
    public final ChannelAccessPolicy current() {
        return buildSettings();
    }

    public final ArrayList findPlayablePairs(ChannelAccessPolicy policy, Collection channels, RequestAudience audience) {
        return resolveWithSources(policy, channels, audience);
    }

    public final void setGroupOrder(ArrayList order) {
        saveGroupOrder(order);
    }

    public final void removeGroup(String id) {
        deleteById(id);
    }

    /**
     * Takes hidden before locked, unlike updateGroup and setGroupLocked; both wrappers pass the
     * two flags to setGroupLocked by name.
     */
    public final void saveProviderGroup(String sourceId, String group, String label, Boolean hidden, Boolean locked, RequestAudience audience, String pin) {
        setGroupLocked(sourceId, group, label, locked, hidden, audience, pin);
    }

    public final void updateGroup(String sourceId, String group, String label, Boolean locked, Boolean hidden, RequestAudience audience, String pin) {
        setGroupLocked(sourceId, group, label, locked, hidden, audience, pin);
    }

    /**
     * Publishes the keys touched by the edits. Bit 2 of {@code defaults}
     * derives the changed channels from the edits, bit 4 uses no extra keys.
     */
    public static void commitEdits(ChannelAccess editor, List edits, List changedChannels, Set keys, int defaults) {
        List refs;
        // Example: applyEditList passes 6 (2 and 4), so refs come from the edits and no extra keys
        // are added; with 0 the caller's changedChannels and keys are used as given.
        if ((defaults & 2) != 0) {
            ArrayList changed = new ArrayList<>();
            Iterator iterator = edits.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                ChannelEdit edit = (ChannelEdit) next;
                // Edits whose before and after settings are equal produce no channel reference.
                if (!edit.before.equals(edit.after)) {
                    changed.add(next);
                }
            }
            ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(changed, 10));
            int size = changed.size();
            int index = 0;
            while (index < size) {
                Object next = changed.get(index);
                index++;
                ChannelEdit edit = (ChannelEdit) next;
                mapped.add(new ChannelRef(edit.after.getChannelId()));
            }
            refs = mapped;
        } else {
            refs = changedChannels;
        }
        Set extraKeys = (defaults & 4) != 0 ? EmptySet.INSTANCE : keys;
        Set defaultKeys = SettingsKeys.DEFAULT_KEYS;
        Set changedKeys = SetsKt.createSetBuilder();
        // A sort-only edit adds none of the three key sets here, but with bit 2 set it still
        // yields a channel reference, because before and after differ.
        for (ChannelEdit edit : (List<ChannelEdit>) edits) {
            ChannelSettings before = edit.before;
            ChannelSettings after = edit.after;
            // Anything besides the sort index changed.
            if (!ChannelSettings.copy(before, null, false, 0, null, 0, false, null, after.getSortIndex(), 255).equals(after)) {
                changedKeys.addAll(SettingsKeys.CHANNEL_KEYS);
            }
            if (!Intrinsics.areEqual(before.getName(), after.getName()) || before.getNumber() != after.getNumber()) {
                changedKeys.addAll(SettingsKeys.NAME_KEYS);
            }
            if (before.getVisibility() != after.getVisibility()) {
                changedKeys.addAll(SettingsKeys.VISIBILITY_KEYS);
            }
        }
        Set allKeys = CollectionsKt.union(SetsKt.build(changedKeys), extraKeys);
        // No keys and no channels means nothing is dispatched.
        if (allKeys.isEmpty() && refs.isEmpty()) {
            return;
        }
        editor.changes.dispatch(new LibraryChange(allKeys, null, null, null, refs, 14));
    }

    /** The access holder of a task under the names the backup code uses. */
    public static ChannelTaskHolder resolveHolder(LibraryDatabase store, PinStatus status, TvTask task, RequestAudience audience) {
        return HttpUtils.createProgramRepository(store, status, task, audience);
    }

    /**
     * Each call builds a new policy from every stored channel setting and the parental status as
     * read at call time.
     */
    public final ChannelAccessPolicy buildSettings() {
        LibraryDatabase store = library.getDatabase();
        PinStatus status = parental.getStatus();
        return new ChannelAccessPolicy(store.getAllChannelSettings(), status);
    }

    /**
     * Uses the caller's settings map in place of the stored one; the parental status is still read
     * live.
     */
    public final ChannelAccessPolicy buildSettingsFrom(Map settings) {
        return new ChannelAccessPolicy(settings, parental.getStatus());
    }

    public final ChannelAccessPolicy policyWith(Map settings) {
        return buildSettingsFrom(settings);
    }

    public final RowSelection findChannel(
            ChannelAccessPolicy policy,
            String sourceId,
            String channelId) {
        LibraryDatabase store = library.getDatabase();
        return policy.requireChannel(sourceId, store, channelId);
    }

    /** The stored group order, split on the unit separator, blanks dropped. */
    public final ArrayList groupOrder() {
        // Example: a stored value of News, two unit separators, then Kids gives [News, Kids]; a
        // missing or empty value gives an empty list.
        String stored = groupPreferences.preferences.getString("group_order", "");
        Iterable parts = StringsKt.split(stored != null ? stored : "", new char[]{'\u001f'}, false, 0);
        ArrayList order = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                order.add(part);
            }
        }
        return order;
    }

    /**
     * History ids are collected, blanks are dropped, and all of them are partitioned with one
     * database read. The last loop walks the ids in history order, so a repeated id yields its
     * channel again, and ids that are locked or no longer stored are left out of the list.
     */
    public final SavedChannels savedChannels(ChannelAccessPolicy policy) {
        List entries = library.getDatabase().getRecentHistory();
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        int index = 0;
        ListIterator iterator = entries.listIterator(0);
        while (iterator.hasNext()) {
            ids.add(((HistoryEntry) iterator.next()).getChannelId());
        }
        ArrayList nonBlankIds = new ArrayList<>();
        int size = ids.size();
        int idIndex = 0;
        while (idIndex < size) {
            Object id = ids.get(idIndex);
            idIndex++;
            if (!StringsKt.isBlank((String) id)) {
                nonBlankIds.add(id);
            }
        }
        Pair partition = partitionChannels(policy, nonBlankIds);
        Map visible = (Map) partition.getFirst();
        Set locked = (Set) partition.getSecond();
        ArrayList channels = new ArrayList<>();
        int visibleSize = nonBlankIds.size();
        while (index < visibleSize) {
            Object id = nonBlankIds.get(index);
            index++;
            Channel channel = (Channel) visible.get((String) id);
            if (channel != null) {
                channels.add(channel);
            }
        }
        return new SavedChannels(channels, locked);
    }

    /** Splits the channels into visible ones by id and the ids of locked ones. */
    public final Pair partitionChannels(ChannelAccessPolicy policy, Collection ids) {
        // Ids that getChannelsByIds does not return appear in neither result.
        Iterable channels = library.getDatabase().getChannelsByIds(ids).values();
        ArrayList selections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(channels, 10));
        for (Channel channel : (Iterable<Channel>) channels) {
            // The second argument is the flag that resolveWithSources fills from includesLocked;
            // here it is always true.
            selections.add(policy.toFound(channel, true));
        }
        ArrayList locked = new ArrayList<>();
        ArrayList visible = new ArrayList<>();
        int size = selections.size();
        int lockedIndex = 0;
        int index = 0;
        while (index < size) {
            Object next = selections.get(index);
            index++;
            // Selections the policy reports as listed go to the locked set; all others go to the
            // visible map.
            if (policy.isListed((RowSelection) next)) {
                locked.add(next);
                continue;
            }
            visible.add(next);
        }
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(visible, 10));
        // The map never starts with a capacity below 16.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map visibleById = new LinkedHashMap<>(initialCapacity);
        int visibleSize = visible.size();
        int visibleIndex = 0;
        while (visibleIndex < visibleSize) {
            Object next = visible.get(visibleIndex);
            visibleIndex++;
            RowSelection selection = (RowSelection) next;
            // Keyed by the stored channel's id, with the channel as the policy presents it as the
            // value.
            visibleById.put(selection.original.getId(), selection.channel);
        }
        HashSet lockedIds = new HashSet<>();
        int lockedSize = locked.size();
        while (lockedIndex < lockedSize) {
            Object next = locked.get(lockedIndex);
            lockedIndex++;
            lockedIds.add(((RowSelection) next).original.getId());
        }
        return new Pair(visibleById, lockedIds);
    }

    /**
     * Pairs each channel the policy lets the audience see with its source config, keeping input
     * order. Configs are fetched by source id and reused from the map. Channels whose source is
     * missing, or that findChannel rejects, are dropped.
     */
    public final ArrayList resolveWithSources(ChannelAccessPolicy policy, Collection channels, RequestAudience audience) {
        HashMap sources = new HashMap<>();
        ArrayList result = new ArrayList<>();
        for (Channel channel : (Collection<Channel>) channels) {
            String sourceId = channel.getSourceId();
            Object cached = sources.get(sourceId);
            if (cached == null) {
                cached = this.library.getDatabase().getSource(channel.getSourceId());
                sources.put(sourceId, cached);
            }
            Config source = (Config) cached;
            ChannelHolder match = null;
            if (source != null) {
                Channel visible = policy.findChannel(policy.toFound(channel, source.includesLocked()), audience);
                if (visible != null) {
                    match = new ChannelHolder(visible, source);
                }
            }
            if (match != null) {
                result.add(match);
            }
        }
        return result;
    }

    /**
     * Builds a fresh policy, looks up the stored channel and checks the audience. Any result other
     * than ALLOWED is thrown as an ErrorException; otherwise the policy's channel is returned.
     */
    public final Channel openChannel(String sourceId, String channelId, RequestAudience audience) {
        ChannelAccessPolicy policy = buildSettings();
        RowSelection selection = findChannel(policy, sourceId, channelId);
        Identifiable access = policy.checkAudience(selection, audience);
        if (access != ErrorCauseKind.ALLOWED) {
            throw new ErrorException((KeyedItem2) access);
        }
        return selection.channel;
    }

    /**
     * The task runs under the edit lock before GROUP_ORDER_KEYS is announced; if runWithTimeout
     * throws, nothing is dispatched.
     */
    public final void saveGroupOrder(ArrayList order) {
        DispatchTask6 task = new DispatchTask6(16, this, order);
        edits.runWithTimeout(10000L, task);
        LibraryChange change = new LibraryChange(SettingsKeys.GROUP_ORDER_KEYS, null, null, null, null, 30);
        changes.dispatch(change);
    }

    public final ChannelPage queryPlaylist(
            ChannelAccessPolicy settings,
            String sourceId,
            String group,
            String query,
            int page,
            PanelKind of,
            RequestAudience audience) {
        return settings.loadChannels(this.library.getDatabase(), sourceId, group, query, page, of, audience);
    }

    /**
     * Runs ActionSupplier for the id under the edit lock, then announces CUSTOM_GROUPS_KEYS.
     */
    public final void deleteById(String id) {
        ActionSupplier ownTask = new ActionSupplier(this, id, 1);
        edits.runWithTimeout(10000L, ownTask);
        LibraryChange change = new LibraryChange(SettingsKeys.CUSTOM_GROUPS_KEYS, null, null, null, null, 30);
        changes.dispatch(change);
    }

    /**
     * A change to the locked flag alone dispatches nothing; a non-null label or hidden also
     * dispatches CHANNELS_KEYS after the task.
     */
    public final void setGroupLocked(
            String sourceId,
            String group,
            String label,
            Boolean locked,
            Boolean hidden,
            RequestAudience audience,
            String pin) {
        GroupLockTask transformTask =
            new GroupLockTask(this, sourceId, group, label, hidden, audience, pin, locked);
        edits.runWithTimeout(10000L, transformTask);
        // A new label or visibility of the group's channels shows in the channel lists.
        if (label != null || hidden != null) {
            changes.dispatch(new LibraryChange(SettingsKeys.CHANNELS_KEYS, null, null, null, null, 30));
        }
    }

    /**
     * Same pattern for a whole group: the task runs under the edit lock, then CUSTOM_GROUPS_KEYS
     * is announced.
     */
    public final void storeItems(ChannelGroup group) {
        DispatchTask6 ownTask = new DispatchTask6(17, this, group);
        edits.runWithTimeout(10000L, ownTask);
        LibraryChange change = new LibraryChange(SettingsKeys.CUSTOM_GROUPS_KEYS, null, null, null, null, 30);
        changes.dispatch(change);
    }

    /**
     * Returns null when the named source is not stored. Otherwise it returns a CacheResult holding
     * at most limit ranked matches, a flag set when sources or pages were skipped, and a flag set
     * when more than limit matches were ranked.
     */
    public final CacheResult searchChannels(
            ChannelAccessPolicy settings,
            String query,
            RequestAudience audience,
            int limit,
            String sourceId,
            ResultTask beforePage) {
        LibraryDatabase store = this.library.getDatabase();
        List sources;
        if (sourceId != null) {
            Config source = store.getSource(sourceId);
            if (source == null) {
                return null;
            }
            sources = CollectionsKt.listOf(source);
        } else {
            ArrayList summaries = store.listSources(0, 81, true, true);
            ArrayList configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(summaries, 10));
            int size = summaries.size();
            int index = 0;
            while (index < size) {
                Object next = summaries.get(index);
                index++;
                configs.add(((SourceSummary) next).config);
            }
            sources = configs;
        }

        // Example: 81 listed sources means only the first 80 are searched and truncated is set.
        List searched = CollectionsKt.take(sources, 80);
        boolean truncated = sources.size() > 80;

        long budgetMs;
        // Viewers get 4000 ms and remote requests 1500 ms; any other audience throws
        // FormattedException before any page loads.
        switch (audience) {
            case VIEWER:
                budgetMs = 4000L;
                break;
            case REMOTE:
                budgetMs = 1500L;
                break;
            default:
                throw new FormattedException(false);
        }

        ResultTask clock = this.nowClock;
        long startedAt = ((Number) clock.call()).longValue();
        String normalized = AppInitializer.normalizeQuery(query);
        // A query that normalizes to nothing returns an empty, untruncated result without touching
        // the store.
        if (normalized.length() <= 0) {
            normalized = null;
        }

        if (normalized != null) {
            ArrayList matchingChannels = new ArrayList<>();
            int requests = 0;
            // Pages through each source until the limit is reached; after the first
            // request, stops once the audience's time budget is spent.
            sourceLoop:
            for (Config source : (List<Config>) searched) {
                int page = 0;
                int found = 0;
                while (true) {
                    // beforePage runs before every page attempt, including the one the budget then
                    // stops.
                    beforePage.call();
                    int nextRequests = requests + 1;
                    // The first request of the whole search always runs; each later one is skipped
                    // once the elapsed time reaches the budget.
                    if (requests > 0 && ((Number) clock.call()).longValue() - startedAt >= budgetMs) {
                        truncated = true;
                        break;
                    }
                    int nextPage = page + 1;
                    // The raw query is passed here; the normalized form only decides whether to
                    // search at all.
                    ChannelPage result = settings.loadChannels(store, source.getId(), null, query, page, PanelKind.OPEN, audience);
                    if (result == null) {
                        throw new ErrorException(ErrorCauseKind.UNAVAILABLE);
                    }
                    List channels = result.items;
                    for (RowSelection selection : (List<RowSelection>) channels) {
                        matchingChannels.add(new ChannelHolder(selection.channel, source));
                    }
                    found = channels.size() + found;
                    if (result.hasMore) {
                        // The limit counts per source, since found restarts at 0. Example: with
                        // limit 20 and pages of 15, pages 0 and 1 load (30 found), then truncated
                        // is set and the search moves to the next source without page 2.
                        if (found >= limit) {
                            requests = nextRequests;
                            truncated = true;
                            continue sourceLoop;
                        }
                        requests = nextRequests;
                        page = nextPage;
                        continue;
                    }
                    requests = nextRequests;
                    continue sourceLoop;
                }
                // Reached only after a budget stop, so a spent budget ends the search for every
                // remaining source.
                break;
            }
            ArrayList ranked = AppInitializer.rankMatches(query, matchingChannels, new MappingFunction(20));
            // The last flag compares the ranked count with limit: for example, 35 ranked with
            // limit 20 gives true.
            return new CacheResult(CollectionsKt.take(ranked, limit), truncated, ranked.size() > limit);
        }
        return new CacheResult(EmptyList.INSTANCE, false, false);
    }

    public final void applyEditList(List cells, Converter snapshot) {
        JobTask task = new JobTask(15, this, cells, snapshot);
        // The task's return value is the edit list, and defaults 6 makes commitEdits derive
        // channel refs from it and add no extra keys.
        commitEdits(this, (List) edits.runWithTimeout(10000L, task), null, null, 6);
    }
}
