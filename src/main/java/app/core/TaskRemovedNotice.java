package app.core;

import bg.orbit.tv.LibraryChange;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Sent once a task is deleted and the deletion committed: a ReminderMarker for the task (remind
 * true when it was a reminder) to the store's listener.
 */
public final class TaskRemovedNotice implements ResultTask {
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRemovedNotice(Converter onChange, String id, TvTask task) {
        this.first = onChange;
        this.second = id;
        this.third = task;
    }

    @Override
    public final Object call() {
        Converter onChange = (Converter) first;
        String id = (String) second;
        TvTask task = (TvTask) third;
        // A null task gives a marker with remind false.
        boolean remind = (task != null ? task.getKind() : null) == ReminderKind.REMIND;
        ReminderMarker marker = new ReminderMarker(id, remind);
        Set none = SetsKt.emptySet();
        List changes = CollectionsKt.listOf(marker);
        onChange.convert(new LibraryChange(none, null, null, null, changes, 14));
        return Unit.INSTANCE;
    }
}
