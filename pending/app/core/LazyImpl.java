/*
 * Lazy value that runs its initializer on the first getValue, stores the result, and skips the
 * initializer on later calls.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class LazyImpl implements LazyValue2, Serializable {

    public Object value;
    public ResultTask initializer;

    @Override
    public Object getValue() {
        if (this.value == ResultConverter.UNINITIALIZED_VALUE) {
            ResultTask resultTask = this.initializer;
            Intrinsics.checkNotNull(resultTask);
            this.value = resultTask.call();
            // Dropping the initializer releases it after use; the sentinel check already stops it
            // from running twice.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public String toString() {
        // Shows the value only once it has been computed, so calling toString never runs the
        // initializer.
        return this.value != ResultConverter.UNINITIALIZED_VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
