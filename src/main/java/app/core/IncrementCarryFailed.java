/*
 * Applied to a SharedPreferences.Editor, this stores carry_failed as the captured count plus one.
 */
package app.core;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class IncrementCarryFailed implements Converter {
    public final int failedCount;

    public IncrementCarryFailed(int failedCount) {
        this.failedCount = failedCount;
    }

    @Override
    public final Object convert(Object object) {
        SharedPreferences.Editor editor = (SharedPreferences.Editor) object;
        Intrinsics.checkNotNullParameter(editor, "$this$commit");
        // The new value is built from the count captured at construction, not from the stored
        // preference: a failedCount of 2 writes 3.
        editor.putInt("carry_failed", this.failedCount + 1);
        return Unit.INSTANCE;
    }
}
