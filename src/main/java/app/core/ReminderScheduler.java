/*
 * Opens recording-rule dialogs for a channel and hands background work to an injected two-argument
 * scheduler. The reminder path derives a start time and length from a task, a programme or
 * neither, builds a rule for days 1 to 7 in the device time zone and shows it in a dialog. The
 * channel path creates or edits a rule behind the premium recording check. loadChannel and
 * runWithCallback each pair a background task with a dispatch task over one shared Wrapper and
 * pass both to the scheduler.
 */
package app.core;

import android.content.Context;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.List;
import java.util.UUID;
import kotlin.jvm.functions.Function2;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class ReminderScheduler {

    public final Context context;
    public final RecordingProvider recordings;
    public final Function2 scheduler;

    public ReminderScheduler(Context context, RecordingProvider recordings, Function2 scheduler) {
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        this.context = context;
        this.recordings = recordings;
        this.scheduler = scheduler;
    }

    /**
     * {@link #showReminderDialog$default}, under the name the programme menu calls: a rule records,
     * so it waits behind the premium RECORDING gate, as the record action does.
     */
    public static void showReminderDialog(ReminderScheduler reminderScheduler, Channel channel, TvTask item, Programme programme, int mask) {
        ((bg.orbit.tv.MainActivity) reminderScheduler.context).runIfAllowed(PremiumFeature.RECORDING, () -> {
            showReminderDialog$default(reminderScheduler, channel, item, programme, mask);
            return kotlin.Unit.INSTANCE;
        });
    }

    public static /* synthetic */ void showReminderDialog$default(ReminderScheduler reminderScheduler, Channel channel, TvTask item, Programme programme, int i) {
        // Bit 2 of the mask drops the item and bit 4 drops the programme; other bits are ignored,
        // so a mask of 6 yields the channel-only default.
        if ((i & 2) != 0) {
            item = null;
        }
        if ((i & 4) != 0) {
            programme = null;
        }
        reminderScheduler.getClass();
        Intrinsics.checkNotNullParameter(channel, "channel");
        long j = System.currentTimeMillis();
        if (item != null && programme != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        RecordingSeed seed;
        if (item != null) {
            // The length is counted in whole minutes, truncated, so a task running 90.5 minutes
            // gives 90.
            seed = new RecordingSeed(item.getTitle(), item.getStartTime(), (int) ((item.getEndTime() - item.getStartTime()) / 60000L), item);
        } else if (programme != null) {
            // The start is never earlier than six seconds from now; for example, an earliest value
            // of 125000 ms has remainder 5000 and rounds up to 180000.
            long earliest = Math.max(programme.getStartTime(), j + 6000L);
            // Round the start up to the next whole minute (floor modulo).
            long remainder = earliest % 60000L;
            if (remainder == 0L) {
                remainder = 0L;
            } else if (((earliest ^ 60000L) >> 63 | 1L) <= 0L) {
                remainder += 60000L;
            }
            long start = remainder != 0L ? earliest + 60000L - remainder : earliest;
            long length = programme.getEndTime() - start;
            // This takes the ceiling of the minutes, with the length floored at 1 ms. With start
            // 180000 and end 300000, the length of 120000 gives 2; the value is capped at
            // Integer.MAX_VALUE before the cast.
            long minutes = ((length >= 1L ? length : 1L) + 59999L) / 60000L;
            int duration = (int) (minutes > 2147483647L ? 2147483647L : minutes);
            seed = new RecordingSeed(programme.getTitle(), start, duration < 1 ? 1 : duration, null);
        } else {
            // With neither source, the rule starts ten minutes from now, lasts 60 minutes and
            // takes the channel's name as its title.
            seed = new RecordingSeed(channel.getName(), 600000L + j, 60, null);
        }
        ZoneId zoneIdSystemDefault = ZoneId.systemDefault();
        ZonedDateTime zonedDateTimeAtZone = Instant.ofEpochMilli(seed.startTime).atZone(zoneIdSystemDefault);
        String id = UUID.randomUUID().toString();
        List days = CollectionsKt.toList(new IntRange(1, 7));
        // Seconds and nanos are zeroed so that LocalTime prints as HH:mm, for example 20:15.
        String startText = zonedDateTimeAtZone.toLocalTime().withSecond(0).withNano(0).toString();
        String zoneId = zoneIdSystemDefault.getId();
        String dateText = zonedDateTimeAtZone.toLocalDate().toString();
        RecordingRule recordingRule = new RecordingRule(id, channel, seed.title, days, startText, zoneId, dateText, seed.duration, true, null, "");
        Context context = reminderScheduler.context;
        ActionTask8 actionTask8 = new ActionTask8(reminderScheduler, seed, recordingRule, channel, 5);
        new RecordingDialog(context, recordingRule, actionTask8, null, null, 48).show();
    }

    /** A channel's recurring rule, new or to edit; a rule records, so it waits behind the premium RECORDING gate. */
    public final void showChannelDialog(Channel channel, RecordingRule rule) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        // The feature is checked here directly; when it is off, the premium gate is shown and no
        // dialog opens.
        if (!((bg.orbit.tv.MainActivity) this.context).getPlaybackConfig().isFeatureEnabled(PremiumFeature.RECORDING)) {
            ((bg.orbit.tv.MainActivity) this.context).showPremiumGate(PremiumFeature.RECORDING);
            return;
        }
        RecordingRule recordingRule;
        if (rule == null) {
            // A new rule defaults to days 1 to 7 at 20:00, starting today in the system zone and
            // lasting 60 minutes.
            recordingRule = new RecordingRule(UUID.randomUUID().toString(), channel, channel.getName(), CollectionsKt.toList(new IntRange(1, 7)), "20:00", ZoneId.systemDefault().getId(), LocalDate.now().toString(), 60, true, null, "");
        } else {
            recordingRule = rule;
        }
        // The third dialog argument is passed only when editing an existing rule and is null for a
        // new one.
        new RecordingDialog(this.context, recordingRule, new DispatchFunction2(9, this, channel), rule != null ? new ActionDispatcher3(22, this, rule, channel) : null, null, 36).show();
    }

    public final void loadChannel(Channel channel) {
        Wrapper dialogRef = new Wrapper();
        // The shared Wrapper starts as an empty list rather than null.
        dialogRef.value = EmptyList.INSTANCE;
        DispatchTask dispatchTask = new DispatchTask(24, dialogRef, this);
        BackgroundTask backgroundTask = new BackgroundTask(12, this, dialogRef, channel);
        this.scheduler.invoke(dispatchTask, backgroundTask);
    }

    public final void runWithCallback(ResultTask action, Converter callback) {
        Wrapper dialogRef = new Wrapper();
        BackgroundTask backgroundTask = new BackgroundTask(11, action, dialogRef, this);
        DispatchTask dispatchTask = new DispatchTask(23, callback, dialogRef);
        // Here the background task is passed first and the dispatch task second, the reverse of
        // the argument order in loadChannel.
        this.scheduler.invoke(backgroundTask, dispatchTask);
    }
}
