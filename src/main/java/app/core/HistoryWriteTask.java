/*
 * Records one watch event for a channel or a movie, then posts a TaskRunner to the UI thread. When
 * logHistory is set, it first writes a viewing-log entry through recordEntry; a failure there is
 * logged and only leaves the library item null. Under the manager's lock, it then skips everything
 * if a timestamp at least as new is stored for the item or its kind. Otherwise it marks progress,
 * commits and records the viewing.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.ResultKt;

public final class HistoryWriteTask implements ResultTask {
    public final MainActivity activity;
    public final HistoryEntry content;
    public final long timestampMs;
    public final boolean markWatched;
    public final boolean logHistory;
    public final Programme progress;
    public final CatalogItem onDone;
    public final String title;

    public HistoryWriteTask(MainActivity mainActivity, HistoryEntry content, long timestampMs, boolean markWatched, boolean logHistory, Programme progress, CatalogItem onDone, String title) {
        this.activity = mainActivity;
        this.content = content;
        this.timestampMs = timestampMs;
        this.markWatched = markWatched;
        this.logHistory = logHistory;
        this.progress = progress;
        this.onDone = onDone;
        this.title = title;
    }

    @Override
    public final Object call() {
        Object entryResult;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        HistoryEntry watchProgress = this.content;
        long timestampMs = this.timestampMs;
        boolean markWatched = this.markWatched;
        boolean logHistory = this.logHistory;
        Programme programme = this.progress;
        CatalogItem mediaEntry = this.onDone;
        String title = this.title;
        LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
        ViewingHistoryManager historyManager = mainActivity.getSettings().historyManager();
        historyManager.getClass();
        // The kind is "movies" when the content has an entry and "channels" otherwise; it also
        // keys the per-kind timestamp lookup below.
        String kind = watchProgress.getEntry() != null ? "movies" : "channels";
        Object viewingResult = null;
        LibraryItem libraryItem = null;
        if (logHistory) {
            try {
                ViewingKind type;
                if (kind.equals("channels")) {
                    type = ViewingKind.CHANNEL;
                } else {
                    if (!kind.equals("movies")) {
                        throw new IllegalArgumentException("no history kind ".concat(kind));
                    }
                    type = ViewingKind.MOVIE;
                }
                entryResult = historyManager.recordEntry(watchProgress, type, timestampMs, programme);
            } catch (Throwable th) {
                entryResult = ResultKt.createFailure(th);
            }
            Throwable exceptionOf = Outcome4.exceptionOf(entryResult);
            if (exceptionOf != null) {
                Object logger = FileLogger.INSTANCE;
                FileLogger.warn("History", "the viewing log was not written: ".concat(exceptionOf.getClass().getSimpleName()), null);
            }
            // A failed result leaves libraryItem null, which later skips recordViewing.
            if (entryResult instanceof kotlin.Result.Failure) {
                entryResult = null;
            }
            libraryItem = (LibraryItem) entryResult;
        }
        synchronized (historyManager.lock) {
            // Missing timestamps default to Long.MIN_VALUE. For example, with 1000 stored for the
            // item, 2000 for the kind and a timestamp of 1500, the check below returns because
            // 1500 is not above 2000.
            Long lastForItem = (Long) historyManager.mutex.get(watchProgress.getId());
            long lastForItemMs = lastForItem != null ? lastForItem.longValue() : Long.MIN_VALUE;
            Long lastForKind = (Long) historyManager.subjectCache.get(kind);
            // A newer entry is already stored: nothing is written and no callback is posted.
            if (timestampMs <= Math.max(lastForItemMs, lastForKind != null ? lastForKind.longValue() : Long.MIN_VALUE)) {
                return unit;
            }
            // Progress is committed and pendingFlush cleared before recordViewing runs, and a
            // failure in recordViewing is only logged.
            historyManager.store.markProgress(watchProgress, markWatched);
            historyManager.store.commit();
            historyManager.pendingFlush = false;
            if (libraryItem != null) {
                try {
                    historyManager.recordViewing(watchProgress, libraryItem, logHistory);
                    viewingResult = unit;
                } catch (Throwable th2) {
                    viewingResult = ResultKt.createFailure(th2);
                }
                Throwable exceptionOf2 = Outcome4.exceptionOf(viewingResult);
                if (exceptionOf2 != null) {
                    Object logger = FileLogger.INSTANCE;
                    FileLogger.warn("History", "the viewing log was not written: ".concat(exceptionOf2.getClass().getSimpleName()), null);
                }
                if (!(viewingResult instanceof kotlin.Result.Failure)) {
                    viewingResult = unit;
                }
            }
        }
        // Reached only when the write was not skipped; the posted runner gets the catalog item and
        // the title.
        mainActivity.runOnUiThread(new TaskRunner(13, mainActivity, mediaEntry, title));
        return unit;
    }
}
