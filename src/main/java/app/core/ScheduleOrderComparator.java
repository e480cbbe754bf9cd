/*
 * Two-argument function that returns one page of a controller's recording tasks. The mode picks
 * the task kind, and the list is always read for the VIEWER audience.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ScheduleOrderComparator implements Function2 {
    public final int mode;
    public final PersonalListController controller;

    public ScheduleOrderComparator(PersonalListController parentJob, int mode) {
        this.mode = mode;
        this.controller = parentJob;
    }

    /** One page of the tasks, as the recordings list's loader asks for it: page, then count. */
    public final Object compareRequests(int page, int count) {
        return invoke(page, count);
    }

    @Override
    public final Object invoke(Object reminders, Object limit) {
        int kind = this.mode;
        // Both arguments must be boxed Integers, or these casts throw ClassCastException.
        int page = (Integer) reminders;
        int count = (Integer) limit;
        // Mode 0 selects REMIND tasks, and every other mode value selects RECORD tasks.
        switch (kind) {
            case 0:
                return RecordingProvider.tasksPage(this.controller.recordings, page, new TaskFilter(ReminderKind.REMIND), RequestAudience.VIEWER, count, null, 16);
            default:
                return RecordingProvider.tasksPage(this.controller.recordings, page, new TaskFilter(ReminderKind.RECORD), RequestAudience.VIEWER, count, null, 16);
        }
    }
}
