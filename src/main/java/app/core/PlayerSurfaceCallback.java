/*
 * Binds the owner's MediaPlayer to the SurfaceHolder when the surface is created, and unbinds it
 * with setDisplay(null) when the surface is destroyed. Both steps read owner.mediaPlayer at
 * callback time and do nothing when it is null.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import kotlin.jvm.internal.Intrinsics;


public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final SystemVideoPlayer owner;

    public PlayerSurfaceCallback(SystemVideoPlayer view) {
        this.owner = view;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SystemVideoPlayer view = this.owner;
        MediaPlayer mediaPlayer = view.mediaPlayer;
        // If no player exists yet, nothing is attached, and this class does not attach one later.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SystemVideoPlayer view = this.owner;
        // Detaches the player before the surface goes away. Any failure goes to
        // a failure result and is not thrown out of the callback.
        try {
            MediaPlayer mediaPlayer = view.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
    }
}
