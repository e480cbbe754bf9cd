package app.core;

import android.content.Intent;

import bg.orbit.tv.MainActivity;

import java.util.List;

import kotlin.Unit;

/**
 * "Stop recording" on the one-stream question (kind 17): each recording that holds the account is
 * asked to stop (the recording service's STOP request for its id), then the waiting start goes on.
 */
public final class StopRecordingAction implements ResultTask {
    /** The recording service, named here as the manifest names it. */
    public static final String RECORDING_SERVICE = "bg.orbit.tv.recording.RecordingService";

    public final int kind;
    public final MainActivity activity;
    public final List tasks;
    public final Runnable retry;

    public StopRecordingAction(int kind, MainActivity activity, List tasks, Runnable retry) {
        this.kind = kind;
        this.activity = activity;
        this.tasks = tasks;
        this.retry = retry;
    }

    @Override
    public Object call() {
        for (Object item : tasks) {
            String id = ((HeldTask) item).taskId;
            if (id != null) {
                Intent stop = new Intent("STOP").setClassName(activity, RECORDING_SERVICE).putExtra("id", id);
                activity.startService(stop);
            }
        }
        retry.run();
        return Unit.INSTANCE;
    }
}
