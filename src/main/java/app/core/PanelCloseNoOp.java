package app.core;

import kotlin.Unit;

/** What a settings panel runs when it closes: nothing beyond the close itself. */
public final class PanelCloseNoOp implements ResultTask {
    @Override
    public final Object call() {
        return Unit.INSTANCE;
    }
}
