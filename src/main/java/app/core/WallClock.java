/*
 * Function reference to System.currentTimeMillis; call returns the wall-clock time in milliseconds
 * since the epoch, boxed as a Long, and CURRENT_TIME is a shared instance.
 */
package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WallClock extends FunctionReferenceImpl implements ResultTask {
    @Override // app.core.ResultTask
    public final Object call() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public static final WallClock CURRENT_TIME =
            new WallClock(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public WallClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
