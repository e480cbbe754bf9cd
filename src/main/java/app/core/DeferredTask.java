/*
 * A Runnable whose work is chosen by an integer kind, acting on a target with three untyped
 * arguments that each branch casts to the types it expects. Kind 1 applies an account-link result
 * to the auth manager. Kind 4 runs a block inside a cancellable scope and then posts a kind 5 task
 * on the owner's executor, and kind 5 delivers the outcome if that scope is still current. Kind 9
 * clears old timeshift session folders. Every other kind merges a guide result into the programme
 * loader's state. Generation stamps let kinds 1 and 5 and the guide merge drop results whose owner
 * has since moved on.
 */
package app.core;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class DeferredTask implements Runnable {
    /**
     * Kinds 1, 4, 5 and 9 have their own branches in run, and any other value falls through to the
     * guide merge.
     */
    public final int kind;
    /**
     * A snapshot of the owner's counter taken when the task is built. Kind 4 passes it on to the
     * kind 5 task it posts.
     */
    public final long generation;
    public final Object target;
    public final Object firstArg;
    public final Object thirdArg;
    public final Object secondArg;

    /**
     * Builds a kind 1 task. The result is stored in thirdArg and the secret in secondArg, which is
     * the reverse of the parameter order.
     */
    public DeferredTask(long generation, AuthManager manager, String email, Result result, String secret) {
        this.kind = 1;
        this.generation = generation;
        this.target = manager;
        this.firstArg = email;
        this.thirdArg = result;
        this.secondArg = secret;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                {
                    // Kind 9 removes the stale timeshift session folders of the place that target
                    // opens: firstArg is the cache, secondArg the names seen, thirdArg the group.
                    TimeshiftCache cache = (TimeshiftCache) firstArg;
                    // The root comes from the target's call, and try-with-resources closes the
                    // sessions folder before the root. An IOException raised anywhere in the block
                    // ends the task without rethrowing.
                    try (FileStore root = (FileStore) ((ResultTask) target).call();
                         FileStore sessions = root.openSubdirectory("orbit-timeshift", false)) {
                        cache.cleanUp(sessions, (String) thirdArg, (Set) secondArg);
                    } catch (java.io.IOException e) {
                        // A place that cannot be closed now is cleaned again on a later start.
                    }
                    return;
                }
            case 1:
                {
                    long generation = this.generation;
                    AuthManager manager = (AuthManager) target;
                    String email = (String) firstArg;
                    Result result = (Result) thirdArg;
                    String secret = (String) secondArg;
                    // The result is applied only while the manager's version still equals this
                    // task's generation and the manager is still waiting on a link for this same
                    // email. Otherwise it is dropped.
                    if (generation == manager.version) {
                        AuthState state = manager.state;
                        if (state instanceof PendingLinkState && ((PendingLinkState) state).email.equals(email)) {
                            // Before the retry deadline the result is handled. At or after the
                            // deadline the session is treated as expired whatever the result
                            // holds.
                            if (((Number) manager.clock.invoke()).longValue() < manager.retryAt) {
                                if (result instanceof OkResult) {
                                    ApiModel session = (ApiModel) ((OkResult) result).value;
                                    // A successful call with no session means the link is not
                                    // ready yet, so it is retried. A session that is present is
                                    // saved.
                                    if (session == null) {
                                        manager.retry(email, secret);
                                    } else {
                                        manager.saveSession(session);
                                    }
                                } else if (result instanceof ApiError) {
                                    // An error code from the terminal set resets the state to the
                                    // default and tells the listeners. Any other error code leads
                                    // to another retry.
                                    if (AuthManager.CREATE_LINK_TERMINAL_ERROR_CODES.contains(((ApiError) result).code)) {
                                        manager.state = DefaultHolder.INSTANCE;
                                        manager.notifyListeners();
                                    } else {
                                        manager.retry(email, secret);
                                    }
                                } else {
                                    // Any result that is neither ok nor an error must equal the
                                    // default settings instance, or a FormattedException is
                                    // thrown. If it does equal it, the link is retried.
                                    if (!result.equals(DefaultSettings.INSTANCE)) {
                                        throw new FormattedException(false);
                                    }
                                    manager.retry(email, secret);
                                }
                            } else {
                                manager.onSessionExpired();
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    PendingTask task = (PendingTask) target;
                    CancellableScope scope = (CancellableScope) firstArg;
                    Converter block = (Converter) secondArg;
                    long generation = this.generation;
                    Converter callback = (Converter) thirdArg;
                    Object value;
                    try {
                        // Cancellation is checked before and after the block. While the block
                        // runs, the scope sits in a thread-local so that code it calls can find
                        // it. The finally clause removes it so the worker thread does not keep it.
                        scope.checkCancelled();
                        ThreadLocal current = CancellableScope.current;
                        current.set(scope);
                        try {
                            value = block.invoke(scope);
                            scope.checkCancelled();
                        } finally {
                            current.remove();
                        }
                    } catch (Throwable e) {
                        // Any Throwable, cancellation included, becomes a failure value. The kind
                        // 5 callback then always gets a value and the exception never escapes the
                        // worker.
                        value = ResultKt.createFailure(e);
                    }
                    // The order of the arguments puts scope in firstArg, callback in secondArg and
                    // the value in thirdArg, which is the layout kind 5 reads.
                    task.executor.execute(new DeferredTask(task, generation, scope, callback, value, 5));
                    return;
                }
            case 5:
                {
                    PendingTask task = (PendingTask) target;
                    long generation = this.generation;
                    CancellableScope scope = (CancellableScope) firstArg;
                    Converter callback = (Converter) secondArg;
                    Object value = thirdArg;
                    // The outcome is delivered only if the task is open, its generation is
                    // unchanged and this scope is still the current one, so stale or replaced runs
                    // are dropped. The current work and future are cleared before the callback
                    // runs.
                    if (!task.closed && generation == task.generation && task.current == scope) {
                        task.current = null;
                        task.future = null;
                        callback.invoke(new Outcome4(value));
                    }
                    return;
                }
            default:
                {
                    ProgrammeLoader loader = (ProgrammeLoader) target;
                    long generation = this.generation;
                    AtomicBoolean cancelled = (AtomicBoolean) firstArg;
                    GuideResult result = (GuideResult) secondArg;
                    Long nowMs = (Long) thirdArg;
                    ProgrammeBrowserState state = loader.currentState;
                    // The result is dropped if there is no state yet, a newer load has started,
                    // the loader is closed or this request's cancel flag is set.
                    if (state != null && generation == loader.generation && !loader.closed && !cancelled.get()) {
                        ProgrammeBrowseWindow pages = state.window;
                        ErrorCode error = result.error;
                        GuideQuery query = result.query;
                        Iterator iterator = pages.days.iterator();
                        Object candidate;
                        // This finds the day already in the window whose query equals the result's
                        // query. If there is none, updated stays null and the task returns.
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                        } while (!Intrinsics.areEqual(((ProgrammeBrowseDay) candidate).query, query));
                        ProgrammeBrowseDay existing = (ProgrammeBrowseDay) candidate;
                        ProgrammeBrowseWindow updated;
                        if (existing == null) {
                            updated = null;
                        } else {
                            List rows = query.range().filterOverlapping(result.programmes);
                            Availability coverage = result.coverage;
                            BrowsePhase status;
                            // Only rows that overlap the query range count. LOCKED and REMOVED map
                            // straight to their phases. A network or invalid-data error with no
                            // rows gives ERROR. No error with complete coverage gives EMPTY or
                            // READY. Everything else is PARTIAL. Example: a network error with 3
                            // overlapping rows is PARTIAL.
                            if (error == ErrorCode.LOCKED) {
                                status = BrowsePhase.LOCKED;
                            } else if (error == ErrorCode.REMOVED) {
                                status = BrowsePhase.SOURCE_REMOVED;
                            } else if (CollectionsKt.contains(ArraysKt.toSet(new ErrorCode[]{ErrorCode.NETWORK, ErrorCode.INVALID_DATA}), error) && rows.isEmpty()) {
                                status = BrowsePhase.ERROR;
                            } else if (error == null && coverage == Availability.COMPLETE) {
                                if (rows.isEmpty()) {
                                    status = BrowsePhase.EMPTY;
                                } else {
                                    status = BrowsePhase.READY;
                                }
                            } else {
                                status = BrowsePhase.PARTIAL;
                            }
                            // Other phases replace only the matching day in the window. A locked
                            // or removed source replaces the whole window with this one day and an
                            // empty map of saved anchors.
                            if (status != BrowsePhase.LOCKED && status != BrowsePhase.SOURCE_REMOVED) {
                                // On a failed reload with no rows, keep the rows already shown.
                                boolean keepPrevious = rows.isEmpty() && CollectionsKt.contains(ArraysKt.toSet(new ErrorCode[]{ErrorCode.NETWORK, ErrorCode.INVALID_DATA}), error);
                                updated = pages.withDay(new ProgrammeBrowseDay(result.query, status, keepPrevious ? existing.programmes : rows, result.coverage, result.fetchedAt, result.error));
                            } else {
                                updated = new ProgrammeBrowseWindow(CollectionsKt.listOf(new ProgrammeBrowseDay(result.query, status, result.coverage, result.fetchedAt, result.error, 4)), kotlin.collections.MapsKt.emptyMap());
                            }
                        }
                        if (updated == null) {
                            return;
                        }
                        List entries = updated.days;
                        Set blockedStatuses = ArraysKt.toSet(new BrowsePhase[]{BrowsePhase.LOCKED, BrowsePhase.SOURCE_REMOVED});
                        ProgrammeBrowseDay firstEntry = (ProgrammeBrowseDay) CollectionsKt.firstOrNull(entries);
                        // The first day can only be locked or removed after the whole window has
                        // been replaced, and in that case pending loads are cancelled.
                        if (CollectionsKt.contains(blockedStatuses, firstEntry != null ? firstEntry.phase : null)) {
                            loader.cancelPending();
                        }
                        // The day for the state's date is used if the window has one, otherwise
                        // the window's first day.
                        ProgrammeBrowseDay current = updated.findDay(state.query.date);
                        if (current == null) {
                            current = (ProgrammeBrowseDay) CollectionsKt.first(entries);
                        }
                        GuideQuery currentQuery = current.query;
                        long targetTime;
                        // Without an explicit time, the clock's current time of day is moved onto
                        // the query date in the query's zone. Example: 20:15 now, with the query
                        // for another day, gives that day at 20:15.
                        if (nowMs != null) {
                            targetTime = nowMs;
                        } else {
                            long now = ((Number) loader.dispatcher.call()).longValue();
                            Instant instant = Instant.ofEpochMilli(now);
                            ZoneId zone = currentQuery.zone;
                            LocalTime time = instant.atZone(zone).toLocalTime();
                            targetTime = currentQuery.date.atTime(time).atZone(zone).toInstant().toEpochMilli();
                        }
                        ProgrammeKey selection = state.selected;
                        // The previous selection is kept only if it resolves to the current day
                        // and, from the check below, belongs to the same channel.
                        if (selection == null || !Intrinsics.areEqual(updated.resolveDate(selection, currentQuery.date), currentQuery.date)) {
                            selection = null;
                        }
                        SourceChannelKey channel = currentQuery.channel;
                        LocalDate date = currentQuery.date;
                        List currentRows = current.programmes;
                        List sortedRows = Schedules.prepare(currentRows);
                        if (selection == null || !Intrinsics.areEqual(selection.getChannel(), channel)) {
                            selection = null;
                        }
                        // If a sorted row has the same key as the kept selection, that selection
                        // stands unchanged.
                        Iterator rowIterator = sortedRows.iterator();
                        Object match;
                        do {
                            if (!rowIterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = rowIterator.next();
                        } while (!ProgrammeKeyFactory.of(channel, (Programme) match).equals(selection));
                        // If there is no match, the search aims at the old selection's start when
                        // there was one, and otherwise at the target time. The row found at that
                        // time is used, or else the row whose start is closest.
                        if (match == null) {
                            if (selection != null) {
                                targetTime = selection.getStartMs();
                            }
                            Programme nearest = Schedules.findAt(targetTime, sortedRows);
                            if (nearest == null) {
                                // Fall back to the row whose start is closest to the target time.
                                Iterator candidates = sortedRows.iterator();
                                Object closest;
                                if (!candidates.hasNext()) {
                                    closest = null;
                                } else {
                                    closest = candidates.next();
                                    if (candidates.hasNext()) {
                                        // The comparison is strict, so on a tie the earlier row
                                        // wins. Example: with a 10:00 target, rows starting at
                                        // 9:50 and 10:10 are both 10 minutes away and 9:50 is
                                        // kept.
                                        long bestDistance = Math.abs(((Programme) closest).getStartMillis() - targetTime);
                                        do {
                                            Object next = candidates.next();
                                            long distance = Math.abs(((Programme) next).getStartMillis() - targetTime);
                                            if (bestDistance > distance) {
                                                closest = next;
                                                bestDistance = distance;
                                            }
                                        } while (candidates.hasNext());
                                    }
                                }
                                nearest = (Programme) closest;
                            }
                            // A day with no rows ends with no selection.
                            if (nearest != null) {
                                selection = ProgrammeKeyFactory.of(channel, nearest);
                            } else {
                                selection = null;
                            }
                        }
                        ProgrammeAnchor focus = state.anchor;
                        ProgrammeKey focusKey = focus.key;
                        // The scroll anchor is kept only if its key resolves to the current date.
                        // Otherwise the anchor saved for that date is used, and failing that a
                        // fresh anchor with no key at offset 0.
                        if (focusKey == null || !Intrinsics.areEqual(updated.resolveDate(focusKey, date), date)) {
                            focus = null;
                        }
                        if (focus == null) {
                            focus = updated.savedAnchors.get(date);
                            if (focus == null) {
                                focus = new ProgrammeAnchor(null, 0);
                            }
                        }
                        // The new state is stored on the loader before the listener is told, so
                        // the listener reads the same state.
                        ProgrammeBrowserState newState = loader.currentState = ProgrammeLoader.buildState(state, currentQuery, updated, selection, focus);
                        loader.listener.convert(newState);
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * For kind 9: target, then the three args in order; generation is unused.
     */
    public DeferredTask(int kind, Object target, Object first, Object second, Object third) {
        this.kind = kind;
        this.generation = 0L;
        this.target = target;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    /**
     * Kind 4 uses this form to post its kind 5 follow-up. The three arguments go to firstArg,
     * secondArg and thirdArg in order.
     */
    public DeferredTask(AutoCloseable owner, long generation, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = owner;
        this.generation = generation;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    /**
     * The callback is stored in thirdArg and second in secondArg, matching kind 4, which reads the
     * block from secondArg and the callback from thirdArg.
     */
    public DeferredTask(Object owner, Object first, Object second, long generation, Converter callback, int kind) {
        this.kind = kind;
        this.target = owner;
        this.firstArg = first;
        this.secondArg = second;
        this.generation = generation;
        this.thirdArg = callback;
    }
}
