package app.core;

import kotlin.Unit;

/**
 * The custom groups' own entries, by kind: 0 lists the groups for managing, 1 asks for the name of
 * a new group.
 */
public final class ChannelGroupsManage implements ResultTask {
    public final ChannelGroups owner;
    public final int kind;

    public ChannelGroupsManage(ChannelGroups owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (this.kind == 0) {
            this.owner.showGroupsList();
        } else {
            this.owner.showGroupNameDialog(null);
        }
        return Unit.INSTANCE;
    }
}
