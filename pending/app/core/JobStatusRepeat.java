package app.core;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

/**
 * A second decompiled form of ChannelTaskHolder.getJobStatus (the agent job table's status of one
 * job), over a job record with a keep-alive and error hints that the app does not have (AsyncJob,
 * ErrorHints). The job table's callers use getJobStatus over ClientJob, so this repeat stays in
 * pending/ and is not built.
 */
public final class JobStatusRepeat {
    public Object index;
    public Object sink;
    public final JsonElement jobStatus(String client, String jobId) {
        Intrinsics.checkNotNullParameter(client, "client");
        LinkedHashMap jobs = (LinkedHashMap) this.index;
        JsonElement status;
        // Lookup, expiry check and keep-alive all run under the jobs map lock.
        synchronized (jobs) {
            AsyncJob job = (AsyncJob) ((LinkedHashMap) this.index).get(jobId);
            // a job is only visible to its own client and expires five minutes after it finished
            if (job != null && (!Intrinsics.areEqual(job.clientId, client) || job.finishedAt != 0L && ((Number) ((TimeSource) this.sink).now()).longValue() - job.finishedAt >= 300000L)) {
                // A foreign job and an expired one both become not-found, the same as an unknown
                // id. A finishedAt of 0 means the job has not finished, so it never expires.
                job = null;
            }
            if (job == null) {
                throw new IllegalStateException("job_not_found");
            }
            job.keepAlive.touch();
            Codec json = SourceResolver.gsonInstance;
            status = json.toJsonTree(MapsKt.mapOf(new kotlin.Pair("jobId", jobId), new kotlin.Pair("state", job.state), new kotlin.Pair("result", job.result), new kotlin.Pair("error", job.error), new kotlin.Pair("hint", ErrorHints.hintFor(job.error))));
        }
        Intrinsics.checkNotNullExpressionValue(status, "synchronized(...)");
        return status;
    }
}
