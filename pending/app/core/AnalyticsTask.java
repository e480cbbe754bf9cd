/*
 * Runs one piece of analytics work against the owner's api, chosen by kind: 0 sets a conditional
 * user property from a Bundle, 1 starts batch retrieval and upload, and any other kind logs an
 * exception as lost collected data. The payload's type must match kind, or the cast in execute
 * throws ClassCastException.
 */
package app.core;

import android.os.Bundle;
import java.util.Objects;


public final class AnalyticsTask extends GuardedRunnable {
    public final int kind;

    public final Object payload;

    public final AnalyticsHost owner;

    @Override
    public final void execute() {
        // Every branch reads owner.api when the task runs, so a null api throws
        // NullPointerException from requireNonNull instead of being skipped.
        int i = this.kind;
        switch (i) {
            case 0:
                AnalyticsApi analyticsApi = this.owner.api;
                Objects.requireNonNull(analyticsApi);
                analyticsApi.setConditionalUserProperty((Bundle) this.payload, this.creationTime);
                break;
            case 1:
                AnalyticsApi analyticsApi2 = this.owner.api;
                Objects.requireNonNull(analyticsApi2);
                analyticsApi2.retrieveAndUploadBatches(
                        new UploadBatchesCallback(this, (UploadBatchesRequest) this.payload));
                break;
            default:
                AnalyticsApi analyticsApi3 = this.owner.api;
                Objects.requireNonNull(analyticsApi3);
                // Uses severity 5 and three wrapped arguments: the exception first, then two null
                // slots.
                analyticsApi3.logHealthData(
                        5,
                        "Error with data collection. Data lost.",
                        new WrappedValue((Exception) this.payload),
                        new WrappedValue(null),
                        new WrappedValue(null));
                break;
        }
    }

    public AnalyticsTask(
            AnalyticsHost analyticsHost, Exception exc) {
        // Passes false to GuardedRunnable where the general constructor passes true, and fixes
        // kind at 2 so execute always takes the logging branch.
        super(analyticsHost, false);
        this.kind = 2;
        this.payload = exc;
        this.owner = analyticsHost;
    }

    public AnalyticsTask(AnalyticsHost analyticsHost, Object payload, int kind) {
        // kind is stored as given, so any value other than 0 or 1 also reaches the logging branch,
        // which then casts payload to Exception.
        super(analyticsHost, true);
        this.kind = kind;
        this.payload = payload;
        this.owner = analyticsHost;
    }
}
