package app.core;

import bg.orbit.tv.MainActivity;

import java.util.UUID;

import kotlin.Unit;

/**
 * Records a channel from start to end (ms) under title, once its lock allowed it (the "record for
 * N minutes" choices of the channel menu, ChannelTask mode 0, and a programme of the guide), or
 * sets a reminder (ScheduleTask kind 0) when kind is REMIND. The recording is scheduled on the
 * activity's worker as the viewer, as a remote schedule request is (ScheduleTask kind 1); the
 * saved task is then confirmed as SwitchTask kind 2 does, and a failure is shown as a message.
 */
public final class ScheduleRecordingTask implements ResultTask {
    public final MainActivity activity;
    public final Channel channel;
    public final String title;
    public final long start;
    public final long end;
    public final ReminderKind kind;

    public ScheduleRecordingTask(MainActivity activity, Channel channel, String title, long start, long end, ReminderKind kind) {
        this.activity = activity;
        this.channel = channel;
        this.title = title;
        this.start = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RecordingProvider recordings = activity.getSettings().getReminders();
        ScheduleRequest request = new ScheduleRequest(start, end, UUID.randomUUID().toString(), channel.getSourceId(), channel.getId(), title);
        ResultTask schedule = () -> ((ScheduleResult) recordings.runInTransaction(new ScheduleTask(recordings, request, RequestAudience.VIEWER, new ValueSelector(9), 1))).recording;
        if (kind == ReminderKind.REMIND) {
            schedule = () -> recordings.runInTransaction(new ScheduleTask(recordings, request, RequestAudience.VIEWER, new ValueSelector(9), 0));
        }
        SwitchTask confirm = new SwitchTask(start, activity, kind);
        Converter failed = error -> {
            ChannelGuideView screen = activity.screen;
            if (screen != null) {
                screen.showMessage(ErrorMessages.getErrorMessage(activity, (Throwable) error));
            }
            return Unit.INSTANCE;
        };
        activity.runOnWorker(schedule, confirm, failed);
        return Unit.INSTANCE;
    }
}
