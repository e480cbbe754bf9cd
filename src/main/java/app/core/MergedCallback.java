package app.core;

import java.io.ByteArrayOutputStream;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A chunk sink for Transport.openStream, called with (buffer, length) for each chunk read: kind 5
 * appends the chunk to the ByteArrayOutputStream it holds.
 */
public final class MergedCallback implements Function2 {
    public final int kind;
    public final Object target;

    public MergedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object buffer, Object length) {
        ((ByteArrayOutputStream) target).write((byte[]) buffer, 0, ((Number) length).intValue());
        return Unit.INSTANCE;
    }
}
