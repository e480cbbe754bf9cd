/*
 * Implements Media3's ImageOutput by ignoring both callbacks, so decoded bitmaps and disposal
 * notices are dropped.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.ImageOutput;

public final class NoOpImageOutput implements ImageOutput {
    @Override
    public final void onDisposed() {
    }

    @Override
    public final void onImageAvailable(long presentationTimeUs, Bitmap bitmap) {
    }
}
