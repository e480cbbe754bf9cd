/*
 * One click listener class serves several TvGuideView controls, with mode choosing the action.
 * Every action reads the guide through owner.callbacks at click time, so it sees the current
 * selection, time window and focus rather than state captured at construction.
 */
package app.core;

import android.view.View;

import bg.orbit.tv.MainActivity;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ClickHandler4 implements View.OnClickListener {

    public final int mode;

    public final TvGuideView owner;

    public ClickHandler4(TvGuideView view, int i) {
        this.mode = i;
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.callbacks.dismiss();
                return;
            case 1: {
                ChannelGuideView guide = this.owner.callbacks;
                List list = guide.channelRows;
                // getOrNull yields null when selectedIndex is outside the rows list, so an
                // out-of-range index makes the click do nothing.
                Channel channel = (Channel) CollectionsKt.getOrNull(list, guide.selectedIndex);
                if (channel != null) {
                    TimeWindow window = guide.timeWindow;
                    long currentTimeMillis = System.currentTimeMillis();
                    // In a live window the programme is looked up at the current time; otherwise
                    // at the window's fixed time.
                    long time = !window.live ? window.fixedTime : currentTimeMillis;
                    MainActivity activity = guide.activity;
                    List schedule = (List) guide.scheduleByChannel.get(channel.getScheduleKey());
                    // A channel with no schedule under its key is played with a null programme.
                    activity.playChannel(channel, schedule != null ? HttpUtils.findAt(time, schedule) : null);
                    return;
                }
                return;
            }
            case 2:
                this.owner.toggle();
                return;
            // Any mode other than 0, 1 or 2 posts the focused channel's status, and does nothing
            // when no channel has focus.
            default: {
                ChannelGuideView guide = this.owner.callbacks;
                Channel visibleFocusedChannel = guide.getFocusedChannel();
                if (visibleFocusedChannel != null) {
                    guide.activity.postStatus(visibleFocusedChannel);
                    return;
                }
                return;
            }
        }
    }
}
