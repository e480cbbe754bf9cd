package app.core;

import java.util.List;
import java.util.concurrent.ExecutorService;
import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * CommonUtils3's helpers that no live code calls (popLevel and closeFinally have no caller;
 * computeWindowOffset is called only from DispatchRunnable6Unreached): they name classes the app
 * does not have, so they cannot compile and nothing could run them. Kept here as written, out of
 * the build.
 */
final class CommonUtils3Unreached {
    public static final void closeFinally(ClosableResource resource, Throwable cause) {
        // Without a pending failure, close errors propagate. With one, a close failure is attached
        // as suppressed so the original stays primary.
        if (cause == null) {
            if (resource instanceof AutoCloseable) {
                resource.close();
                return;
            }
            if (!((Object) resource instanceof ExecutorService)) {
                throw new IllegalArgumentException();
            }
            throw null;
        }
        try {
            StringBuilders.close(resource);
        } catch (Throwable th) {
            ExceptionsKt.addSuppressed(cause, th);
        }
    }
    // Returns the window length and the time from the origin plus the offset to the window end, clamped at zero.
    public static AvailabilityWindow computeWindowOffset(WindowInfo WindowInfo, ArchiveTimeOrigin origin, long j) {
        Intrinsics.checkNotNullParameter(WindowInfo, "window");
        long j2 = WindowInfo.startMs;
        Intrinsics.checkNotNullParameter(origin, "origin");

        long j3;
        if (origin.equals(WindowStartOrigin.INSTANCE)) {
            j3 = j2;
        } else if (origin instanceof OpenedAt) {
            j3 = ((OpenedAt) origin).atMs;
        } else {
            throw new FormattedException(false);
        }
        
        // Example: a window from 1000 to 61000 with the window-start origin and offset 5000 gives
        // length 60000 and 55000 remaining. Negative offsets count as 0, and an end already passed
        // gives 0.
        long j4 = j3 + (j < 0 ? 0L : j);
        long remaining = WindowInfo.endMs - j4;
        return new AvailabilityWindow(WindowInfo.endMs - j2, remaining >= 0L ? remaining : 0L);
    }
    // Goes back one level, showing the parent level as posters.
    public static BrowseState popLevel(BrowseState state) {
        List levels = state.levels;
        // A single level has no parent to return to.
        if (levels.size() < 2) {
            return null;
        }
        BrowseLevel last = (BrowseLevel) CollectionsKt.last(levels);
        List remaining = CollectionsKt.dropLast(levels, 1);
        BrowseLevel parent = (BrowseLevel) CollectionsKt.last(remaining);
        // The removed level's position is passed along and the scroll resets to the top. When one
        // level remains, the shared empty list is stored.
        return BrowseState.copy(state, new TitleLabel(parent.key), BrowseQuery.copy(state.query, parent.key, 1, "", null, false, 24), last.position,
                new ScrollPosition(0, 0), null, ViewMode.POSTERS, remaining.size() == 1 ? EmptyReadOnlyList.EMPTY : remaining, 1);
    }
      // (end of moved kinds)
}
