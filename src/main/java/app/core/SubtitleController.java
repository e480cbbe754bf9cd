/*
 * Holds subtitle display state for a PlayerView: the current cues, a pending time, an interval
 * state, an EngagementTracker whose Object fields hold lists, and a TaskDispatcher posted on the
 * view. reset removes that pending runnable, restores each field to its starting value and then
 * calls hideSubtitles. hideSubtitles clears any cues shown and reapplies a saved visibility once.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;


public final class SubtitleController {
    public final PlayerView view;
    public final SharedPreferences preferences;
    public final Router primaryCallback;
    public final Router secondaryCallback;
    public TimeIntervals state;
    public final EngagementTracker tracker;
    public Object currentCues;
    public long pendingTimeMs;
    public SubtitleView subtitleView;
    public final TaskDispatcher hideRunnable;
    public Integer visibility;

    public SubtitleController(
            PlayerView playerViewHost,
            SharedPreferences sharedPreferences,
            Router function0,
            Router function02) {
        // view must not be null, because reset removes callbacks from it and hideSubtitles asks it
        // for the subtitle view.
        Intrinsics.checkNotNullParameter(playerViewHost, "view");
        this.view = playerViewHost;
        this.preferences = sharedPreferences;
        this.primaryCallback = function0;
        this.secondaryCallback = function02;
        this.state = TimeIntervals.EMPTY;
        // The tracker's Object fields start as the empty list and lastEventMs as Long.MIN_VALUE;
        // reset restores these values and also sets screenStartMs to 0.
        EngagementTracker engagementTracker = new EngagementTracker();
        EmptyList emptyList2 = EmptyList.INSTANCE;
        engagementTracker.screenName = emptyList2;
        engagementTracker.lastResumeMs = emptyList2;
        engagementTracker.lastEventMs = Long.MIN_VALUE;
        this.tracker = engagementTracker;
        this.currentCues = emptyList2;
        this.hideRunnable = new TaskDispatcher(1, this);
    }

    public final void reset() {
        // The queued hideRunnable is removed first, so it cannot run on the view after the state
        // below has been cleared.
        this.view.removeCallbacks(this.hideRunnable);
        this.state = TimeIntervals.EMPTY;
        EngagementTracker engagementTracker = this.tracker;
        EmptyList emptyList2 = EmptyList.INSTANCE;
        engagementTracker.screenName = emptyList2;
        engagementTracker.lastResumeMs = emptyList2;
        engagementTracker.screenStartMs = 0L;
        engagementTracker.lastEventMs = Long.MIN_VALUE;
        this.currentCues = emptyList2;
        this.pendingTimeMs = 0L;
        hideSubtitles();
    }

    public final void hideSubtitles() {
        SubtitleView subtitleView = this.subtitleView;
        if (subtitleView != null) {
            // Setting an empty cue list clears any subtitle text the SubtitleView is showing.
            subtitleView.setCues(EmptyList.INSTANCE);
        }
        // A saved visibility, if any, is applied to the player's subtitle view and then cleared,
        // so it takes effect only once.
        Number number = this.visibility;
        if (number != null) {
            int iIntValue = number.intValue();
            View subtitleView2 = this.view.getSubtitleView();
            if (subtitleView2 != null) {
                subtitleView2.setVisibility(iIntValue);
            }
        }
        this.visibility = null;
    }
}
