/*
 * An EventSink that holds nothing: dispatch does nothing, count reports zero, and entries returns
 * the shared immutable empty set.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class EmptyNodeSet extends EventSink {
    @Override
    public final void dispatch(HandlerRegistry registry, FieldParams params) {
    }

    @Override
    public final int count() {
        return 0;
    }

    @Override
    public final Set entries() {
        return Collections.EMPTY_SET;
    }
}
