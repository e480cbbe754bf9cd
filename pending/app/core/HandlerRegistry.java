/*
 * Routes field values to handlers keyed by field descriptor. Single values go to the handler
 * registered for their field or else to the default handler. A sequence goes first to an iterator
 * handler for its field, otherwise to the fallback as a whole, and otherwise one element at a time
 * through the single-value path. The copy constructor gives a child registry its own maps filled
 * from the parent's, with the same default and fallback.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;

public final class HandlerRegistry {
    public static final InterceptorGate DEFAULT_SINGLE_HANDLER = new InterceptorGate(0);
    public static final IteratorGate DEFAULT_ITERATOR_HANDLER = new IteratorGate(0);
    public final HashMap singleHandlers;
    public final HashMap iteratorHandlers;
    public IteratorGate fallback;
    public final InterceptorGate defaultHandler;

    /**
     * The child's maps start as shallow copies, so handlers added later to either registry do not
     * show up in the other.
     */
    public HandlerRegistry(HandlerRegistry parent) {
        this.singleHandlers = new HashMap();
        this.iteratorHandlers = new HashMap();
        this.singleHandlers.putAll(parent.singleHandlers);
        this.iteratorHandlers.putAll(parent.iteratorHandlers);
        this.defaultHandler = parent.defaultHandler;
        this.fallback = parent.fallback;
    }

    public final void dispatch(FieldEntry fieldDescriptor, Object value, FieldParams options) {
        InterceptorGate field = (InterceptorGate) this.singleHandlers.get(fieldDescriptor);
        if (field != null) {
            field.dispatch(fieldDescriptor, value, options);
        } else {
            this.defaultHandler.dispatch(fieldDescriptor, value, options);
        }
    }

    /**
     * With 3 elements and no iterator handler, a field that has a single handler, or a registry
     * with no fallback, makes 3 dispatch calls; otherwise the fallback sees the iterator once.
     */
    public final void dispatchAll(FieldEntry fieldDescriptor, Iterator iterator, FieldParams options) {
        IteratorGate repeated = (IteratorGate) this.iteratorHandlers.get(fieldDescriptor);
        if (repeated != null) {
            repeated.dispatch(fieldDescriptor, iterator, options);
            return;
        }
        IteratorGate fallback = this.fallback;
        // A single handler for the field outranks the fallback, so repeated values keep the same
        // per-value handling as one value.
        if (fallback == null || this.singleHandlers.containsKey(fieldDescriptor)) {
            while (iterator.hasNext()) {
                dispatch(fieldDescriptor, iterator.next(), options);
            }
            return;
        }
        fallback.dispatch(fieldDescriptor, iterator, options);
    }

    /**
     * Starts with empty maps, no fallback, and Gates.DEFAULT as the default single handler.
     */
    public HandlerRegistry() {
        InterceptorGate defaultSingle = Gates.DEFAULT;
        this.singleHandlers = new HashMap();
        this.iteratorHandlers = new HashMap();
        this.fallback = null;
        this.defaultHandler = defaultSingle;
    }
}
