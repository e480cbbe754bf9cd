/*
 * Evaluates an EL expression string as a boolean against an ElContextImpl and turns any evaluation
 * failure into an ErrorEvent sent to a collection of listeners.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;

import javax.el.ValueExpression;

public final class ElConditionEvaluator implements MessageFilter {
    /** Evaluates a boolean EL expression; on failure notifies the listeners and returns false. */
    public static boolean evaluate(String str, ElContextImpl bindings, MultiTask invocation, Object subject) {
        // Building the expression sits outside the try, so a failure while creating it reaches the
        // caller and not the listeners; Boolean.class makes EL coerce the result to Boolean.
        ValueExpression valueExpression = ElSupport.expressionFactory.createValueExpression(bindings, str, Boolean.class);
        try {
            Object value = valueExpression.getValue(bindings);
            return ((Boolean) value).booleanValue();
        } catch (Throwable th) {
            ErrorEvent event = new ErrorEvent(20, false);
            event.source = th;
            event.target = "Error while evaluating EL expression on message";
            // The event takes its registry name from invocation.source read as a FieldInfo, and
            // the listeners come from invocation.target.
            event.registry = ((FieldInfo) invocation.source).name;
            event.store = subject;
            Iterator it = ((Collection) invocation.target).iterator();
            while (it.hasNext()) {
                ((ErrorListener) it.next()).onError(event);
            }
            return false;
        }
    }
}
