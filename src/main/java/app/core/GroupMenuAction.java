package app.core;

import bg.orbit.tv.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * An entry of a custom group's menu, by kind: 1 picks the group's channels from the channels
 * shown now, 2 removes the group.
 */
public final class GroupMenuAction implements ResultTask {
    public final ChannelGroups owner;
    public final String groupId;
    public final int kind;

    public GroupMenuAction(ChannelGroups owner, String groupId, int kind) {
        this.owner = owner;
        this.groupId = groupId;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (this.kind == 1) {
            Library library = ((MainActivity) this.owner.context).channelGroup;
            List channels = library != null ? library.playlist.channels : EmptyList.INSTANCE;
            String title = this.groupId;
            for (Object item : this.owner.groups.groupPreferences.getGroups()) {
                ChannelGroup group = (ChannelGroup) item;
                if (group.getId().equals(this.groupId)) {
                    title = group.getName();
                    break;
                }
            }
            this.owner.showChannelPicker(this.groupId, title, channels, 0);
        } else {
            this.owner.groups.removeGroup(this.groupId);
        }
        return Unit.INSTANCE;
    }
}
