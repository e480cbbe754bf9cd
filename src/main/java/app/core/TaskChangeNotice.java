package app.core;

import bg.orbit.tv.LibraryChange;

import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.SetsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * TaskStore's change notice, run once a task write is committed: it sends a TaskWrittenEvent for
 * the task to the store's listener, and counts a newly scheduled recording as used.
 */
public final class TaskChangeNotice implements ResultTask {
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskChangeNotice(TvTask previous, TvTask task, Converter onChange) {
        this.first = previous;
        this.second = task;
        this.third = onChange;
    }

    @Override
    public final Object call() {
        TvTask previous = (TvTask) first;
        TvTask task = (TvTask) second;
        Converter onChange = (Converter) third;
        // Usage is recorded only for a newly created pending recording, not for
        // edits of an existing task.
        if (previous == null && task.getKind() == ReminderKind.RECORD && task.getState() == ItemStatus.PENDING) {
            UsageRecorder usage = AnalyticsTimer.usageDelivery;
            synchronized (usage) {
                usage.record("feature_used", new Pair("feature", "recording_schedule"));
            }
        }
        String id = task.getId();
        ReminderKind taskKind = task.getKind();
        ItemStatus state = task.getState();
        long start = task.getStart();
        long end = task.getEnd();
        ReminderKind currentKind = task.getKind();
        ReminderKind remindKind = ReminderKind.REMIND;
        // Remind stays true when a reminder is changed into a recording, because
        // the previous kind is checked as well.
        boolean remind = currentKind == remindKind || (previous != null ? previous.getKind() : null) == remindKind;
        TaskWrittenEvent event = new TaskWrittenEvent(id, taskKind, state, start, end, remind);
        Set none = SetsKt.emptySet();
        List changes = CollectionsKt.listOf(event);
        onChange.convert(new LibraryChange(none, null, null, null, changes, 14));
        return Unit.INSTANCE;
    }
}
