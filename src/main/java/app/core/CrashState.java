/*
 * Holds a Throwable together with a handled flag; toString prints the simple class name and cause,
 * such as CrashState[java.io.IOException].
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CrashState {

    /**
     * Reads and changes the flag atomically; the flag is stored as 1 for handled and 0 otherwise.
     */
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CrashState.class, "_handled$volatile");

    public final Throwable cause;

    private volatile int _handled$volatile;

    public CrashState(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    public final String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
