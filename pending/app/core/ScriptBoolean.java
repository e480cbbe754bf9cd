/*
 * Boolean value for a script runtime. A null input becomes false. It converts to 1.0 or 0.0 as a
 * number and to true or false as text, and toString is the only method it accepts. Equality and
 * hashing depend only on the wrapped value, and copy builds an equal new instance.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScriptBoolean implements ScriptValue {

    public final boolean value;

    public ScriptBoolean(Boolean b) {
        value = b != null ? b : false;
    }

    @Override
    public final Double toNumber() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public final Iterator iterator() {
        // Not iterable: callers get null rather than an empty iterator.
        return null;
    }

    @Override
    public final String asString() {
        return Boolean.toString(value);
    }

    @Override
    public final Boolean getValue() {
        return value;
    }

    @Override
    public final ScriptValue callMethod(String method, RuntimeContext context, ArrayList arguments) {
        if (!"toString".equals(method)) {
            // Any other method name throws; for example, calling foo on true gives "true.foo is
            // not a function.".
            throw new IllegalArgumentException(Boolean.toString(value) + '.' + method + " is not a function.");
        }
        return new StringValue(Boolean.toString(value));
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScriptBoolean)) {
            return false;
        }
        ScriptBoolean that = (ScriptBoolean) obj;
        return value == that.value;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's hash, so equal values always hash alike.
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final ScriptValue copy() {
        return new ScriptBoolean(value);
    }
}
