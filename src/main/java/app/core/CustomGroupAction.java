package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CustomGroupAction implements ResultTask {

    public final int kind;
    public final TvGuideView owner;
    public final String key;

    public CustomGroupAction(TvGuideView owner, String key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (kind) {
            // Kind 0 closes the group list first. The key "custom" returns focus to the rail or row
            // (as closing the panel does elsewhere) and then opens the custom view. Any other key opens that group.
            case 0: {
                TvGuideView guide = owner;
                guide.setGroupsOpen(false);
                ChannelGuideView channelGuide = guide.callbacks;
                String target = key;
                if (Intrinsics.areEqual(target, "custom")) {
                    guide.focusCurrentRailOrRow();
                    channelGuide.openCustom();
                } else {
                    channelGuide.openGroup(target);
                }
                return Unit.INSTANCE;
            }
            // Other kinds open the group directly, without closing the list or handling "custom"
            // specially.
            default: {
                String target = key;
                owner.callbacks.openGroup(target);
                return Unit.INSTANCE;
            }
        }
    }
}
