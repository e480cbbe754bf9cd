/*
 * Loads the programme guide into a window of days that grows one adjacent day at a time and is
 * trimmed back to three, and publishes each new browser state to a listener. load$default rebuilds
 * the window for the request, marks the target day as loading, keeps or resets selection and
 * scroll anchor, and publishes the state at once. It then posts a CacheLoadTask after the
 * requested delay. cancelPending bumps a generation counter, raises the shared cancel flag and
 * cancels the posted job and any running future, so each load supersedes the one before it. close
 * does the same, then publishes null and keeps later loads from posting work.
 */
package app.core;

import java.time.LocalDate;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ProgrammeLoader implements AutoCloseable {

    public final ReminderController repository;

    public final CallbackAdapter scheduler;

    public TaskRouter pendingJob;

    public CallbackAdapter pendingFuture;

    public boolean closed;

    /**
     * Replaced by a fresh flag on each posted load, so setting it cancels only the task that was
     * handed this instance.
     */
    public AtomicBoolean cancelFlag;

    /**
     * Incremented by every cancelPending. load passes its task the value read right after that
     * increment, so each load carries a distinct number.
     */
    public long generation;

    public ProgrammeBrowserState currentState;

    public final GuideHandler listener;

    public final TaggedDispatcher cache;

    public final PostingExecutor store;

    public final ResultTask dispatcher;

    public ProgrammeLoader(ReminderController repository, CallbackAdapter scheduler, TaggedDispatcher cache, PostingExecutor store, GuideHandler listener) {
        CurrentTimeMillisFunction scheduler2 = CurrentTimeMillisFunction.INSTANCE;
        this.repository = repository;
        this.scheduler = scheduler;
        this.cache = cache;
        this.store = store;
        // The dispatcher is always the CurrentTimeMillisFunction singleton; no constructor
        // argument sets it.
        this.dispatcher = scheduler2;
        this.listener = listener;
        this.cancelFlag = new AtomicBoolean(false);
    }

    /**
     * Meant to be called by background work between steps. Throws CancellationException once the
     * flag is set or the thread has been interrupted, which cancel(true) on the pending future
     * causes.
     */
    public static final void checkCancelled(AtomicBoolean cancelFlag) {
        if (cancelFlag.get() || Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
    }

    /** load$default, under the name the guide controller and the player call it by. */
    public static void load(ProgrammeLoader programmeLoader, GuideQuery guideQuery, boolean refresh, long delayMillis, Long focusKey, int mask) {
        load$default(programmeLoader, guideQuery, refresh, delayMillis, focusKey, mask);
    }

    public static void load$default(ProgrammeLoader programmeLoader, GuideQuery guideQuery, boolean refresh, long delayMillis, Long focusKey, int mask) {
        GuideQuery query = guideQuery;
        // Mask bit 8 drops the focus key and bit 16 forces the requested query. Example: mask 24
        // does both; mask 0 keeps the focus key and only refreshes the current query.
        Long focus = (mask & 8) != 0 ? null : focusKey;
        boolean force = (mask & 16) != 0;
        ProgrammeBrowserState serie = programmeLoader.currentState;
        // Cancels before any early return, so even a load that publishes nothing still stops the
        // previous work.
        programmeLoader.cancelPending();
        long loadGeneration = programmeLoader.generation;
        EmptyReadOnlyMap emptyReadOnlyMap = EmptyReadOnlyMap.EMPTY;

        // With no current state, a fresh window is built for the query with no saved anchors.
        ProgrammeBrowseWindow serie2 = serie != null ? serie.window : DummyDrmSupport.buildQueryResult(guideQuery, emptyReadOnlyMap);
        if (serie != null) {
            LocalDate currentDate = serie.query.date;
            ProgrammeAnchor currentAnchor = serie.anchor;
            Intrinsics.checkNotNullParameter(guideQuery, "query");
            LocalDate localDate = guideQuery.date;
            Intrinsics.checkNotNullParameter(currentDate, "currentDate");
            Intrinsics.checkNotNullParameter(currentAnchor, "currentAnchor");
            // Re-centre on the day that holds the anchored programme, if it is still loaded
            ProgrammeKey anchorKey = currentAnchor.key;
            // If the anchored programme is still in the window, its day replaces the current date,
            // so the anchor is saved against the day that holds it.
            if (anchorKey != null) {
                ProgrammeItem location = serie2.getSavedAnchor(anchorKey);
                if (location != null) {
                    currentDate = location.date;
                }
            }
            ProgrammeBrowseWindow anchored = serie2.withAnchor(currentDate, currentAnchor);
            List days = anchored.days;
            // The window is kept only if the request matches its first day's channel, zone and
            // offset. Any difference builds a fresh window and drops the saved anchors.
            GuideQuery firstQuery = CollectionsKt.first(serie2.days).query;
            if (Intrinsics.areEqual(guideQuery.channel, firstQuery.channel) && guideQuery.zone.equals(firstQuery.zone) && guideQuery.offsetMs == firstQuery.offsetMs) {
                ProgrammeBrowseDay day3 = anchored.findDay(localDate);
                // A day that is already loaded keeps its programmes, coverage and fetch time but
                // switches to LOADING with its problem cleared.
                if (day3 != null) {
                    serie2 = anchored.withDay(new ProgrammeBrowseDay(
                        day3.query,
                        BrowsePhase.LOADING,
                        day3.programmes,
                        day3.coverage,
                        day3.fetchedAtMs,
                        null));
                } else {
                    LocalDate date = ((ProgrammeBrowseDay) CollectionsKt.first(days)).query.date;
                    LocalDate date2 = ((ProgrammeBrowseDay) CollectionsKt.last(days)).query.date;

                    // A date one day before the first loaded day or one day after the last extends
                    // the window. Any other date rebuilds the window and keeps the saved anchors.
                    if (!localDate.equals(date.minusDays(1L)) && !localDate.equals(date2.plusDays(1L))) {
                        serie2 = DummyDrmSupport.buildQueryResult(guideQuery, anchored.savedAnchors);
                    } else {
                        List list = CollectionsKt.sortedWith(CollectionsKt.plus(days, new ProgrammeBrowseDay(guideQuery, BrowsePhase.LOADING, null, 0L, null, 60)), java.util.Comparator.comparing((ProgrammeBrowseDay day) -> day.query.date));
                        // Example: days 10, 11 and 12 plus a request for 13 give four days at
                        // distances 3, 2, 1 and 0, so day 10 is dropped. A request for 9 drops day
                        // 12.
                        if (list.size() > 3) {
                            // Drop the loaded day farthest from the requested date
                            Iterator it = list.iterator();
                            if (it.hasNext()) {
                                Object next = it.next();
                                if (it.hasNext()) {
                                    long abs = Math.abs(((ProgrammeBrowseDay) next).query.date.toEpochDay() - localDate.toEpochDay());
                                    do {
                                        Object next2 = it.next();
                                        long abs2 = Math.abs(((ProgrammeBrowseDay) next2).query.date.toEpochDay() - localDate.toEpochDay());
                                        // The strict comparison picks the earliest of equally
                                        // distant days as the one to drop.
                                        if (abs < abs2) {
                                            next = next2;
                                            abs = abs2;
                                        }
                                    } while (it.hasNext());
                                }
                                serie2 = ProgrammeBrowseWindow.copy$default(anchored, CollectionsKt.minus(list, (ProgrammeBrowseDay) next), null, 2);
                            } else {
                                throw new NoSuchElementException();
                            }
                        } else {
                            serie2 = ProgrammeBrowseWindow.copy$default(anchored, list, null, 2);
                        }
                    }
                }
            } else {
                serie2 = DummyDrmSupport.buildQueryResult(guideQuery, emptyReadOnlyMap);
            }
        }
        // Without the force bit, nothing is published until a state exists. The current query is
        // reloaded instead of the requested one, and only while its day survives in the rebuilt
        // window.
        if (!force) {
            if (serie == null) {
                return;
            }
            query = serie.query;
            if (serie2.findDay(query.date) == null) {
                return;
            }
        }
        // The selection survives only when the query is unchanged and no focus key was given. The
        // scroll anchor likewise comes from the current state on an unchanged query; otherwise it
        // comes from the anchor saved for the query's date, defaulting to (null, 0).
        boolean sameQuery = Intrinsics.areEqual(serie != null ? serie.query : null, query) && focus == null;
        ProgrammeKey key;
        if (serie == null || (key = serie.selected) == null || !sameQuery) {
            key = null;
        }
        ProgrammeAnchor anchor2;
        if (sameQuery) {
            if (serie == null || (anchor2 = serie.anchor) == null) {
                anchor2 = new ProgrammeAnchor(null, 0);
            }
        } else {
            anchor2 = serie2.savedAnchors.get(query.date);
            if (anchor2 == null) {
                anchor2 = new ProgrammeAnchor(null, 0);
            }
        }
        ProgrammeBrowserState state = programmeLoader.currentState = buildState(serie, query, serie2, key, anchor2);
        // The listener receives the loading state synchronously, before the task is posted.
        programmeLoader.listener.convert(state);
        // After close, state is still published but no task is posted.
        if (!programmeLoader.closed) {
            AtomicBoolean flag = programmeLoader.cancelFlag = new AtomicBoolean(false);
            CallbackAdapter scheduler = programmeLoader.scheduler;
            CacheLoadTask runnable = new CacheLoadTask(
                programmeLoader, loadGeneration, query, refresh, flag, focus);
            CloseableExecutor executor = (CloseableExecutor) scheduler.target;
            DelayedTask2 delayed = new DelayedTask2(20, runnable);
            // Runs on the executor's main handler after delayMillis. The TaskRouter kept in
            // pendingJob lets cancelPending remove it.
            executor.mainHandler.postDelayed(delayed, delayMillis);
            programmeLoader.pendingJob = new TaskRouter(18, executor, delayed);
        }
    }

    public static ProgrammeBrowserState buildState(ProgrammeBrowserState programmeBrowserState, GuideQuery guideQuery, ProgrammeBrowseWindow programmeBrowseWindow, ProgrammeKey key, ProgrammeAnchor anchor) {
        // Falls back to the window's first day when the query's date is not loaded. The focus mode
        // carries over from the previous state, defaulting to PROGRAMMES, and the lazy rows are
        // evaluated here.
        ProgrammeBrowseDay day = programmeBrowseWindow.findDay(guideQuery.date);
        if (day == null) {
            day = CollectionsKt.firstOrNull(programmeBrowseWindow.days);
        }
        GuideMode focus;
        if (programmeBrowserState == null || (focus = programmeBrowserState.focus) == null) {
            focus = GuideMode.PROGRAMMES;
        }
        return new ProgrammeBrowserState(
            day.query,
            day.phase,
            (List) ((kotlin.Lazy) programmeBrowseWindow.rows).getValue(),
            key,
            focus,
            anchor,
            day.coverage,
            day.fetchedAtMs,
            day.problem,
            programmeBrowseWindow);
    }

    public final void cancelPending() {
        this.generation++;
        // Sets the flag held by the last posted task, cancels the posted job, cancels any future
        // with interruption, and then clears both references.
        this.cancelFlag.set(true);
        TaskRouter task = this.pendingJob;
        if (task != null) {
            task.cancelPending();
        }
        CallbackAdapter future = this.pendingFuture;
        if (future != null) {
           ((Future)future.target).cancel(true);
        }
        this.pendingJob = null;
        this.pendingFuture = null;
    }

    @Override
    public final void close() {
        cancelPending();
        // Marked closed after cancelling, so later loads publish state without posting work; the
        // listener then receives null.
        this.closed = true;
        this.currentState = null;
        this.listener.convert(null);
    }
}
