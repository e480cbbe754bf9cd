/*
 * Carries a navigation request to the player's channel guide: call() reads the request's target
 * and either shows the full channel list or has the guide's activity open the group with that
 * name, then returns Unit to satisfy ResultTask.
 */
package app.core;

import kotlin.Unit;

public final class ChannelCommand implements ResultTask {
    public final int variant;
    public final NavigationRequest request;
    public final PlayerControls holder;

    public ChannelCommand(NavigationRequest navigationRequest, PlayerControls playerControls, int variant) {
        this.variant = variant;
        this.request = navigationRequest;
        this.holder = playerControls;
    }

    // Every variant opens the channel list or the requested group.
    @Override // app.core.ResultTask
    public final Object call() {
        // Both branches run identical steps, so the variant value never changes what happens.
        switch (this.variant) {
            case 0:
                PlayerControls playerControls = this.holder;
                NavigationRequest navigationRequest = this.request;
                // The holder's value is cast to ChannelGuideView, so it must hold one by the time
                // call() runs.
                TypedHolder typedHolder = playerControls.playerHost;
                String target = navigationRequest.target;
                // Only the exact, case-sensitive string channels picks the list; any other target,
                // say news, goes to openGroup, and a null target throws here.
                if (target.equals("channels")) {
                    ((ChannelGuideView) typedHolder.value).showChannelList();
                    return Unit.INSTANCE;
                }
                ((ChannelGuideView) typedHolder.value).mainActivity.openGroup(target);
                return Unit.INSTANCE;
            default:
                PlayerControls playerControls2 = this.holder;
                NavigationRequest navigationRequest2 = this.request;
                TypedHolder typedHolder2 = playerControls2.playerHost;
                String target2 = navigationRequest2.target;
                if (target2.equals("channels")) {
                    ((ChannelGuideView) typedHolder2.value).showChannelList();
                    return Unit.INSTANCE;
                }
                ((ChannelGuideView) typedHolder2.value).mainActivity.openGroup(target2);
                return Unit.INSTANCE;
        }
    }
}
