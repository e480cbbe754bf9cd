/*
 * Handles an async result for one of two screens, chosen by which constructor ran. Kind 0 shows a
 * list of groups in the channel manager and keeps the selected category; kind 1 resumes playback
 * in the main activity with a refreshed stream. Both ignore the result when the captured id no
 * longer matches the owner's current counter.
 */
package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelCallback2 implements Converter {

    public final int kind;
    public final int id;
    public final Object owner;
    public final String name;
    public final int position;
    public final boolean notify;

    public ChannelCallback2(int id, ChannelManagerScreen owner, String name, int position, boolean notify) {
        kind = 0;
        this.id = id;
        this.owner = owner;
        this.name = name;
        this.position = position;
        this.notify = notify;
    }

    @Override
    public final Object convert(Object value) {

        switch (kind) {

        case 0: {
        int tagId = id;
        ChannelManagerScreen viewModel = (ChannelManagerScreen) owner;
        String selectedCategoryId = name;
        int fallbackIndex = position;
        boolean isRemove = notify;
        List groups = (List) value;
        Intrinsics.checkNotNullParameter(groups, "groups");
        // The revision has moved on since this callback was created, so its result is stale and is
        // ignored.
        if (tagId != viewModel.revision) {
            return Unit.INSTANCE;
        }
        int selectedIndex = fallbackIndex;
        // With a category id, the selection is that category's index in the new list, or -1 when
        // it is gone: ids [a, b, c] with id b give 1. Without an id, the captured position is
        // kept.
        if (selectedCategoryId != null) {
            Iterator it = groups.iterator();
            int idx = 0;
            while (true) {
                if (!it.hasNext()) {
                    idx = -1;
                    break;
                }
                if (Intrinsics.areEqual(((GroupItem) it.next()).id, selectedCategoryId)) {
                    break;
                }
                idx++;
            }
            selectedIndex = idx;
        }
        viewModel.adapter.update(groups, selectedIndex, R.string.channel_manager_empty, isRemove);
        return Unit.INSTANCE;
        }
        default: {
        MainActivity activity = (MainActivity) owner;
        int tagId = id;
        boolean isNotification = notify;
        String screenName = name;
        int positionSeconds = position;
        ResolvedStream refreshed = (ResolvedStream) value;
        Intrinsics.checkNotNullParameter(refreshed, "refreshed");
        // Plays only if the player is ready, no player instance exists and the load counter still
        // equals the captured id; the stored position is passed plus one, so 41 becomes 42.
        if (activity.isPlayerReady && tagId == activity.activeLoadCount && activity.player == null) {
            activity.resumePlaying = isNotification;
            MainActivity.playWithOptions(activity, refreshed, screenName, 0L, positionSeconds + 1, false, 20);
        }
        return Unit.INSTANCE;
        }
        }
    }

public ChannelCallback2(MainActivity owner, int id, boolean notify, String name, int position) {
        kind = 1;
        this.owner = owner;
        this.id = id;
        this.notify = notify;
        this.name = name;
        this.position = position;
    }
}
