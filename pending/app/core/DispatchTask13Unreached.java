package app.core;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * DispatchTask13's kinds that no code in the app creates (no "new DispatchTask13(..., KIND)" with these kinds anywhere):
 * they name classes and members the app does not have, so they cannot compile and nothing could run
 * them. Kept here as written, out of the build; DispatchTask13 keeps the kinds that are created.
 */
final class DispatchTask13Unreached {
    int number;
    Object first;
    Object second;
    Object third;
    Object fourth;

    final void run(int kind) {
        switch (kind) {
            case 0:
                int i = this.number;
                PlaybackController2 playbackController = (PlaybackController2) this.first;
                RequestHandle requestHandle = (RequestHandle) this.second;
                FileCache cache = (FileCache) this.third;
                StreamBuffer timeshiftStorage = (StreamBuffer) this.fourth;
                // Applies only if no newer attempt has started since scheduling: the retry count
                // and the engine handle must both still match.
                if (i == playbackController.retries && playbackController.engineState == requestHandle) {
                    playbackController.playSource = cache;
                    playbackController.bufferProvider = timeshiftStorage;
                    // Fallback storage shows a notice; otherwise Y0(null) clears any earlier one.
                    if (cache.fallback) {
                        MainActivity mainActivity = playbackController.host.activity;
                        ChannelGuideView playerView = mainActivity.screen;
                        if (playerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("screen");
                            throw null;
                        }
                        playerView.Y0(mainActivity.getString(R.string.timeshift_storage_fallback));
                        return;
                    }
                    ChannelGuideView otherPlayerView = playbackController.host.activity.screen;
                    if (otherPlayerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                    otherPlayerView.Y0(null);
                    return;
                }
                // Stale result: the storage opened for an abandoned attempt is closed here, since
                // nothing else will use it.
                if (timeshiftStorage == null) {
                    return;
                }
                timeshiftStorage.close();
                return;
      // (end of moved kinds)
        }
    }
}
