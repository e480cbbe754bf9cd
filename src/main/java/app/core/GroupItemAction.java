package app.core;

import kotlin.Unit;

/**
 * A custom group picked in a sheet, by kind: 1 opens the group's menu, 2 asks for its new name.
 */
public final class GroupItemAction implements ResultTask {
    public final ChannelGroups owner;
    public final ChannelGroup group;
    public final int kind;

    public GroupItemAction(ChannelGroups owner, ChannelGroup group, int kind) {
        this.owner = owner;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (this.kind == 1) {
            this.owner.showGroupMenu(this.group.getId());
        } else {
            this.owner.showGroupNameDialog(this.group);
        }
        return Unit.INSTANCE;
    }
}
