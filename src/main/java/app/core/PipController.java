/*
 * Puts the hosting activity into picture-in-picture and keeps its parameters current. enterPip
 * checks the platform, the picture-in-picture feature and that a player exists, then builds
 * parameters with buildParams. It flags the ChannelGuideView as entering before the request and
 * clears the flag again if the request does not succeed. buildParams derives the window shape from
 * the current video size, and updateParams pushes fresh parameters while the activity is not
 * destroyed.
 */
package app.core;

import androidx.media3.common.Player;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.graphics.Rect;
import android.os.Build;
import android.util.Rational;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class PipController {
    public final Activity activity;
    public final Router autoEnterProvider;
    public final MainActivityCallback listener;
    public final Router playerProvider;
    public final Router settingsProvider;

    public PipController(Activity activity, Router playerProvider, Router settingsProvider, Router autoEnterProvider, MainActivityCallback listener) {
        this.activity = activity;
        this.playerProvider = playerProvider;
        this.settingsProvider = settingsProvider;
        this.autoEnterProvider = autoEnterProvider;
        this.listener = listener;
    }

    public final boolean enterPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Activity activity = this.activity;
        // Without a player the request is refused.
        if (!activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture") || this.settingsProvider.activity.player == null) {
            return false;
        }
        // Being in picture-in-picture already counts as success, without a second request.
        if (activity.isInPictureInPictureMode()) {
            return true;
        }
        // The entering flag is raised before the request and lowered again below if it does not
        // succeed.
        PictureInPictureParams params = buildParams();
        ((ChannelGuideView) this.playerProvider.call()).setEnteringPip(true);
        Object result;
        try {
            result = activity.enterPictureInPictureMode(params);
        } catch (Throwable th) {
            // A thrown exception is kept as a failure value, which the next step reads as not
            // entered.
            result = ResultKt.createFailure(th);
        }
        boolean entered = (Boolean) (result instanceof kotlin.Result.Failure ? Boolean.FALSE : result);
        if (!entered) {
            ((ChannelGuideView) this.playerProvider.call()).setEnteringPip(false);
        }
        return entered;
    }

    public final PictureInPictureParams buildParams() {
        float ratio;
        androidx.media3.common.VideoSize videoSize;
        Player player = this.settingsProvider.activity.player;
        if (player != null) {
            videoSize = player.getVideoSize();
        } else {
            videoSize = null;
        }
        // Falls back to 16:9 when there is no player or no valid video size.
        if (videoSize == null || videoSize.width <= 0 || videoSize.height <= 0) {
            ratio = 1.7777778f;
        } else {
            // Width is scaled by the pixel aspect ratio and the result is clamped to 0.42..2.39:
            // 1920x1080 with square pixels gives 1.78, while 4000x1000 gives 4.0, which is clamped
            // to 2.39.
            ratio = kotlin.ranges.RangesKt.coerceIn((videoSize.width * videoSize.pixelWidthHeightRatio) / ((float) videoSize.height), 0.42f, 2.39f);
        }
        // Encodes the ratio in truncated thousandths, so 1.7777778 becomes 1777/1000.
        PictureInPictureParams.Builder aspectRatio = new PictureInPictureParams.Builder().setAspectRatio(new Rational((int) (1000.0f * ratio), 1000));
        Rect rect = new Rect();
        // The source hint is set only when the player view has a visible on-screen rectangle.
        if (((ChannelGuideView) this.playerProvider.call()).getPlayerView().getGlobalVisibleRect(rect)) {
            aspectRatio.setSourceRectHint(rect);
        }
        // Auto-enter exists only from API 31 on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            aspectRatio.setAutoEnterEnabled(((Boolean) this.autoEnterProvider.call()).booleanValue());
        }
        PictureInPictureParams build = aspectRatio.build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    public final void updateParams() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Activity activity = this.activity;
        if (activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture") && !activity.isDestroyed()) {
            try {
                activity.setPictureInPictureParams(buildParams());
            } catch (Throwable th) {
                // Failures are swallowed, so updateParams never throws to its caller.
                ResultKt.createFailure(th);
            }
        }
    }
}
