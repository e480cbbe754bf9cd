/*
 * Registers a lifecycle callback on a single activity after null-checking both arguments; the
 * callback then receives that activity's lifecycle events.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import kotlin.jvm.internal.Intrinsics;


public abstract class ActivityCallbacks {
    
    public static void registerCallback(Activity activity, 
                                    Application.ActivityLifecycleCallbacks callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
