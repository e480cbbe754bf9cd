/*
 * An application-wide activity lifecycle callback whose behaviour is fixed by the mode chosen at
 * construction. In mode 0, each pause and resume logs the activity's simple class name, the event
 * and a description of its current windows through FileLogger. In any other mode, resume enables
 * AnalyticsTimer.usageDelivery and pause disables it. In both modes the created, started, stopped,
 * destroyed and save-state callbacks only check their arguments for null.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class ActivityLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * Picks the branch in every callback: 0 logs screen state, any other value toggles usage
     * delivery. The field is final, so an instance keeps one role for its whole life.
     */
    public final int mode;

    public ActivityLogger(int i) {
        this.mode = i;
    }

    /**
     * Builds the description in two steps: it collects the activity's windows, then describes them
     * with the snapshot's flags. Any Throwable from either step, errors included, is caught, so a
     * failure there does not escape into the lifecycle callback.
     */
    public static final void logScreenState(Activity activity, String event) {
        Object screenState;
        try {
            WindowSnapshot snapshot = WindowStates.collectWindows(activity);
            screenState = WindowStates.describeWindows((ArrayList) snapshot.windows, snapshot.flags);
        } catch (Throwable th) {
            screenState = ResultKt.createFailure(th);
        }
        // A failure result becomes the literal "unknown"; otherwise the description is cast to
        // String, giving a line such as "<name> paused, screen held: unknown".
        String held = (String) (screenState instanceof kotlin.Result.Failure ? "unknown" : screenState);
        FileLogger.info("Screen", activity.getClass().getSimpleName() + " " + event + ", screen held: " + held);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Both branches run the same check. Intrinsics.checkNotNullParameter throws a
        // NullPointerException naming "activity" when it is null.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                logScreenState(activity, "paused");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Android pauses the outgoing activity before resuming the incoming one, so a
                // switch between activities ends with delivery enabled again.
                AnalyticsTimer.usageDelivery.setEnabled(false);
                break;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                logScreenState(activity, "resumed");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                AnalyticsTimer.usageDelivery.setEnabled(true);
                break;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                // The bundle is checked as well as the activity. The two modes differ only in the
                // parameter name reported, "outState" versus "state".
                Intrinsics.checkNotNullParameter(bundle, "outState");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(bundle, "state");
                break;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                break;
        }
    }
}
