/*
 * Abstract sink that dispatches field parameters through a handler registry and reports a count
 * and its entries; NO_OP is one shared empty instance.
 */
package app.core;

import java.util.Set;

public abstract class EventSink {
    public abstract void dispatch(HandlerRegistry handlerRegistry, FieldParams fieldParams);

    public abstract int count();

    public abstract Set entries();

    public static final EmptyNodeSet NO_OP = new EmptyNodeSet();
}
