/*
 * Gives one entry point for recording tasks. It stores and removes them through a lazily opened
 * TaskStore, sets and cancels their alarms, starts rule-based scheduling, and stops live
 * recordings through RecordingService. Running recordings are known only from
 * RecordingService.recordingIds, a shared static set. Several methods forward to getTask,
 * saveTask, cancelAlarm, runTask or getStore under other names.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import bg.orbit.tv.recording.RecordingService;
import bg.orbit.tv.recording.TaskReceiver;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingScheduler3 {
    public final Converter settings;
    public final Context context;
    public final SynchronizedLazy taskStore;

    public RecordingScheduler3(Context context, Converter settings) {
        this.settings = settings;
        // Keeping the application context means this object does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        // The TaskStore is built once, on the first getStore call, from the same context and
        // settings.
        this.taskStore = new SynchronizedLazy(() -> new TaskStore(this.context, this.settings));
    }

    public boolean isActive(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "");
        return RecordingService.recordingIds.contains(taskId);
    }

    public void cancelAlarm(TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // AlarmManager finds the alarm by its request code (the hashCode of the id) plus an intent
        // that matches in action, data and component. Extras are ignored, so these parts must
        // match how the alarm was set.
        context.getSystemService(AlarmManager.class).cancel(PendingIntent.getBroadcast(context, task.getId().hashCode(), new Intent(context, TaskReceiver.class).setAction("TASK").setData(Uri.parse("orbit-task:" + task.getId())).putExtra("id", task.getId()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void removeTask(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "");
        TaskStore store = getStore();
        store.getClass();
        Converter onChanged = store.readStore;
        // A store without readStore was opened for reading only, so deleting through it is
        // refused.
        if (onChanged == null) {
            throw new IllegalStateException("a task store opened for reading was written");
        }
        SQLiteDatabase openHelper = store.getWritableDatabase();
        TvTask existing;
        boolean changed;
        // Reading the task and deleting it share one transaction, so the notice gets the row as it
        // was just before deletion.
        openHelper.beginTransaction();
        try {
            existing = store.queryTask(openHelper, taskId);
            changed = openHelper.delete("tasks", "id=?", new String[]{taskId}) > 0;
            openHelper.setTransactionSuccessful();
        } finally {
            openHelper.endTransaction();
        }
        // No notice is sent when no row matched the id.
        if (changed) {
            // Inside a transaction batch on this thread the notification is queued, otherwise it runs now.
            ThreadLocal transactionState = TaskStore.transactionState;
            TaskRemovedNotice operation = new TaskRemovedNotice(onChanged, taskId, existing);
            List list = (List) transactionState.get();
            if (list != null) {
                list.add(operation);
            } else {
                operation.call();
            }
        }
    }

    public TvTask getTask(String taskId) {
        Intrinsics.checkNotNullParameter(taskId, "");
        return getStore().findTaskById(taskId);
    }

    public TaskStore getStore() {
        return (TaskStore) taskStore.getValue();
    }

    /** {@link #getStore}: the database helper of the recording tasks and rules. */
    public TaskStore helper() {
        return getStore();
    }

    public void saveTask(TvTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        getStore().saveTask(task);
    }

    public void scheduleRecording(String programId) {
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The current wall-clock time is the reference point for planning repeating recordings;
        // programId may be null, as notifyChanged passes it.
        RecordingRules.scheduleRepeatingRecordings(context, this.settings, System.currentTimeMillis(), programId);
    }

    public void runTask(TvTask task) {
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        RecordingScheduler2.scheduleTask(context, task);
    }

    public void stopRecording(String recordingId) {
        Intrinsics.checkNotNullParameter(recordingId, "");
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ConcurrentHashMap.KeySetView recordingIds = RecordingService.recordingIds;
        Intrinsics.checkNotNullExpressionValue(recordingIds, "<get-activeIds>(...)");
        // A STOP intent is sent only for an id that is recording, so no service is started for
        // idle ids.
        if (recordingIds.contains(recordingId)) {
            context.startService(new Intent(context, (Class<?>) RecordingService.class).setAction("STOP").putExtra("id", recordingId));
        }
    }

    /** A stored task by id, whatever its kind, or null. */
    public TvTask findRecording(String taskId) {
        return getTask(taskId);
    }

    /** The same as cancelAlarm. */
    public void unschedule(TvTask task) {
        cancelAlarm(task);
    }

    /** The same as saveTask. */
    public void save(TvTask task) {
        saveTask(task);
    }

    /**
     * After a task was cancelled by id: a recording still running for it is stopped, and the
     * rules are planned again.
     */
    public void notifyChanged(String taskId) {
        stopRecording(taskId);
        scheduleRecording(null);
    }

    /** The same as getTask. */
    public TvTask find(String taskId) {
        return getTask(taskId);
    }

    /** The same as runTask: the task's alarm is set. */
    public void schedule(TvTask task) {
        runTask(task);
    }

    /** The store that judges whether a recording overlaps too many others. */
    public TaskStore conflicts() {
        return getStore();
    }

    /** The store that judges overlaps (conflicts() under the backup import's name). */
    public TaskStore overlapChecker() {
        return getStore();
    }
}
