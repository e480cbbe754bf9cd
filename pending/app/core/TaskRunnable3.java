/*
 * Each instance fixes one action when it is built, and run dispatches on kind. Kind 1 restores the
 * scroll position before scheduling a snapshot and a scroll check.
 */
package app.core;

/**
 * Runs one of several deferred actions on a programme guide view, chosen by {@code kind}.
 */
public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final ProgrammeGuideView target;

    public TaskRunnable3(ProgrammeGuideView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                target.applyPendingUpdate();
                return;
            case 1:
                final ProgrammeGuideView guide = target;
                guide.restoreScrollPosition();
                guide.scheduleSnapshot();
                guide.scheduleScrollCheck();
                return;
            case 2:
                target.scheduleSnapshot();
                return;
            // Any kind other than 0, 1 or 2, including negative values, refreshes the layout.
            default:
                target.refreshLayout();
        }
    }
}
