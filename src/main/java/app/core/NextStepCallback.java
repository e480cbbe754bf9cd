package app.core;

import java.util.Iterator;
import kotlin.Unit;

/**
 * Hears how one item of a BackoffRetryTask request went (true when it went through), notes a
 * failure and goes on with the next item of the same request.
 */
public final class NextStepCallback implements Converter {
    public final long sequence;
    public final String channelId;
    public final Iterator iterator;
    public final BackoffRetryTask task;
    public final BooleanHolder failed;

    public NextStepCallback(long sequence, String channelId, Iterator iterator, BackoffRetryTask task, BooleanHolder failed) {
        this.sequence = sequence;
        this.channelId = channelId;
        this.iterator = iterator;
        this.task = task;
        this.failed = failed;
    }

    @Override
    public final Object convert(Object ok) {
        if (!Boolean.TRUE.equals(ok)) {
            this.failed.value = true;
        }
        BackoffRetryTask.access$readStream(this.sequence, this.channelId, this.iterator, this.task, this.failed);
        return Unit.INSTANCE;
    }
}
