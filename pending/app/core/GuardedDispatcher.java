/*
 * Filters events before they go down a dispatcher chain: the constructor takes the interceptor
 * array from the wrapped dispatcher's delegate source, and dispatch forwards to next only when
 * every interceptor's condition holds; a null array lets every event through.
 */
package app.core;

public final class GuardedDispatcher extends BaseDispatcher {
    public final Interceptor[] interceptors;
    public GuardedDispatcher(Dispatcher2 value) {
        super(value);
        interceptors = ((FieldInfo) ((MultiTask) ((PlayerBase) value).delegate).source).interceptors;
    }
    /** Passes the event on only if every interceptor's condition holds. */
    @Override public void dispatch(EventDispatcher2 event, Object payload, Iterable targets) {
        if (interceptors != null) {
            for (Interceptor expr : interceptors) {
                MultiTask t1 = (MultiTask) context;
                // The first condition that fails returns at once, so later interceptors are not
                // evaluated and next is not called.
                if (!((ElConditionEvaluator) expr).evaluateElCondition(((FieldInfo) t1.source).expression, new PayloadWrapper(payload), t1, payload)) return;
            }
        }
        ((Dispatcher2) (next)).dispatch(event, payload, targets);
    }
}
