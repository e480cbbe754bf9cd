/*
 * Connects activities to lifecycle reporting. One helper forwards an event to a Handle activity's
 * registry; the other attaches the report fragment, and on API 29 and newer also registers
 * activity callbacks.
 */
package app.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

public abstract class LifecycleHelper {
    public static void dispatchLifecycleEvent(Activity activity, LifecycleEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (activity instanceof Handle) {
            androidx.lifecycle.a registry = ((Handle) activity).getLifecycle();
            if (CommonUtils.isNotNull(registry)) {
                registry.d(event);
            }
        }
    }

    public static void installLifecycleFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            LifecycleReportFragment.ActivityCallbacks.Companion.getClass();
            ActivityCallbacksRegistrar.registerIn(activity);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The fixed tag makes this idempotent, since a second call finds the fragment and adds
        // nothing. executePendingTransactions attaches it now instead of later.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new LifecycleReportFragment(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }
}
