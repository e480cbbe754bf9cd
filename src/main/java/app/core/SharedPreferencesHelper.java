/*
 * Null-checks both arguments, then asks the Context to delete the named shared-preferences file
 * and returns the platform's success result.
 */
package app.core;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class SharedPreferencesHelper {
    public static final boolean deleteSharedPreferences(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        return context.deleteSharedPreferences(name);
    }
}
