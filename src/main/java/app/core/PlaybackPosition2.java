/*
 * Supplies SimpleBasePlayer with a position read from a PlaybackController: variant 0 gives the
 * current playback position and any other variant gives the buffered position. Both clamp negative
 * values to 0 and, once the controller is released, return lastPosition instead of asking the
 * player.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;

public final class PlaybackPosition2 implements SimpleBasePlayer.PositionSupplier {
    public final int variant;
    public final PlaybackController playback;

    public PlaybackPosition2(PlaybackController playbackController, int variant) {
        this.variant = variant;
        this.playback = playbackController;
    }

    @Override
    public final long get() {
        switch (this.variant) {
            case 0: {
                PlaybackController controller = this.playback;
                long position;
                if (controller.released) {
                    position = controller.lastPosition;
                } else {
                    position = controller.player.currentPosition();
                    if (position < 0L) {
                        position = 0L;
                    }
                    // Remember the value so it is still available after release
                    controller.lastPosition = position;
                }
                return position;
            }
            default: {
                PlaybackController controller = this.playback;
                long position;
                if (controller.released) {
                    position = controller.lastPosition;
                } else {
                    position = controller.player.getBufferedPosition();
                    if (position < 0L) {
                        position = 0L;
                    }
                }
                return position;
            }
        }
    }
}
