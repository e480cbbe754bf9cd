/*
 * Links the seek bar to the player controls. When a seek window exists, user drags show a pending,
 * interpolated position and the seek is committed on release. For live media without a window, the
 * bar's progress is read as a fraction of 1000 of the duration and applied as a relative seek.
 * While the user drags, the info panel's pending hide is cancelled, and it is scheduled again on
 * release.
 */
package app.core;

import android.widget.SeekBar;
import androidx.media3.common.Player;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerControls controls;

    public SeekBarListener(PlayerControls playerControls) {
        this.controls = playerControls;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        PlayerControls playerControls = this.controls;
        TypedHolder holder = playerControls.getPlayerHost();
        // Only changes made by the user are handled; programmatic progress updates are ignored.
        if (z) {
            ScrubWindow window = playerControls.getSeekWindow();
            if (window != null) {
                // Records the interpolated position as pending and saves the window. The time
                // label then shows that position.
                playerControls.setPendingSeek(Long.valueOf(window.interpolate(i)));
                playerControls.saveSeekWindow(window);
                playerControls.getTimeView().setText(playerControls.formatScrubTime(window.interpolate(i)));
                return;
            }
            Player player = holder.getPlayer();
            // While scrubbing, the live seek waits for onStopTrackingTouch.
            if (playerControls.getScrubbing()) {
                return;
            }
            // Only live items with a positive duration are sought. For example, a duration of
            // 600000, progress 500 and position 200000 give a target of 300000, so the offset
            // passed is 100000.
            if (player == null || !player.isCurrentMediaItemLive() || player.getDuration() <= 0) {
                return;
            }
            ((ChannelGuideView) holder.value).mainActivity.seekTo(((player.getDuration() * i) / 1000) - player.getCurrentPosition());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Cancelling the hide runnable keeps the info panel on screen for the whole drag.
        this.controls.setScrubbing(true);
        this.controls.getInfoPanel().removeCallbacks(this.controls.getHideRunnable());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        this.controls.setScrubbing(false);
        PlayerControls playerControls = this.controls;
        TypedHolder typedHolder = playerControls.getPlayerHost();
        Player player = typedHolder.getPlayer();
        ScrubWindow window = this.controls.getSeekWindow();
        if (window != null) {
            // The pending seek is cleared before it is committed, so the label is no longer driven
            // by the drag.
            playerControls.setPendingSeek(null);
            playerControls.commitSeek(window, window.interpolate(seekBar.getProgress()));
        } else if (player != null && player.isCurrentMediaItemLive() && player.getDuration() > 0) {
            ((ChannelGuideView) typedHolder.value).mainActivity.seekTo(((player.getDuration() * seekBar.getProgress()) / 1000) - player.getCurrentPosition());
        }
        // Runs on every release, whichever seek path was taken, to restart the hide timeout
        // cleared when the drag began.
        playerControls.scheduleHide();
    }
}
