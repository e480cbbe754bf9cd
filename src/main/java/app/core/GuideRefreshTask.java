/*
 * Runs one action on a TimelineView's callbacks, chosen by actionId, and returns Unit to satisfy
 * ResultTask's call.
 */
package app.core;

import kotlin.Unit;

public final class GuideRefreshTask implements ResultTask {
    public final int actionId;

    public final TimelineView host;

    public GuideRefreshTask(TimelineView timelineView, int i) {
        this.actionId = i;
        this.host = timelineView;
    }

    /**
     * actionId selects a single callback: 1 shows the schedule, 2 the now/next view, 3 retries,
     * and any id above 3 only logs.
     */
    @Override
    public final Object call() {
        switch (this.actionId) {
            // Id 0 asks the callbacks to load the guide.
            case 0:
                this.host.callbacks.loadGuide();
                break;
            case 1:
                this.host.callbacks.setView(GuideLayout.CHANNEL);
                break;
            case 2:
                this.host.callbacks.setView(GuideLayout.NOW_NEXT);
                break;
            case 3:
                this.host.callbacks.retryProgrammes();
                break;
            // Any other id, negatives included, only logs a refreshGuide analytics event.
            default:
                this.host.callbacks.analytics.logEvent("refreshGuide");
                break;
        }
        return Unit.INSTANCE;
    }
}
