/*
 * Records on the owner's analytics object either the start or the end of exposure for one ad unit,
 * stamped with the inherited startTime; kind picks which call is made when the task runs.
 */
package app.core;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class AdExposureTask extends GuardedRunnable {
    public final int kind;
    public final AnalyticsHost owner;
    public final String adUnitId;

    public AdExposureTask(AnalyticsHost owner, String adUnitId, int kind) {
        super(Objects.requireNonNull(owner), true);
        this.kind = kind;
        this.adUnitId = adUnitId;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // Only kind 0 begins exposure; any other value, not just 1, ends it.
        switch (kind) {
            case 0: {
                AnalyticsApi api = this.owner.analytics;
                Intrinsics.checkNotNull(api);
                api.beginAdUnitExposure(this.adUnitId, this.startTime);
                break;
            }
            default: {
                AnalyticsApi api = this.owner.analytics;
                Intrinsics.checkNotNull(api);
                api.endAdUnitExposure(this.adUnitId, this.startTime);
                break;
            }
        }
    }
}
