package app.core;

import kotlin.Unit;

/** What a settings panel runs when it closes: nothing beyond the close itself. */
public final class EventListener0 implements ResultTask {
    @Override
    public final Object call() {
        return Unit.INSTANCE;
    }
}
