/*
 * A single callable whose behaviour is chosen by kind against one CaptionSession: 0 returns the
 * feed's current Boolean, 1 and 2 both replay the playback state into onStateChanged, and any
 * other value schedules the next refresh and reports a disconnect.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerTask2 implements ResultTask {
    public final int kind;
    public final CaptionSession owner;

    public ControllerTask2(CaptionSession captionSession, int i) {
        this.kind = i;
        this.owner = captionSession;
    }

    @Override
    public final Object call() {
        Unit unitValue = Unit.INSTANCE;
        CaptionSession captionSession = this.owner;
        switch (this.kind) {
            case 0:
                Object obj = captionSession.feed.get();
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                return (Boolean) obj;
            case 1:
                captionSession.onStateChanged(captionSession.playback.state);
                return unitValue;
            case 2:
                captionSession.onStateChanged(captionSession.playback.state);
                return unitValue;
            default:
                // Targets one second after the clock's reading, e.g. clock 5000 gives 6000; the
                // pending flag is cleared before onDisconnected runs.
                captionSession.targetDelayMs = ((Number) captionSession.clock.call()).longValue() + 1000;
                captionSession.refreshPending = false;
                captionSession.onDisconnected();
                return unitValue;
        }
    }
}
