package app.core;

import android.app.Activity;
import android.app.Application;

import app.core.WL;

/**
 * Registers lifecycle callbacks on a single activity, not on the whole application.
 */
public abstract class ActivityCallbacks {
    
    public static void registerCallback(Activity activity, 
                                    Application.ActivityLifecycleCallbacks callback) {
        WL.p(activity, "activity");
        WL.p(callback, "callback");
        activity.registerActivityLifecycleCallbacks(callback);
    }
}
