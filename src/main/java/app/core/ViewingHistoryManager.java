/*
 * Keeps a viewing history: it pages stored history entries with titles and source names for
 * display, decides for each playback update whether to extend the last stored viewing row or
 * insert new ones, and runs sync and removal edits through the edit cache before announcing
 * changed ids to the change dispatcher. createState builds the LibraryItem that recordViewing
 * later consumes, and both do nothing unless the "agent_habits" preference is on. lastSyncTime
 * ties them together: createState passes it into each item, and recordViewing skips any item whose
 * end differs from the current value.
 */
package app.core;

import bg.orbit.tv.LibraryChange;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;

public final class ViewingHistoryManager {
    public final EventBus store;
    public final ChangeDispatcher changes;
    public final LockedCache edits;
    /**
     * Its call() result is read as a Number in createState to measure elapsed time.
     */
    public final ResultTask clock;
    public final Executor executor;
    public final ResultTask rawTimeSource;
    public final ResultTask utcTimeSource;
    public final Object lock;
    public final LruMap mutex;
    /**
     * flushPending works only while this is true and clears it only after refreshHistory returns
     * normally, so a failed refresh is retried on the next call.
     */
    public volatile boolean pendingFlush;
    public final HashMap subjectCache;
    /**
     * Starts at Long.MIN_VALUE, so Math.max(since, lastSyncTime) in createState yields since until
     * another value is stored.
     */
    public volatile long lastSyncTime;
    public static final Set supportedKinds;
    public static final int MAX_PAGE_SIZE;

    static {
        // The page size may not exceed the largest selectable history limit
        Iterable limitOptions = ViewerHistoryPrefs.HISTORY_LIMIT_OPTIONS;
        // Picks the largest option by compareTo; for options 100, 500 and 250 the result is 500,
        // and an empty option list throws NoSuchElementException while the class loads.
        Iterator iterator = limitOptions.iterator();

        if (!iterator.hasNext())
            throw new NoSuchElementException();
        Comparable maxElem = (Comparable) iterator.next();

        while (iterator.hasNext()) {
            Comparable e = (Comparable) iterator.next();
            if (maxElem.compareTo(e) < 0)
                maxElem = e;
        }
        MAX_PAGE_SIZE = ((Number) maxElem).intValue();
        String[] allHistoryKinds = new String[]{"channels", "movies"};
        // requestSync accepts only these two kind strings.
        supportedKinds = (Set) ArraysKt.toSet(allHistoryKinds);
    }

    public ViewingHistoryManager(SourceRepository library, ChannelAccess channels, ParentalGate parental, ServiceFactory services, ChangeDispatcher changes, LockedCache edits) {
        EventBus eventBus = new EventBus(library, channels, parental, services);
        ResultTask resultTask = ElapsedRealtimeClock.ELAPSED_REALTIME;
        // With no core threads, one maximum thread and an unbounded queue, submitted tasks run one
        // at a time on a single worker that exits after 30 idle seconds.
        Executor exctr = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(5));
        ResultTask rawTimeSource = CurrentTimeFunction.INSTANCE;
        ResultTask utcTimeSource = CurrentTimeFunction2.INSTANCE;
        this.store = eventBus;
        this.changes = changes;
        this.edits = edits;
        this.clock = resultTask;
        this.executor = exctr;
        this.rawTimeSource = rawTimeSource;
        this.utcTimeSource = utcTimeSource;
        this.lock = new Object();
        this.mutex = new LruMap(1);
        this.subjectCache = new HashMap();
        this.lastSyncTime = Long.MIN_VALUE;
    }

    /**
     * All three must hold: some id to go on (a source id or a non-blank channel id), a non-blank
     * channel id present in channelsById, and a source id, if given, allowed by RemoteAccess for
     * mediaSources. A blank channel id with a null source id is rejected, as is channel "c1" when
     * missing from channelsById.
     */
    public static boolean isAllowed(String channelId, String sourceId, Map channelsById, Set mediaSources) {
        return (sourceId != null || !StringsKt.isBlank(channelId))
                && (StringsKt.isBlank(channelId) || channelsById.containsKey(channelId))
                && (sourceId == null || RemoteAccess.isAllowed(sourceId, mediaSources));
    }

    public final void requestSync(String kind) {
        if (!supportedKinds.contains(kind))
            throw new IllegalArgumentException("Failed requirement.");
        HistoryEditAction action = new HistoryEditAction(this, kind, 1);
        // Runs the edit through the edit cache with a 10000 ms timeout and reads the changed ids
        // as a Set; an empty set dispatches nothing, any other set is announced under the history
        // keys.
        Object result = this.edits.runWithTimeout(10000L, action);
        Set changed = (Set) (((Set) result).isEmpty() ? null : result);
        if (changed != null)
            this.changes.dispatch(new LibraryChange(SettingsKeys.HISTORY_KEYS, (Set) null, (Map) null, changed, null, 22));
    }

    public final HistoryPage getHistoryPage(int page) {
        // Pages run 0 to 12500 at 80 items each, so page 2 covers offsets 160 to 239.
        if (page < 0 || page >= 12501)
            throw new IllegalArgumentException("Failed requirement.");
        ListBuilder sources = ((SourceRepository) this.store.source).getDatabase().getAllSources();
        // Maps each source id to its name for the lookups below, with a capacity floor of 16; a
        // repeated id keeps the last name put.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sources, 10));
        Map sourceNames = new LinkedHashMap(capacity < 16 ? 16 : capacity);

        ListIterator iterator = sources.listIterator(0);
        while (iterator.hasNext()) {
            SourceSummary entry = (SourceSummary) iterator.next();
            sourceNames.put(entry.config.getId(), entry.config.getName());
        }

        // fetchRange throws if 80 exceeds MAX_PAGE_SIZE; hasMore comes from its request for one
        // row beyond the page.
        PageSlice range = this.fetchRange(page * 80, 80);
        boolean hasMore = range.hasMore;
        Iterable items = range.items;
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));

        for (ProgressHolder group : (Iterable<ProgressHolder>) items) {
            HistoryEntry progress = group.progress;
            Channel channel = group.callback;
            CatalogItem entry = progress.getEntry();
            String id = progress.getId();
            String sourceName = "";
            String knownName = null;
            String title;
            // The title falls back from the catalog entry to the channel name and then to the
            // empty string.
            if (entry == null || (title = entry.getTitle()) == null) {
                if (channel != null)
                    title = channel.getName();
                else
                    title = null;
                if (title == null) {
                    title = "";
                }
            }

            String sourceId;
            // The source id follows the same entry-then-channel fallback but may stay null.
            if (entry == null || (sourceId = entry.getSourceId()) == null) {
                if (channel != null)
                    sourceId = channel.getSourceId();
                else
                    sourceId = null;
            }

            // A null id or one with no known source leaves the source name empty.
            if (sourceId != null)
                knownName = (String) sourceNames.get(sourceId);
            if (knownName != null) {
                sourceName = knownName;
            }

            list.add(new ListItem(id, title, sourceName, progress.getChannelId(), progress.getUpdated()));
        }

        return new HistoryPage(page, list, hasMore);
    }

    /**
     * Does nothing unless "agent_habits" is on and state.end equals the current lastSyncTime, so
     * items built under an older sync time are dropped. It reads the newest stored viewing for the
     * subject, then picks one outcome: write nothing, extend that row, or insert new rows,
     * possibly ending the old row first.
     */
    public final void recordViewing(HistoryEntry progress, LibraryItem state, boolean continuing) throws IOException {
        final SharedDefault noop = SharedDefault.INSTANCE;
        if (((SourceRepository) this.store.source).getDatabase().historyPolicy.prefs.getBoolean("agent_habits", false)
                && state.end == this.lastSyncTime) {
            final EventBus bus = this.store;
            final String subject = progress.getId();
            Intrinsics.checkNotNullParameter(subject, "subject");
            DispatchHolder viewings = ((SourceRepository) bus.source).getDatabase().playlistImporter;

            // Only the newest row for the subject by rowid is read; its programme start, start and
            // end drive the continuation test.
            Cursor cursor = ((LibraryDatabase) viewings.source).getReadableDatabase()
                    .rawQuery("SELECT programme_start,started,ended FROM viewings WHERE subject=? ORDER BY rowid DESC LIMIT 1",
                            new String[]{subject});
            LastViewing lastViewing;
            try {
                if (cursor.moveToFirst()) {
                    lastViewing = new LastViewing(subject, cursor.getLong(0), cursor.getLong(1), cursor.getLong(2));
                } else {
                    lastViewing = null;
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    ViewHelper.closeQuietly(cursor, e);
                }
            }
            cursor.close();

            String viewedSubject = progress.getId();
            ViewingKind kind = state.kind;
            String channelId = progress.getChannelId();
            String sourceId = state.name;
            FixedTitle programme = state.source;
            long start = state.start;
            long updated = progress.getUpdated();
            ArgumentMapper schedule = state.flags;

            FormatSupport2 outcome;
            // An update that is not continuing writes nothing.
            if (!continuing) {
                outcome = noop;
            } else if (lastViewing != null) {
                final long programmeStart = lastViewing.programmeStart;
                if (lastViewing.subject.equals(viewedSubject)) {
                    long lastEnded = lastViewing.ended;
                    // A state that began after the last viewing ended starts new rows at its own
                    // start.
                    if (start <= lastEnded) {
                        // With lastEnded 1,000,000, an update at 1,030,000 gives gap 30,000 and
                        // continues; one at 1,070,000, or before lastEnded, starts new rows at
                        // updated instead.
                        long gap = updated - lastEnded;
                        long programmeStartNew = 0L;
                        // A gap of up to a minute continues the last viewing
                        if (0L <= gap && gap < 60001L) {
                            // The current programme start comes from the known title, else from
                            // the schedule at updated, else stays 0.
                            if (programme != null) {
                                programmeStartNew = programme.programmeStart;
                            } else {
                                Programme current = (Programme) schedule.convert(updated);
                                if (current != null) {
                                    programmeStartNew = current.getStart();
                                }
                            }

                            // Same programme as the stored row, so only that row's end moves to
                            // updated.
                            if (programmeStartNew == programmeStart) {
                                outcome = new ViewingExtended(updated);
                            } else {
                                // The span from the old end to updated is split by programme: a
                                // first piece for another programme adds every piece, a lone piece
                                // for the same programme only extends, and several pieces extend
                                // the old row to the first piece's end and add the rest.
                                List split = CommonUtils2.buildViewings(viewedSubject, kind, channelId, sourceId, programme, updated, schedule, lastViewing.ended).viewings;
                                ViewingState first = (ViewingState) CollectionsKt.first(split);
                                long firstProgrammeStart = first.programmeStart;
                                long firstEnded = first.ended;
                                if (firstProgrammeStart != programmeStart) {
                                    outcome = new OpenState(split, null);
                                } else if (split.size() == 1) {
                                    outcome = new ViewingExtended(firstEnded);
                                } else {
                                    outcome = new OpenState(CollectionsKt.drop(split, 1), firstEnded);
                                }
                            }
                        } else {
                            outcome = CommonUtils2.buildViewings(viewedSubject, kind, channelId, sourceId, programme, updated, schedule, updated);
                        }
                    } else {
                        outcome = CommonUtils2.buildViewings(viewedSubject, kind, channelId, sourceId, programme, updated, schedule, start);
                    }
                } else {
                    outcome = CommonUtils2.buildViewings(viewedSubject, kind, channelId, sourceId, programme, updated, schedule, start);
                }
            } else {
                outcome = CommonUtils2.buildViewings(viewedSubject, kind, channelId, sourceId, programme, updated, schedule, start);
            }

            // Extending needs the stored row, which every branch producing ViewingExtended has
            // read.
            if (outcome instanceof ViewingExtended) {
                final EventBus owner = this.store;
                final String endedSubject = progress.getId();
                if (lastViewing == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                owner.endViewing(lastViewing.started, ((ViewingExtended) outcome).ended, endedSubject);
                return;
            }

            if (outcome instanceof OpenState) {
                OpenState added = (OpenState) outcome;
                Number lastEnded = added.lastEnded;
                // A set lastEnded closes the old row at that time before the new rows go in.
                if (lastEnded != null) {
                    final long end = lastEnded.longValue();
                    final EventBus owner = this.store;
                    final String endedSubject = progress.getId();
                    if (lastViewing == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    owner.endViewing(lastViewing.started, end, endedSubject);
                }

                Iterable addedViewings = added.viewings;
                EventBus target = this.store;
                for (ViewingState viewing : (Iterable<ViewingState>) addedViewings) {
                    Intrinsics.checkNotNullParameter(viewing, "viewing");
                    DispatchHolder history = ((SourceRepository) target.source).getDatabase().playlistImporter;
                    long started = viewing.started;
                    long ended = viewing.ended;
                    String viewingSubject = viewing.subject;
                    // Each row needs a non-blank subject and an end not before its start; a
                    // failure throws after earlier rows of this loop are already inserted.
                    if (StringsKt.isBlank(viewingSubject) || ended < started) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    SQLiteDatabase db = ((LibraryDatabase) history.source).getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("subject", viewingSubject);
                    contentValues.put("kind", viewing.kind.name());
                    contentValues.put("channel_id", viewing.channelId);
                    contentValues.put("source_id", viewing.sourceId);
                    contentValues.put("title", viewing.title);
                    contentValues.put("programme_start", Long.valueOf(viewing.programmeStart));
                    contentValues.put("started", Long.valueOf(started));
                    contentValues.put("ended", Long.valueOf(ended));
                    // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting stored
                    // row is replaced by this one.
                    db.insertWithOnConflict("viewings", null, contentValues, 5);
                }
            } else if (!outcome.equals(noop)) {
                throw new FormattedException(false);
            }
        }
    }

    public final PageSlice fetchRange(int offset, int count) {
        // offset must be non-negative and count between 1 and MAX_PAGE_SIZE, else it throws.
        if (offset >= 0 && 1 <= count && count <= MAX_PAGE_SIZE) {
            EventBus bus = this.store;
            Set mediaSources = ((ParentalGate) bus.registry).getMediaSources();
            ChannelAccessPolicy channelList = ((ChannelAccess) bus.target).current();
            ActionRouter loader = new ActionRouter(29, bus, channelList);
            // The mapper and the filter share this cache, so a channel looked up for one item is
            // reused for the rest of this call.
            HashMap channelCache = new HashMap();
            DispatchFunction4 mapper = new DispatchFunction4(3, this, channelCache, loader);
            ActionRouter filter = new ActionRouter(channelCache, this, mediaSources);
            // One extra item is loaded to tell whether more pages follow
            List loaded = CoroutineHelper.loadPage(offset, count + 1, new ValueSupplier2(1), mapper, filter);
            // Asking for 80 and getting 81 returns 80 items with hasMore true; getting 50 returns
            // all 50 with hasMore false.
            return new PageSlice(CollectionsKt.take(loaded, count), loaded.size() > count);
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public final boolean removeViewing(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Ids must be non-blank and at most 240 characters.
        if (StringsKt.isBlank(id) || id.length() > 240)
            throw new IllegalArgumentException("Failed requirement.");
        HistoryEditAction action = new HistoryEditAction(this, id, 0);
        // Same timed edit path as requestSync; the change is announced only when something was
        // removed.
        boolean removed = (Boolean) this.edits.runWithTimeout(10000L, action);
        if (removed)
            this.changes.dispatch(new LibraryChange(SettingsKeys.HISTORY_KEYS, (Set) null, (Map) null, SetsKt.setOf(id), null, 22));
        return removed;
    }

    public final void flushPending() {
        if (this.pendingFlush) {

            Object result;
            // A failure from refreshHistory is captured, not rethrown, and leaves the flag set.
            try {
                this.store.refreshHistory();
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }

            if (!(result instanceof FailedResult)) {
                Unit unit = (Unit) result;
                this.pendingFlush = false;
            }
        }
    }

    /** createState, under the history writer's name for it. */
    public final LibraryItem recordEntry(HistoryEntry progress, ViewingKind kind, long since, Programme programme) {
        return createState(progress, kind, since, programme);
    }

    /**
     * Builds the LibraryItem that recordViewing consumes, or returns null when "agent_habits" is
     * off or isAllowed rejects the channel and source.
     */
    public final LibraryItem createState(HistoryEntry progress, ViewingKind kind, long since, Programme programme) {
        List schedule = EmptyList.INSTANCE;

        if (((SourceRepository) this.store.source).getDatabase().historyPolicy.prefs.getBoolean("agent_habits", false)) {
            CatalogItem entry = progress.getEntry();
            Map channelsById;
            // A blank channel id skips the lookup; otherwise the current channel list is
            // partitioned by this one id and the first part becomes channelsById, so a channel
            // outside that part fails isAllowed.
            if (StringsKt.isBlank(progress.getChannelId())) {
                channelsById = EmptyReadOnlyMap.EMPTY;
            } else {
                EventBus bus = this.store;
                ChannelAccessPolicy channelList = ((ChannelAccess) bus.target).current();
                List ids = CollectionsKt.listOf(progress.getChannelId());
                ChannelAccess access = (ChannelAccess) bus.target;
                channelsById = (Map) access.partitionChannels(channelList, ids).getFirst();
            }

            if (isAllowed(progress.getChannelId(), entry != null ? entry.getSourceId() : null, channelsById, ((ParentalGate) this.store.registry).getMediaSources())) {
                Channel channel = (Channel) channelsById.get(progress.getChannelId());
                final long lastSyncTime = this.lastSyncTime;
                final long updated = progress.getUpdated();
                // Backdates the update by the clock time elapsed since the later of since and
                // lastSyncTime: updated 5,000,000, clock 200,000 and since 150,000 with no sync
                // time give start 4,950,000.
                long start = updated - (((Number) this.clock.call()).longValue() - Math.max(since, lastSyncTime));

                FixedTitle title;
                // A catalog entry's title gets programme start 0; otherwise a given programme
                // supplies both title and start.
                if (entry != null) {
                    title = new FixedTitle(0L, entry.getTitle());
                } else if (programme != null) {
                    String programmeTitle = programme.getTitle();
                    long programmeStart = programme.getStart();
                    title = new FixedTitle(programmeStart, programmeTitle);
                } else {
                    title = null;
                }

                List fetched;
                if (channel != null) {
                    // The channel's schedule is only fetched when no title is known yet
                    Channel lookup = title == null ? channel : null;
                    if (lookup != null) {
                        EventBus bus = this.store;
                        // The guide window runs from the earlier of start and updated to updated +
                        // 1, which covers a start later than updated when the clock is behind
                        // since; a channel absent from the result or an ErrorException leaves the
                        // empty schedule.
                        long from = Math.min(start, updated);
                        try {
                            fetched = (List) ((GuideRepository) ((ServiceFactory) bus.services).call())
                                    .groupProgrammesForChannels(CollectionsKt.listOf(lookup), new GuideTimeSpan(from, updated + 1L), RequestAudience.VIEWER)
                                    .get(lookup.getId());
                            if (fetched == null) {
                                fetched = schedule;
                            }
                        } catch (ErrorException e) {
                            fetched = schedule;
                        }
                    } else {
                        fetched = null;
                    }
                } else {
                    fetched = null;
                }

                if (fetched != null) {
                    schedule = fetched;
                }

                String sourceId;
                // The source id falls back from entry to channel and then to the empty string, so
                // unlike the history page it is never null here.
                if (entry == null || (sourceId = entry.getSourceId()) == null) {
                    if (channel != null)
                        sourceId = channel.getSourceId();
                    else
                        sourceId = null;
                    if (sourceId == null) {
                        sourceId = "";
                    }
                }

                // lastSyncTime was read once above, so the item carries the same value that was
                // used for start even if a sync changes the field meanwhile.
                return new LibraryItem(kind, sourceId, title, start, lastSyncTime, new ArgumentMapper(0, schedule));
            }
        }

        return null;
    }
}
