package app.core;

import kotlin.Unit;

/**
 * The finishing step of a background job: whatever result arrives, the done task runs.
 */
public final class DoneRunner implements Converter {
    public final ResultTask done;

    public DoneRunner(ResultTask done) {
        this.done = done;
    }

    @Override
    public final Object convert(Object result) {
        this.done.call();
        return Unit.INSTANCE;
    }
}
