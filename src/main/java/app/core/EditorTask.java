package app.core;

import java.util.List;
import java.util.Map;

/**
 * Channel settings work that runs under the channel editor's edit lock, picked by kind. Kind 16
 * puts the channels ids names in the order positions gives (channel id -> index, ChannelTask's
 * move): each channel's rank, by which the channel list is sorted, becomes its index. Returns the
 * edits made (ChannelEdit, before and after), for ChannelAccess.applyOrder.
 */
public final class EditorTask implements ResultTask {
    public final int kind;
    public final ChannelAccess editor;
    public final List ids;
    public final Map positions;

    public EditorTask(int kind, ChannelAccess editor, List ids, Map positions) {
        this.kind = kind;
        this.editor = editor;
        this.ids = ids;
        this.positions = positions;
    }

    @Override
    public final Object call() {
        return this.editor.libraryAccess.updateAll(this.ids, value -> {
            ChannelSettings settings = (ChannelSettings) value;
            int position = ((Integer) this.positions.get(settings.getId())).intValue();
            // Mask bit 0x8 clear: only the rank comes from the arguments.
            return ChannelSettings.copy(settings, null, false, position, null, 0, false, null, null, 0x1FF & ~0x8);
        });
    }
}
