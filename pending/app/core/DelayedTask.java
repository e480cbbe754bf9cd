/*
 * A runnable whose job depends on the constructor used. Type 0 finishes a playback record for a
 * session tracker and then submits a new dispatch task through the measurement session. Type 1
 * runs an upload task and then schedules itself again on the retry scheduler's executor. The
 * payload, target and delay fields mean different things for each type, so run casts them
 * according to taskType.
 */
package app.core;

import java.util.Objects;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask implements Runnable {
    public final int taskType;
    public final Object payload;
    public final long delay;
    public final Object target;

    // Constructor for SessionTracker's record task
    public DelayedTask(SessionTracker tracker, PlaybackRecord record, long delay) {
        this.taskType = 0;
        this.payload = record;
        this.delay = delay;
        // The tracker must be non-null, so a missing tracker throws at construction rather than
        // when the task runs.
        this.target = Objects.requireNonNull(tracker);
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // SessionTracker: finish the record and dispatch a follow-up task
                SessionTracker tracker = (SessionTracker) this.target;
                PlaybackRecord record = (PlaybackRecord) this.payload;
                tracker.finishRecord(record, false, this.delay);
                // The active record is cleared only after finishRecord has been called with false
                // and the stored delay.
                tracker.activeRecord = null;
                AppMeasurementService service = (AppMeasurementService) tracker.appService;
                MeasurementSession session = service.getMeasurement();
                // The session is started and prepared before the dispatch task is submitted to it.
                session.start();
                session.prepare();
                DispatchTask12 task = new DispatchTask12(session, null);
                session.submit(task);
                return;
            }
            default: {
                // RetryScheduler: run the upload task, then schedule this task again
                UploadTask task = (UploadTask) this.payload;
                task.run();
                TimeUnit unit = TimeUnit.MINUTES;
                RetryScheduler scheduler = (RetryScheduler) (ScheduledTaskExecutor) this.target;
                scheduler.getClass();
                // Executors.callable wraps this same runnable, so each run schedules the next one
                // delay minutes later. If task.run throws, nothing is scheduled and the repetition
                // stops. With a delay of 15, the next upload starts about 15 minutes after the
                // current one finishes.
                CallableTask futureTask = new CallableTask(Executors.callable(this, null));
                ScheduledFuture future = scheduler.executor.schedule(futureTask, this.delay, unit);
                ScheduledResult result = new ScheduledResult(futureTask, future);
                // The listener uses DirectExecutor, so it runs on whichever thread completes the
                // result.
                result.addListener(new TaskDispatcher(29, result), DirectExecutor.INSTANCE);
                return;
            }
        }
    }

    // Constructor for RetryScheduler's repeating task
    public DelayedTask(UploadOwner owner, UploadTask task, ScheduledTaskExecutor executor, long delay) {
        this.taskType = 1;
        // The delay is read as a number of minutes when the task is rescheduled.
        this.delay = delay;
        TimeUnit unit = TimeUnit.MINUTES;
        this.payload = task;
        this.target = executor;
    }
}
