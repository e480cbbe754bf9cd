/*
 * Forwards one activity lifecycle event to the analytics API held by the owner's host. The
 * constructor only records the owner, the activity and the event code. execute reads analyticsApi
 * when it runs, not at construction, so the API has to be set on the host by then. It sends a
 * snapshot of the activity along with the startTime inherited from GuardedRunnable.
 */
package app.core;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleTask2 extends GuardedRunnable {
    public final int eventType;
    public final ActivityTaskOwner owner;
    public final Activity activity;

    public ActivityLifecycleTask2(ActivityTaskOwner owner, Activity activity, int eventType) {
        // The owner's host is cast to AnalyticsHost here and again in every branch of execute, so
        // a host of any other type fails with ClassCastException already at construction.
        super((AnalyticsHost) owner.host, true);
        this.eventType = eventType;
        this.activity = activity;
        this.owner = owner;
    }

    /**
     * eventType 0 to 3 report started, resumed, paused and stopped, and any other value reports
     * destroyed. Each case checks the host's analyticsApi for null before use. Each passes a
     * snapshot of the activity together with startTime.
     */
    @Override
    public final void execute() {
        switch (this.eventType) {
            case 0:
                AnalyticsApi api = ((AnalyticsHost) this.owner.host).analyticsApi;
                // If analyticsApi is still null, checkNotNull throws NullPointerException, so the
                // event fails loudly instead of being dropped.
                Intrinsics.checkNotNull(api);
                api.onActivityStartedByScionActivityInfo(ActivitySnapshot.fromActivity(this.activity), this.startTime);
                return;
            case 1:
                api = ((AnalyticsHost) this.owner.host).analyticsApi;
                Intrinsics.checkNotNull(api);
                api.onActivityResumedByScionActivityInfo(ActivitySnapshot.fromActivity(this.activity), this.startTime);
                return;
            case 2:
                api = ((AnalyticsHost) this.owner.host).analyticsApi;
                Intrinsics.checkNotNull(api);
                api.onActivityPausedByScionActivityInfo(ActivitySnapshot.fromActivity(this.activity), this.startTime);
                return;
            case 3:
                api = ((AnalyticsHost) this.owner.host).analyticsApi;
                Intrinsics.checkNotNull(api);
                api.onActivityStoppedByScionActivityInfo(ActivitySnapshot.fromActivity(this.activity), this.startTime);
                return;
            default:
                api = ((AnalyticsHost) this.owner.host).analyticsApi;
                Intrinsics.checkNotNull(api);
                api.onActivityDestroyedByScionActivityInfo(ActivitySnapshot.fromActivity(this.activity), this.startTime);
                return;
        }
    }
}
