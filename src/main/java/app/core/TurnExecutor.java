/*
 * Bundles a stream session manager, a background executor and a callback listener into one holder.
 * The constructor rejects a null turns or background with an exception, while listener may be
 * null.
 */
package app.core;

import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class TurnExecutor {
    public final Executor background;
    public final MainActivityCallback listener;
    public final StreamSessionManager turns;

    public TurnExecutor(StreamSessionManager turns, Executor background, MainActivityCallback listener) {
        Intrinsics.checkNotNullParameter(turns, "turns");
        Intrinsics.checkNotNullParameter(background, "background");
        this.turns = turns;
        this.background = background;
        this.listener = listener;
    }
}
