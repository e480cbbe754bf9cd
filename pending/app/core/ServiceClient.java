/*
 * Client for a remote service that issues a name lookup through the base class's invoke; the
 * static initializer fixes defaultType at 0.
 */
package app.core;

import android.content.Context;
import android.util.Pair;

public final class ServiceClient extends ServiceClientBase {
    public static final int defaultType;

    static {
        defaultType = 0;
        ProgressHolder progress = new ProgressHolder(17);
        Event4 event = new Event4();
        event.setPayload(null);
        Pair.create(progress, event);
    }

    public final Event4 fetchByName(String s) {
        // The call is built on a cancelled builder whose target is a placeholder task holding the
        // name and 3, and it is then invoked as call type 0.
        TaskApiCallBuilder pipeline = TaskApiCallBuilder.createCancelled();
        pipeline.target = new PlaceholderTask(s, 3);
        return this.invoke(0, pipeline.withArguments());
    }

    public ServiceClient(Context context, ServiceHub hub, PlaybackDefaults defaults, MainThreadHolder mainThread) {
        super(context, hub, defaults, mainThread);
    }
}
