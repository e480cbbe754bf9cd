/*
 * Base task that calls execute only while its ExceptionHandler owner is not disabled, and calls
 * onSkipped whenever the work is not done or fails. It also records wall-clock and
 * elapsed-realtime times at construction.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

public abstract class GuardedRunnable implements Runnable {

    public final ExceptionHandler owner;
    public final boolean reportErrors;
    public final long creationTime;
    public final long startTime;

    public GuardedRunnable(ExceptionHandler owner, boolean reportErrors) {
        Objects.requireNonNull(owner);
        this.owner = owner;
        this.creationTime = System.currentTimeMillis();
        this.startTime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    public void onSkipped() {
    }

    @Override
    public final void run() {
        if (owner.disabled) {
            onSkipped();
        } else {
            try {
                // Only Exception is caught; an Error leaves run without the owner seeing it and
                // without onSkipped.
                execute();
            } catch (Exception e) {
                // reportErrors is passed on to the owner, and onSkipped then runs as it would for
                // a skipped task.
                owner.handleException(e, false, reportErrors);
                onSkipped();
            }
        }
    }
}
