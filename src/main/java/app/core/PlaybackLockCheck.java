package app.core;

import bg.orbit.tv.MainActivity;

import java.util.Set;

/**
 * Tells whether a library change locks the item that plays: the change touches the parental or
 * channel settings, and the item's channel setting or its parental group ("sourceId:group") is now
 * locked. The activity then asks for the PIN again before locked channels play.
 */
public final class PlaybackLockCheck {
    public final MainActivity activity;

    public PlaybackLockCheck(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean shouldRefresh(MediaType type, String id, String groupKey, Set keys) {
        if (!keys.contains("parental") && !keys.contains("channels")) {
            return false;
        }
        ChannelAccessPolicy policy = activity.getSettings().getChannelAccess().current();
        ChannelSettings settings = (ChannelSettings) policy.settings.get(id);
        return (settings != null && settings.isLocked()) || policy.config.lockedGroups.contains(groupKey);
    }
}
