package app.core;

import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import kotlin.Unit;

/**
 * Changes one group of a source under the library's edit lock: its parental lock (a remote caller
 * gives the PIN), and for each of its channels the label it is shown under and whether it is hidden.
 * A null value leaves that part as it is.
 */
public final class GroupLockTask implements ResultTask {
    public final ChannelAccess access;
    public final String sourceId;
    public final String group;
    public final String label;
    public final Boolean hidden;
    public final RequestAudience audience;
    public final String pin;
    public final Boolean locked;

    public GroupLockTask(ChannelAccess access, String sourceId, String group, String label, Boolean hidden, RequestAudience audience, String pin, Boolean locked) {
        this.access = access;
        this.sourceId = sourceId;
        this.group = group;
        this.label = label;
        this.hidden = hidden;
        this.audience = audience;
        this.pin = pin;
        this.locked = locked;
    }

    @Override
    public final Object call() {
        ParentalGate parental = access.parental;
        if (locked != null && locked.booleanValue() != parental.isGroupEnabled(sourceId, group)) {
            // The viewer's screen asks for the PIN itself; a remote caller must send it.
            if (audience == RequestAudience.REMOTE) {
                parental.verifyPin(pin == null ? "" : pin);
            }
            String key = sourceId + ":" + group;
            parental.updateGroups(set -> {
                if (locked) {
                    ((java.util.Set) set).add(key);
                } else {
                    ((java.util.Set) set).remove(key);
                }
                return Unit.INSTANCE;
            });
        }
        if (label != null || hidden != null) {
            LibraryDatabase store = access.library.getDatabase();
            SQLiteDatabase db = store.getReadableDatabase();
            // The group as the lists show it: a label the group was given stands for the playlist's own name.
            ArrayList channels = ChannelStore.queryChannels(store.channelStore, db, "source_id=? AND COALESCE(NULLIF((SELECT s.group_name FROM channel_settings s WHERE s.id=channel_id),''),group_name)=?",
                    new String[]{sourceId, group}, 0, 100000, true).items;
            for (Object item : channels) {
                Channel channel = (Channel) item;
                ChannelSettings current = store.getChannelSetting(channel.getId());
                if (current == null) {
                    current = new ChannelSettings(channel.getId(), channel.getName(), false, 0, channel.getEpgId(), 0, false, null, null);
                }
                ChannelSettings changed = new ChannelSettings(current.getId(), current.getName(),
                        hidden != null ? hidden.booleanValue() : current.isHidden(), current.getRank(), current.getEpgId(),
                        current.getEpgOffset(), current.isLocked(), label != null ? label : current.getGroupName(), current.getPlayer());
                if (!changed.equals(current)) {
                    store.putChannelSetting(changed);
                }
            }
            if (label != null && !channels.isEmpty()) {
                // A locked group stays locked under the name the lists show next.
                parental.renameKeys(sourceId, label.isEmpty() ? ((Channel) channels.get(0)).getGroup() : label, group, true);
            }
        }
        return Unit.INSTANCE;
    }
}
