/*
 * Saves a playback position and duration for a recording rule on a channel, as a task whose call
 * does the work. When the session has no existing task, it builds a new schedule request from the
 * item id, the channel's source id and id, and the title, and runs it through the recording
 * provider. Otherwise it updates the existing task by id with the new position, duration, task key
 * and title. Both paths use the viewer audience and a value selector of kind 9, and the result is
 * always Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ReportProgressTask implements ResultTask {
    public final long durationMs;
    public final ReminderScheduler hub;
    public final RecordingRule itemRef;
    public final RecordingRule meta;
    public final Channel profile;
    public final long positionMs;
    public final RecordingSeed session;

    public ReportProgressTask(RecordingSeed recordingSeed, ReminderScheduler reminderScheduler, RecordingRule recordingRule, Channel channel, RecordingRule recordingRule2, long positionMs, long durationMs) {
        this.session = recordingSeed;
        this.hub = reminderScheduler;
        this.itemRef = recordingRule;
        this.profile = channel;
        this.meta = recordingRule2;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final Object call() {
        // The existing task is read when call runs, so whichever branch is taken reflects the
        // session at that moment.
        TvTask tvTask = this.session.existingTask;
        ReminderScheduler reminderScheduler = this.hub;
        RecordingRule recordingRule = this.meta;
        long positionMs = this.positionMs;
        long durationMs = this.durationMs;
        if (tvTask == null) {
            RecordingProvider recordings = reminderScheduler.recordings;
            String id = this.itemRef.getId();
            Channel channel = this.profile;
            String sourceId = channel.getSourceId();
            String id2 = channel.getId();
            String title = recordingRule.getTitle();
            // The request takes the position and duration first, then the item id, channel source
            // id, channel id and title.
            ScheduleRequest request = new ScheduleRequest(positionMs, durationMs, id, sourceId, id2, title);
            RequestAudience audience = RequestAudience.VIEWER;
            ValueSelector selector = new ValueSelector(9);
            Intrinsics.checkNotNullParameter(audience, "audience");
            // The new task is run through runBlocking, while an existing one goes through update
            // below.
            recordings.runBlocking(new ScheduleTask(recordings, request, audience, selector, 1));
        } else {
            // Only the meta rule's title is sent; itemRef and the channel are not used on this
            // path.
            reminderScheduler.recordings.update(tvTask.getId(), new TaskChange(positionMs, durationMs, RecordingProvider.taskKey(tvTask), recordingRule.getTitle()), RequestAudience.VIEWER, new ValueSelector(9));
        }
        return Unit.INSTANCE;
    }
}
