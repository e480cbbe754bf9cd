/*
 * Runs a TvTask through the shared callback on the main thread and reports its boolean result.
 * Calls made on the main thread go to the callback directly. Calls from any other thread post the
 * work to the main handler and wait for it.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import bg.orbit.tv.MainActivity;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public abstract class MainThreadCall {
    public static MainActivity activity;
    public static MainActivityCallback callback;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean callOnMainThread(TvTask task) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            MainActivityCallback callback2 = callback;
            // A null callback yields false.
            return callback2 != null && ((Boolean) callback2.convert(task)).booleanValue();
        }
        // The posted task calls this method again; on the main thread the looper check succeeds,
        // so the direct branch runs.
        FutureTask futureTask = new FutureTask(() -> Boolean.valueOf(callOnMainThread(task)));
        Handler handler = mainHandler;
        handler.post(futureTask);
        try {
            // Waits at most 2 seconds. A timeout or any other failure cancels the task and yields
            // false, and removing the callback in finally drops the task if it has not started
            // yet.
            Object obj = futureTask.get(2L, TimeUnit.SECONDS);
            Intrinsics.checkNotNull(obj);
            return ((Boolean) obj).booleanValue();
        } catch (Exception unused) {
            futureTask.cancel(false);
            return false;
        } finally {
            handler.removeCallbacks(futureTask);
        }
    }
}
