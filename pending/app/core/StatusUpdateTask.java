/*
 * Request that reports to its host's connectionCallbacks: isReady posts SUCCESS and returns true,
 * while deliver forwards whatever ResultData it is given.
 */
package app.core;

import android.os.Bundle;

public final class StatusUpdateTask extends ManagedRequest {
    public final BaseServiceClient host;

    public StatusUpdateTask(BaseServiceClient baseServiceClient, int i, Bundle bundle) {
        super(baseServiceClient, i, bundle);
        this.host = baseServiceClient;
    }

    @Override
    public final boolean isReady() {
        this.host.connectionCallbacks.onResult(ResultData.SUCCESS);
        return true;
    }

    @Override
    public final void deliver(ResultData resultData) {
        BaseServiceClient baseServiceClient = this.host;
        // Throws a NullPointerException for a null host before its callbacks are touched.
        baseServiceClient.getClass();
        baseServiceClient.connectionCallbacks.onResult(resultData);
        System.currentTimeMillis();
    }
}
