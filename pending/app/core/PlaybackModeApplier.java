/*
 * Controller task that applies a legacy mode value to the session's player. Kind 0 turns mode into
 * a player repeat mode, and any other kind turns it into the shuffle flag. Every inner branch
 * either calls the player once and returns or throws, so control never falls from case 0 into the
 * shuffle branch.
 */
package app.core;

public final class PlaybackModeApplier
implements ControllerTask {
    public final int kind;
    public final MediaItemList target;
    public final int mode;

    public PlaybackModeApplier(MediaItemList mediaItemList, int mode, int kind) {
        this.kind = kind;
        this.target = mediaItemList;
        this.mode = mode;
    }

    @Override
    public final void run(ControllerInfo controllerInfo) {
        int mode = this.mode;
        switch (this.kind) {
            case 0: {
                ActionTarget actionTarget = this.target.session.player;
                int sdkLevel = PlatformInfo.SDK_LEVEL;
                // Legacy repeat mode to player repeat mode.
                switch (mode) {
                    // An unknown repeat mode logs a warning and falls back to repeat mode 0
                    // instead of failing. Example: mode 7 sets repeat mode 0.
                    default: {
                        Logger.warn("LegacyConversions", "Unrecognized PlaybackStateCompat.RepeatMode: " + mode + " was converted to `Player.REPEAT_MODE_OFF`");
                        actionTarget.setRepeatMode(0);
                        return;
                    }
                    // Legacy modes 2 and 3 both map to player repeat mode 2, mode 1 maps to 1, and
                    // modes 0 and -1 map to 0.
                    case 2: 
                    case 3: {
                        actionTarget.setRepeatMode(2);
                        return;
                    }
                    case 1: {
                        actionTarget.setRepeatMode(1);
                        return;
                    }
                    case 0: 
                    case -1: {
                        actionTarget.setRepeatMode(0);
                        return;
                    }
                }
            }
            default: {
                ActionTarget actionTarget = this.target.session.player;
                int sdkLevel = PlatformInfo.SDK_LEVEL;
                // Legacy shuffle mode to the player's shuffle flag.
                switch (mode) {
                    // Unlike the repeat branch, an unknown shuffle mode throws
                    // IllegalArgumentException and leaves the player untouched.
                    default: {
                        throw new IllegalArgumentException(StringJoins.prefixed(mode, "Unrecognized ShuffleMode: "));
                    }
                    // Legacy modes 1 and 2 turn shuffle on; modes 0 and -1 turn it off.
                    case 1: 
                    case 2: {
                        actionTarget.setShuffleModeEnabled(true);
                        return;
                    }
                    case 0: 
                    case -1: {
                        actionTarget.setShuffleModeEnabled(false);
                        return;
                    }
                }
            }
        }
    }
}
