/*
 * Deferred update that pushes the playback state built from an ActionTarget into the owning
 * MediaItemList's session; kind 0 also refreshes that list's timeline.
 */
package app.core;

public final class ScheduledAction3 implements Runnable {
    public final int kind;
    public final MediaItemList owner;
    public final ActionTarget station;

    public ScheduledAction3(MediaItemList mediaItemList, ActionTarget actionTarget, int i) {
        this.kind = i;
        this.owner = mediaItemList;
        this.station = actionTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaItemList mediaItemList = this.owner;
                ActionTarget actionTarget = this.station;
                mediaItemList.session.setPlaybackState(mediaItemList.buildState(actionTarget));
                // The target's own timeline is published only when its commands include 17;
                // otherwise the shared Timeline.INSTANCE is set.
                mediaItemList.timeline.setTimeline(actionTarget.getCommands().has(17) ? actionTarget.getTimeline() : Timeline.INSTANCE);
                return;
            // Any kind other than 0 updates only the playback state.
            default:
                MediaItemList mediaItemList2 = this.owner;
                mediaItemList2.session.setPlaybackState(mediaItemList2.buildState(this.station));
                return;
        }
    }
}
