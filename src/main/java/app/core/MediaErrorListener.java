/*
 * Reports MediaPlayer errors by passing the what and extra codes to
 * SystemVideoPlayer.onPlayerError. Returning true tells MediaPlayer the error was handled, so its
 * completion listener is not called.
 */
package app.core;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
  public final SystemVideoPlayer controller;

  public MediaErrorListener(SystemVideoPlayer controller) {
    this.controller = controller;
  }

  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    int i = what;
    int error = extra;
    this.controller.onPlayerError(i, error);
    return true;
  }
}
