/*
 * Passes a continuation's cancellation cause to the superclass, defaulting to a
 * CancellationException naming the continuation when the cause is null.
 */
package o;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class Zd extends ml {
    private volatile int _resumed$volatile;
    /**
     * The updater finds the field by its exact name, so renaming the field makes class
     * initialisation fail.
     */
    public static final AtomicIntegerFieldUpdater c = AtomicIntegerFieldUpdater.newUpdater(Zd.class, "_resumed$volatile");

    public Zd(Xd continuation, Throwable cause, boolean flag) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, flag);
    }
}
