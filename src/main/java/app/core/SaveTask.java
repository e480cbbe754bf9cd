package app.core;

import kotlin.Unit;

/**
 * Stores one channel group (a renamed or a new group) through the channel store; the group
 * dialog commits it with ChannelGroups.saveGroups.
 */
public final class SaveTask implements ResultTask {
    public final ChannelGroups groups;
    public final ChannelGroup group;
    public final int kind;

    public SaveTask(ChannelGroups groups, ChannelGroup group, int kind) {
        this.groups = groups;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.groups.groups.storeItems(this.group);
        return Unit.INSTANCE;
    }
}
