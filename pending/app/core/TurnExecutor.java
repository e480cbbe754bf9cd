package app.core;

import java.util.concurrent.Executor;

public final class TurnExecutor {
    public final Executor background;
    public final MainActivityCallback listener;
    public final StreamSessionManager turns;

    /**
     * Turns and background must be non-null. Listener is not checked and may be null.
     */
    public TurnExecutor(StreamSessionManager turns, Executor background, MainActivityCallback listener) {
        Intrinsics.checkParameter(turns, "turns");
        Intrinsics.checkParameter(background, "background");
        this.turns = turns;
        this.background = background;
        this.listener = listener;
    }
}
