package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A sequence that starts with the value first gives and goes on with next applied to the previous
 * value, up to the first null.
 */
public final class GeneratorHolder implements CharSequenceSource {
    public final int kind;
    public final Function0 first;
    public final Function1 next;

    public GeneratorHolder(int kind, Function0 first, Function1 next) {
        this.kind = kind;
        this.first = first;
        this.next = next;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            /** -2 before the first value, -1 once done, 0 when a value is due, 1 when it is ready. */
            int state = -2;
            Object value;

            private void advance() {
                value = state == -2 ? first.invoke() : next.invoke(value);
                state = value == null ? -1 : 1;
            }

            @Override
            public boolean hasNext() {
                if (state < 0 && state != -1 || state == 0) {
                    advance();
                }
                return state == 1;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                state = 0;
                return value;
            }
        };
    }
}
