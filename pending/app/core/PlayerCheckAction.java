package app.core;

import bg.orbit.tv.MainActivity;

/**
 * Checks whether the given player is still the activity's current one.
 * In any mode other than 0 the activity must also be ready and the source in LOCAL_BUFFER mode.
 */
public final class PlayerCheckAction implements ResultTask {
  public final int mode;
  public final MainActivity activity;
  public final androidx.media3.common.Player target;

  public PlayerCheckAction(MainActivity activity, androidx.media3.common.Player target, int mode) {
    super();
    this.mode = mode;
    this.activity = activity;
    this.target = target;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0:
        return activity.player == target;
      default:
        return activity.isPlayerReady &&
            activity.player == target &&
            ((PlaybackSourceInfo) activity.getPlaybackState().source.value).mode == ChannelPlaybackMode.LOCAL_BUFFER;
    }
  }
}
