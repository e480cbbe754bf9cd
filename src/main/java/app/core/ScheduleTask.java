/*
 * Runs one of two scheduling actions chosen by a numeric kind: kind 0 creates or confirms a
 * reminder, and any other kind creates or confirms a recording. Both branches first resolve the
 * channel and run the delegate. They then look up an existing task by the request id and return it
 * only if it describes the same programme, otherwise they fail with a conflict. New tasks are
 * saved before they are scheduled, so that a scheduling failure can overwrite the stored task with
 * a FAILED copy that carries a reason key.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import bg.orbit.tv.recording.RecordingService;

import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScheduleTask implements ResultTask {
    /**
     * 0 selects the reminder branch; every other value falls to the recording branch.
     */
    public final int kind;
    public final RecordingProvider scheduler;
    public final ScheduleRequest request;
    public final RequestAudience session;
    /**
     * Called only for its side effect after channel resolution; its return value is ignored.
     */
    public final ResultTask delegate;

    public ScheduleTask(RecordingProvider scheduler, ScheduleRequest request, RequestAudience session, ResultTask delegate, int i) {
        this.kind = i;
        this.scheduler = scheduler;
        this.request = request;
        this.session = session;
        this.delegate = delegate;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ScheduleRequest request = this.request;
                Channel channel = this.scheduler.resolveChannel(request.sourceId, request.channelId, this.session);
                this.delegate.call();
                MultiTask multiTask = this.scheduler.reminders(this.session);
                String id = request.id;
                String title = request.title;
                long start = request.startTime;
                long end = request.endTime;
                RecordingScheduler3 recordings = (RecordingScheduler3) multiTask.source;
                // Reminder ids may only hold letters, digits and dashes
                Pattern compile = Pattern.compile("[a-zA-Z0-9-]{1,80}");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                // The whole id must match, so an empty id, an 81-character id or an id containing
                // an underscore is rejected.
                if (!compile.matcher(id).matches()) {
                    throw new IllegalArgumentException("invalid_reminder");
                }
                // Validation runs before the lookup, so even a request matching a stored reminder
                // must pass it.
                multiTask.validateReminder(start, end, title);
                ReminderKind reminderKind = ReminderKind.REMIND;
                TvTask tvTask = new TvTask(id, reminderKind, channel, title, start, end, null, null, null, 32704);
                TvTask merge = recordings.find(id);
                // A matching stored reminder is returned as is, without saving or rescheduling.
                if (merge != null) {
                    // An existing reminder is only accepted when it describes the same programme
                    if (merge.kind() != reminderKind || !Intrinsics.areEqual(merge.channel().sourceId(), tvTask.channel().sourceId()) || !Intrinsics.areEqual(merge.channel().channelId(), tvTask.channel().channelId()) || !Intrinsics.areEqual(merge.title(), tvTask.title()) || merge.startTime() != tvTask.startTime() || merge.endTime() != tvTask.endTime()) {
                        throw new IllegalStateException("reminder_conflict");
                    }
                } else {
                    // The converted task, not the one built above, is what gets stored and
                    // returned.
                    merge = (TvTask) ((ActionHandler2) multiTask.target).convert(tvTask);
                    recordings.save(merge);
                    try {
                        recordings.schedule(merge);
                    } catch (RuntimeException e) {
                        // The FAILED copy is saved with a reason key, then the original exception
                        // propagates unchanged.
                        recordings.save(TvTask.copy(merge, null, null, 0, 0, ItemStatus.FAILED, 0, null, "provider.record.not_allowed_schedule", null, null, null, 32191));
                        throw e;
                    }
                }
                return merge;
            }
            default: {
                RecordingProvider recordingProvider = this.scheduler;
                SourceRepository sources = recordingProvider.sources;
                RecordingScheduler3 recordings = recordingProvider.recordings;
                ScheduleRequest request = this.request;
                String sourceId = request.sourceId;
                long start = request.startTime;
                String title = request.title;
                String channelId = request.channelId;
                sources.getClass();
                Intrinsics.checkNotNullParameter(sourceId, "id");
                Config sourceConfig = sources.getDatabase().getSource(sourceId);
                // This check precedes the lookup, so a repeat of an already stored recording also
                // fails once its source is missing or disabled.
                if (sourceConfig == null || !sourceConfig.isEnabled()) {
                    throw sneakyThrow(new ProviderException(ErrorType.UNSUPPORTED, "provider.sources.removed"));
                }
                TvTask existing = recordings.find(request.id);
                Context context = recordings.context;
                RequestAudience session = this.session;
                ScheduleResult result;
                if (existing != null) {
                    // The id is already taken by a reminder.
                    if (existing.kind() != ReminderKind.RECORD) {
                        throw new IllegalStateException("recording_conflict");
                    }
                    Channel channel = recordingProvider.channelFor(existing, session);
                    // A start of 0 means "now", so it matches any existing start
                    if (!Intrinsics.areEqual(existing.channel().sourceId(), sourceId) || !Intrinsics.areEqual(existing.channel().channelId(), channelId) || !Intrinsics.areEqual(existing.title(), title) || existing.endTime() != request.endTime
                            || start != 0L && existing.startTime() != start) {
                        throw new IllegalStateException("recording_conflict");
                    }
                    // The existing recording is returned with a freshly resolved channel; the copy
                    // is not saved, and no exact-alarm flag is reported.
                    TvTask refreshed = TvTask.copy(existing, channel, null, 0L, 0L, null, 0L, null, null, null, null, null, 32763);
                    result = new ScheduleResult(refreshed, null);
                } else {
                    // New recordings need a non-blank title of at most 200 characters.
                    if (StringsKt.isBlank(title) || title.length() > 200) {
                        throw new IllegalArgumentException("invalid_recording");
                    }
                    long now = ((Number) recordingProvider.clock.call()).longValue();
                    // Substituting now before the window check lets an immediate recording pass
                    // it.
                    if (start == 0L) {
                        start = now;
                    }
                    RecordingProvider.checkWindow(start, request.endTime, now);
                    recordingProvider.resolveChannel(sourceId, channelId, session);
                    this.delegate.call();
                    // The channel is resolved again after the delegate runs, and only this second
                    // result is used.
                    Channel channel = recordingProvider.resolveChannel(sourceId, channelId, session);
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    StorageRegistry registry = new StorageRegistry(1, context, new ValueSupplier2(1));
                    StorageState state = registry.getState();
                    // The recording destination is picked from the default storage location, the
                    // listed storages and the current storage state.
                    ScheduledDestination destination = BootActions.forRule(registry.defaultLocation(), registry.listStorages(false), state);
                    TvTask tvTask = new TvTask(request.id, ReminderKind.RECORD, channel, title, start, request.endTime, destination.destination, null, destination.placeRef, 12224);
                    // The overlap check runs before saving, so a rejected recording leaves nothing
                    // stored.
                    if (!recordings.conflicts().allows(tvTask)) {
                        throw new IllegalStateException("recording_overlap");
                    }
                    recordings.save(tvTask);
                    // With now = 10000, a start of 10800 is at or before 11000 and goes straight
                    // to the service, while a start of 11500 is scheduled instead.
                    long deadline = now + 1000;
                    try {
                        // Recordings starting within a second are handed to the service at once
                        if (start <= deadline) {
                            String taskId = tvTask.id();
                            Intent intent = new Intent(context, RecordingService.class).putExtra("id", taskId);
                            // From Android 8.0 onward the service must be started as a foreground
                            // service.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ServiceStarter.startForegroundService(context, intent);
                            } else {
                                context.startService(intent);
                            }
                        } else {
                            recordings.schedule(tvTask);
                        }
                    } catch (RuntimeException e2) {
                        recordings.save(TvTask.copy(tvTask, null, null, 0, 0, ItemStatus.FAILED, 0, null, "provider.record.not_allowed_start", null, null, null, 32191));
                        // Unlike the reminder branch, the original exception is replaced, and it
                        // is not attached as the cause.
                        throw new IllegalStateException("recording_schedule_failed");
                    }
                    // Only newly created recordings report whether exact alarms can be scheduled.
                    Boolean canScheduleExactAlarms = RecordingScheduler2.canScheduleExactAlarms2(context);
                    result = new ScheduleResult(tvTask, canScheduleExactAlarms);
                }
                return result;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
