/*
 * Times a task and records its outcome code and elapsed milliseconds with one shared
 * UsageRecorder. start points events at Firebase Analytics and enables recording from the "viewer"
 * preferences. timedCall takes a snapshot of the recorder's timestamp, runs the task, and records
 * a code converted from the result, or CANCELLED or ERROR on failure, before rethrowing.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InterruptedIOException;
import java.util.concurrent.CancellationException;

public final class AnalyticsTimer {
    public static final UsageRecorder usageDelivery;
    public static volatile FirebaseAnalytics analytics;
    public static String category = "unknown";

    static {
        AnalyticsTimer timer = new AnalyticsTimer();
        ElapsedRealtimeClock6 elapsedRealtimeClock6 =
                ElapsedRealtimeClock6.ELAPSED_REALTIME;
        // Built once at class load, so the recorder exists even before start is called.
        usageDelivery = new UsageRecorder(new UsageDelivery(timer));
    }


    /**
     * Starts usage reporting with the app: the analytics host the events go to, and the viewer's
     * telemetry setting in the "viewer" preferences (off unless the viewer turned it on).
     */
    public static void start(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        usageDelivery.setEnabled(context.getSharedPreferences("viewer", Context.MODE_PRIVATE).getBoolean("telemetry", false));
    }

    public static Object timedCall(boolean forPlayer, Converter convert, ResultTask call) {
        UsageRecorder flag = usageDelivery;
        Long called;
        // Reading under the recorder's monitor gives a consistent enabled/timestamp pair; while
        // disabled, null is passed to record.
        synchronized (flag) {
            Long snapshot = flag.timestamp;
            called = !flag.enabled ? null : snapshot;
        }
        long start = SystemClock.elapsedRealtime();
        try {
            final Object result = call.call();
            // convert runs before the elapsed time is taken, so its time is counted, and if it
            // throws the catch records ERROR.
            flag.record(called, forPlayer, (ResultCode) convert.convert(result), SystemClock.elapsedRealtime() - start);
            return result;
        } catch (Exception error) {
            // An interrupted thread counts as cancellation whatever the exception type; the
            // original exception is always rethrown after recording.
            if ((error instanceof CancellationException) || (error instanceof InterruptedException) || (error instanceof InterruptedIOException) || Thread.currentThread().isInterrupted()) {
                usageDelivery.record(called, forPlayer, ResultCode.CANCELLED, SystemClock.elapsedRealtime() - start);
            } else {
                usageDelivery.record(called, forPlayer, ResultCode.ERROR, SystemClock.elapsedRealtime() - start);
            }
            throw error;
        }
    }
}
