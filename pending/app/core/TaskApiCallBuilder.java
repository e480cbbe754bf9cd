package app.core;

import com.google.common.base.Preconditions;

/**
 * Play services' task call builder (a remote call with the features it needs), as it stood in
 * MediaPipeline: a copy of the library's code that stays out of the build with the other Play
 * services copies.
 */
public final class TaskApiCallBuilder {
    public Object target;
    public Object extra;
    public boolean cancelled;

    /**
     * Needs a non-null target. The new instance keeps this one in extra and the argument array in
     * target, and is flagged only when arguments exist and this instance was flagged.
     */
    public MediaPipeline withArguments() {
        Preconditions.checkState((Callback22) this.target != null, "execute parameter required");
        AppVersion[] executeArgs = (AppVersion[]) this.extra;
        boolean z = this.cancelled;
        MediaPipeline requestBuilder = new MediaPipeline();
        requestBuilder.extra = this;
        requestBuilder.target = executeArgs;
        requestBuilder.cancelled = (executeArgs != null) && z;
        return requestBuilder;
    }

    public static TaskApiCallBuilder createCancelled() {
        TaskApiCallBuilder pipeline = new TaskApiCallBuilder();
        pipeline.cancelled = true;

        return pipeline;
    }
}
