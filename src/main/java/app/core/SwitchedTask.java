/*
 * Calls a delegate in the way chosen by kind. Kind 0 and any unknown kind call it and return Unit.
 * Kinds 1 and 2 first read MainActivity.preserveKeys. Kind 3 skips a null delegate. Kind 4 calls
 * it while holding LoadStates.lock.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.Unit;

public final class SwitchedTask implements ResultTask {
    public final int kind;
    public final ResultTask delegate;

    public SwitchedTask(int kind, ResultTask delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object call() {
        // Only kind 4 returns the delegate's own result; every other kind returns Unit.
        switch (this.kind) {
            case 0: {
                this.delegate.call();
                return Unit.INSTANCE;
            }
            case 1: {
                var delegate = this.delegate;
                // Reads MainActivity's key set; the value itself is not used.
                LinkedHashSet keys = MainActivity.preserveKeys;
                // Reading the static field makes sure the MainActivity class is initialized before
                // the delegate runs.
                delegate.call();
                return Unit.INSTANCE;
            }
            case 2: {
                var delegate = this.delegate;
                // Reads MainActivity's key set; the value itself is not used.
                LinkedHashSet keys = MainActivity.preserveKeys;
                delegate.call();
                return Unit.INSTANCE;
            }
            case 3: {
                // Only this kind tolerates a null delegate; the other kinds would throw
                // NullPointerException.
                if (this.delegate != null) this.delegate.call();
                return Unit.INSTANCE;
            }
            case 4: {
                // Other code that synchronizes on LoadStates.lock cannot run while the delegate is
                // running.
                synchronized (LoadStates.lock) {
                    return this.delegate.call();
                }
            }
            default: {
                this.delegate.call();
                return Unit.INSTANCE;
            }
        }
    }
}
