package app.core;

import android.os.SystemClock;
import java.io.InterruptedIOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Checks that a piece of work may go on: it throws once its thread is interrupted or the deadline
 * (on the elapsed-realtime clock) has passed.
 */
public final class DeadlineCheck implements Function0 {
    public final int kind;
    public final Thread thread;
    public final long deadline;

    public DeadlineCheck(Thread thread, long deadline, int kind) {
        this.kind = kind;
        this.thread = thread;
        this.deadline = deadline;
    }

    @Override
    public final Object invoke() {
        if (thread.isInterrupted() || SystemClock.elapsedRealtime() > deadline) {
            throw new RuntimeException(new InterruptedIOException("deadline passed"));
        }
        return Unit.INSTANCE;
    }
}
