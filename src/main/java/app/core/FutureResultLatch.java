package app.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The answer slot of a conflict prompt (CaptureCoordinator): the first answer given is kept and
 * releases the waiting recording; later answers are ignored.
 */
public final class FutureResultLatch<T> implements Converter {
    public final Object target;
    public final Object payload;

    public FutureResultLatch(AtomicReference target, CountDownLatch payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object convert(Object value) {
        AtomicReference pending = (AtomicReference) target;
        CountDownLatch done5 = (CountDownLatch) payload;
        RecordSkipMode c = (RecordSkipMode) value;
        Intrinsics.checkNotNullParameter(c, "it");
        // Only the first value is kept. The latch counts down once, on the successful set,
        // and later callers see a non-null reference and return. The loop retries only
        // when the set failed yet the reference reads null.
        do {
            if (pending.compareAndSet(null, c)) {
                done5.countDown();
                break;
            } else if (pending.get() != null) {
                break;
            }
        } while (true);
        return Unit.INSTANCE;
    }
}
