package app.core;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import bg.orbit.tv.MainActivity;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.google.common.util.concurrent.Futures;

/**
 * Library kinds that stood in TaskDispatcher, moved out unchanged: Guava's timeout future and listener runs (21, 28, default), Play Billing's connection steps (15, 16), GMS tasks' cancel notice (22) and its queue (14, OkHttp's task runner), RecyclerView's gap check (12) and its fast scroller's fade (5, ScrollbarDecoration) and small runnables of other libraries (3, 4, 6, 17, 18, 20). A copy of the libraries' code that stays out of the build with the other library copies.
 */
public final class TaskDispatcherCopy {
    private final int kind;
    private Object payload;

    public final void run() {
        switch (this.kind) {
            case 3: {
                Object target = ((TargetHolder) this.payload).target;
                return;
            }
            case 4: {
                PulseDrawable drawable = (PulseDrawable) this.payload;
                drawable.setRunning(true);
                drawable.invalidateSelf();
                return;
            }
            case 6:
                ((TaskHolder) this.payload).execute();
                throw null;
            case 12:
                ((StaggeredGridLayoutManager) this.payload).C0();
                return;
            case 14:
                drainQueue();
                return;
            case 15:
                ((ConnectionManager) this.payload).connect();
                return;
            case 16: {
                ConnectionWrapper wrapper = (ConnectionWrapper) this.payload;
                ErrorException debugLogger = ((ConnectionManager) wrapper.delegate).logger;
                debugLogger.log(debugLogger.getClass().getName() + " disconnecting because it was signed out.");
                return;
            }
            case 17:
                ((ResultPublisher) this.payload).dispatcher.dispatch(new ResultData(4, null, null));
                return;
            case 18:
                throw null;
            case 20: {
                StatusRecorder recorder = (StatusRecorder) this.payload;
                FieldWriter writer = recorder.writer;
                writer.reset(0);
                ResponseStatus status = StatusCodes.DEFAULT;
                writer.writeField(24, status);
                recorder.record(status);
                return;
            }
            case 21: {
                TimedFuture timedFuture = (TimedFuture) this.payload;
                if (timedFuture != null) {
                    FutureResult input = timedFuture.inputFuture;
                    if (input != null) {
                        // The payload is cleared before any work, so a second run of this task
                        // does nothing.
                        this.payload = null;
                        if (input.isDone()) {
                            Object value = timedFuture.value;
                            // Copies the input's result only if the timed future has no value yet.
                            // The compare-and-set keeps an existing result.
                            if (value == null) {
                                if (input.isDone()) {
                                    Object done = TimedFuture.getDone(input);
                                    if (FutureAtomics.HELPER.compareAndSetValue(timedFuture, null, done)) {
                                        TimedFuture.complete(timedFuture);
                                    }
                                    return;
                                }
                                FutureCompletion completion = new FutureCompletion(timedFuture, input);
                                if (FutureAtomics.HELPER.compareAndSetValue(timedFuture, null, completion)) {
                                    try {
                                        input.addListener(completion, InlineExecutor.INSTANCE);
                                        return;
                                    } catch (Throwable e) {
                                        FailureResult failure;
                                        try {
                                            failure = new FailureResult(e);
                                        } catch (Exception | Error e2) {
                                            failure = FailureResult.CAUSELESS;
                                        }
                                        FutureAtomics.HELPER.compareAndSetValue(timedFuture, completion, failure);
                                        return;
                                    }
                                }
                                value = timedFuture.value;
                            }
                            // If the timed future was already cancelled, the cancellation is
                            // passed on to the input.
                            if (value instanceof CancellationMarker) {
                                input.cancel(((CancellationMarker) value).mayInterrupt);
                            }
                        } else {
                            try {
                                Delayed delayed = timedFuture.timeoutTask;
                                timedFuture.timeoutTask = null;
                                String str = "Timed out";
                                String message;
                                try {
                                    if (delayed != null) {
                                        long abs = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
                                        // Notes lateness only when the timer fired more than 10 ms
                                        // off schedule.
                                        if (abs > 10) {
                                            str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                        }
                                    }
                                    // String.valueOf(input) can throw. In that case the future
                                    // still fails with the short message, and the error is
                                    // rethrown.
                                    message = str + ": " + String.valueOf(input);
                                } catch (Throwable th) {
                                    FailureResult failure = new FailureResult(new LightTimeoutException(str));
                                    if (FutureAtomics.HELPER.compareAndSetValue(timedFuture, null, failure)) {
                                        TimedFuture.complete(timedFuture);
                                    }
                                    throw th;
                                }
                                FailureResult failure = new FailureResult(new LightTimeoutException(message));
                                if (FutureAtomics.HELPER.compareAndSetValue(timedFuture, null, failure)) {
                                    TimedFuture.complete(timedFuture);
                                }
                            } finally {
                                // The input is always cancelled with interruption once the timeout
                                // fires, even if building the message failed.
                                input.cancel(true);
                            }
                        }
                    }
                }
                return;
            }
            case 22:
                cancelActive();
                return;
            case 5: {
                ScrollbarDecoration decoration = (ScrollbarDecoration) this.payload;
                ValueAnimator fadeAnimator = decoration.fadeAnimator;
                int fadeState = decoration.fadeState;
                // State 1 cancels the running animator before fading. State 2 fades directly. Any
                // other state is left alone.
                if (fadeState != 1) {
                    if (fadeState != 2) {
                        return;
                    }
                } else {
                    fadeAnimator.cancel();
                }
                decoration.fadeState = 3;
                // Fades from the current value to 0 over 500 ms. getAnimatedValue must return a
                // Float here.
                fadeAnimator.setFloatValues((Float) fadeAnimator.getAnimatedValue(), 0.0f);
                fadeAnimator.setDuration(500);
                fadeAnimator.start();
                return;
            }
            case 28:
                // Payload must be an ExecutionException. Its cause is rethrown wrapped on
                // whichever thread runs this, which is the main thread when posted from the
                // default branch.
                throw new RuntimeException(((ExecutionException) this.payload).getCause());
            default: {
                // Blocks the calling thread until the future completes, ignoring interrupts. A
                // failure is posted to the main thread as kind 28.
                ListenableFuture future = (ListenableFuture) this.payload;
                try {
                    Futures.getUninterruptibly(future);
                } catch (ExecutionException e) {
                    MainThread.getMainHandler().post(new TaskDispatcher(28, e));
                }
                return;
            }
            // moved cases end
        }
    }

    /**
     * Kind 21 starts with a null payload, and its branch returns at once while payload is null.
     * The payload must be set before this runs.
     */
    public TaskDispatcherCopy() {
        this.kind = 21;
    }

    /**
     * The int argument is ignored. Only the holder is kept.
     */
    public TaskDispatcherCopy(TargetHolder holder, int i) {
        this.kind = 3;
        this.payload = holder;
    }

    public TaskDispatcherCopy(SessionHost host, ListenerHandle listenerHandle) {
        this.kind = 18;
        this.payload = listenerHandle;
    }

    /**
     * Reads and notifies the listener while holding the dispatcher's lock, so the listener cannot
     * be swapped between the null check and the onDone call.
     */
    private final void cancelActive() {
        TaskEventDispatcher dispatcher = (TaskEventDispatcher) this.payload;
        synchronized (dispatcher.lock) {
            CompletionListener listener = (CompletionListener) dispatcher.listener;
            if (listener != null) {
                listener.onDone();
            }
        }
    }

    /**
     * Runs queued tasks until the queue is empty. Polling happens under the scheduler lock, and
     * each task runs outside it.
     */
    private final void drainQueue() {
        while (true) {
            TaskScheduler scheduler = (TaskScheduler) this.payload;
            ScheduledTask task;
            synchronized (scheduler) {
                task = scheduler.pollTask();
            }
            if (task == null) {
                return;
            }
            TaskGroup group = task.group;
            Intrinsics.checkNotNull(group);
            TaskScheduler scheduler2 = (TaskScheduler) this.payload;
            // Timing and log lines are only produced when FINE logging is enabled.
            boolean fine = TaskScheduler.LOGGER.isLoggable(Level.FINE);
            long j = -1;
            if (fine) {
                j = System.nanoTime();
                AppUtils.logDebug(task, group, "starting");
            }
            try {
                TaskScheduler.runTask(scheduler2, task);
            } catch (Throwable e) {
                try {
                    // Hands the rest of the queue to a fresh run before the failure propagates.
                    ((ThreadPoolExecutor) scheduler2.backend.executor).execute(this);
                    throw e;
                } finally {
                    if (fine) {
                        AppUtils.logDebug(task, group, "failed a run in ".concat(AppUtils.formatDuration(System.nanoTime() - j)));
                    }
                }
            }
            if (fine) {
                AppUtils.logDebug(task, group, "finished run in ".concat(AppUtils.formatDuration(System.nanoTime() - j)));
            }
        }
    }
}
