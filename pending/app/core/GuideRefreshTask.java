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
     * actionId selects a single callback: 1 clears loading, 2 sets it, and any id above 3 only
     * logs.
     */
    @Override
    public final Object call() {
        switch (this.actionId) {
            case 0:
                this.host.callbacks.loadGuide();
                break;
            case 1:
                this.host.callbacks.setLoading(false);
                break;
            case 2:
                this.host.callbacks.setLoading(true);
                break;
            case 3:
                this.host.callbacks.retry();
                break;
            default:
                this.host.callbacks.logger.log("refreshGuide");
                break;
        }
        return Unit.INSTANCE;
    }
}
