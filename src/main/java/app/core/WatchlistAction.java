/*
 * Turns off recording for a watchlist entry's programme. Any kind other than 0 calls
 * MainActivity.fetchChannel with a kind 0 action and an ActivityCallback. Kind 0 clears the
 * recording flag for the entry's bookmark key under the scheduler lock and returns whether
 * anything changed.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WatchlistAction implements ResultTask {
    public final int kind;
    public final MainActivity activity;
    public final ProgrammeItem2 entry;

    public WatchlistAction(MainActivity activity, ProgrammeItem2 entry, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0 -> {
                MainActivity activity = this.activity;
                ProgrammeItem2 entry = this.entry;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                RecordingScheduler recordingScheduler = (RecordingScheduler) activity.adState2.getValue();
                ProgrammeKey key = entry.bookmark.getKey();
                recordingScheduler.getClass();
                Intrinsics.checkNotNullParameter(key, "key");
                boolean changed;
                // RecordingScheduler.LOCK is a static lock, so this change is serialized with any
                // other code that takes the same lock.
                synchronized (RecordingScheduler.LOCK) {
                    changed = recordingScheduler.setRecording(key, false);
                }
                // Returned boxed as the call result, unlike the Unit returned by the other branch.
                return changed;
            }
            default -> {
                MainActivity activity = this.activity;
                ProgrammeItem2 entry = this.entry;
                // The kind 0 action is handed to fetchChannel and is not run here.
                MainActivity.fetchChannel(activity, new WatchlistAction(activity, entry, 0), new ActivityCallback(21, activity));
                return Unit.INSTANCE;
            }
        }
    }
}
