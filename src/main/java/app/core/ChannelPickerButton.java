package app.core;

import android.content.DialogInterface;

import java.util.List;
import java.util.Set;

/**
 * A button of the group channel picker: save stores the ticked channels in the group, previous
 * and next (kinds 1 and 2) move one page of the picker back or on.
 */
public final class ChannelPickerButton implements DialogInterface.OnClickListener {
    public final ChannelGroups owner;
    public final String groupId;
    public final Set checkedIds;
    public final String title;
    public final List channels;
    public final int page;
    /** 0 save, 1 previous page, 2 next page. */
    public final int kind;

    /** The save button. */
    public ChannelPickerButton(ChannelGroups owner, String groupId, Set checkedIds, String title, List channels, int page) {
        this(owner, groupId, title, channels, page, checkedIds, 0);
    }

    public ChannelPickerButton(ChannelGroups owner, String groupId, String title, List channels, int page, Set checkedIds, int kind) {
        this.owner = owner;
        this.groupId = groupId;
        this.checkedIds = checkedIds;
        this.title = title;
        this.channels = channels;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ChannelGroups.findAndRunGroupAction(this.owner, this.groupId, this.checkedIds, this.title, this.channels, this.page);
                return;
            case 1:
                this.owner.showChannelPicker(this.groupId, this.title, this.channels, this.page - 1);
                return;
            default:
                this.owner.showChannelPicker(this.groupId, this.title, this.channels, this.page + 1);
        }
    }
}
