/*
 * Applies an edit to a scheduled reminder or recording when call runs. The constructor chosen sets
 * mode, 0 for reminders and 1 for recordings, and otherwise both store the same fields. Each path
 * loads the task and rejects it when request.revision is set and differs from
 * RecordingProvider.taskKey. It then runs refresher, validates, cancels the old alarm, saves the
 * edited copy and runs it. If running throws, a copy marked FAILED with a not-allowed-schedule key
 * is saved before an exception propagates.
 */
package app.core;

import kotlin.text.StringsKt;

public final class ScheduleEditTask implements ResultTask {

    public final int mode;

    public final RecordingProvider hub;

    /**
     * Holds the recording id when mode is 1.
     */
    public final String reminderId;

    public final TaskChange request;

    public final ResultTask refresher;

    public final RequestAudience session;

    public ScheduleEditTask(RecordingProvider hub, String reminderId, RequestAudience session, TaskChange request, ResultTask refresher) {
        this.mode = 0;
        this.hub = hub;
        this.reminderId = reminderId;
        this.request = request;
        this.refresher = refresher;
        this.session = session;
    }

    // Mode 0 edits a reminder, any other mode edits a recording.
    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                RecordingProvider hub = this.hub;
                // This first lookup only has to find a REMIND task; anything else ends in
                // reminder_not_found.
                TvTask tvTask = hub.database.getTask(this.reminderId);
                if (tvTask != null) {
                    tvTask = tvTask.getKind() == ReminderKind.REMIND ? tvTask : null;
                    if (tvTask != null) {
                        RecordingProvider.syncIfRemote(hub, tvTask, this.session);
                        String version = this.request.revision;
                        // A null revision skips the conflict check; otherwise the caller's version
                        // must equal the current key.
                        if (version != null && !version.equals(RecordingProvider.taskKey(tvTask))) {
                            throw new IllegalStateException("reminder_conflict");
                        }
                        this.refresher.call();
                        RecordingProvider.syncIfRemote(hub, tvTask, this.session);
                        MultiTask observer = hub.createObserver(this.session);
                        TaskChange request = this.request;
                        String title = request.title;
                        long startMs = request.startMs;
                        long endMs = request.endMs;
                        // After refresher and the second sync, the task is fetched again from the
                        // observer's scheduler and checked again: it must still exist, be a
                        // reminder and be PENDING.
                        RecordingScheduler3 scheduler = (RecordingScheduler3) observer.source;
                        TvTask reminder = scheduler.getTask(this.reminderId);
                        if (reminder == null) {
                            throw new IllegalStateException("reminder_not_found");
                        }
                        if (reminder.getKind() != ReminderKind.REMIND) {
                            throw new IllegalStateException("reminder_not_found");
                        }
                        if (reminder.getState() != ItemStatus.PENDING) {
                            throw new IllegalStateException("reminder_not_editable");
                        }
                        observer.validateReminder(startMs, endMs, title);
                        TvTask draft = (TvTask) ((ActionHandler2) observer.target).convert(reminder);
                        TvTask reminder2 = TvTask.copy$default(draft, null, title, startMs, endMs, null, 0L, null, null, null, null, null, 32711);
                        // The old alarm is cancelled before the edited copy is saved and run.
                        scheduler.cancelAlarm(reminder);
                        scheduler.saveTask(reminder2);
                        try {
                            scheduler.runTask(reminder2);
                            return reminder2;
                        } catch (RuntimeException th) {
                            scheduler.saveTask(TvTask.copy$default(reminder2, null, null, 0L, 0L, ItemStatus.FAILED, 0L, null, "provider.record.not_allowed_schedule", null, null, null, 32191));
                            throw th;
                        }
                    }
                }
                throw new IllegalStateException("reminder_not_found");
            default:
                RecordingProvider hub2 = this.hub;
                // The recording is copied with its channel looked up again for this session before
                // any check.
                TvTask recording = hub2.getRecording(this.reminderId);
                RecordingScheduler3 scheduler2 = hub2.database;
                RequestAudience requestAudience = this.session;
                hub2.findChannel(recording, requestAudience);
                TvTask copyTask = TvTask.copy$default(recording, hub2.getChannel(recording.getChannel().getSourceId(), recording.getChannel().getId(), requestAudience), null, 0L, 0L, null, 0L, null, null, null, null, null, 32763);
                TaskChange request2 = this.request;
                String version2 = request2.revision;
                String title2 = request2.title;
                // A null revision skips the check; a mismatch falls through to recording_conflict.
                if (version2 == null || version2.equals(RecordingProvider.taskKey(copyTask))) {
                    long now = ((Number) hub2.clock.call()).longValue();
                    // Not editable when tied to a rule, not PENDING, already active, or starting
                    // within 5000 ms of now. With now 100000, a start of 104000 is rejected and
                    // 106000 passes.
                    if (copyTask.getRuleId() != null || copyTask.getState() != ItemStatus.PENDING || scheduler2.isActive(copyTask.getId()) || copyTask.getStart() <= 5000 + now) {
                        throw new IllegalStateException("recording_not_editable");
                    }
                    // The title must be non-blank and at most 200 characters.
                    if (StringsKt.isBlank(title2) || title2.length() > 200) {
                        throw new IllegalArgumentException("invalid_recording");
                    }
                    RecordingProvider.checkRecordingWindow(request2.startMs, request2.endMs, now);
                    // The new start needs the same 5000 ms margin: with now 100000, a startMs of
                    // 105000 fails.
                    if (request2.startMs <= 5000 + now) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    this.refresher.call();
                    hub2.findChannel(copyTask, requestAudience);
                    Channel channel = hub2.getChannel(copyTask.getChannel().getSourceId(), copyTask.getChannel().getId(), requestAudience);
                    TvTask updated = TvTask.copy$default(copyTask, channel, request2.title, request2.startMs, request2.endMs, null, 0L, null, null, null, null, null, 32707);
                    // The edited copy, with its refreshed channel, must pass the store's
                    // canSchedule check, otherwise recording_overlap.
                    if (!scheduler2.getStore().canSchedule(updated)) {
                        throw new IllegalStateException("recording_overlap");
                    }
                    // A pre-edit copy with only the channel refreshed, used to cancel the alarm it
                    // had.
                    TvTask previous = TvTask.copy$default(copyTask, channel, null, 0L, 0L, null, 0L, null, null, null, null, null, 32763);
                    scheduler2.cancelAlarm(previous);
                    scheduler2.saveTask(updated);
                    try {
                        scheduler2.runTask(updated);
                    } catch (RuntimeException unused) {
                        scheduler2.saveTask(TvTask.copy$default(updated, null, null, 0L, 0L, ItemStatus.FAILED, 0L, null, "provider.record.not_allowed_schedule", null, null, null, 32191));
                        throw new IllegalStateException("recording_schedule_failed");
                    }
                    scheduler2.scheduleRecording(null);
                    return updated;
                }
                throw new IllegalStateException("recording_conflict");
        }
    }

    public ScheduleEditTask(RecordingProvider hub, String recordingId, TaskChange request, ResultTask refresher, RequestAudience session) {
        this.mode = 1;
        this.hub = hub;
        this.reminderId = recordingId;
        this.request = request;
        this.refresher = refresher;
        this.session = session;
    }
}
