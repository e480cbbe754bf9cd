/*
 * Runs one of five analytics lookups against the host's AnalyticsApi and hands the reply to a
 * ResultCallback. The kind field picks the lookup in execute, while onSkipped answers the same
 * callback with null instead, so the callback hears back either way. Both constructors store the
 * same three fields, but the three-argument one rejects a null host up front.
 */
package app.core;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfoTask extends GuardedRunnable {
    /**
     * Selects the lookup: 0 asks getGmpAppId, 1 getCachedAppInstanceId, 2 generateEventId and 3
     * getCurrentScreenName, while any other value asks getCurrentScreenClass.
     */
    public final int kind;
    public final ResultCallback callback;
    public final AnalyticsHost host;

    public AppInfoTask(AnalyticsHost host, ResultCallback callback, int kind, boolean marker) {
        super(host, true);
        this.kind = kind;
        this.callback = callback;
        this.host = host;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                AnalyticsApi analyticsApi = this.host.api;
                // Fails with a NullPointerException when the host has no api, rather than
                // dispatching to null.
                Intrinsics.checkNotNull(analyticsApi);
                analyticsApi.getGmpAppId(this.callback);
                break;
            case 1:
                AnalyticsApi analyticsApi2 = this.host.api;
                Intrinsics.checkNotNull(analyticsApi2);
                analyticsApi2.getCachedAppInstanceId(this.callback);
                break;
            case 2:
                AnalyticsApi analyticsApi3 = this.host.api;
                Intrinsics.checkNotNull(analyticsApi3);
                analyticsApi3.generateEventId(this.callback);
                break;
            case 3:
                AnalyticsApi analyticsApi4 = this.host.api;
                Intrinsics.checkNotNull(analyticsApi4);
                analyticsApi4.getCurrentScreenName(this.callback);
                break;
            default:
                AnalyticsApi analyticsApi5 = this.host.api;
                Intrinsics.checkNotNull(analyticsApi5);
                analyticsApi5.getCurrentScreenClass(this.callback);
                break;
        }
    }

    @Override
    public final void onSkipped() {
        // Every kind answers null, so a skipped task still completes the caller's callback.
        switch (this.kind) {
            case 0:
                this.callback.onResult(null);
                break;
            case 1:
                this.callback.onResult(null);
                break;
            case 2:
                this.callback.onResult(null);
                break;
            case 3:
                this.callback.onResult(null);
                break;
            default:
                this.callback.onResult(null);
                break;
        }
    }

    public AppInfoTask(AnalyticsHost host, ResultCallback callback, int kind) {
        super(Objects.requireNonNull(host), true);
        this.kind = kind;
        this.callback = callback;
        this.host = host;
    }
}
